/*
 * Tests the search screen: an empty query is refused, a matching query lists competition names,
 * and a query with no match shows the empty view.
 */
package com.qc.sbfc.competitions;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.activity.SearchProjectActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SearchCompetitionsTest extends AppTest {

    @Test
    public void searchCompetitions() throws Exception {
        Activity search = Robolectric.buildActivity(SearchProjectActivity3.class).setup().get();   // the list's search bar opens it without extras
        final ListView result = search.findViewById(R.id.lv_result);
        search.findViewById(R.id.tv_search).performClick();
        // Checked without waiting, so the empty query is refused locally.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("大赛");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> result.getCount() == 2);
        // The adapter's items are the name strings themselves, in the order shown.
        assertEquals("校园歌手大赛", result.getItemAtPosition(0));
        assertEquals("校园创业计划大赛", result.getItemAtPosition(1));

        ((EditText) search.findViewById(R.id.et_search)).setText("围棋");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> result.getCount() == 0);
        // 0 is View.VISIBLE, so the empty view shows when nothing matches.
        assertEquals(0, search.findViewById(R.id.tv_empty).getVisibility());
    }
}
