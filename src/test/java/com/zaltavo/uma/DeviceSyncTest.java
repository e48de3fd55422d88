package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.repository.GoMetroUmaDatabase;
import com.zaltavo.uma.internal.repository.model.MutableDeviceData;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DeviceSyncTest extends StandInHost {

    private SharedPreferences preferences() {
        return app.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE);
    }

    private List<MutableDeviceData> rows() {
        return read(GoMetroUmaDatabase.getInstance(app).mutableDeviceDataDao().getAllDeviceData());
    }

    private int profilePosts() {
        return Collections.frequency(paths(), "POST /user-device-properties");
    }

    @Test
    public void deviceIdIsGeneratedOnceAndKept() throws Exception {
        start(TOKEN);
        String deviceId = GoMetroUma.getInstance().getDeviceId();

        assertEquals(deviceId, preferences().getString("deviceId", null));
        assertEquals(deviceId, server.profile(deviceId).get("guid").getAsString());
        assertEquals("com.zaltavo.uma", GoMetroUma.getInstance().getApplicationId());
        restartProcess();
        start(TOKEN);
        assertEquals(deviceId, GoMetroUma.getInstance().getDeviceId());
    }

    @Test
    public void profileIsResentOnlyWhenTheDeviceDataChanged() {
        start(TOKEN);
        String deviceId = GoMetroUma.getInstance().getDeviceId();
        assertTrue(preferences().getBoolean("deviceInfo", false));
        assertEquals(1, rows().size());
        assertEquals("", rows().get(0).getLanbetecUserId());

        // The first start stored the sensing library's user id, so this start has changed data.
        start(TOKEN);
        String lanbetecUserId = preferences().getString("lanbetecUserId", null);
        assertEquals(2, profilePosts());
        assertEquals(lanbetecUserId, server.profile(deviceId).get("lanbetecUserId").getAsString());
        assertEquals(1, rows().size());
        assertEquals(lanbetecUserId, rows().get(0).getLanbetecUserId());

        start(TOKEN);
        assertEquals(2, profilePosts());
        assertEquals(1, rows().size());
    }

    @Test
    public void compareToTakesAnUnsetUserIdLikeEquals() {
        MutableDeviceData unset = new MutableDeviceData(false, false, false, false, false, false, false, false, false, false, false, false, null);
        MutableDeviceData alsoUnset = new MutableDeviceData(false, false, false, false, false, false, false, false, false, false, false, false, null);

        assertEquals(0, unset.compareTo(alsoUnset));
        assertEquals(-1, unset.compareTo(new MutableDeviceData(false, false, false, false, false, false, false, false, false, false, false, false, "")));
    }

    @Test
    public void refusedTokenIsLoggedAndEveryLaterStepStillRuns() {
        start("wrong-token");

        assertEquals(4, server.requests().size());
        assertFalse(preferences().getBoolean("deviceInfo", false));
        assertTrue(rows().isEmpty());
        for (String step : new String[]{"sendDeviceInfo", "checkAndPresentSurvey", "checkAndPresentPermissions", "initSensingLibrary"})
            assertTrue(step, ShadowLog.getLogsForTag(Constants.TAG).stream()
                    .anyMatch(log -> log.type == Log.ERROR && log.msg.startsWith(step + ": ")));

        start(TOKEN);
        assertEquals(2, profilePosts());
        assertTrue(preferences().getBoolean("deviceInfo", false));
        assertEquals(1, rows().size());
    }
}
