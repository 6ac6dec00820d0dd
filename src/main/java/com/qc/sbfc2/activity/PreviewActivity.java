/*
 * Previews local image files full screen in a ViewPager. Callers go through startPreview with a
 * list of file paths and a start index. onCreate reads both back from the intent and builds one
 * Glide-loaded ImageView per page on demand. The title always shows "current/total".
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的大图预览，左右滑动切换
 */
public class PreviewActivity extends BaseActivity {

    /**
     * The paths are copied into an ArrayList because putStringArrayListExtra takes that type.
     * position is the zero-based page that opens first.
     */
    public static void startPreview(Activity activity, List<String> paths, int position) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putStringArrayListExtra("paths", new ArrayList<>(paths));
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * Filled once in onCreate from the "paths" extra. It is then shared by the adapter, the page
     * listener and the initial title.
     */
    private List<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        setRl_back(this);
        paths = getIntent().getStringArrayListExtra("paths");
        ViewPager pager = (ViewPager) findViewById(R.id.vp_preview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the ImageView itself, so identity comparison matches a view
                // to its item.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                Glide.with(PreviewActivity.this).load(new File(paths.get(position))).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view undoes the addView in instantiateItem. ViewPager calls this
                // for pages that move out of its kept range.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title is one-based. Selecting index 2 of 5 paths shows "3/5".
                setTv_title((position + 1) + "/" + paths.size());
            }
        });
        // setCurrentItem reports no page change when the start index is already 0, so the title is
        // also set directly below.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        setTv_title((position + 1) + "/" + paths.size());
    }
}
