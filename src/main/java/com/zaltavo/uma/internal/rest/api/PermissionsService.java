/*
 * Checks present permissions for this device and application. The constructor builds its own
 * Retrofit instance on the shared base URL and OkHttp client, with Gson and RxJava 2 adapters.
 * checkPresentPermissions reads both ids from the client singleton each time it is called.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.rest.HttpClient;
import com.zaltavo.uma.model.CheckPresentPermissionsResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PermissionsService {

    private final PermissionsApi permissionsApi;

    public PermissionsService() {
        // RxJava2CallAdapterFactory.create() runs the request synchronously on whichever thread
        // subscribes, so callers choose the thread with subscribeOn.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(HttpClient.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        permissionsApi = retrofit.create(PermissionsApi.class);
    }

    public Single<CheckPresentPermissionsResponse> checkPresentPermissions() {
        GoMetroUma goMetroUma = GoMetroUma.getInstance();
        String deviceId = goMetroUma.getDeviceId();
        String applicationId = goMetroUma.getApplicationId();
        return permissionsApi.checkPresentPermissions(deviceId, applicationId);
    }
}
