package com.zaltavo.uma.client.manager;

import com.zaltavo.uma.internal.rest.request.DeviceRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

/**
 * Sends the device profile and emits the raw HTTP response body.
 */
public interface DeviceManager {
    Single<ResponseBody> sendDeviceInfo(DeviceRequest deviceRequest);
}
