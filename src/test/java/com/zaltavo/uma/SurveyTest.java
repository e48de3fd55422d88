package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;

public class SurveyTest extends StandInHost {

    @Test
    public void configuredSurveyIsPresentedOnce() {
        server.configureSurvey("com.zaltavo.uma", "hash-42");
        // With location granted, the survey is the only activity that a start opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        start(TOKEN);
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        assertEquals("hash-42", survey.getData().getLastPathSegment());

        start(TOKEN);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
