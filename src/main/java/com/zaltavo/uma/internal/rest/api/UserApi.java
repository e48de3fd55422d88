/*
 * Retrofit declaration posting a user location request, serialized by the converter as the body,
 * with an unparsed response body back.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.internal.rest.request.UserLocationRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {
    @POST("coarse-user-location")
    Single<ResponseBody> sendUserLocation(@Body UserLocationRequest userLocationRequest);
}
