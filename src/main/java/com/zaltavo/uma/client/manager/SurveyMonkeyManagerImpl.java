package com.zaltavo.uma.client.manager;

import android.app.Activity;
import android.content.Context;

import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;
import com.zaltavo.uma.internal.rest.api.SurveyMonkeyService;
import com.zaltavo.uma.model.CheckPresentSurveyResponse;
import com.zaltavo.uma.util.HandleRxError;
import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the survey that the server names on the activity that init was given. The request runs on
 * the io scheduler and the survey is shown on the main thread.
 */
public final class SurveyMonkeyManagerImpl implements SurveyMonkeyManager {
    private static final int SURVEY_REQUEST_CODE = 0x5e;

    private final Context context;
    private final SurveyMonkeyService surveyMonkeyService = new SurveyMonkeyService();

    private SurveyMonkeyManagerImpl(Context context) {
        this.context = context;
    }

    public static SurveyMonkeyManager with(Context context) {
        return new SurveyMonkeyManagerImpl(context);
    }

    /**
     * A failed request is logged and the Single still emits a unit, so the chain goes on.
     */
    @Override
    public Single<Unit> checkAndPresentSurvey() {
        return this.surveyMonkeyService.checkPresentSurvey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::presentSurvey)
                .onErrorResumeNext(throwable -> HandleRxError.handleRxError(throwable, "checkAndPresentSurvey"));
    }

    private Unit presentSurvey(CheckPresentSurveyResponse response) {
        if (Boolean.TRUE.equals(response.getPresent())) {
            new SurveyMonkey().startSMFeedbackActivityForResult((Activity) this.context, SURVEY_REQUEST_CODE, response.getSurveyHash());
        }
        return Unit.unit();
    }
}
