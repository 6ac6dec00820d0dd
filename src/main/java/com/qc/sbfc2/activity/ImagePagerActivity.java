/*
 * A full-screen image viewer. The URL list and start index arrive as extras, and a ViewPager
 * creates one ImageView per page, loaded by Glide. A text indicator shows "current/total". Tapping
 * any image finishes the activity. startImagePagerActivity builds and sends the Intent.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片，左右滑动切换，点击图片关闭
 */
public class ImagePagerActivity extends Activity {

    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private List<String> imgUrls;
    private TextView tv_indicator;

    /**
     * Copies the URLs into an ArrayList because putStringArrayListExtra needs that type; imageSize
     * travels as a Serializable extra.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // Starts at the first image when no position is given.
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_imagepager);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator_imagepager);
        viewPager.setAdapter(new ImageAdapter());
        // Keeps the indicator in step with swipes.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // setCurrentItem does not report a page that is already current, such as 0, so the
        // indicator is also set directly below.
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Shown 1-based: index 2 of 5 images reads "3/5".
        tv_indicator.setText((position + 1) + "/" + imgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // fitCenter scales the whole image to fit inside the page without cropping.
            Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).fitCenter().into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager drops leave the
            // container.
            container.removeView((View) object);
        }
    }

    /** 点击的小图的大小 */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
