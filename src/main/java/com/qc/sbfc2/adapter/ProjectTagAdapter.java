/*
 * Shows project category tags, labelling each tag with its category name.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;

import com.qc.sbfc2.bean.ProjcetCategoryTagBean;

/**
 * 项目分类标签
 */
public class ProjectTagAdapter<T> extends LabelTagAdapter<ProjcetCategoryTagBean.CategorysBean> {

    public ProjectTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected String tagName(ProjcetCategoryTagBean.CategorysBean item) {
        return item.getCategoryName();
    }
}
