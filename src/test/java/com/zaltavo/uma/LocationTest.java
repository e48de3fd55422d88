package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.repository.GoMetroUmaDatabase;
import com.zaltavo.uma.internal.repository.model.UserLocation;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

public class LocationTest extends StandInHost {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private List<UserLocation> rows() {
        return read(GoMetroUmaDatabase.getInstance(app).locationDao().getAllLocationData());
    }

    /**
     * Answers the activity's permission request and forwards the answer, as the host does.
     */
    private void answer(int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(request.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(app).grantPermissions(LOCATION);
        GoMetroUma.getInstance().onRequestPermissionsResult(request.requestCode, LOCATION, new int[]{result, result});
    }

    @Test
    public void grantStartsBothServicesOnce() throws Exception {
        start(TOKEN);
        assertEquals(Collections.singletonList("MeasurementService"), runStartedServices());

        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("SendLocationService", "GetLocationService"), runStartedServices());

        start(TOKEN);
        assertEquals(Collections.singletonList("MeasurementService"), runStartedServices());
    }

    @Test
    public void denialStartsNoLocationService() throws Exception {
        start(TOKEN);
        runStartedServices();

        answer(PackageManager.PERMISSION_DENIED);

        assertTrue(runStartedServices().isEmpty());
    }

    private void runLocationServicesWithOneFix() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(TOKEN);
        runStartedServices();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.92);
        fix.setLongitude(18.42);
        fix.setAccuracy(12f);
        fix.setTime(1_700_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await(() -> rows().size() == 1);
    }

    @Test
    public void fixIsStoredThenSentAndRemoved() throws Exception {
        runLocationServicesWithOneFix();
        UserLocation row = rows().get(0);
        assertEquals(Arrays.asList(1_700_000_000_000L, -33.92, 18.42, 12.0),
                Arrays.asList(row.getTimestamp(), row.getLatitude(), row.getLongitude(), row.getAccuracy()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        String deviceId = GoMetroUma.getInstance().getDeviceId();
        await(() -> server.locations(deviceId).size() == 1 && rows().isEmpty());
        assertEquals(-33.92, server.locations(deviceId).get(0).getAsJsonObject().get("latitude").getAsDouble(), 0);
    }

    @Test
    public void refusedSendKeepsTheRows() throws Exception {
        runLocationServicesWithOneFix();
        standIn("other-token");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await(() -> ShadowLog.getLogsForTag(Constants.TAG).stream().anyMatch(log -> log.msg.startsWith("sendUserLocation: ")));

        assertEquals(1, rows().size());
    }
}
