package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;

import java.util.Collections;

import nl.lanbetec.movesmarter.measurement.MeasurementService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SensingLibraryTest extends StandInHost {

    private SharedPreferences preferences() {
        return app.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE);
    }

    @Test
    public void libraryIsRegisteredAndRunsWithItsNotification() throws Exception {
        start(TOKEN);
        String deviceId = GoMetroUma.getInstance().getDeviceId();

        assertNotNull(server.credentials(deviceId));
        String userId = preferences().getString("lanbetecUserId", "");
        assertEquals(36, userId.length());
        assertEquals(Collections.singletonList("MeasurementService"), runStartedServices());

        MeasurementService service = Robolectric.buildService(MeasurementService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.serviceTitle), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.serviceActive), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.serviceStarted), notification.tickerText.toString());
        assertEquals(R.drawable.status, notification.getSmallIcon().getResId());
        assertEquals(activity.getClass().getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same credentials give the same user id on the next start.
        start(TOKEN);
        assertEquals(userId, preferences().getString("lanbetecUserId", ""));
    }

    @Test
    public void refusedRegistrationIsLoggedAndStartsNothing() throws Exception {
        start(TOKEN);
        runStartedServices();
        server.configureCredentials(GoMetroUma.getInstance().getDeviceId(), " ", "secret");
        preferences().edit().remove("lanbetecUserId").apply();

        start(TOKEN);

        assertNull(preferences().getString("lanbetecUserId", null));
        assertTrue(runStartedServices().isEmpty());
        assertTrue(ShadowLog.getLogsForTag(Constants.TAG).stream().anyMatch(log ->
                log.msg.equals("initSensingLibrary: An unknown error occurred while registering with Lanbetec")));
    }
}
