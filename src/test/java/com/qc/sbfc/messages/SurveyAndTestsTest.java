/*
 * Robolectric tests that submit the survey screen and the IQ test screen and check the success
 * message each one leads to. The submit helper clicks the screen's submit button, requires the
 * screen to close, rebuilds the popup from the intent the screen started and returns the popup's
 * message text. The IQ test is first opened from the test list, whose row click starts the testing
 * screen.
 */
package com.qc.sbfc.messages;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.SurveyActivity;
import com.qc.sbfc.activity.TestActivity;
import com.qc.sbfc.activity.TestingActivity;
import com.qc.sbfc.popup.DeliverSuccessPopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SurveyAndTestsTest extends AppTest {

    /** Clicks the view and shows the success popup that opens, returning its text. */
    private static String submit(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The submit click must also close the submitting screen; if it stays open, the test fails
        // here before the popup is checked.
        assertTrue(screen.isFinishing());
        // Robolectric only records started activities, so the popup has to be built by hand from
        // this intent for its extras to reach it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliverSuccessPopup.class.getName(), next.getComponent().getClassName());
        Activity popup = Robolectric.buildActivity(DeliverSuccessPopup.class, next).setup().get();
        return ((TextView) popup.findViewById(R.id.tv_deliver_success)).getText().toString();
    }

    @Test
    public void surveySubmit() {
        SurveyActivity survey = Robolectric.setupActivity(SurveyActivity.class);
        assertEquals("有奖调查", ((TextView) survey.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("投递成功!", submit(survey, R.id.btn_survey_submit));
    }

    @Test
    public void testsSubmit() {
        TestActivity tests = Robolectric.setupActivity(TestActivity.class);
        tests.findViewById(R.id.rl_test_IQ).performClick();
        Intent next = shadowOf(tests).getNextStartedActivity();
        // The testing screen is built from the intent the IQ row started, so whatever the row
        // passed along reaches it.
        TestingActivity testing = Robolectric.buildActivity(TestingActivity.class, next).setup().get();
        assertEquals("智商测试", ((TextView) testing.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("提交成功!", submit(testing, R.id.btn_testing_submit));
    }
}
