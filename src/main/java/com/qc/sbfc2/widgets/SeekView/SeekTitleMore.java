package com.qc.sbfc2.widgets.SeekView;

import android.view.View;
import android.widget.TextView;

import com.qc.sbfc.R;

/**
 * Wraps a view that is already inflated and holds the title and "more" texts; it inflates nothing
 * itself.
 */
public class SeekTitleMore {
    /**
     * SeekView 标题
     */
    /* 变量 */
    /* 变量-类对象 */
    private TextView titleText;
    private TextView moreText;

    /**
     * 构造
     * @param view 视图
     */
    public SeekTitleMore(View view) {
        // If the view lacks these ids, the getters return null and setOnClickMoreListener throws.
        titleText = (TextView) view.findViewById(R.id.seek_title_more_title);
        moreText = (TextView) view.findViewById(R.id.seek_title_more_more);
    }

    /**
     * 取得标题文字
     * @return titleText
     */
    public TextView getTitleText() {
        return titleText;
    }

    /**
     * 取得更多文字
     * @return moreText
     */
    public TextView getMoreText() {
        return moreText;
    }

    /**
     * 设定点击更多事件
     * @param clickListener 点击事件
     */
    public void setOnClickMoreListener(View.OnClickListener clickListener) {
        moreText.setOnClickListener(clickListener);
    }
}
