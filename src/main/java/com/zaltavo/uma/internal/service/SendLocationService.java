package com.zaltavo.uma.internal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zaltavo.uma.client.GoMetroUma;
import com.zaltavo.uma.client.manager.DatabaseManager;
import com.zaltavo.uma.client.manager.DatabaseManagerImpl;
import com.zaltavo.uma.internal.repository.model.UserLocation;
import com.zaltavo.uma.internal.rest.api.UserService;
import com.zaltavo.uma.internal.rest.request.UserLocationRequest;
import com.zaltavo.uma.util.HandleRxError;
import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Sends the stored locations when it starts and again every SEND_INTERVAL_MS while it runs. The
 * rows are removed only after the server took them, so a failed round leaves them for the next.
 */
public class SendLocationService extends Service {
    static final long SEND_INTERVAL_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sendRound = this::sendRound;
    private DatabaseManager databaseManager;
    private UserService userService;
    /**
     * The latest round; an earlier one has long finished when the next starts.
     */
    private Disposable round;

    public static void start(Context context) {
        context.startService(new Intent(context, SendLocationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RunningService.setSendLocationServiceRunning(true);
        this.databaseManager = DatabaseManagerImpl.with(this);
        this.userService = new UserService();
        sendRound();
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
        this.handler.removeCallbacks(this.sendRound);
        if (this.round != null)
            this.round.dispose();
        RunningService.setSendLocationServiceRunning(false);
        super.onDestroy();
    }

    private void sendRound() {
        this.handler.postDelayed(this.sendRound, SEND_INTERVAL_MS);
        this.round = this.databaseManager.getAllLocationData()
                .flatMap(this::sendLocations)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, "sendUserLocation"))
                .subscribe();
    }

    private Single<Unit> sendLocations(List<UserLocation> locations) {
        if (locations.isEmpty())
            return Unit.singleUnit();
        GoMetroUma goMetroUma = GoMetroUma.getInstance();
        UserLocationRequest request = new UserLocationRequest(goMetroUma.getDeviceId(), goMetroUma.getApplicationId(), locations);
        return this.userService.sendUserLocation(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(responseBody -> {
                    responseBody.close();
                    return this.databaseManager.removeAllLocationData();
                })
                .map(count -> Unit.unit(count));
    }
}
