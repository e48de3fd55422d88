package com.zaltavo.uma.client.manager;

import android.content.Context;

import com.zaltavo.uma.internal.Constants;
import com.zaltavo.uma.internal.error.LanbetecRegisterError;
import com.zaltavo.uma.internal.rest.api.LanbetecCredentialsService;
import com.zaltavo.uma.model.GetCredentialsResponse;
import com.zaltavo.uma.util.HandleRxError;
import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import nl.lanbetec.movesmarter.measurement.SensingLibrary;

/**
 * Registers this device with the sensing library, with the credentials that the server issues,
 * and starts the library with this manager as its listener.
 */
public final class SensingLibraryManagerImpl extends AbstractSensingLibraryManager {
    private final Context context;
    private final LanbetecCredentialsService lanbetecCredentialsService = new LanbetecCredentialsService();

    private SensingLibraryManagerImpl(Context context) {
        this.context = context;
    }

    public static SensingLibraryManager with(Context context) {
        return new SensingLibraryManagerImpl(context);
    }

    /**
     * Any failure, a refused registration included, is logged and the Single still emits a unit.
     */
    @Override
    public Single<Unit> initSensingLibrary() {
        return this.lanbetecCredentialsService.getCredentials()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::register)
                .map(this::start)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, "initSensingLibrary"));
    }

    private Single<String> register(GetCredentialsResponse credentials) {
        return Single.create(emitter -> SensingLibrary.register(this.context,
                credentials.getUsername(),
                credentials.getPassword(),
                new SensingLibrary.RegisterCallback() {
                    @Override
                    public void registered(String userId) {
                        emitter.onSuccess(userId);
                    }

                    @Override
                    public void registrationFailed(int errorCode) {
                        emitter.onError(LanbetecRegisterError.whenErrorCode(errorCode));
                    }
                }));
    }

    /**
     * Keeps the library's user id where GoMetroUma reads it for the device profile.
     */
    private Unit start(String userId) {
        this.context.getSharedPreferences(Constants.TAG, Context.MODE_PRIVATE)
                .edit()
                .putString("lanbetecUserId", userId)
                .apply();
        SensingLibrary.start(this.context, this);
        return Unit.unit();
    }
}
