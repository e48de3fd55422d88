package com.zaltavo.uma.internal.repository.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One location fix, stored as a row of userlocation until it has been sent. Field names are the
 * column names, and Gson writes them under the same names.
 */
@Entity(tableName = "userlocation")
public class UserLocation {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    private Long timestamp;
    private Double latitude;
    private Double longitude;
    private Double accuracy;

    /**
     * Room builds rows through this no-argument constructor and the setters.
     */
    public UserLocation() {
    }

    @Ignore
    public UserLocation(Long timestamp, Double latitude, Double longitude, Double accuracy) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }
}
