/*
 * Tests the competition list fragment: paging by pulling up, filtering by a tag, refreshing by
 * pulling down, and opening a detail. showList hosts the fragment in a bare FragmentActivity. drag
 * feeds touch events to the pull-to-refresh container, and name reads a row's title through the
 * adapter. The test adds rows to the backend between steps, so the counts it waits for follow from
 * those rows plus the seeded ones.
 */
package com.qc.sbfc.competitions;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc2.fragment.CompetitionlistFragment;
import com.qc.sbfc2.widgets.HorizontalListView;
import com.qc.sbfc3.activity.CompeDetailAvtivity3;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CompetitionListTest extends AppTest {

    /** MainActivity's default tab: the list fragment in a support activity, as MainActivity adds it. */
    static FragmentActivity showList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment right away, so its views can be found as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CompetitionlistFragment()).commitNow();
        return host;
    }

    static String name(ListView list, int position) {
        // The row is built fresh from the adapter with no recycled view, so any position can be
        // read, including ones scrolled off screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_compeName)).getText().toString();
    }

    /** A finger drag over the pull-to-refresh container (dy > 0 pulls down to refresh, dy < 0 pulls up for more). */
    static void drag(View v, float dy) {
        // All events use the same timestamp; only the y position changes.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag moves in ten equal steps; for dy = -600 the finger goes to y-60, y-120 and so
        // on up to y-600, then lifts there.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void competitionList() throws Exception {
        for (int i = 1; i <= 8; i++) {
            // Copies of competition 3 with the id removed are inserted as new rows, named 练习赛1 to
            // 练习赛8.
            JsonObject c = Backend.find("competitions", "id", 3).deepCopy();
            c.remove("id");
            c.addProperty("compeName", "练习赛" + i);
            Backend.insert("competitions", c);
        }
        FragmentActivity host = showList();
        final ListView list = host.findViewById(R.id.lv_Competitions_list);
        final HorizontalListView tags = host.findViewById(R.id.hlv_tag);
        View refresh = host.findViewById(R.id.xRefreshView);
        // The first page holds ten rows and the tag strip three tags.
        waitFor(() -> list.getCount() == 10 && tags.getAdapter().getCount() == 3);
        // The last copy inserted, 练习赛8, is first in the list.
        assertEquals("练习赛8", name(list, 0));

        // The list is scrolled to the bottom so that the upward drag loads the next page; that
        // page brings two rows, 12 in all, and a later pull finds nothing more.
        list.setSelection(9);                     // next page, then an empty page
        idle(100);
        drag(refresh, -600);
        waitFor(() -> list.getCount() == 12);
        assertEquals("校园创业计划大赛", name(list, 11));
        list.setSelection(11);
        idle(100);
        drag(refresh, -600);
        idle(500);
        // The empty page leaves the count unchanged at 12.
        assertEquals(12, list.getCount());

        tags.performItemClick(null, 2, 2);       // 文体艺术
        waitFor(() -> list.getCount() == 1);
        assertEquals("校园歌手大赛", name(list, 0));
        // A renamed copy of competition 4 is added under the current tag, so the refresh below
        // must fetch it.
        JsonObject c = Backend.find("competitions", "id", 4).deepCopy();
        c.remove("id");
        c.addProperty("compeName", "街舞大赛");
        Backend.insert("competitions", c);
        // The list is scrolled back to the top so that the downward drag refreshes it.
        list.setSelection(0);
        idle(100);
        drag(refresh, 600);
        waitFor(() -> list.getCount() == 2);
        assertEquals("街舞大赛", name(list, 0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CompeDetailAvtivity3.class.getName(), detail.getComponent().getClassName());
        // c is read after the insert, so this relies on the insert giving c its new id; the detail
        // intent carries that id as a String.
        assertEquals(c.get("id").getAsString(), detail.getStringExtra("competitionId"));
    }
}
