package com.zaltavo.uma.internal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.zaltavo.uma.client.manager.DatabaseManager;
import com.zaltavo.uma.client.manager.DatabaseManagerImpl;
import com.zaltavo.uma.internal.repository.model.UserLocation;
import com.zaltavo.uma.util.HandleRxError;

/**
 * Listens to every enabled location provider but the passive one while it runs, and stores each update as a
 * UserLocation row for SendLocationService to send.
 */
public class GetLocationService extends Service implements LocationListener {
    private static final long MIN_UPDATE_INTERVAL_MS = 10_000L;
    private static final float MIN_UPDATE_DISTANCE_M = 10f;

    private LocationManager locationManager;
    private DatabaseManager databaseManager;

    public static void start(Context context) {
        context.startService(new Intent(context, GetLocationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RunningService.setGetLocationServiceRunning(true);
        this.databaseManager = DatabaseManagerImpl.with(this);
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only started once location is granted, so the request is allowed. The passive provider
        // repeats the other providers' updates, so it is left out.
        for (String provider : this.locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                this.locationManager.requestLocationUpdates(provider, MIN_UPDATE_INTERVAL_MS, MIN_UPDATE_DISTANCE_M, this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        this.locationManager.removeUpdates(this);
        RunningService.setGetLocationServiceRunning(false);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        UserLocation userLocation = new UserLocation(location.getTime(), location.getLatitude(),
                location.getLongitude(), (double) location.getAccuracy());
        this.databaseManager.addOrUpdateLocation(userLocation)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, -1L, "addOrUpdateLocation"))
                .subscribe();
    }

    // Abstract before API 30, so they are written out for older devices.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
