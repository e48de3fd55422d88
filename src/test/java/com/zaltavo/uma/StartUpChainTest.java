package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zaltavo.uma.client.GoMetroUma;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class StartUpChainTest extends StandInHost {

    @Test
    public void initRunsEveryStepInOrder() {
        start(TOKEN);

        assertEquals(Arrays.asList("POST /user-device-properties", "GET /check-present-survey",
                "GET /check-present-permissions", "GET /sensing-library"), paths());
    }

    @Test
    public void initWithoutNetworkSendsNothing() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AtomicBoolean done = new AtomicBoolean();

        GoMetroUma.getInstance().init(activity, activity.getClass().getName(), TOKEN).subscribe(unit -> done.set(true));
        await(done::get);

        assertTrue(server.requests().isEmpty());
    }
}
