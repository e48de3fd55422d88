// Stand-in for the sensing library's entry point, which can't be had. It registers credentials
// and starts MeasurementService; measuring trips from the device's sensors is not rebuilt.
package nl.lanbetec.movesmarter.measurement;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class SensingLibrary {
    /**
     * The error code of a registration with a blank user name or password.
     */
    public static final int ERROR_INVALID_CREDENTIALS = 2;

    static volatile SensingLibraryListener listener;

    public interface RegisterCallback {
        void registered(String userId);

        void registrationFailed(int errorCode);
    }

    private SensingLibrary() {
    }

    /**
     * Answers the user id of these credentials, the same every time for the same credentials.
     */
    public static void register(Context context, String username, String password, RegisterCallback callback) {
        if (username == null || username.trim().isEmpty() || password == null || password.trim().isEmpty()) {
            callback.registrationFailed(ERROR_INVALID_CREDENTIALS);
            return;
        }
        String credentials = username + '\n' + password;
        callback.registered(UUID.nameUUIDFromBytes(credentials.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /**
     * Starts MeasurementService, which calls libraryStarted on the listener once it runs.
     */
    public static void start(Context context, SensingLibraryListener sensingLibraryListener) {
        listener = sensingLibraryListener;
        Intent intent = new Intent(context, MeasurementService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
