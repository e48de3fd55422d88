/*
 * Room entity holding one snapshot of twelve boxed permission flags plus a user id string, stored
 * as a row in its own table under a generated key. Room fills instances through the empty
 * constructor and setters, and callers use the all-fields constructor. equals, hashCode and
 * compareTo look only at the thirteen data fields and ignore id. As a result, a row read back from
 * the database matches a freshly built snapshot with the same values, whatever key the row was
 * given.
 */
package com.zaltavo.uma.internal.repository.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Queries written against this entity must use the lowercase table name given here, not the class
 * name.
 */
@Entity(tableName = "mutabledevicedata")
public class MutableDeviceData implements Comparable<MutableDeviceData> {

    /**
     * Boxed Long so that a new object starts with a null id, which Room treats as unset on insert
     * so SQLite assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Flags are boxed, so any of them may be null, for example on an object built with the empty
     * constructor before its setters run; equals and hashCode treat null as a value that only
     * matches another null.
     */
    private Boolean wakeLock;
    private Boolean accessNetWorkState;
    private Boolean broadcastSticky;
    private Boolean accessWifiState;
    private Boolean accessCourseLocation;
    private Boolean receiveBootCompleted;
    private Boolean internet;
    private Boolean accessFineLocation;
    private Boolean googleActivityRecognition;
    private Boolean foregroundService;
    private Boolean backgroundLocation;
    private Boolean activityRecognition;
    private String lanbetecUserId;

    /**
     * Constructor Room uses when reading rows; it then fills each column through the matching
     * setter, so every persisted field needs a public getter and setter pair.
     */
    public MutableDeviceData() {
    }

    @Ignore
    public MutableDeviceData(Boolean wakeLock,
                             Boolean accessNetWorkState,
                             Boolean broadcastSticky,
                             Boolean accessWifiState,
                             Boolean accessCourseLocation,
                             Boolean receiveBootCompleted,
                             Boolean internet,
                             Boolean accessFineLocation,
                             Boolean googleActivityRecognition,
                             Boolean foregroundService,
                             Boolean backgroundLocation,
                             Boolean activityRecognition,
                             String lanbetecUserId) {
        this.wakeLock = wakeLock;
        this.accessNetWorkState = accessNetWorkState;
        this.broadcastSticky = broadcastSticky;
        this.accessWifiState = accessWifiState;
        this.accessCourseLocation = accessCourseLocation;
        this.receiveBootCompleted = receiveBootCompleted;
        this.internet = internet;
        this.accessFineLocation = accessFineLocation;
        this.googleActivityRecognition = googleActivityRecognition;
        this.foregroundService = foregroundService;
        this.backgroundLocation = backgroundLocation;
        this.activityRecognition = activityRecognition;
        this.lanbetecUserId = lanbetecUserId;
    }

    /**
     * Null for an object that has not been inserted or read back; not part of equals, hashCode or
     * compareTo.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getWakeLock() {
        return wakeLock;
    }

    public void setWakeLock(Boolean wakeLock) {
        this.wakeLock = wakeLock;
    }

    public Boolean getAccessNetWorkState() {
        return accessNetWorkState;
    }

    public void setAccessNetWorkState(Boolean accessNetWorkState) {
        this.accessNetWorkState = accessNetWorkState;
    }

    public Boolean getBroadcastSticky() {
        return broadcastSticky;
    }

    public void setBroadcastSticky(Boolean broadcastSticky) {
        this.broadcastSticky = broadcastSticky;
    }

    public Boolean getAccessWifiState() {
        return accessWifiState;
    }

    public void setAccessWifiState(Boolean accessWifiState) {
        this.accessWifiState = accessWifiState;
    }

    public Boolean getAccessCourseLocation() {
        return accessCourseLocation;
    }

    public void setAccessCourseLocation(Boolean accessCourseLocation) {
        this.accessCourseLocation = accessCourseLocation;
    }

    public Boolean getReceiveBootCompleted() {
        return receiveBootCompleted;
    }

    public void setReceiveBootCompleted(Boolean receiveBootCompleted) {
        this.receiveBootCompleted = receiveBootCompleted;
    }

    public Boolean getInternet() {
        return internet;
    }

    public void setInternet(Boolean internet) {
        this.internet = internet;
    }

    public Boolean getAccessFineLocation() {
        return accessFineLocation;
    }

    public void setAccessFineLocation(Boolean accessFineLocation) {
        this.accessFineLocation = accessFineLocation;
    }

    public Boolean getGoogleActivityRecognition() {
        return googleActivityRecognition;
    }

    public void setGoogleActivityRecognition(Boolean googleActivityRecognition) {
        this.googleActivityRecognition = googleActivityRecognition;
    }

    public Boolean getForegroundService() {
        return foregroundService;
    }

    public void setForegroundService(Boolean foregroundService) {
        this.foregroundService = foregroundService;
    }

    public Boolean getBackgroundLocation() {
        return backgroundLocation;
    }

    public void setBackgroundLocation(Boolean backgroundLocation) {
        this.backgroundLocation = backgroundLocation;
    }

    public Boolean getActivityRecognition() {
        return activityRecognition;
    }

    public void setActivityRecognition(Boolean activityRecognition) {
        this.activityRecognition = activityRecognition;
    }

    public String getLanbetecUserId() {
        return lanbetecUserId;
    }

    public void setLanbetecUserId(String lanbetecUserId) {
        this.lanbetecUserId = lanbetecUserId;
    }

    // Returns 0 when every field matches, -1 otherwise; no ordering is implied.
    @Override
    public int compareTo(MutableDeviceData mutableDeviceData) {

        // Checks run in field order and stop at the first mismatch, and id is skipped, so two rows
        // with different keys but the same data give 0; for example, if only internet differs, the
        // first six checks pass and the seventh returns -1.
        if (!(wakeLock == mutableDeviceData.wakeLock)) return -1;
        if (!(accessNetWorkState == mutableDeviceData.accessNetWorkState)) return -1;
        if (!(broadcastSticky == mutableDeviceData.broadcastSticky)) return -1;
        if (!(accessWifiState == mutableDeviceData.accessWifiState)) return -1;
        if (!(accessCourseLocation == mutableDeviceData.accessCourseLocation)) return -1;
        if (!(receiveBootCompleted == mutableDeviceData.receiveBootCompleted)) return -1;
        if (!(internet == mutableDeviceData.internet)) return -1;
        if (!(accessFineLocation == mutableDeviceData.accessFineLocation)) return -1;
        if (!(googleActivityRecognition == mutableDeviceData.googleActivityRecognition)) return -1;
        if (!(foregroundService == mutableDeviceData.foregroundService)) return -1;
        if (!(backgroundLocation == mutableDeviceData.backgroundLocation)) return -1;
        if (!(activityRecognition == mutableDeviceData.activityRecognition)) return -1;
        // Two null user ids match, as in equals.
        if (!Objects.equals(lanbetecUserId, mutableDeviceData.lanbetecUserId)) return -1;

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // MutableDeviceData even with the same values.
        if (o == null || getClass() != o.getClass()) return false;
        MutableDeviceData that = (MutableDeviceData) o;
        // Compares the same thirteen fields as compareTo, excluding id, with null-safe
        // Objects.equals.
        return Objects.equals(wakeLock, that.wakeLock) &&
                Objects.equals(accessNetWorkState, that.accessNetWorkState) &&
                Objects.equals(broadcastSticky, that.broadcastSticky) &&
                Objects.equals(accessWifiState, that.accessWifiState) &&
                Objects.equals(accessCourseLocation, that.accessCourseLocation) &&
                Objects.equals(receiveBootCompleted, that.receiveBootCompleted) &&
                Objects.equals(internet, that.internet) &&
                Objects.equals(accessFineLocation, that.accessFineLocation) &&
                Objects.equals(googleActivityRecognition, that.googleActivityRecognition) &&
                Objects.equals(foregroundService, that.foregroundService) &&
                Objects.equals(backgroundLocation, that.backgroundLocation) &&
                Objects.equals(activityRecognition, that.activityRecognition) &&
                Objects.equals(lanbetecUserId, that.lanbetecUserId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping the rule that equal objects share a
        // hash; id is left out for the same reason, so a stored row and an unsaved copy land in
        // the same hash bucket.
        return Objects.hash(wakeLock,
                accessNetWorkState,
                broadcastSticky,
                accessWifiState,
                accessCourseLocation,
                receiveBootCompleted,
                internet,
                accessFineLocation,
                googleActivityRecognition,
                foregroundService,
                backgroundLocation,
                activityRecognition,
                lanbetecUserId);
    }
}
