/*
 * Binds the views of a competition-publishing layout to the target activity's fields and routes
 * clicks on eight of them to the activity's single onViewClicked handler. bind looks up each id in
 * the source through the Finder, which throws when a required view is missing, then casts the view
 * to the field's type. unbind sets the same fields back to null. bind must run before the activity
 * reads any of these fields, and after unbind they read as null.
 */
package com.qc.sbfc3.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.qqtheme.framework.widget.HorizontalListView;

import com.qc.sbfc.R;

/**
 * T is bounded by the activity type so the binder can assign the activity's fields directly.
 * ButterKnife locates this class by appending "$$ViewBinder" to the target's class name, so
 * renaming either class breaks binding.
 */
public class PublishCompeActivity3$$ViewBinder<T extends com.qc.sbfc3.activity.PublishCompeActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // the lookup it belongs to. Moving it below the next lookup would attach the listener to the
    // wrong view.
    View view;
    // The description string is only used in the exception message. If the layout has no such id,
    // the message names both the field and the handler that needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView casts to the type of the field being assigned. A layout whose view has a different
    // widget type fails here with the description in the error, not later where the field is used.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A lookup whose description names no method gets no listener. This title view is bound only
    // as a field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    // Each clickable view gets its own debouncing listener. All of them call the same
    // onViewClicked with the clicked view, so that method has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upload_picture_button, "field 'ivUploadPictureButton' and method 'onViewClicked'");
    target.ivUploadPictureButton = finder.castView(view, R.id.iv_upload_picture_button, "field 'ivUploadPictureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_input_compename, "field 'edInputCompename'");
    target.edInputCompename = finder.castView(view, R.id.ed_input_compename, "field 'edInputCompename'");
    view = finder.findRequiredView(source, R.id.rl_input_compe_name, "field 'rlInputCompeName'");
    target.rlInputCompeName = finder.castView(view, R.id.rl_input_compe_name, "field 'rlInputCompeName'");
    view = finder.findRequiredView(source, R.id.ed_compeSponsor, "field 'edcompeSponsor'");
    target.edcompeSponsor = finder.castView(view, R.id.ed_compeSponsor, "field 'edcompeSponsor'");
    view = finder.findRequiredView(source, R.id.rl_compeSponsor, "field 'rlcompeSponsor'");
    target.rlcompeSponsor = finder.castView(view, R.id.rl_compeSponsor, "field 'rlcompeSponsor'");
    view = finder.findRequiredView(source, R.id.ed_compeCoSponsor, "field 'edcompeCoSponsor'");
    target.edcompeCoSponsor = finder.castView(view, R.id.ed_compeCoSponsor, "field 'edcompeCoSponsor'");
    // The field name does not follow the id here: id rl_compeCoSponsor fills rlOrganizer. Any
    // error message for this lookup therefore mentions rlOrganizer.
    view = finder.findRequiredView(source, R.id.rl_compeCoSponsor, "field 'rlOrganizer'");
    target.rlOrganizer = finder.castView(view, R.id.rl_compeCoSponsor, "field 'rlOrganizer'");
    view = finder.findRequiredView(source, R.id.ed_compe_web, "field 'edCompeWeb'");
    target.edCompeWeb = finder.castView(view, R.id.ed_compe_web, "field 'edCompeWeb'");
    view = finder.findRequiredView(source, R.id.rl_compe_web, "field 'rlCompeWeb'");
    target.rlCompeWeb = finder.castView(view, R.id.rl_compe_web, "field 'rlCompeWeb'");
    view = finder.findRequiredView(source, R.id.tv_clearCache, "field 'tvClearCache'");
    target.tvClearCache = finder.castView(view, R.id.tv_clearCache, "field 'tvClearCache'");
    view = finder.findRequiredView(source, R.id.iv_clearCache, "field 'ivClearCache'");
    target.ivClearCache = finder.castView(view, R.id.iv_clearCache, "field 'ivClearCache'");
    view = finder.findRequiredView(source, R.id.tv_select_school, "field 'tv_select_school'");
    target.tv_select_school = finder.castView(view, R.id.tv_select_school, "field 'tv_select_school'");
    // The row rl_select_school is the clickable view. The text view bound just above it gets no
    // listener of its own, so taps on it reach the handler only through this row.
    view = finder.findRequiredView(source, R.id.rl_select_school, "field 'rlSelectSchool' and method 'onViewClicked'");
    target.rlSelectSchool = finder.castView(view, R.id.rl_select_school, "field 'rlSelectSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_cancel, "field 'tvSettingCancel'");
    target.tvSettingCancel = finder.castView(view, R.id.tv_setting_cancel, "field 'tvSettingCancel'");
    // The address row is clickable. The text view tvAddressSelect is bound separately further down
    // with no listener.
    view = finder.findRequiredView(source, R.id.rl_compe_adress, "field 'rlCompeAdress' and method 'onViewClicked'");
    target.rlCompeAdress = finder.castView(view, R.id.rl_compe_adress, "field 'rlCompeAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_time, "field 'tvSettingTime'");
    target.tvSettingTime = finder.castView(view, R.id.tv_setting_time, "field 'tvSettingTime'");
    view = finder.findRequiredView(source, R.id.rl_setting_time, "field 'rlSettingTime' and method 'onViewClicked'");
    target.rlSettingTime = finder.castView(view, R.id.rl_setting_time, "field 'rlSettingTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text view, the horizontal list and the row that make up the tag entry are each required,
    // but none of them gets a click handler.
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.hlv_tag, "field 'hlvTag'");
    target.hlvTag = finder.castView(view, R.id.hlv_tag, "field 'hlvTag'");
    view = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
    target.rlTag = finder.castView(view, R.id.rl_tag, "field 'rlTag'");
    view = finder.findRequiredView(source, R.id.tv_compe_introduce, "field 'tvCompeIntroduce'");
    target.tvCompeIntroduce = finder.castView(view, R.id.tv_compe_introduce, "field 'tvCompeIntroduce'");
    // Clicking the detail row reports rl_compe_detail to onViewClicked. The text views
    // tvCompeIntroduce and tv_compe_detail are only bound as fields.
    view = finder.findRequiredView(source, R.id.rl_compe_detail, "field 'rlCompeDetail' and method 'onViewClicked'");
    target.rlCompeDetail = finder.castView(view, R.id.rl_compe_detail, "field 'rlCompeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Opening_registration, "field 'tvOpeningRegistration'");
    target.tvOpeningRegistration = finder.castView(view, R.id.tv_Opening_registration, "field 'tvOpeningRegistration'");
    // The toggle is bound as a field only. Its checked state is not observed here, so the activity
    // has to read it or attach its own listener.
    view = finder.findRequiredView(source, R.id.tbtn_isEnter, "field 'tbtnIsEnter'");
    target.tbtnIsEnter = finder.castView(view, R.id.tbtn_isEnter, "field 'tbtnIsEnter'");
    view = finder.findRequiredView(source, R.id.rl_Opening_registration, "field 'rlOpeningRegistration'");
    target.rlOpeningRegistration = finder.castView(view, R.id.rl_Opening_registration, "field 'rlOpeningRegistration'");
    view = finder.findRequiredView(source, R.id.tv_compe_detail, "field 'tv_compe_detail'");
    target.tv_compe_detail = finder.castView(view, R.id.tv_compe_detail, "field 'tv_compe_detail'");
    view = finder.findRequiredView(source, R.id.tv_address_select, "field 'tvAddressSelect'");
    target.tvAddressSelect = finder.castView(view, R.id.tv_address_select, "field 'tvAddressSelect'");
    // Both radio buttons and their group rg_vote are bound as separate fields. Selection changes
    // are not listened to in this binder.
    view = finder.findRequiredView(source, R.id.rb_single, "field 'rbSingle'");
    target.rbSingle = finder.castView(view, R.id.rb_single, "field 'rbSingle'");
    view = finder.findRequiredView(source, R.id.rb_double, "field 'rbDouble'");
    target.rbDouble = finder.castView(view, R.id.rb_double, "field 'rbDouble'");
    view = finder.findRequiredView(source, R.id.rg_vote, "field 'rgVote'");
    target.rgVote = finder.castView(view, R.id.rg_vote, "field 'rgVote'");
    view = finder.findRequiredView(source, R.id.ll_vote, "field 'llVote'");
    target.llVote = finder.castView(view, R.id.ll_vote, "field 'llVote'");
    view = finder.findRequiredView(source, R.id.tv_scales_select, "field 'tvScalesSelect'");
    target.tvScalesSelect = finder.castView(view, R.id.tv_scales_select, "field 'tvScalesSelect'");
    // This is the last of the eight click bindings. The same debouncing listener pattern and the
    // same shared handler apply.
    view = finder.findRequiredView(source, R.id.rl_scales, "field 'rlScales' and method 'onViewClicked'");
    target.rlScales = finder.castView(view, R.id.rl_scales, "field 'rlScales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in order. If any required view is missing, the exception stops bind partway,
    // leaving earlier fields assigned and this one and any others after the failure unset.
    view = finder.findRequiredView(source, R.id.tv_time_select, "field 'tv_time_select'");
    target.tv_time_select = finder.castView(view, R.id.tv_time_select, "field 'tv_time_select'");
  }

  /**
   * This clears exactly the fields that bind assigned, in the same order, so the activity stops
   * holding its views. The click listeners set in bind are left on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // After this runs, any handler that still reaches these fields sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.ivUploadPictureButton = null;
    target.edInputCompename = null;
    target.rlInputCompeName = null;
    target.edcompeSponsor = null;
    target.rlcompeSponsor = null;
    target.edcompeCoSponsor = null;
    target.rlOrganizer = null;
    target.edCompeWeb = null;
    target.rlCompeWeb = null;
    target.tvClearCache = null;
    target.ivClearCache = null;
    target.tv_select_school = null;
    target.rlSelectSchool = null;
    target.tvSettingCancel = null;
    target.rlCompeAdress = null;
    target.tvSettingTime = null;
    target.rlSettingTime = null;
    target.tvTag = null;
    target.hlvTag = null;
    target.rlTag = null;
    target.tvCompeIntroduce = null;
    target.rlCompeDetail = null;
    target.tvOpeningRegistration = null;
    target.tbtnIsEnter = null;
    target.rlOpeningRegistration = null;
    target.tv_compe_detail = null;
    target.tvAddressSelect = null;
    target.rbSingle = null;
    target.rbDouble = null;
    target.rgVote = null;
    target.llVote = null;
    target.tvScalesSelect = null;
    target.rlScales = null;
    target.tv_time_select = null;
  }
}
