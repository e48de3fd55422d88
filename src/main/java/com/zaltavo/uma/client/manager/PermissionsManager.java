package com.zaltavo.uma.client.manager;

import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;

/**
 * GoMetroUma forwards activity permission results here and starts location services through
 * withLocationPermission.
 */
public interface PermissionsManager {
    Single<Unit> checkAndPresentPermissions();

    void withLocationPermission(Runnable locationAction);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
