/*
 * Hosts a list of ExerciseProjectFragment children in one container and shows one at a time. Once
 * the activity is created, the first child in the list is placed with a replace transaction. Later
 * switches by index hide the current child and either add the target or show it again, so children
 * that were shown stay attached. Whenever a child becomes the shown one, it receives the stored
 * scroll callback and page-visible flag. Visibility changes reported to this fragment are
 * forwarded to the shown child.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectTypeEntity;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.StickyListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ExerciseSortedFragment extends Fragment {
    /**
     * Set in onCreate; until then setUserVisibleHint neither records visibility nor forwards it to
     * a child.
     */
    protected boolean isCreated = false;
    /**
     * 实训分类fragment列表
     */
    private List<ExerciseProjectFragment> fragmentList = new ArrayList<ExerciseProjectFragment>();
    private ExerciseProjectFragment showFragment;
    private int typeId;

    /**
     * 当前分类页是否处于可见状态,切换fragment时传递给子fragment
     */
    private boolean isPageStart = false;
    private StickyListView.StickyScrollCallBack scrollListener;

    private List<ProjectTypeEntity.ProjectTypeList> list_type = new ArrayList<ProjectTypeEntity.ProjectTypeList>();

    public ExerciseSortedFragment() {
    }

    /**
     * Keeps the caller's list object itself, so later addChildFragment calls also change that
     * list.
     */
    public ExerciseSortedFragment(List<ExerciseProjectFragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreate has run, the hint is passed to the superclass only and isPageStart keeps
        // its old value.
        if (isCreated) {
            if (isVisibleToUser) {
                thisPageStart();
            } else {
                thisPageEnd();
            }
            // Only the currently shown child is told; hidden children get the flag later, from
            // saveShowFragment, when they are switched to.
            if (getShowFragment() != null)
                getShowFragment().setThisisPageStart(isPageStart);
        }
    }

    private void thisPageStart() {
        isPageStart = true;
    }

    private void thisPageEnd() {
        isPageStart = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sorted_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With an empty list, get(0) throws; the exception is printed and no child is shown.
        // Children must therefore be supplied before this callback.
        if (getShowFragment() == null) {
            try {
                //第一次初始化
                setShowFragment(fragmentList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ExerciseProjectFragment getShowFragment() {
        return showFragment;
    }

    /**
     * Any exception from the list is swallowed, and the fragment is then not added.
     */
    public void addChildFragment(ExerciseProjectFragment fragment) {
        try {
            fragmentList.add(fragment);
        } catch (Exception e) {
        }
    }

    public void addChildFragments(List<ExerciseProjectFragment> fragmentList) {
        try {
            this.fragmentList.addAll(fragmentList);
        } catch (Exception e) {
        }
    }

    /**
     * 切换显示框架数
     *
     * @param num
     */
    public void switchShowFragment(int num) {
        // An index past the end is ignored; e.g. with 3 children, num 3 does nothing.
        if (fragmentList.size() > num) {
            switchShowFragment(fragmentList.get(num));
        }
    }

    /**
     * 切换显示框架
     *
     * @param toFragment
     */
    private void switchShowFragment(ExerciseProjectFragment toFragment) {
        switchFragment(showFragment, toFragment);
    }

    private void saveShowFragment(ExerciseProjectFragment fragment) {
        // Handing over the stored listener and flag here means a child gets them even if it was
        // added after setScrollCallBack or a visibility change.
        fragment.setScrollCallBack(scrollListener);
        fragment.setThisisPageStart(isPageStart);
        this.showFragment = fragment;
    }

    /**
     * 切换显示框架 从fromFragment切换到toFragment
     *
     * @param fromFragment
     * @param toFragment
     */
    private void switchFragment(ExerciseProjectFragment fromFragment,
                                ExerciseProjectFragment toFragment) {
        // Reference comparison: switching to the fragment already shown starts no transaction.
        if (showFragment != toFragment) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!toFragment.isAdded()) {
                // hide原fragment,add新fragment,这样新fragment状态可以保存下来
                transaction.hide(fromFragment)
                        .add(R.id.fl_homefragment_sorted, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }
            saveShowFragment(toFragment);
        }
    }

    /**
     * 第一次显示fragment
     *
     * @param fragment
     */
    private void setShowFragment(ExerciseProjectFragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Replace, unlike the hide/add path in switchFragment, removes whatever is already in
            // the container.
            transaction.replace(R.id.fl_homefragment_sorted, fragment);
            transaction.commit();
            saveShowFragment(fragment);
        }
    }

    /**
     * 把监听器传递下去
     *
     * @param scrollListener
     */
    public void setScrollCallBack(StickyListView.StickyScrollCallBack scrollListener) {
        this.scrollListener = scrollListener;
        // Children already in the list get the listener now; saveShowFragment passes the stored
        // one to any child shown later.
        for (ExerciseProjectFragment fragment : fragmentList) {
            fragment.setScrollCallBack(scrollListener);
        }
    }

    public void onRefresh(MySwipeRefreshLayout srLayout) {
        // Delegates to the shown child, which is set only after onActivityCreated found a first
        // child.
        showFragment.onRefresh(srLayout);
    }
}
