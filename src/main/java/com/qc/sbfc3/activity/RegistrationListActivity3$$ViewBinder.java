/*
 * Wires the registration-list screen's views into the activity's fields through Butter Knife and
 * routes their taps to its single onClick handler. bind finds each view by resource ID in the
 * given source and casts it into the matching field on the target. It gives the back button, the
 * three tab rows and the start button a debounced click listener, and unbind clears the same nine
 * fields. The activity calls bind right after setContentView, before any field is read.
 */
package com.qc.sbfc3.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.sbfc.R;

public class RegistrationListActivity3$$ViewBinder<T extends com.qc.sbfc3.activity.RegistrationListActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each view is looked up, stored and, if clickable, given its listener
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails, naming the quoted description, when the ID is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops taps that follow in quick succession, so one tap cannot fire
    // onClick twice; all five listeners call the same onClick, which dispatches on view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The count labels get no listener; only their enclosing rows handle taps.
    view = finder.findRequiredView(source, R.id.iv_num1, "field 'ivNum1'");
    target.ivNum1 = finder.castView(view, R.id.iv_num1, "field 'ivNum1'");
    view = finder.findRequiredView(source, R.id.rl_num1, "field 'rlNum1' and method 'onClick'");
    target.rlNum1 = finder.castView(view, R.id.rl_num1, "field 'rlNum1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_num2, "field 'ivNum2'");
    target.ivNum2 = finder.castView(view, R.id.iv_num2, "field 'ivNum2'");
    view = finder.findRequiredView(source, R.id.rl_num2, "field 'rlNum2' and method 'onClick'");
    target.rlNum2 = finder.castView(view, R.id.rl_num2, "field 'rlNum2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_num3, "field 'ivNum3'");
    target.ivNum3 = finder.castView(view, R.id.iv_num3, "field 'ivNum3'");
    view = finder.findRequiredView(source, R.id.rl_num3, "field 'rlNum3' and method 'onClick'");
    target.rlNum3 = finder.castView(view, R.id.rl_num3, "field 'rlNum3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_mian, "field 'flMian'");
    target.flMian = finder.castView(view, R.id.fl_mian, "field 'flMian'");
    view = finder.findRequiredView(source, R.id.tv_startCompe, "field 'tvStartCompe' and method 'onClick'");
    target.tvStartCompe = finder.castView(view, R.id.tv_startCompe, "field 'tvStartCompe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivNum1 = null;
    target.rlNum1 = null;
    target.ivNum2 = null;
    target.rlNum2 = null;
    target.ivNum3 = null;
    target.rlNum3 = null;
    target.flMian = null;
    target.tvStartCompe = null;
  }
}
