/*
 * Checks a show home page opened for another user. Ten extra shows are inserted, and the page must
 * show the owner's name, major and a first page of ten shows; scrolling to the end then loads the
 * two remaining older shows. A second test opens and destroys three show screens before the
 * backend can answer, and passes only if the late replies raise no error.
 */
package com.qc.sbfc.shows;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc2.activity.MyCollectXiuActivity;
import com.qc.sbfc2.activity.MyShowHomeActivity;
import com.qc.sbfc2.activity.PersonXIuHomePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ShowHomeTest extends ShowsTestBase {

    @Test
    public void anotherUsersShowHomeListsTheirShowsAndLoadsTheNextPage() throws Exception {
        // The ten copies fill the first page, so the two shows asserted later can only appear
        // after paging: 10 rows first, then 12.
        for (int i = 1; i <= 10; i++) {
            JsonObject show = Backend.find("shows", "id", 2).deepCopy();
            show.remove("id");
            show.addProperty("describe", "第" + i + "条");
            Backend.insert("shows", show);
        }
        login(1, "13800000001", "123456");
        // The owner's id is passed under the extra key UESRID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonXIuHomePagerActivity.class).putExtra("UESRID", 2L);
        PersonXIuHomePagerActivity activity = Robolectric.buildActivity(PersonXIuHomePagerActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.circleLv_perxiuhomepager);
        final TextView name = activity.findViewById(R.id.tv_name_perxiuhomepager);
        waitFor(() -> shows(list) == 10 && name.length() > 0);
        assertEquals("李娜", name.getText().toString());
        assertNotNull(row(list, "第10条"));
        assertEquals("设计学院", ((TextView) activity.findViewById(R.id.tv_major_perxiuhomepager)).getText().toString());
        // An older show is absent before scrolling, which confirms the first page was cut at ten.
        assertEquals(null, row(list, "社团招新啦"));
        scrollToEnd(list);
        waitFor(() -> shows(list) == 12);
        assertNotNull(row(list, "社团招新啦"));
        assertNotNull(row(list, "操场上的一分钟"));
    }

    @Test
    public void leavingShowHomesBeforeTheirOwnerLoadsIsSafe() throws Exception {
        login(1, "13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonXIuHomePagerActivity.class).putExtra("UESRID", 2L);
        synchronized (Backend.class) {                               // the server answers only after the screens are gone
            Robolectric.buildActivity(PersonXIuHomePagerActivity.class, intent).setup().pause().stop().destroy();
            Robolectric.buildActivity(MyShowHomeActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(MyCollectXiuActivity.class).setup().pause().stop().destroy();
        }
        // The idle lets the held-back replies reach the destroyed screens; the test fails only if
        // handling them throws.
        idle(1500);
    }
}
