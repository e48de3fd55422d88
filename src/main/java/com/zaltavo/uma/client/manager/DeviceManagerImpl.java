package com.zaltavo.uma.client.manager;

import com.zaltavo.uma.internal.rest.api.DeviceService;
import com.zaltavo.uma.internal.rest.request.DeviceRequest;
import com.zaltavo.uma.util.HandleGoMetroHttpError;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * Singleton sharing one DeviceService. The request runs on the io scheduler and its result arrives
 * on the main thread.
 */
public final class DeviceManagerImpl implements DeviceManager {
    private static final DeviceManagerImpl INSTANCE = new DeviceManagerImpl();

    private DeviceService deviceService = new DeviceService();

    private DeviceManagerImpl() {
    }

    public static DeviceManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Single<ResponseBody> sendDeviceInfo(DeviceRequest deviceRequest) {
        // doOnError only runs the handler as a side effect. The error still reaches the
        // subscriber.
        return this.deviceService
                .sendDeviceInfo(deviceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(HandleGoMetroHttpError::handleGoMetroHttpError);
    }
}
