/*
 * LinearLayout that inflates seek_other_layout into itself and pairs a title-with-"more" row,
 * wrapped in SeekTitleMore, with a SeekTileView. Both are exposed through getters so callers can
 * fill in text, images and click handlers.
 */
package com.qc.sbfc2.widgets.SeekView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qc.sbfc.R;

public class SeekViewLayout extends LinearLayout {
    /**
     * SeekView 显示组件
     *
     * 布局: seek_other_layout.xml
     */
    /* 变量 */
    /* 变量-类对象 */
    private Context context;
    private SeekTitleMore seekTitleMore;
    private SeekTileView seekTileView;

    /**
     * 构造
     * @param context
     */
    public SeekViewLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造
     * @param context 上下文
     * @param attrs 属性
     */
    public SeekViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.seek_other_layout, this, true);
        initView(view);
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        // SeekTitleMore looks up its two text views inside the view passed in, so they must be
        // descendants of seek_title_more_other.
        seekTitleMore = new SeekTitleMore(view.findViewById(R.id.seek_title_more_other));
        // The cast requires the view under this id to be a SeekTileView, which is built and reads
        // its attributes during the inflate above.
        seekTileView = (SeekTileView) view.findViewById(R.id.seek_tile_view_other);
    }

    /**
     * 取得标题和更多文字视图
     * @return seekTitleMore
     */
    public SeekTitleMore getSeekTitleMore() {
        return seekTitleMore;
    }

    /**
     * 取得图像列表视图
     * @return seekTileView
     */
    public SeekTileView getSeekTileView() {
        return seekTileView;
    }
}
