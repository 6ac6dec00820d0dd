/*
 * Lays out a list of image URLs inside a vertical LinearLayout. A single image is shown large.
 * Several images go in rows of three equal squares. The layout needs both the URL list and the
 * available width. setList builds at once if the width is already known, or else the first
 * onMeasure with a positive width builds it. Each image is loaded with Glide and reports its index
 * to an optional click listener.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 动态中的多图：一张图大图显示，多张图每行三张
 */
public class MultiImageView extends LinearLayout {

    private static final int PER_LINE = 3;

    private List<String> imagesList;
    private int maxWidth;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<String> lists) {
        imagesList = lists;
        // Before the first measure maxWidth is 0, so the build waits for onMeasure.
        if (maxWidth > 0) {
            initView();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // maxWidth is captured only once. A later width change does not rebuild the images.
        if (maxWidth == 0 && width > 0) {
            maxWidth = width;
            initView();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        removeAllViews();
        // An empty or null list leaves the view with no children.
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Worked example with width 300 and density 2: the gap is 8, one image is 300×2/3 = 200
        // px, and several images are each (300−16)/3 = 94 px.
        int size = imagesList.size() == 1 ? maxWidth * 2 / 3 : (maxWidth - gap * (PER_LINE - 1)) / PER_LINE;
        LinearLayout row = null;
        for (int i = 0; i < imagesList.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on. Rows after the first get the gap as a
            // top margin.
            if (i % PER_LINE == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(size, size);
            // The first image in a row has no left margin, so three images plus two gaps fill the
            // width.
            params.leftMargin = i % PER_LINE == 0 ? 0 : gap;
            row.addView(createImageView(i), params);
        }
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after the images are built.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position)).into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
