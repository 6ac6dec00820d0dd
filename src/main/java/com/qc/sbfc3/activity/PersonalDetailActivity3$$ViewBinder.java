/*
 * Binds the detail screen's views from source into the target activity: the list, the XRefreshView
 * container, the attention and share text and icon views, their rl_ rows and the back button. Taps
 * on rl_attention, rl_share and iv_back go through debounced listeners to the activity's
 * onClick(View). Every lookup is required, so a layout missing any id fails during bind. unbind
 * nulls all nine fields but leaves the listeners on the views.
 */
package com.qc.sbfc3.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.sbfc.R;

public class PersonalDetailActivity3$$ViewBinder<T extends PersonalDetailActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lsv_competions, "field 'lsvCompetions'");
    target.lsvCompetions = finder.castView(view, R.id.lsv_competions, "field 'lsvCompetions'");
    // The id constant is R.id.XRefreshView with a capital X, while the field it fills is
    // xRefreshView.
    view = finder.findRequiredView(source, R.id.XRefreshView, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.XRefreshView, "field 'xRefreshView'");
    // The attention and share text and icon views get no listener; only their rl_ containers
    // receive clicks.
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.iv_ic_attention, "field 'ivIcAttention'");
    target.ivIcAttention = finder.castView(view, R.id.iv_ic_attention, "field 'ivIcAttention'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.iv_ic_share, "field 'ivIcShare'");
    target.ivIcShare = finder.castView(view, R.id.iv_ic_share, "field 'ivIcShare'");
    view = finder.findRequiredView(source, R.id.rl_attention, "field 'rlAttention' and method 'onClick'");
    target.rlAttention = finder.castView(view, R.id.rl_attention, "field 'rlAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound last but shares the same onClick as the two rows, so the handler must
    // separate them by the clicked View.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lsvCompetions = null;
    target.xRefreshView = null;
    target.tvAttention = null;
    target.ivIcAttention = null;
    target.tvShare = null;
    target.ivIcShare = null;
    target.rlAttention = null;
    target.rlShare = null;
    target.ivBack = null;
  }
}
