/*
 * Fetches credentials for the current device and application. The constructor wires a Retrofit
 * proxy for LanbetecCredentialsApi on the shared base URL and OkHttp client. getCredentials reads
 * both ids from the client singleton on each call, then delegates. Responses are parsed with Gson
 * and returned as a cold RxJava Single.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.rest.HttpClient;
import com.zaltavo.uma.model.GetCredentialsResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LanbetecCredentialsService {

    private final LanbetecCredentialsApi lanbetecCredentialsApi;

    public LanbetecCredentialsService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(HttpClient.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        lanbetecCredentialsApi = retrofit.create(LanbetecCredentialsApi.class);
    }

    public Single<GetCredentialsResponse> getCredentials() {
        // Ids are read at call time rather than in the constructor, so values changed after this
        // service was built are still picked up.
        GoMetroUma goMetroUma = GoMetroUma.getInstance();
        String deviceId = goMetroUma.getDeviceId();
        String applicationId = goMetroUma.getApplicationId();
        return lanbetecCredentialsApi.getCredentials(deviceId, applicationId);
    }

}
