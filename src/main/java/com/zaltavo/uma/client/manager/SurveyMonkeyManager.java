package com.zaltavo.uma.client.manager;

import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;

/**
 * Asks the server whether a survey is to be shown, and shows it.
 */
public interface SurveyMonkeyManager {
    Single<Unit> checkAndPresentSurvey();
}
