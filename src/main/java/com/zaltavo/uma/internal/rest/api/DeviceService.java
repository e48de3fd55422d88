/*
 * Wraps DeviceApi behind a small class. The constructor builds a Retrofit client on the shared
 * base URL and OkHttp client, using Gson for bodies and RxJava 2 for return types, and
 * sendDeviceInfo forwards to the generated proxy.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.rest.HttpClient;
import com.zaltavo.uma.internal.rest.request.DeviceRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DeviceService {

    private final DeviceApi deviceApi;

    public DeviceService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(HttpClient.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        deviceApi = retrofit.create(DeviceApi.class);
    }

    /**
     * The returned Single is cold: nothing is sent until it is subscribed, and each subscription
     * sends the request again.
     */
    public Single<ResponseBody> sendDeviceInfo(DeviceRequest deviceRequest) {
        return deviceApi.sendDeviceInfo(deviceRequest);
    }

}
