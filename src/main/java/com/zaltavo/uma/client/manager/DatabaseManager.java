package com.zaltavo.uma.client.manager;

import com.zaltavo.uma.internal.repository.model.MutableDeviceData;
import com.zaltavo.uma.internal.repository.model.UserLocation;

import io.reactivex.Single;

import java.util.List;

/**
 * Storage for user locations and device permission data. Each call is exposed as a Single.
 */
public interface DatabaseManager {
    Single<Long> addOrUpdateLocation(UserLocation userLocation);

    Single<List<UserLocation>> getAllLocationData();

    Single<Integer> removeAllLocationData();

    Single<Long> addOrUpdateMutableDeviceData(MutableDeviceData devicePermissions);

    Single<List<MutableDeviceData>> getAllMutableDeviceData();

    Single<Integer> removeAllMutableDeviceData();
}
