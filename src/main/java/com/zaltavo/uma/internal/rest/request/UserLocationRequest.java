package com.zaltavo.uma.internal.rest.request;

import com.zaltavo.uma.internal.repository.model.UserLocation;
import com.zaltavo.uma.model.Model;

import java.util.List;

/**
 * The stored locations of one device, sent to coarse-user-location in one request.
 */
public final class UserLocationRequest implements Model {

    private final String guid;
    private final String applicationId;
    private final List<UserLocation> locations;

    public UserLocationRequest(String guid, String applicationId, List<UserLocation> locations) {
        this.guid = guid;
        this.applicationId = applicationId;
        this.locations = locations;
    }
}
