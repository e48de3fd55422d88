/*
 * Retrofit declaration for a GET that checks which permissions are present, keyed by device id and
 * application id in the path and parsed into a response object.
 */
package com.zaltavo.uma.internal.rest.api;

import com.zaltavo.uma.model.CheckPresentPermissionsResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

interface PermissionsApi {

    @GET("check-present-permissions/{guid}/{applicationId}")
    Single<CheckPresentPermissionsResponse> checkPresentPermissions(
            @Path("guid") String deviceId,
            @Path("applicationId") String applicationId);
}
