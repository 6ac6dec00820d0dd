/*
 * Binds seven view fields of a MatchFraqment3 to views looked up by id in a source, and clears
 * them again. bind finds each view through the Finder as a required view, casts it to the field's
 * type and stores it on the target. For the search bar, the publish text and the refresh text it
 * also installs a click listener that forwards to the target's onClick. unbind sets the same seven
 * fields back to null.
 */
package com.qc.sbfc3.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.qc.sbfc.R;
import com.qc.sbfc2.widgets.HorizontalListView;

public class MatchFraqment3$$ViewBinder<T extends com.qc.sbfc3.fragment.MatchFraqment3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view found here is reused after the cast, so the click listener is set on the same
        // view that was stored in the field.
        view = finder.findRequiredView(source, R.id.rl_top_search, "field 'rlTopSearch' and method 'onClick'");
        target.rlTopSearch = (RelativeLayout) finder.castView(view, R.id.rl_top_search, "field 'rlTopSearch'");
        // DebouncingOnClickListener drops a click that comes right after one it has just handled,
        // so rapid taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
        target.tvPublish = (TextView) finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hlv_tag, "field 'hlvTag'");
        target.hlvTag = (HorizontalListView) finder.castView(view, R.id.hlv_tag, "field 'hlvTag'");
        view = finder.findRequiredView(source, R.id.lv_Competitions_list, "field 'lvCompetitionsList'");
        target.lvCompetitionsList = (ListView) finder.castView(view, R.id.lv_Competitions_list, "field 'lvCompetitionsList'");
        view = finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
        target.xRefreshView = (XRefreshView) finder.castView(view, R.id.xRefreshView, "field 'xRefreshView'");
        view = finder.findRequiredView(source, R.id.tv_chick_refresh, "field 'tvChickRefresh' and method 'onClick'");
        target.tvChickRefresh = (TextView) finder.castView(view, R.id.tv_chick_refresh, "field 'tvChickRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
        target.llNull = (LinearLayout) finder.castView(view, R.id.ll_null, "field 'llNull'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay attached to the
        // views.
        target.rlTopSearch = null;
        target.tvPublish = null;
        target.hlvTag = null;
        target.lvCompetitionsList = null;
        target.xRefreshView = null;
        target.tvChickRefresh = null;
        target.llNull = null;
    }
}
