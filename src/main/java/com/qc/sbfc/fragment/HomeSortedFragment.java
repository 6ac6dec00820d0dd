/*
 * Hosts a set of HomeChildFragment children in one container and shows one of them at a time. The
 * first child goes in with replace during onActivityCreated. Later switches hide the current child
 * and either add the target (first use) or show it (already added). The page-visible flag from
 * setUserVisibleHint and the scroll callback are held here and passed to each child as it becomes
 * the shown one. Children must be in the list before onActivityCreated for index 0 to appear, and
 * refresh requests go only to the shown child.
 */
package com.qc.sbfc.fragment;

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

/**
 * 此fragment为首页中有筛选项目的fragment
 * 此项目会有二级Fragment，使用此fragment包含所有HomeChildFragment
 * 使用hide和add方法进行Fragment切换
 *
 */
@SuppressLint("ValidFragment")
public class HomeSortedFragment extends Fragment {
    /**
     * Set in onCreate because setUserVisibleHint can be called before the fragment is created;
     * until then visibility changes only reach the superclass.
     */
    protected boolean isCreated = false;
    //滑动监听
    private StickyListView.StickyScrollCallBack scrollListener;
    //当前HomeChildFragment是否为一级fragment的可是页面
    private boolean isPageStart = false;
    //当前视图上显示的HomeChildFragment
    private HomeChildFragment showFragment;
    //在数组中的位置
    private int typeId;
    //子容器
    private List<HomeChildFragment> fragmentList = new ArrayList<>();
    //每个页面代表的技能id
    private List<ProjectTypeEntity.ProjectTypeList> list_type=new ArrayList<>();

    public HomeSortedFragment() {
    }

    /**
     * Children are indexed in list order; index 0 becomes the first visible child in
     * onActivityCreated.
     */
    public HomeSortedFragment(List<HomeChildFragment> fragmentList) {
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
        if (isCreated) {
            if (isVisibleToUser) {
                thisPageStart();
            } else {
                thisPageEnd();
            }
            // Only the visible child gets the new flag here; the others receive the current value
            // when saveShowFragment switches them in.
            if (getShowFragment() != null) {
                getShowFragment().setThisisPageStart(isPageStart);
            }
        }

    }

    //该页面设置可见是回调
    private void thisPageStart() {
        isPageStart = true;
    }

    //该页面不可见时回调
    private void thisPageEnd() {
        isPageStart = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sorted_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first call picks a child. With an empty list, get(0) throws; the exception is
        // caught and printed, and no child is shown.
        if (getShowFragment() == null) {
            try {
                setShowFragment(fragmentList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前显示的HomeChildFragment
     */
    public HomeChildFragment getShowFragment() {
        return showFragment;
    }

    /**
     * 向容器中增加一个HomeChildFragment
     */
    public void addChildFragment(HomeChildFragment fragment) {
        try {
            fragmentList.add(fragment);
        } catch (Exception e) {

        }
    }

    /**
     * 向容器中增加多个HomeChildFragment
     */
    public void addChildFragments(List<HomeChildFragment> fragmentList) {
        try {
            this.fragmentList.addAll(fragmentList);
        } catch (Exception e) {

        }
    }

    /**
     * 切换视图上显示的HomeChildFragment
     */
    public void switchShowFragment(int num) {
        // Indexes at or past the size are ignored. With three children, 3 does nothing and 2 shows
        // the third.
        if (fragmentList.size() > num) {
            switchShowFragment(fragmentList.get(num));
        }
    }

    /**
     * 切换视图上显示的HomeChildFragment
     */
    private void switchShowFragment(HomeChildFragment toFragment) {
        switchFragment(showFragment, toFragment);
    }

    /**
     * 保存当前显示的Fragment
     */
    private void saveShowFragment(HomeChildFragment fragment) {
        // Hands the callback and the visibility flag over before recording the child as shown, so
        // the new child starts in the same state the previous one had.
        fragment.setScrollCallBack(scrollListener);
        fragment.setThisisPageStart(isPageStart);
        showFragment = fragment;
    }

    /**
     * 切换容器中大HomeChildFragment的显示和隐藏
     */
    private void switchFragment(HomeChildFragment fromFragment, HomeChildFragment toFragment) {
        // Switching to the child already shown runs no transaction.
        if (showFragment != toFragment) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // A child is added only the first time. Afterwards it is shown and hidden, so it stays
            // attached and keeps its state, unlike the replace used for the first child.
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.fl_homefragment_sorted, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }
            saveShowFragment(toFragment);
        }
    }

    /**
     * 设置视图上显示的HomeChildFragment
     */
    private void setShowFragment(HomeChildFragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes whatever child is in the container before adding this one.
            transaction.replace(R.id.fl_homefragment_sorted, fragment);
            transaction.commit();
            saveShowFragment(fragment);
        }
    }
    
    /**
     * 设置滑动监听回调
     */
    public void setScrollCallBack(StickyListView.StickyScrollCallBack scrollListener) {
        this.scrollListener = scrollListener;
        // Updates the children already in the list; children added later get the callback when
        // saveShowFragment shows them.
        for (HomeChildFragment fragment : fragmentList) {
            fragment.setScrollCallBack(scrollListener);
        }
    }

    /**
     * 刷新当前显示的HomeChildFragment
     */
    public void onRefresh(MySwipeRefreshLayout srLayout) {
        // Precondition: a child must already be shown (set in onActivityCreated), because
        // showFragment is dereferenced directly.
        showFragment.onRefresh(srLayout);
    }

}
