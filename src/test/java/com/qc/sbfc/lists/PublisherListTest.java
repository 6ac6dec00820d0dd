/*
 * Drives the publisher list fragment end to end against the test backend. It hosts the fragment
 * and waits for the list, the tag labels and the avatar strip to fill. It checks that a recycled
 * row drops the tags of its earlier item, then filters by a tag and opens a publisher's space from
 * the filtered list. Finally it pulls to refresh to bring back the unfiltered list.
 */
package com.qc.sbfc.lists;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc2.activity.PublisherSpaceActivity;
import com.qc.sbfc2.adapter.PublisherListAdapter;
import com.qc.sbfc2.fragment.PublisherFragment;

import org.junit.Test;

import static com.qc.sbfc.lists.ListsHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublisherListTest extends AppTest {

    @Test
    public void publishersListFilterByTagOpenASpaceAndRefresh() throws Exception {
        PublisherFragment f = ListsHost.host(new PublisherFragment());
        // The list is taken as the last child of the fragment's root view rather than looked up by
        // id.
        ListView list = (ListView) ((ViewGroup) f.getView()).getChildAt(((ViewGroup) f.getView()).getChildCount() - 1);
        RecyclerView avatars = (RecyclerView) f.getView().findViewById(R.id.publisher_recycler_view);
        LabelLayout labels = (LabelLayout) f.getView().findViewById(R.id.publisher_label_layout);
        // rows skips items whose view type is header-or-footer, so the list's header is not
        // counted among the three rows.
        waitFor(() -> rows(list).size() == 3 && labels.getChildCount() == 2 && avatars.getAdapter().getItemCount() == 3);
        assertEquals("文化传媒", ListsHost.texts(labels.getChildAt(1)));
        assertTrue(rows(list).get(0).contains("芳草科技有限公司"));
        PublisherListAdapter adapter = (PublisherListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Passing row 0's view as the convertView for item 2 checks that binding an untagged item
        // clears the label views left by a tagged one.
        View row = adapter.getView(2, adapter.getView(0, null, list), list);   // a tagged row's view reused for 青创科技, which has no tags
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.publisher_layout_label)).getChildCount());

        labels.getChildAt(1).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("青禾文化传媒"));
        // With the header at position 0, position 1 is the single filtered publisher, which must
        // open with company id 2.
        list.performItemClick(null, 1, 1); // row 0 is the header
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PublisherSpaceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2L, i.getLongExtra("companyId", -1));

        ListsHost.pullToRefresh(f.getView());                 // labels come back, the list reloads unfiltered
        // Both the labels and the full list must come back, so the refresh reloads the tags as
        // well as dropping the tag filter.
        waitFor(() -> labels.getChildCount() == 2 && rows(list).size() == 3);
    }
}
