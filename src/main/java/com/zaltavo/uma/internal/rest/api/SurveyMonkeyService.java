/*
 * Checks for a present survey. The constructor builds a Retrofit proxy on the shared base URL and
 * OkHttp client, and checkPresentSurvey pulls the device and application ids from the client
 * singleton at call time before delegating. The result is a cold Single, so no request goes out
 * until it is subscribed.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.rest.HttpClient;
import com.zaltavo.uma.model.CheckPresentSurveyResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SurveyMonkeyService {

    private final SurveyMonkeyApi surveyMonkeyApi;

    public SurveyMonkeyService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(HttpClient.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        surveyMonkeyApi = retrofit.create(SurveyMonkeyApi.class);
    }

    public Single<CheckPresentSurveyResponse> checkPresentSurvey() {
        GoMetroUma goMetroUma = GoMetroUma.getInstance();
        String deviceId = goMetroUma.getDeviceId();
        String applicationId = goMetroUma.getApplicationId();
        // Both ids are passed as @Path values, which Retrofit percent-encodes, so a slash in an id
        // stays within its segment.
        return surveyMonkeyApi.checkPresentSurvey(deviceId, applicationId);
    }

}
