/*
 * Binds the detail screen's header views, its list and its root layout into the activity's fields
 * by layout id, and routes clicks on the back icon, the question-mark icon and the score-sum row
 * to the activity's one onClick method. The ids are looked up in the source the activity passes
 * in, and unbind undoes the field assignments.
 */
package com.qc.sbfc3.ManageActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.sbfc.R;

public class TagSourceDetailActivity3$$ViewBinder<T extends TagSourceDetailActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so the error ButterKnife raises
    // when this id is missing from the layout says what needed the view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Each listener only forwards the clicked view to target.onClick, which tells the views apart
    // by id; DebouncingOnClickListener drops a repeat click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_wenhao, "field 'ivWenhao' and method 'onClick'");
    target.ivWenhao = finder.castView(view, R.id.iv_wenhao, "field 'ivWenhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_score_sum, "field 'tvScoreSum'");
    target.tvScoreSum = finder.castView(view, R.id.tv_score_sum, "field 'tvScoreSum'");
    view = finder.findRequiredView(source, R.id.ll_source_sum, "field 'llSourceSum' and method 'onClick'");
    target.llSourceSum = finder.castView(view, R.id.ll_source_sum, "field 'llSourceSum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_main, "field 'lvMain'");
    // The root layout is bound without a listener.
    view = finder.findRequiredView(source, R.id.activity_setting3, "field 'activitySetting3'");
    target.activitySetting3 = finder.castView(view, R.id.activity_setting3, "field 'activitySetting3'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivWenhao = null;
    target.tvScore = null;
    target.tvScoreSum = null;
    target.llSourceSum = null;
    target.lvMain = null;
    target.activitySetting3 = null;
  }
}
