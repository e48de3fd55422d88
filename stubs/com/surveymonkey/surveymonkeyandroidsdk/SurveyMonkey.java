// Stand-in for SurveyMonkey's Android SDK, which the registry does not serve: the one call the
// library makes. It opens the survey's web page instead of the SDK's own survey screen.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SurveyMonkey {
    private static final String SURVEY_ADDRESS = "https://www.surveymonkey.com/r/";

    public void startSMFeedbackActivityForResult(Activity activity, int requestCode, String surveyHash) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SURVEY_ADDRESS + Uri.encode(surveyHash)));
        activity.startActivityForResult(intent, requestCode);
    }
}
