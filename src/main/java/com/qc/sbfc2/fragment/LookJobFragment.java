/*
 * Hosts a tabbed ViewPager inside a ScrollableLayout and wires them together through the inherited
 * initFragmentPagerTab. When the activity is created, it requests advertisement data on a
 * background thread. A successful response is parsed with Gson into AdvertsEntity, and the
 * adverts' picture URLs are gathered in order. A failed request shows a toast whose wording
 * depends on whether the network is available.
 */
package com.qc.sbfc2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.NetWorkUtils;
import com.qc.sbfc2.bean.AdvertsEntity;
import com.zxx.scrollablelayoutlib.ScrollableLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LookJobFragment extends BaseLookJobFragment {
    private ViewPager viewPager;
    private TabLayout tab;
    private ScrollableLayout mScrollLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up and wired before the root is returned, so the pager and tabs are
        // ready when the view attaches.
        View v = inflater.inflate(R.layout.fragment_lookjob, container, false);
        initView(v);
        return v;
    }

    /**
     * 注释：初始化View
     */
    private void initView(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewpager_fragment_lookjob);
        mScrollLayout = (ScrollableLayout) v.findViewById(R.id.scrollableLayout);
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });
        tab = (TabLayout) v.findViewById(R.id.tabs_fragment_lookjob);
        // Passes the pager, the tabs and the scroll layout to the base class, which links them.
        initFragmentPagerTab(viewPager, tab, mScrollLayout);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the request on its own thread so onActivityCreated returns without waiting for the
        // network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdvertisement();
            }
        }).start();
    }

    /**
     * 注释：获取广告
     */
    private void getAdvertisement() {
        RequestParams params = new RequestParams();
        // The only body parameter is block with the value "1".
        params.addBodyParameter("block", "1");
        HttpcookeiUtils.parseJsonFromHttp(getContext(), Constant.GETADVERTISEMENT_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AdvertsEntity>() {
                    }.getType();
                    AdvertsEntity entity = gson.fromJson(jsonStr, type);
                    // Adverts are read only when the server sets returnX. An empty or null body
                    // skips parsing entirely.
                    if (entity.isReturnX()) {
                        List<AdvertsEntity.AdvertsBean> list_bean = entity.getAdverts();
                        List<String> l = new ArrayList<>();
                        // For each advert, l gets one empty string and list_img gets that advert's
                        // picUrl at the same index; three adverts give three empty strings and
                        // three URLs.
                        for (int i = 0; i < list_bean.size(); i++) {
                            l.add("");
                        }
                        List<String> list_img = new ArrayList<>();
                        for (int i = 0; i < list_bean.size(); i++) {
                            list_img.add(list_bean.get(i).getPicUrl());
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // Uses connectivity to choose the toast: with a network it says the server is busy
                // and to retry later, and without one it asks the user to check the connection.
                if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "服务器打盹儿了，请稍候重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "好像没网哦，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }
}
