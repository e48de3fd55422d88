package com.zaltavo.uma;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.repository.GoMetroUmaDatabase;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import restapi.RestApiStandIn;

/**
 * Plays the host app under Robolectric against a fresh REST stand-in for each test. The port stays
 * the same for the whole sandbox, because services built once keep the first BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInHost {
    static final String TOKEN = "test-token";
    private static int port;

    protected RestApiStandIn server;
    protected Application app;
    protected Activity activity;
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        server = standIn(TOKEN);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        restartProcess();
    }

    /**
     * Forgets the device id that the GoMetroUma singleton holds, as a new process would, since
     * each test has new preferences.
     */
    protected static void restartProcess() throws Exception {
        Field deviceId = GoMetroUma.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceId.set(GoMetroUma.getInstance(), null);
    }

    @After
    public void stopAll() {
        services.forEach(ServiceController::destroy);
        GoMetroUmaDatabase database = GoMetroUmaDatabase.getInstance(app);
        database.close();
        database.destroyInstance();
        server.stop();
    }

    /**
     * Replaces the stand-in with an empty one that takes only this token.
     */
    protected RestApiStandIn standIn(String token) throws Exception {
        if (server != null)
            server.stop();
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = socket.getLocalPort();
            }
        }
        server = new RestApiStandIn(port, token);
        server.start();
        Constants.BASE_URL = server.baseUrl();
        return server;
    }

    /**
     * Runs init as the host does and waits until its chain has finished.
     */
    protected void start(String token) {
        AtomicBoolean done = new AtomicBoolean();
        GoMetroUma.getInstance().init(activity, activity.getClass().getName(), token).subscribe(unit -> done.set(true));
        await(done::get);
    }

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Creates and starts every service that was started since the last call; returns their classes.
     */
    protected List<String> runStartedServices() throws Exception {
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
            started.add(type.getSimpleName());
        }
        return started;
    }

    /**
     * Reads from the database off the main thread, as Room requires.
     */
    protected static <T> T read(Single<T> query) {
        return query.subscribeOn(Schedulers.io()).blockingGet();
    }

    protected List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (String request : server.requests())
            paths.add(request.replaceAll("^(\\w+ /[\\w-]+).*", "$1"));
        return paths;
    }
}
