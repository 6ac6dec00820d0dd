/*
 * Binds the six views of one score row to a ListViewHolder and clears them on unbind. view00 and
 * view01 are stored as plain View with no cast, while the other four are cast to their field
 * types. Every id is required, so a row layout that lacks any of them fails at bind.
 */
package com.qc.sbfc3.ManageActivity;

import android.view.View;

import com.qc.sbfc.R;

public class CompeSourceActivity3$ListViewHolder$$ViewBinder<T extends com.qc.sbfc3.ManageActivity.CompeSourceActivity3.ListViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Here source is the inflated row view handed over by the ListViewHolder constructor, not the
   * activity.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_00, "field 'view00'");
    target.view00 = view;
    view = finder.findRequiredView(source, R.id.iv_main, "field 'ivMain'");
    target.ivMain = finder.castView(view, R.id.iv_main, "field 'ivMain'");
    view = finder.findRequiredView(source, R.id.view_01, "field 'view01'");
    target.view01 = view;
    view = finder.findRequiredView(source, R.id.rl_center, "field 'rlCenter'");
    target.rlCenter = finder.castView(view, R.id.rl_center, "field 'rlCenter'");
    view = finder.findRequiredView(source, R.id.tv_scoreName, "field 'tvScoreName'");
    target.tvScoreName = finder.castView(view, R.id.tv_scoreName, "field 'tvScoreName'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
  }

  @Override public void unbind(T target) {
    target.view00 = null;
    target.ivMain = null;
    target.view01 = null;
    target.rlCenter = null;
    target.tvScoreName = null;
    target.tvScore = null;
  }
}
