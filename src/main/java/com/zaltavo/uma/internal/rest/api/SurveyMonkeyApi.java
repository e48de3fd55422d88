/*
 * Retrofit declaration for a GET that checks whether a survey is present, with device id and
 * application id as path segments, parsed into a response object.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.model.CheckPresentSurveyResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SurveyMonkeyApi {

    @GET("check-present-survey/{guid}/{applicationId}")
    Single<CheckPresentSurveyResponse> checkPresentSurvey(
            @Path("guid") String deviceId,
            @Path("applicationId") String applicationId);
}
