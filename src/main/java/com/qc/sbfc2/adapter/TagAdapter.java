/*
 * Shows a student's show tags, labelling each tag with its tag name through the shared tag-list
 * adapter.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;

import com.qc.sbfc2.bean.ShowTagsEntivity;

/**
 * 学生 show 标签
 */
public class TagAdapter<T> extends LabelTagAdapter<ShowTagsEntivity.ShowTagsBean> {

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    protected String tagName(ShowTagsEntivity.ShowTagsBean item) {
        return item.getTagName();
    }
}
