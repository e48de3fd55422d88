/*
 * Retrofit declaration for sending device properties: a POST whose request object is written as a
 * JSON body, answered with an unparsed response body.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.internal.rest.request.DeviceRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeviceApi {
    @Headers("Content-type: application/json")
    @POST("user-device-properties")
    Single<ResponseBody> sendDeviceInfo(@Body DeviceRequest deviceRequest);
}
