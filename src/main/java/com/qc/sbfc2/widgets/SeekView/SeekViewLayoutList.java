/*
 * Keeps a parent LinearLayout and a list of the SeekViewLayout rows added through it in step.
 * addView creates a row with the parent's context, appends it to both, and returns it for filling;
 * removeView detaches a row from both.
 */
package com.qc.sbfc2.widgets.SeekView;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SeekViewLayoutList {
    /**
     * SeekView 组件列表
     */
    /* 变量 */
    /* 变量-类对象 */
    // SeekViewLayout列表
    private List<SeekViewLayout> seekViewLayoutList;
    // LinearLayout显示
    private LinearLayout seekViewLayout;

    /**
     * 构造
     * @param seekViewLayout 布局视图LinearLayout
     */
    public SeekViewLayoutList(LinearLayout seekViewLayout) {
        this.seekViewLayout = seekViewLayout;
        seekViewLayoutList = new ArrayList<SeekViewLayout>();
    }

    /**
     * 取得列表
     * @return
     */
    public List<SeekViewLayout> getSeekViewLayoutList() {
        // Returns the live list; changing it does not add or remove views in the parent layout.
        return seekViewLayoutList;
    }

    /**
     * 添加LinearLayout
     * @return SeekViewLayout
     */
    public SeekViewLayout addView() {
        SeekViewLayout seekView = new SeekViewLayout(seekViewLayout.getContext());
        seekViewLayout.addView(seekView);
        // The list order matches the order in which rows were added to the parent.
        seekViewLayoutList.add(seekView);
        return seekView;
    }

    /**
     * 删除LinearLayout
     * @param seekViewLayout 要删除的内容
     */
    public void removeView(SeekViewLayout seekViewLayout) {
        this.seekViewLayout.removeView(seekViewLayout);
        seekViewLayoutList.remove(seekViewLayout);
    }
}
