/*
 * Sends user location requests: the constructor builds a Retrofit proxy for UserApi on the shared
 * base URL and OkHttp client, with Gson serializing the request and RxJava 2 wrapping the call.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.rest.HttpClient;
import com.zaltavo.uma.internal.rest.request.UserLocationRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class UserService {

    private final UserApi userApi;

    public UserService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(HttpClient.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        userApi = retrofit.create(UserApi.class);
    }

    /**
     * Returns a cold Single; each subscription sends the request again, and non-2xx responses
     * arrive through onError as an HttpException.
     */
    public Single<ResponseBody> sendUserLocation(UserLocationRequest userLocationRequest) {
        return userApi.sendUserLocation(userLocationRequest);
    }

}
