package com.zaltavo.uma.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zaltavo.uma.client.manager.DatabaseManager;
import com.zaltavo.uma.client.manager.DatabaseManagerImpl;
import com.zaltavo.uma.client.manager.DeviceManager;
import com.zaltavo.uma.client.manager.DeviceManagerImpl;
import com.zaltavo.uma.client.manager.NetworkManager;
import com.zaltavo.uma.client.manager.NetworkManagerImpl;
import com.zaltavo.uma.client.manager.PermissionsManager;
import com.zaltavo.uma.client.manager.PermissionsManagerImpl;
import com.zaltavo.uma.client.manager.SensingLibraryManager;
import com.zaltavo.uma.client.manager.SensingLibraryManagerImpl;
import com.zaltavo.uma.client.manager.SurveyMonkeyManager;
import com.zaltavo.uma.client.manager.SurveyMonkeyManagerImpl;
import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.DeviceInfo;
import com.zaltavo.uma.internal.repository.model.MutableDeviceData;
import com.zaltavo.uma.internal.rest.request.DeviceRequest;
import com.zaltavo.uma.internal.service.GetLocationService;
import com.zaltavo.uma.internal.service.RunningService;
import com.zaltavo.uma.internal.service.SendLocationService;
import com.zaltavo.uma.util.HandleRxError;
import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import okhttp3.ResponseBody;

/**
 * Process-wide entry point. init must run before getDeviceId or onRequestPermissionsResult,
 * because both read fields that are only set there.
 */
public final class GoMetroUma {
    private static final GoMetroUma INSTANCE = new GoMetroUma();

    private Context context = null;
    /**
     * init assigns this again from the same getInstance call, so both values are the same object.
     */
    private DeviceManager deviceManager = DeviceManagerImpl.getInstance();
    private SensingLibraryManager sensingLibraryManager = null;
    private SurveyMonkeyManager surveyMonkeyManager = null;
    private NetworkManager networkManager = null;
    private DatabaseManager databaseManager = null;
    private PermissionsManager permissionsManager = null;

    private String applicationId;
    private String mainActivityClass;
    private String deviceId;
    private String token;
    private DeviceRequest deviceInfo;
    private MutableDeviceData mutableDeviceData;
    private SharedPreferences sharedPreferences;

    private GoMetroUma() {
    }

    public static GoMetroUma getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the arguments, builds every manager from the context and returns the start-up chain.
     * The network check in start runs during this call.
     */
    public Single<?> init(final Context context, String mainActivityClass, String token) {
        // The context is set before the log line so that getApplicationId returns the package name
        // instead of null.
        this.context = context;
        this.mainActivityClass = mainActivityClass;
        this.token = token;
        Log.i(Constants.TAG, "Initializing GoMetro SDK for application: " + getApplicationId() + "...");
        deviceManager = DeviceManagerImpl.getInstance();
        permissionsManager = PermissionsManagerImpl.with(context);
        sensingLibraryManager = SensingLibraryManagerImpl.with(context);
        surveyMonkeyManager = SurveyMonkeyManagerImpl.with(context);
        networkManager = NetworkManagerImpl.with(context);
        databaseManager = DatabaseManagerImpl.with(context);
        // Preferences must be opened before the two builders below, because both read
        // "lanbetecUserId" from them.
        sharedPreferences = context.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE);
        Map<String, Object> deviceProfile = new DeviceInfo(context).getProfile();
        deviceInfo = getDeviceInfo(deviceProfile);
        mutableDeviceData = getMutableDeviceData(deviceProfile);
        return start();
    }

    /**
     * Will be called back from the initialised activity after the user has given permission, or not.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Throws NullPointerException if init has not run yet.
        Objects.requireNonNull(this.permissionsManager).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns null before init. A null package name is cached as "", so the lookup happens at most
     * once after init.
     */
    public synchronized String getApplicationId() {
        if (this.context == null)
            return null;
        if (this.applicationId == null) {
            String packageName = this.context.getPackageName();
            this.applicationId = packageName == null ? "" : packageName;
        }
        return this.applicationId;
    }

    /**
     * Needs init first, since sharedPreferences is only set there. Synchronized so that two first
     * calls cannot generate and store two different ids.
     */
    public synchronized String getDeviceId() {
        if (this.deviceId != null) {
            return this.deviceId;
        }

        // first check if a device id was stored in shared preferences
        this.deviceId = this.sharedPreferences.getString("deviceId", "");

        // if there is no value for device id, generate a new one
        if (this.deviceId == null || this.deviceId.isEmpty()) {
            // Both null and "" count as having no stored id.
            SharedPreferences.Editor editor = this.sharedPreferences.edit();

            // generate a new device id value
            this.deviceId = UUID.randomUUID().toString();

            // save newly generated device id
            editor.putString("deviceId", this.deviceId);
            // apply() writes asynchronously. The field already holds the new id, so later calls
            // return it without reading preferences.
            editor.apply();
        }

        return this.deviceId;
    }

    public String getMainActivityClass() {
        return mainActivityClass;
    }

    public String getToken() {
        return token;
    }

    /**
     * Without a network the chain is skipped and a completed unit is returned. No device sync,
     * survey, permission prompt, location service or sensing start happens on that run.
     */
    private Single<?> start() {
        Objects.requireNonNull(this.context);
        Objects.requireNonNull(this.permissionsManager);
        Objects.requireNonNull(this.sensingLibraryManager);
        Objects.requireNonNull(this.surveyMonkeyManager);
        Objects.requireNonNull(this.networkManager);
        Objects.requireNonNull(this.databaseManager);

        if (!this.networkManager.isNetworkAvailable()) {
            return Unit.singleUnit();
        }

        // Each step starts only after the previous one emits. An error ends the chain before the
        // later steps, so location services start only after the permission step has finished.
        return addOrUpdateMutableDeviceData()
                .flatMap(this::checkAndPresentSurvey)
                .flatMap(this::checkAndPresentPermissions)
                .flatMap(this::startLocationServices)
                .flatMap(this::initSensingLibrary);
    }

    private Single<Unit> checkAndPresentSurvey(Unit unit) {
        return this.surveyMonkeyManager.checkAndPresentSurvey();
    }

    private Single<Unit> checkAndPresentPermissions(Unit unit) {
        return this.permissionsManager.checkAndPresentPermissions();
    }

    /**
     * Each service is started only when not already running, so a repeated init skips running
     * ones. A unit is returned right away, whether or not the action ran.
     */
    private Single<Unit> startLocationServices(Unit unit) {
        this.permissionsManager.withLocationPermission(() -> {
            if (!RunningService.isSendLocationServiceRunning())
                SendLocationService.start(this.context);

            if (!RunningService.isGetLocationServiceRunning())
                GetLocationService.start(this.context);
        });
        return Unit.singleUnit();
    }

    private Single<Unit> initSensingLibrary(Unit unit) {
        return this.sensingLibraryManager.initSensingLibrary();
    }

    private Single<Unit> addOrUpdateMutableDeviceData() {
        // The flag is set only after a successful first send. A failed send leaves it false, so
        // the next init sends again.
        boolean wasDeviceInfoSent = sharedPreferences.getBoolean("deviceInfo", false);
        if (wasDeviceInfoSent)
            return updateMutableDeviceDataIfChanged();

        return addMutableDeviceData();
    }

    private Single<Unit> addMutableDeviceData() {
        Log.i(Constants.TAG, "Sending device info");
        return this.deviceManager.sendDeviceInfo(this.deviceInfo)
                .flatMap(this::addMutableDeviceData)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, "sendDeviceInfo"));
    }

    /**
     * The flag is written before the database insert, so a failed insert still counts as sent.
     */
    private Single<Unit> addMutableDeviceData(ResponseBody responseBody) {
        // Set a flag to indicate that device info was sent
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("deviceInfo", true);
        editor.apply();

        Log.i(Constants.TAG, "Adding device permissions data to db");
        return this.databaseManager.addOrUpdateMutableDeviceData(this.mutableDeviceData)
                .map(id -> Unit.unit(id));
    }

    /**
     * Errors from reading, sending, removing or inserting all reach HandleRxError here.
     */
    private Single<Unit> updateMutableDeviceDataIfChanged() {
        return this.databaseManager.getAllMutableDeviceData()
                .flatMap(this::updateMutableDeviceDataIfChanged)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, "sendDeviceInfo"));
    }

    /**
     * An empty list makes get(0) throw, and that error reaches the onErrorResumeNext in the
     * caller.
     */
    private Single<Unit> updateMutableDeviceDataIfChanged(List<MutableDeviceData> mutableDeviceDataList) {
        if (!mutableDeviceDataList.get(0).equals(this.mutableDeviceData)) {
            Log.i(Constants.TAG, "Sending device info");
            return sendingDeviceInfo();
        }
        return Unit.singleUnit();
    }

    /**
     * Old rows are removed only after the send succeeds. If the send fails, they stay in place.
     */
    private Single<Unit> sendingDeviceInfo() {
        return this.deviceManager.sendDeviceInfo(this.deviceInfo)
                .flatMap(this::removeAllMutableDeviceData)
                .flatMap(this::updateMutableDeviceData);
    }

    private Single<Unit> removeAllMutableDeviceData(ResponseBody responseBody) {
        Log.i(Constants.TAG, "Removing old device permissions data from db");
        return this.databaseManager.removeAllMutableDeviceData()
                .map(count -> Unit.unit(count));
    }

    private Single<Unit> updateMutableDeviceData(Unit u) {
        Log.i(Constants.TAG, "Adding new device permissions data to db");
        return this.databaseManager.addOrUpdateMutableDeviceData(this.mutableDeviceData)
                .map(id -> Unit.unit(id));
    }

    /**
     * A missing key passes null, and a value of another type throws ClassCastException during
     * init. lanbetecUserId falls back to "" when it was never stored.
     */
    private DeviceRequest getDeviceInfo(Map<String, Object> props) {
        return new DeviceRequest(
                (String) props.get("guid"),
                (String) props.get("applicationId"),
                (String) props.get("os"),
                (String) props.get("osVersion"),
                (String) props.get("modelNumber"),
                (String) props.get("cpu"),
                (String) props.get("ram"),
                (Boolean) props.get("accelerometer"),
                (Boolean) props.get("gyroscope"),
                (Boolean) props.get("magnetometer"),
                (Boolean) props.get("magneticField"),
                (Boolean) props.get("gps"),
                (Boolean) props.get("wakeLock"),
                (Boolean) props.get("accessNetworkState"),
                (Boolean) props.get("broadcastSticky"),
                (Boolean) props.get("accessWifiState"),
                (Boolean) props.get("accessCoarseLocation"),
                (Boolean) props.get("receiveBootCompleted"),
                (Boolean) props.get("internet"),
                (Boolean) props.get("accessFineLocation"),
                (Boolean) props.get("googleActivityRecognition"),
                (Boolean) props.get("foregroundService"),
                (Boolean) props.get("backgroundLocation"),
                (Boolean) props.get("activityRecognition"),
                sharedPreferences.getString("lanbetecUserId", "")
        );
    }

    /**
     * Uses the same permission keys and cast rules as getDeviceInfo, plus the same lanbetecUserId
     * fallback.
     */
    private MutableDeviceData getMutableDeviceData(Map<String, Object> props) {
        return new MutableDeviceData(
                (Boolean) props.get("wakeLock"),
                (Boolean) props.get("accessNetworkState"),
                (Boolean) props.get("broadcastSticky"),
                (Boolean) props.get("accessWifiState"),
                (Boolean) props.get("accessCoarseLocation"),
                (Boolean) props.get("receiveBootCompleted"),
                (Boolean) props.get("internet"),
                (Boolean) props.get("accessFineLocation"),
                (Boolean) props.get("googleActivityRecognition"),
                (Boolean) props.get("foregroundService"),
                (Boolean) props.get("backgroundLocation"),
                (Boolean) props.get("activityRecognition"),
                sharedPreferences.getString("lanbetecUserId", "")
        );
    }
}
