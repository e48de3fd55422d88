/*
 * Retrofit declaration for fetching credentials: a GET whose two path segments are filled from the
 * device id and application id, with the reply parsed into a response object.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.model.GetCredentialsResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

interface LanbetecCredentialsApi {
    @GET("sensing-library/{guid}/{applicationId}")
    Single<GetCredentialsResponse> getCredentials(@Path("guid") String deviceId,
                                                  @Path("applicationId") String applicationId);
}
