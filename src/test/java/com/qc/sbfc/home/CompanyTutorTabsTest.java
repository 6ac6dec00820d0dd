/*
 * Tests the company and tutor home tabs, each hosted bare by ListsHost. Each tab has a recommended
 * RecyclerView above a ViewPager of sortable lists. The page helper reaches the list of the
 * pager's current page, and first waits until that list has a row. Sort radio buttons switch the
 * page, and row or card taps are checked through the next started intent. A last case checks the
 * login prompt shown when no one is logged in.
 */
package com.qc.sbfc.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CompanyMienActivity;
import com.qc.sbfc.activity.TutorDetailActivity;
import com.qc.sbfc.fragment.CompanyMainFragment;
import com.qc.sbfc.fragment.TutorMainFragment;
import com.qc.sbfc.lists.ListsHost;
import com.qc.sbfc.popup.DeliverSuccessPopup;

import org.junit.Test;

import static com.qc.sbfc.lists.ListsHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTutorTabsTest extends AppTest {

    /** The list of the tab page the pager shows. */
    static ListView page(Fragment main, int pagerId) {
        android.support.v4.view.ViewPager vp = main.getView().findViewById(pagerId);
        // Asking the pager adapter for the current position returns the fragment it already holds
        // for that page, and its root view is cast to the ListView.
        return (ListView) ((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView();
    }

    /**
     * Both calls go through page again because a sort switch can change the current page and so
     * the list.
     */
    static String first(Fragment main, int pagerId) throws Exception {
        waitFor(() -> rows(page(main, pagerId)).size() > 0);
        return rows(page(main, pagerId)).get(0);
    }

    @Test
    public void companies() throws Exception {
        loginV2("13800000001", "123456");
        CompanyMainFragment f = ListsHost.host(new CompanyMainFragment());
        RecyclerView recommended = f.getView().findViewById(R.id.rv_companyfragment_listview);
        android.widget.ImageView banner = f.getView().findViewById(R.id.iv_company_top);
        // Waits for three recommended companies and for the banner's image request, whose URI must
        // contain the second advert's path.
        waitFor(() -> recommended.getAdapter().getItemCount() == 3
                && String.valueOf(ImageLoader.getInstance().getLoadingUriForView(banner)).contains("/upload/advert2.png"));
        assertTrue(first(f, R.id.vp_companyfragment_pager).startsWith("芳草科技有限公司 让实践更简单"));
        f.getView().findViewById(R.id.rb_companyfragment_hottest).performClick();
        // The hottest sort must list all three companies, compared as the whole joined row texts.
        waitFor(() -> rows(page(f, R.id.vp_companyfragment_pager)).size() == 3);
        assertEquals("[芳草科技有限公司 让实践更简单, 青创科技, 青禾文化传媒 有趣的内容]", rows(page(f, R.id.vp_companyfragment_pager)).toString());
        f.getView().findViewById(R.id.rb_companyfragment_newest).performClick();
        assertTrue(first(f, R.id.vp_companyfragment_pager).startsWith("青创科技"));

        // Position 2 of the newest list must open company 2, and the first recommended card
        // company 1.
        page(f, R.id.vp_companyfragment_pager).performItemClick(null, 2, 2);
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CompanyMienActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2L, i.getLongExtra("companyId", -1));
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1L, shadowOf(f.getActivity()).getNextStartedActivity().getLongExtra("companyId", -1));
    }

    @Test
    public void tutors() throws Exception {
        loginV2("13800000001", "123456");
        TutorMainFragment f = ListsHost.host(new TutorMainFragment());
        RecyclerView recommended = f.getView().findViewById(R.id.rv_tutorfragment_listview);
        waitFor(() -> recommended.getAdapter().getItemCount() == 2);
        assertTrue(first(f, R.id.vp_tutorfragment_pager).startsWith("陈教授"));
        f.getView().findViewById(R.id.rb_tutorfragment_hottest).performClick();
        // The hottest and newest sorts both put the same tutor first, so each switch only checks
        // the leading row.
        assertTrue(first(f, R.id.vp_tutorfragment_pager).startsWith("刘老师"));
        f.getView().findViewById(R.id.rb_tutorfragment_newest).performClick();
        assertTrue(first(f, R.id.vp_tutorfragment_pager).startsWith("刘老师"));

        // Position 2 must open teacher 1, and the second recommended card teacher 2.
        page(f, R.id.vp_tutorfragment_pager).performItemClick(null, 2, 2);
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(TutorDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1L, i.getLongExtra("teacherId", -1));
        recommended.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2L, shadowOf(f.getActivity()).getNextStartedActivity().getLongExtra("teacherId", -1));
    }

    @Test
    public void notLoggedInAskToLogIn() throws Exception {
        // No loginV2 here, so a row tap must open the login prompt notice rather than the company
        // page.
        CompanyMainFragment f = ListsHost.host(new CompanyMainFragment());
        first(f, R.id.vp_companyfragment_pager);
        page(f, R.id.vp_companyfragment_pager).performItemClick(null, 1, 1);
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(DeliverSuccessPopup.class.getName(), i.getComponent().getClassName());
        assertEquals("请先登录", i.getStringExtra("deliverSuccess"));
    }
}
