/*
 * Pages through a caller-supplied list of fragments, with each position mapping directly to a list
 * index.
 */
package com.qc.sbfc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 公用的Fragment翻页适配器
 */
public class PublicFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public PublicFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // Keeps the caller's list rather than a copy, so getCount follows its current size; call
        // notifyDataSetChanged after changing it.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
