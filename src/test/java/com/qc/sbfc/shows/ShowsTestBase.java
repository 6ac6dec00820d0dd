package com.qc.sbfc.shows;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.utils.SPUtil;

/** Login as the show screens read it, and finding a show's row in a list by its text. */
public abstract class ShowsTestBase extends AppTest {

    /** The v2 session plus what the app's login leaves in the default preferences (own id and name). */
    static void login(long id, String phone, String password) throws Exception {
        loginV2(phone, password);
        // Any id other than 1 is given the name 李娜.
        SPUtil.getDefaultSP().edit().putLong("studentId", id)
                .putString(Utils.STUDENT_RESUMEINFO_NAME, id == 1 ? "张晓明" : "李娜").apply();
    }

    /** Whether the backend holds the user's praise or collection (table showPraises / showCollects) of the show. */
    static boolean marked(String table, long showId, long userId) {
        for (JsonObject r : Backend.rows(table))
            if (r.get("showId").getAsLong() == showId && r.get("userId").getAsLong() == userId) return true;
        return false;
    }

    /** How many shows the list holds (without its header and footer). */
    static int shows(ListView list) {
        // The adapter counts header and footer views too. For example, 12 entries with one header
        // and one footer give 10 shows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Drags the list up at its end (all rows laid out), as a user does to load the next page. */
    static void scrollToEnd(ListView list) {
        // An empty text matches any TextView, so this call only lays out all rows. Its result is
        // not used.
        row(list, "");
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 4000 and moves up 40 px every 200 ms, five times, to 3800. It ends
        // at 1400 ms, 200 px above the start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 4000, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 100, 4000 - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, 100, 3800, 0));
    }

    /** The list's row that shows the text, laid out as on screen; or null. */
    static View row(ListView list, String text) {
        // An exact 480×8000 size gives room for every row. A ListView only creates child views for
        // rows that fit its height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The TextView under the view that shows the text; or null. */
    static TextView find(View view, String text) {
        // The match uses contains, so part of a text is enough. The first match in depth-first
        // order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
