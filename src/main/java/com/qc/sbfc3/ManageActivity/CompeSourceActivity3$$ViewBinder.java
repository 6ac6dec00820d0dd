/*
 * Wires the CompeSourceActivity3 screen's views into the activity's fields and click handling,
 * then clears them again. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target. The ivBack and ivWenhao views also get a
 * debouncing listener that forwards to target.onClick. unbind nulls every field that bind set, so
 * it only makes sense after bind.
 */
package com.qc.sbfc3.ManageActivity;

import android.view.View;

import com.qc.sbfc.R;

public class CompeSourceActivity3$$ViewBinder<T extends com.qc.sbfc3.ManageActivity.CompeSourceActivity3> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if any of the thirteen ids is absent from the layout,
   * findRequiredView fails and includes the quoted description in its message. The single local
   * view is reused for each lookup, so each listener must be attached before view is reassigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a click that comes in right after another, so a fast double
    // tap on ivBack reaches onClick once; target is final so the anonymous class can capture it.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wenhao, "field 'ivWenhao' and method 'onClick'");
    target.ivWenhao = finder.castView(view, R.id.iv_wenhao, "field 'ivWenhao'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the fields are bound without listeners.
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.iv_compePicture, "field 'ivCompePicture'");
    target.ivCompePicture = finder.castView(view, R.id.iv_compePicture, "field 'ivCompePicture'");
    view = finder.findRequiredView(source, R.id.tv_compeName, "field 'tvCompeName'");
    target.tvCompeName = finder.castView(view, R.id.tv_compeName, "field 'tvCompeName'");
    view = finder.findRequiredView(source, R.id.tv_sign_up_time, "field 'tvSignUpTime'");
    target.tvSignUpTime = finder.castView(view, R.id.tv_sign_up_time, "field 'tvSignUpTime'");
    view = finder.findRequiredView(source, R.id.tv_compeAddress, "field 'tvCompeAddress'");
    target.tvCompeAddress = finder.castView(view, R.id.tv_compeAddress, "field 'tvCompeAddress'");
    view = finder.findRequiredView(source, R.id.ll_compeAddress, "field 'llCompeAddress'");
    target.llCompeAddress = finder.castView(view, R.id.ll_compeAddress, "field 'llCompeAddress'");
    view = finder.findRequiredView(source, R.id.tv_scales, "field 'tvScales'");
    target.tvScales = finder.castView(view, R.id.tv_scales, "field 'tvScales'");
    view = finder.findRequiredView(source, R.id.ll_scales, "field 'llScales'");
    target.llScales = finder.castView(view, R.id.ll_scales, "field 'llScales'");
    view = finder.findRequiredView(source, R.id.tv_compeCategory, "field 'tvCompeCategory'");
    target.tvCompeCategory = finder.castView(view, R.id.tv_compeCategory, "field 'tvCompeCategory'");
    view = finder.findRequiredView(source, R.id.ll_compeType, "field 'llCompeType'");
    target.llCompeType = finder.castView(view, R.id.ll_compeType, "field 'llCompeType'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_main, "field 'lvMain'");
  }

  /**
   * Only the target's references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivWenhao = null;
    target.tvScore = null;
    target.ivCompePicture = null;
    target.tvCompeName = null;
    target.tvSignUpTime = null;
    target.tvCompeAddress = null;
    target.llCompeAddress = null;
    target.tvScales = null;
    target.llScales = null;
    target.tvCompeCategory = null;
    target.llCompeType = null;
    target.lvMain = null;
  }
}
