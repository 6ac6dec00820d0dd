/*
 * Inflates the messages-and-reviews screen and fills its pager with four child pages, for
 * applications, invitations, project reviews and tutor reviews, labelled from TITLES through a tab
 * strip. The page array and TITLES are matched by index, so both must change together.
 */
package com.qc.sbfc2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sbfc.R;

/**
 * 消息与评价：报名、邀请通知、项目评价、导师评价四页
 */
public class MessageAndCommentFragment extends Fragment {

    private static final String[] TITLES = {"报名", "邀请通知", "项目评价", "导师评价"};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_and_comment, container, false);
        // New instances are built on each onCreateView, but FragmentPagerAdapter calls getItem
        // only for pages the child manager does not already hold.
        final Fragment[] fragments = {MessageApplyProjectFragment.newInstance(), MessageInviteFragment.newInstance(),
                MessageProjectListFragment.newInstance(), MessageTutorCommentFragment.newInstance()};
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager_message_and_comment);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) v.findViewById(R.id.tabs_message_and_comment)).setupWithViewPager(viewPager);
        return v;
    }
}
