/*
 * Follows an internship detail through collecting, applying, consulting and sharing. Each step is
 * checked on screen and, where the step stores data, in the employs table through
 * DetailsTestBase.holds. The apply confirmation popup is answered through DetailsTestBase.answer.
 */
package com.qc.sbfc.details;

import android.content.Intent;

import com.qc.sbfc.R;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.popup.ShareActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeJobTest extends DetailsTestBase {

    @Test
    public void practiceJobCollectApplyConsultShare() throws Exception {
        loginV2("13800000001", "123456");
        // The job is given as a long projectId 1 and a projecttype of 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeProjectDetailActivity.class)
                .putExtra("projectId", 1L).putExtra("projecttype", 0);
        final PracticeProjectDetailActivity a = start(PracticeProjectDetailActivity.class, intent);
        waitFor(() -> "前端开发实习生".equals(text(a, R.id.tv_practiceprojectdetail_title)));
        assertEquals("实习详情", text(a, R.id.tv_title));
        a.findViewById(R.id.ll_practiceprojectdetail_collection).performClick();
        waitFor(() -> "已收藏".equals(text(a, R.id.tv_practiceprojectdetail_collection_text)));
        assertTrue(holds("employs", 1, "collectors", 1));
        a.findViewById(R.id.btn_practiceprojectdetail_apply).performClick();
        // Applying asks for confirmation first; the yes button's result is handed back to the
        // screen.
        answer(a, EnquireYesOrNoPopup.class, R.id.btn_enquire_yes);
        waitFor(() -> "已报名".equals(text(a, R.id.btn_practiceprojectdetail_apply)));
        assertTrue(holds("employs", 1, "joiners", 1));
        // Clears earlier starts so that the next started activity is the consult screen.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.btn_practiceprojectdetail_consult).performClick();
        Intent consult = shadowOf(a).getNextStartedActivity();
        // The consult screen gets type 2 and the same project id.
        assertEquals(2, consult.getIntExtra("type", 0));
        assertEquals(1L, consult.getLongExtra("projectId", -1));
        a.findViewById(R.id.ib_practiceprojectdetail_share).performClick();
        ShareActivity share = start(ShareActivity.class, shadowOf(a).getNextStartedActivity());
        share.findViewById(R.id.btn_share_send).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared link ends with proType 0 and employId 1, matching the extras the screen was
        // opened with.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("employdetail.html?proType=0&employId=1"));
    }
}
