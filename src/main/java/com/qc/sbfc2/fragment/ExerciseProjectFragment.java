/*
 * A ProjectFragment whose list is chosen by a category id; both constructors only forward to the
 * superclass.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.List;

/**
 * 实训分类下的一页项目列表: 即按分类(typeId)取列表的ProjectFragment
 */
@SuppressLint("ValidFragment")
public class ExerciseProjectFragment extends ProjectFragment {

    public ExerciseProjectFragment() {
        super();
    }

    /**
     * Header views, page index and category id pass unchanged to ProjectFragment.
     */
    public ExerciseProjectFragment(List<View> heraerListView, int thisItem, int typeId) {
        super(heraerListView, thisItem, typeId);
    }
}
