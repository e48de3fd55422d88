package com.zaltavo.uma.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.repository.GoMetroUmaDatabase;
import com.zaltavo.uma.internal.repository.dao.LocationDao;

import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import nl.lanbetec.movesmarter.measurement.MeasurementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import restapi.RestApiStandIn;

/**
 * Plays Android for HostActivity under Robolectric, against the REST API stand-in, and prints
 * what the stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output, including the library's Log calls, to standard output.
        ShadowLog.stream = System.out;
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        RestApiStandIn server = new RestApiStandIn(port, HostActivity.TOKEN);
        server.configureSurvey("com.zaltavo.uma", "example-survey");
        server.start();
        // Before anything loads GoMetroUma, whose services read it once.
        Constants.BASE_URL = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // started turns true only when the library's init Single succeeds, and that needs the main
        // looper idled for its main-thread steps.
        waitFor(() -> activity.started);
        Intent opened;
        // Drains every activity the app started; only ACTION_VIEW intents are printed, and the
        // runner reports them as the survey, while the rest are dropped.
        while ((opened = shadowOf(activity).getNextStartedActivity()) != null)
            if (Intent.ACTION_VIEW.equals(opened.getAction()))
                System.out.println("Survey opened: " + opened.getData());

        // The last permission request HostActivity made. The permissions are granted in the shadow
        // application before the result is delivered, so a later permission check by the library
        // also sees them granted.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, matching the permissions array index
        // for index, as the result callback reads them.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent started;
        // Reads the queue of started services until it is empty, so a service started while
        // another one is created here is picked up in the same loop.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // Robolectric does not run started services by itself; create and startCommand run
            // onCreate and onStartCommand, with flags 0 and start id 1.
            Service service = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
            System.out.println("Service running: " + type.getSimpleName());
            if (service instanceof MeasurementService) {
                // Prints the title, the text and the target activity of the foreground
                // notification, which shows where tapping it leads.
                Notification notification = shadowOf(service).getLastForegroundNotification();
                System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + ", opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
            }
        }

        // A fix with 8 m accuracy, stamped with the current time, delivered to the listeners
        // registered for the GPS provider.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.9249);
        fix.setLongitude(18.4241);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        LocationDao locations = GoMetroUmaDatabase.getInstance(app).locationDao();
        // Waits until the fix is stored; the query runs on the io scheduler while this thread
        // blocks on its result.
        waitFor(() -> locations.getAllLocationData().subscribeOn(Schedulers.io()).blockingGet().size() > 0);
        // Five minutes on: SendLocationService's next round sends the stored fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        String deviceId = GoMetroUma.getInstance().getDeviceId();
        waitFor(() -> server.locations(deviceId).size() > 0);

        System.out.println("\nThe REST API stand-in received:");
        server.requests().forEach(line -> System.out.println("  " + line));
        System.out.println("Device profile: " + server.profile(deviceId));
        System.out.println("Sensing library credentials: " + server.credentials(deviceId));
        System.out.println("Locations: " + server.locations(deviceId));
        server.stop();
    }

    /**
     * Polls the condition for up to 10 seconds and fails with an AssertionError after that. Each
     * round idles the main looper, so the main-thread steps of the library's Singles run, then
     * sleeps 5 ms so work on other threads can go on. A condition that is already true on the
     * first check returns at once, without idling.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
