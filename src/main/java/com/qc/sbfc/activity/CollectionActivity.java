/*
 * Shows four collection lists as swipeable pages with tabs. The fragments are created once in
 * onCreate and handed to a FragmentPagerAdapter. The TabLayout takes its tab labels from
 * getPageTitle.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.qc.sbfc.R;
import com.qc.sbfc.fragment.CollectionCompanyFragment;
import com.qc.sbfc.fragment.CollectionProjectFragment;
import com.qc.sbfc.fragment.CollectionStudentFragment;
import com.qc.sbfc.fragment.CollectionTutorFragment;

/**
 * 我的收藏：项目、企业、导师、学生四个标签页
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Titles match the fragments array by index, so reorder or extend both together.
     */
    private static final String[] TITLES = {"项目", "企业", "导师", "学生"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setTv_title("我的收藏");
        setRl_back(this);
        final Fragment[] fragments = {CollectionProjectFragment.newInstance(), new CollectionCompanyFragment(),
                new CollectionTutorFragment(), new CollectionStudentFragment()};
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_collection);
        // A limit of length - 1 (3 for four pages) keeps every page alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Indexing TITLES assumes it has at least as many entries as the fragments array.
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_collection)).setupWithViewPager(viewPager);
    }
}
