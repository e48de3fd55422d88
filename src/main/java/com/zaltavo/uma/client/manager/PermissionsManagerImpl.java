package com.zaltavo.uma.client.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaltavo.uma.internal.rest.api.PermissionsService;
import com.zaltavo.uma.model.CheckPresentPermissionsResponse;
import com.zaltavo.uma.util.HandleRxError;
import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the activity that init was given for location permission when the server says so, and runs
 * the location action once location is granted.
 */
public final class PermissionsManagerImpl implements PermissionsManager {
    private static final int LOCATION_REQUEST_CODE = 0x10c;

    private final Context context;
    private final PermissionsService permissionsService = new PermissionsService();
    /**
     * The action that waits for the user's answer; null when none waits.
     */
    private Runnable pendingLocationAction;

    private PermissionsManagerImpl(Context context) {
        this.context = context;
    }

    public static PermissionsManager with(Context context) {
        return new PermissionsManagerImpl(context);
    }

    /**
     * A failed request is logged and the Single still emits a unit, so the chain goes on.
     */
    @Override
    public Single<Unit> checkAndPresentPermissions() {
        return this.permissionsService.checkPresentPermissions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::presentPermissions)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, "checkAndPresentPermissions"));
    }

    private Unit presentPermissions(CheckPresentPermissionsResponse response) {
        if (Boolean.TRUE.equals(response.getPresent())) {
            ActivityCompat.requestPermissions((Activity) this.context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_REQUEST_CODE);
        }
        return Unit.unit();
    }

    /**
     * Runs the action now when location is granted; otherwise keeps it until the user answers.
     */
    @Override
    public void withLocationPermission(Runnable locationAction) {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationAction.run();
        } else {
            this.pendingLocationAction = locationAction;
        }
    }

    /**
     * The kept action runs when this request's answer grants fine location. On a denial it is
     * dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_REQUEST_CODE || this.pendingLocationAction == null)
            return;
        Runnable locationAction = this.pendingLocationAction;
        this.pendingLocationAction = null;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                locationAction.run();
                return;
            }
        }
    }
}
