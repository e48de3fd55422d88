/*
 * Holds one device profile in final fields that the constructor sets once. Nothing in the class
 * reads them back, so serialization reaches them by reflection, and renaming a field changes the
 * request body the server receives.
 */
package com.zaltavo.uma.internal.rest.request;

import com.zaltavo.uma.model.Model;

/**
 * The device profile sent to user-device-properties. Gson writes each field under its own name.
 */
public final class DeviceRequest implements Model {

    private final String guid;
    private final String applicationId;
    /**
     * os through ram are kept as strings, so any numbers among them go out as JSON strings, not as
     * numbers.
     */
    private final String os;
    private final String osVersion;
    private final String modelNumber;
    private final String cpu;
    private final String ram;
    /**
     * These seventeen flags are boxed Booleans, so each can also be null, not only true or false.
     */
    private final Boolean accelerometer;
    private final Boolean gyroscope;
    private final Boolean magnetometer;
    private final Boolean magneticField;
    private final Boolean gps;
    private final Boolean wakeLock;
    private final Boolean accessNetworkState;
    private final Boolean broadcastSticky;
    private final Boolean accessWifiState;
    private final Boolean accessCoarseLocation;
    private final Boolean receiveBootCompleted;
    private final Boolean internet;
    private final Boolean accessFineLocation;
    private final Boolean googleActivityRecognition;
    private final Boolean foregroundService;
    private final Boolean backgroundLocation;
    private final Boolean activityRecognition;
    /**
     * The sensing library's user id; SensingLibraryManagerImpl keeps it in shared preferences
     * under the same name once registration succeeds.
     */
    private final String lanbetecUserId;

    /**
     * Takes all 25 values by position, in field order: seven strings, seventeen Booleans, then
     * lanbetecUserId. Two Booleans passed in swapped positions still compile, so callers must keep
     * to this order.
     */
    public DeviceRequest(String guid,
                         String applicationId,
                         String os,
                         String osVersion,
                         String modelNumber,
                         String cpu,
                         String ram,
                         Boolean accelerometer,
                         Boolean gyroscope,
                         Boolean magnetometer,
                         Boolean magneticField,
                         Boolean gps,
                         Boolean wakeLock,
                         Boolean accessNetworkState,
                         Boolean broadcastSticky,
                         Boolean accessWifiState,
                         Boolean accessCoarseLocation,
                         Boolean receiveBootCompleted,
                         Boolean internet,
                         Boolean accessFineLocation,
                         Boolean googleActivityRecognition,
                         Boolean foregroundService,
                         Boolean backgroundLocation,
                         Boolean activityRecognition,
                         String lanbetecUserId) {
        this.guid = guid;
        this.applicationId = applicationId;
        this.os = os;
        this.osVersion = osVersion;
        this.modelNumber = modelNumber;
        this.cpu = cpu;
        this.ram = ram;
        this.accelerometer = accelerometer;
        this.gyroscope = gyroscope;
        this.magnetometer = magnetometer;
        this.magneticField = magneticField;
        this.gps = gps;
        this.wakeLock = wakeLock;
        this.accessNetworkState = accessNetworkState;
        this.broadcastSticky = broadcastSticky;
        this.accessWifiState = accessWifiState;
        this.accessCoarseLocation = accessCoarseLocation;
        this.receiveBootCompleted = receiveBootCompleted;
        this.internet = internet;
        this.accessFineLocation = accessFineLocation;
        this.googleActivityRecognition = googleActivityRecognition;
        this.foregroundService = foregroundService;
        this.backgroundLocation = backgroundLocation;
        this.activityRecognition = activityRecognition;
        this.lanbetecUserId = lanbetecUserId;
    }
}
