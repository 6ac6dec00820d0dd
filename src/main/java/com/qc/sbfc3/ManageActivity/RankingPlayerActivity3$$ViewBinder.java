/*
 * Looks up each of the ranking screen's nine views by resource id in the given source, casts it to
 * its field type and stores it in the matching field of the target activity. Four of them (back
 * arrow, confirm-ranking, reset-rank-count and calculate-score) also get click listeners that all
 * forward to the target's single onViewClicked method, which tells them apart by view id. bind
 * must run after the layout is set so the views exist, and unbind clears the same nine fields so
 * the activity no longer holds its views.
 */
package com.qc.sbfc3.ManageActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.sbfc.R;

public class RankingPlayerActivity3$$ViewBinder<T extends com.qc.sbfc3.ManageActivity.RankingPlayerActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; findRequiredView throws with the quoted description if an
    // id is missing from the layout, so each id below must exist in activity_ranking_player3.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a fast double tap opens one confirmation popup, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title gets no listener because it is only displayed.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking' and method 'onViewClicked'");
    target.tvRanking = finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView checks that the view really is a RecyclerView before it is stored.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.ll_mian, "field 'llMian'");
    target.llMian = finder.castView(view, R.id.ll_mian, "field 'llMian'");
    view = finder.findRequiredView(source, R.id.tv_reset_rankCount, "field 'tvResetRankCount' and method 'onViewClicked'");
    target.tvResetRankCount = finder.castView(view, R.id.tv_reset_rankCount, "field 'tvResetRankCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_calculating_integral, "field 'tvCalculatingIntegral' and method 'onViewClicked'");
    target.tvCalculatingIntegral = finder.castView(view, R.id.tv_calculating_integral, "field 'tvCalculatingIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_nextSchedule, "field 'tvNextSchedule'");
    target.tvNextSchedule = finder.castView(view, R.id.tv_nextSchedule, "field 'tvNextSchedule'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the activity is gone.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRanking = null;
    target.rvMain = null;
    target.llMian = null;
    target.tvResetRankCount = null;
    target.tvCalculatingIntegral = null;
    target.llBottom = null;
    target.tvNextSchedule = null;
  }
}
