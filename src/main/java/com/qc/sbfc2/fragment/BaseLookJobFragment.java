/*
 * Base fragment that wires a three-page pager of activity, internship and part-time lists into a
 * ScrollableLayout. Subclasses call initFragmentPagerTab with their own views; it builds the
 * pages, keeps all of them alive, links the tab strip, and keeps the layout's scrollable container
 * in step with the selected page.
 */
package com.qc.sbfc2.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zxx.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作: 活动、实习、兼职三个标签页
 */
public class BaseLookJobFragment extends Fragment {

    protected void initFragmentPagerTab(ViewPager viewPager, TabLayout tab, final ScrollableLayout scrollLayout) {
        final List<ScrollAbleFragment> fragments = new ArrayList<>();
        fragments.add(LookJobActivityFragment.newInstance());
        fragments.add(LookJobPracticeFragment.newInstance());
        fragments.add(LookJobPartTimeFragment.newInstance());
        // Titles match the fragments by index, so both must change together.
        final String[] titles = {"活动", "实习", "兼职"};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The limit equals the page count, so no page is destroyed while it is off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Seeds the container for page 0, since onPageSelected does not fire for the initial page.
        scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));
            }
        });
        // Called after setAdapter so the tabs take their labels from getPageTitle.
        tab.setupWithViewPager(viewPager);
    }
}
