// Stand-in for the sensing library's measurement service, which can't be had. It reads the host's
// MeasurementServiceResourceManager and runs in the foreground with its notification; it
// measures nothing.
package nl.lanbetec.movesmarter.measurement;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class MeasurementService extends Service {
    static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "measurement";

    @Override
    public void onCreate() {
        super.onCreate();
        MeasurementServiceResourceInterface resources;
        try {
            resources = (MeasurementServiceResourceInterface) Class
                    .forName("nl.lanbetec.movesmarter.measurement.MeasurementServiceResourceManager")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No MeasurementServiceResourceManager", e);
        }
        // Read as the library does; since this stand-in measures nothing, no option changes it.
        resources.getLibraryConfiguration();
        startForeground(NOTIFICATION_ID, buildNotification(resources));
        SensingLibraryListener listener = SensingLibrary.listener;
        if (listener != null) {
            listener.libraryStarted();
        }
    }

    private Notification buildNotification(MeasurementServiceResourceInterface resources) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, resources.getServiceTitle(this), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent mainActivity = new Intent().setClassName(this, resources.getMainActivityClassName(this));
        builder.setSmallIcon(resources.getNotificationIcon(this))
                .setContentTitle(resources.getServiceTitle(this))
                .setContentText(resources.getServiceActiveText(this))
                .setTicker(resources.getServiceStartedMessage(this))
                .setContentIntent(PendingIntent.getActivity(this, 0, mainActivity, PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true);
        Integer color = resources.getNotificationBackgroundColor(this);
        if (color != null) {
            builder.setColor(color);
        }
        return builder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
