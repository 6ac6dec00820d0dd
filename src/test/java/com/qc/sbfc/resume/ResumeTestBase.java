package com.qc.sbfc.resume;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.activity.MyResumeActivity;
import com.qc.sbfc.entity.SectionIndexerData;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.utils.SPUtil;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens my résumé as MyNewFragment does and follows the screens it starts for a result. */
abstract class ResumeTestBase extends AppTest {
    /**
     * Maps each screen made by next() to the intent that started it. receiveResult has to be given
     * that same request intent.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /**
     * Logs in as the seeded user and opens the résumé editor once its data has loaded.
     */
    static Activity openResume() throws Exception {
        loginV2("13800000001", "123456");
        SPUtil.getDefaultSP().edit().putString(Utils.STUDENT_RESUMEINFO_TEL, "13800000001")   // as the login screen keeps them
                .putString(Utils.STUDENT_RESUMEINFO_NAME, "张晓明").apply();
        Activity resume = Robolectric.setupActivity(MyResumeActivity.class);
        // The QQ field is filled only when the server's résumé has arrived, so it marks the end of
        // loading.
        waitFor(() -> text(resume, com.qc.sbfc.R.id.edt_item_my_resume_qq).length() > 0);
        return resume;
    }

    /** The screen `from` started for a result, started with that intent. */
    Activity next(Activity from, Class<? extends Activity> expected) {
        // This takes the pending request off the queue, so a second next() on the same screen
        // needs a second start.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), request.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(expected, request).setup().get();
        requests.put(started, request);
        return started;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    void back(Activity from, Activity finished) {
        // Works only for screens made by next(); for any other screen the lookup gives null.
        shadowOf(from).receiveResult(requests.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the row of an A–Z picker list showing the name. */
    static void pick(Activity picker, int listId, String name) {
        ListView list = picker.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SectionIndexerData) list.getAdapter().getItem(i)).getName().equals(name)) {
                // The click has no row view; position and id are both the index.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }
}
