/*
 * Looks up the views of this screen in source through the finder and stores each one in a field of
 * the target activity. Taps on the back button, the avatar and every rl_ row go to the activity's
 * single onClick(View). bind must run once the layout is present in source, because every lookup
 * is required. unbind later clears all 22 fields but leaves the listeners that bind attached.
 */
package com.qc.sbfc3.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.sbfc.R;

public class PersonalDataActivity3$$ViewBinder<T extends PersonalDataActivity3> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it and calls back into it when
   * a click arrives.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only holds the found view until the cast and, where
    // there is one, the listener attach.
    View view;
    // findRequiredView throws if R.id.iv_back is missing from source, so a layout that lacks any
    // of these ids fails here during bind, with earlier fields already assigned and later ones
    // unset; the description string only feeds that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView gives the view the field's type, so a layout view whose type does not match the
    // field fails with an exception during bind instead of at first use.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted for the previous click; that flag is shared by all such listeners, so two
    // of these views tapped in the same frame deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here passes itself to the same onClick, so the activity has to tell
        // them apart from the View it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views such as tv_name get no listener; only the enclosing rl_ row is made clickable.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onClick'");
    target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
    target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
    view = finder.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'onClick'");
    target.rlMajor = finder.castView(view, R.id.rl_major, "field 'rlMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cityName, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.tv_cityName, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.rl_cityName, "field 'rlCityName' and method 'onClick'");
    target.rlCityName = finder.castView(view, R.id.rl_cityName, "field 'rlCityName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_introduction is clickable but, unlike the other rows, has no text view bound next to it.
    view = finder.findRequiredView(source, R.id.rl_introduction, "field 'rlIntroduction' and method 'onClick'");
    target.rlIntroduction = finder.castView(view, R.id.rl_introduction, "field 'rlIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_click_refresh through activity_personal_data are six plain fields that get no listener
    // from this binder.
    view = finder.findRequiredView(source, R.id.tv_click_refresh, "field 'tvClickRefresh'");
    target.tvClickRefresh = finder.castView(view, R.id.tv_click_refresh, "field 'tvClickRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loadfailure, "field 'llLoadfailure'");
    target.llLoadfailure = finder.castView(view, R.id.ll_loadfailure, "field 'llLoadfailure'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.ll_persondata, "field 'llPersondata'");
    target.llPersondata = finder.castView(view, R.id.ll_persondata, "field 'llPersondata'");
    view = finder.findRequiredView(source, R.id.activity_personal_data, "field 'activityPersonalData'");
    target.activityPersonalData = finder.castView(view, R.id.activity_personal_data, "field 'activityPersonalData'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'onClick'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the views and their click
    // listeners are left as they are.
    target.ivBack = null;
    target.civAvatar = null;
    target.rlAvatar = null;
    target.tvName = null;
    target.rlName = null;
    target.tvSchool = null;
    target.rlSchool = null;
    target.tvMajor = null;
    target.rlMajor = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvCityName = null;
    target.rlCityName = null;
    target.rlIntroduction = null;
    target.tvClickRefresh = null;
    target.llLoadfailure = null;
    target.ivLoading = null;
    target.llLoading = null;
    target.llPersondata = null;
    target.activityPersonalData = null;
    target.tvGrade = null;
    target.rlGrade = null;
  }
}
