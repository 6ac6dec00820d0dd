/*
 * Looks up each view the fragment needs in the given source by resource id, casts it to the
 * field's declared type and stores it on the target, then gives most of those views a click
 * listener that forwards to the target's one onClick(View). bind has to run before the fragment
 * touches any of these fields, and unbind clears every field that bind set, so the fragment keeps
 * no view references once its view is gone. Each quoted description names the field and method
 * involved, so a failed lookup or cast can say which binding caused it.
 */
package com.qc.sbfc3.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.sbfc.R;

/**
 * T is bounded by MyFragment3, so bind can write the fragment's package-private fields and call
 * its onClick directly, which also requires this class to be in the same package.
 */
public class MyFragment3$$ViewBinder<T extends com.qc.sbfc3.fragment.MyFragment3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView and setOnClickListener reads it
    // before the next lookup reassigns it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so a
    // layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_mySpace, "field 'tvMySpace' and method 'onClick'");
    target.tvMySpace = finder.castView(view, R.id.tv_mySpace, "field 'tvMySpace'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, so the fragment must tell the views apart
        // by getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_avatar, "field 'ciAvatar' and method 'onClick'");
    target.ciAvatar = finder.castView(view, R.id.ci_avatar, "field 'ciAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // School and major are only stored, with no listener, which matches their absence from the
    // fragment's @OnClick id list.
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
    target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
    view = finder.findRequiredView(source, R.id.tv_showNum, "field 'tvShowNum' and method 'onClick'");
    target.tvShowNum = finder.castView(view, R.id.tv_showNum, "field 'tvShowNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collectCount, "field 'tvCollectCount' and method 'onClick'");
    target.tvCollectCount = finder.castView(view, R.id.tv_collectCount, "field 'tvCollectCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fansCount, "field 'tvFansCount' and method 'onClick'");
    target.tvFansCount = finder.castView(view, R.id.tv_fansCount, "field 'tvFansCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_join_match, "field 'rlMyJoinMatch' and method 'onClick'");
    target.rlMyJoinMatch = finder.castView(view, R.id.rl_my_join_match, "field 'rlMyJoinMatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_attention_match, "field 'rlMyAttentionMatch' and method 'onClick'");
    target.rlMyAttentionMatch = finder.castView(view, R.id.rl_my_attention_match, "field 'rlMyAttentionMatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imageView3 is only stored, with no click handling.
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.rl_my_join_vote, "field 'rlMyJoinVote' and method 'onClick'");
    target.rlMyJoinVote = finder.castView(view, R.id.rl_my_join_vote, "field 'rlMyJoinVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_publish_match, "field 'rlMyPublishMatch' and method 'onClick'");
    target.rlMyPublishMatch = finder.castView(view, R.id.rl_my_publish_match, "field 'rlMyPublishMatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_voted, "field 'rlMyVoted' and method 'onClick'");
    target.rlMyVoted = finder.castView(view, R.id.rl_my_voted, "field 'rlMyVoted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view is in the @OnClick list, so it gets a listener, but the fragment's switch
    // has no case for sv_main and such clicks end without action.
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain' and method 'onClick'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh container is only stored; its refresh and load-more callbacks are set by the
    // fragment itself.
    view = finder.findRequiredView(source, R.id.xrv_main, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrv_main, "field 'xRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.tvMySpace = null;
    target.ciAvatar = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvMajor = null;
    target.tvShowNum = null;
    target.tvCollectCount = null;
    target.tvFansCount = null;
    target.rlMyJoinMatch = null;
    target.rlMyAttentionMatch = null;
    target.imageView3 = null;
    target.rlMyJoinVote = null;
    target.rlMyPublishMatch = null;
    target.rlMyVoted = null;
    target.rlSetting = null;
    target.svMain = null;
    target.xRefreshView = null;
  }
}
