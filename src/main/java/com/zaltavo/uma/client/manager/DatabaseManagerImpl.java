package com.zaltavo.uma.client.manager;

import android.content.Context;

import com.zaltavo.uma.internal.repository.GoMetroUmaDatabase;
import com.zaltavo.uma.internal.repository.dao.LocationDao;
import com.zaltavo.uma.internal.repository.dao.MutableDeviceDataDao;
import com.zaltavo.uma.internal.repository.model.MutableDeviceData;
import com.zaltavo.uma.internal.repository.model.UserLocation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Every DAO call is subscribed on the io scheduler and delivers its result on the Android main
 * thread. Subscribers can therefore touch the UI, but must not block inside their callbacks.
 */
public class DatabaseManagerImpl implements DatabaseManager {
    private LocationDao locationDao;
    private MutableDeviceDataDao mutableDeviceDataDao;

    /**
     * Takes the DAOs directly, so a caller can supply its own instances instead of going through
     * with.
     */
    public DatabaseManagerImpl(LocationDao locationDao, MutableDeviceDataDao mutableDeviceDataDao) {
        this.locationDao = locationDao;
        this.mutableDeviceDataDao = mutableDeviceDataDao;
    }

    /**
     * Each call builds a new manager over DAOs taken from GoMetroUmaDatabase.getInstance.
     */
    public static DatabaseManager with(Context context) {
        GoMetroUmaDatabase goMetroDatabase = GoMetroUmaDatabase.getInstance(context);
        LocationDao locationDao = goMetroDatabase.locationDao();
        MutableDeviceDataDao mutableDeviceDataDao = goMetroDatabase.mutableDeviceDataDao();
        return new DatabaseManagerImpl(locationDao, mutableDeviceDataDao);
    }

    @Override
    public Single<Long> addOrUpdateLocation(UserLocation userLocation) {
        return locationDao.addOrUpdateLocation(userLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<UserLocation>> getAllLocationData() {
        return locationDao.getAllLocationData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Integer> removeAllLocationData() {
        return locationDao.removeAllLocationData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Long> addOrUpdateMutableDeviceData(MutableDeviceData mutableDeviceData) {
        return mutableDeviceDataDao.addOrUpdateDeviceData(mutableDeviceData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<MutableDeviceData>> getAllMutableDeviceData() {
        return mutableDeviceDataDao.getAllDeviceData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Integer> removeAllMutableDeviceData() {
        return mutableDeviceDataDao.removeAllDeviceData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
