/*
 * Builds a flat map describing the device for the SDK. It combines identifiers from
 * GoMetroUma.getInstance(), OS and hardware facts from Build, sensor presence from PackageManager
 * features and SensorManager, and the current state of each runtime permission. getProfile is the
 * single entry point; the private probes and the two helpers behind them each fill one value.
 * Permission probes short-circuit to true below an SDK threshold, so only newer devices actually
 * consult ContextCompat. The context and its package manager are captured once at construction and
 * reused by every probe.
 */
package com.zaltavo.uma.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.zaltavo.uma.client.GoMetroUma;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo {

    /**
     * Used for system-service lookups and permission checks on every getProfile call.
     */
    private Context context;
    private PackageManager packageManager;

    public DeviceInfo(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    /**
     * Every call reads live state, so two profiles can differ if the user toggles GPS or grants or
     * revokes a permission in between. Values are Strings or Booleans keyed by fixed names.
     */
    public Map<String, Object> getProfile(){

        GoMetroUma goMetroUma = GoMetroUma.getInstance();
        Map<String, Object> profile = new HashMap<>();

        profile.put("guid", goMetroUma.getDeviceId());
        profile.put("applicationId", goMetroUma.getApplicationId());

        profile.put("os", getOs());
        profile.put("osVersion", this.getOsVersion());
        profile.put("modelNumber", this.getDevice());
        profile.put("cpu", this.getCpu());
        profile.put("ram", this.getTotalMemory());

        profile.put("accelerometer", this.hasAccelerometer());
        profile.put("gyroscope", this.hasGyroscope());
        profile.put("magnetometer", this.hasMagnetometer());
        // Reuses the magnetometer probe, so this key always carries the same value as
        // "magnetometer".
        profile.put("magneticField", this.hasMagnetometer());
        profile.put("gps", this.hasGps());

        profile.put("wakeLock", this.hasWakeLock());
        profile.put("accessNetworkState", this.hasAccessNetworkState());
        profile.put("broadcastSticky", this.hasBroadcastSticky());
        profile.put("accessWifiState", this.hasAccessWifiState());
        profile.put("accessCoarseLocation", this.hasAccessCoarseLocation());
        profile.put("receiveBootCompleted", this.hasReceiveBootCompleted());
        profile.put("internet", this.hasInternet());
        profile.put("accessFineLocation", this.hasAccessFineLocation());
        profile.put("googleActivityRecognition", this.hasGoogleActivityRecognition());
        profile.put("foregroundService", this.hasForegroundService());
        profile.put("backgroundLocation", this.hasBackgroundLocation());
        profile.put("activityRecognition", this.hasActivityRecognition());

        return profile;
    }

    /**
     * totalMem is in bytes, and the long division by 1048576 (1024 * 1024) truncates. For example,
     * 3,221,225,472 bytes gives "3072", and 3,500,000,000 gives "3337".
     */
    private String getTotalMemory() {
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // return MBs
        return Long.valueOf(memoryInfo.totalMem / 1048576L).toString();
    }

    private String getCpu() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's preferred ABI, such
        // as "arm64-v8a".
        return Build.SUPPORTED_ABIS[0];
    }

    private String getDevice() {
        return Build.MODEL;
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private String getOs(){
        return "Android";
    }

    private Boolean hasAccelerometer(){
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    private Boolean hasGyroscope(){
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    /**
     * Asks SensorManager for a default magnetic-field sensor instead of checking a feature flag; a
     * null result means none is present.
     */
    private Boolean hasMagnetometer(){
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        return magnetometer != null;
    }

    /**
     * Reports whether the GPS provider is currently enabled in settings, so it is false on GPS
     * hardware whose location setting is switched off.
     */
    private Boolean hasGps(){
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Before M (API 23), permissions are granted at install time. Every check below therefore reports
     * true on older devices without asking.
     */
    private Boolean hasWakeLock(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.WAKE_LOCK);
    }
    private Boolean hasAccessNetworkState(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.ACCESS_NETWORK_STATE);
    }
    private Boolean hasBroadcastSticky(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.BROADCAST_STICKY);
    }
    private Boolean hasAccessWifiState(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.ACCESS_WIFI_STATE);
    }
    private Boolean hasAccessCoarseLocation(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    private Boolean hasReceiveBootCompleted(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }
    private Boolean hasInternet(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.INTERNET);
    }
    private Boolean hasAccessFineLocation(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }
    /**
     * Foreground service, background location and activity recognition use Q (API 29) as the
     * threshold instead of M, so they report true on any device below Q.
     */
    private Boolean hasForegroundService(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.Q) || isGranted(android.Manifest.permission.FOREGROUND_SERVICE);
    }
    private Boolean hasBackgroundLocation(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.Q) || isGranted(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
    private Boolean hasGoogleActivityRecognition(){
        // This permission is not in android.Manifest, so it is named by its literal string; below
        // M it reports true like the others.
        return currentSdkVersionIsBefore(Build.VERSION_CODES.M) || isGranted("com.google.android.gms.permission.ACTIVITY_RECOGNITION");
    }
    private Boolean hasActivityRecognition(){
        return currentSdkVersionIsBefore(Build.VERSION_CODES.Q) || isGranted(android.Manifest.permission.ACTIVITY_RECOGNITION);
    }


    /**
     * Uses a strict comparison. With SDK_INT 22 and M (23), 22 < 23 is true and the permission
     * check is skipped; on 23 itself the check runs.
     */
    private boolean currentSdkVersionIsBefore(int sdkVersion) {
        return Build.VERSION.SDK_INT < sdkVersion;
    }

    /**
     * Any result other than PERMISSION_GRANTED, including denied, yields false.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
