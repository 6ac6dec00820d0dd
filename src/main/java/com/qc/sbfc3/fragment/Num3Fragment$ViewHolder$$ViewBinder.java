/*
 * Connects the eleven views of one list row to the fields of a row holder, and clears them again.
 * bind finds each id inside source, which is the row view, casts it to the declared field type and
 * assigns it. unbind sets every one of those fields back to null. Every lookup is required, so a
 * row layout that lacks any of these ids cannot be bound.
 */
package com.qc.sbfc3.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;

public class Num3Fragment$ViewHolder$$ViewBinder<T extends Num3Fragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The avatar field is a CircleImageView, so this cast succeeds only when the row layout
    // declares that class at iv_avatar.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
    target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
    view = finder.findRequiredView(source, R.id.tv_phoneNo, "field 'tvPhoneNo'");
    target.tvPhoneNo = finder.castView(view, R.id.tv_phoneNo, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    // The phone container is bound separately from its number text so that the whole row area can
    // be shown, hidden or clicked as one unit.
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.iv_pass, "field 'ivPass'");
    target.ivPass = finder.castView(view, R.id.iv_pass, "field 'ivPass'");
    view = finder.findRequiredView(source, R.id.fl_pass, "field 'flPass'");
    target.flPass = finder.castView(view, R.id.fl_pass, "field 'flPass'");
    view = finder.findRequiredView(source, R.id.iv_refuse, "field 'ivRefuse'");
    target.ivRefuse = finder.castView(view, R.id.iv_refuse, "field 'ivRefuse'");
    view = finder.findRequiredView(source, R.id.fl_refuse, "field 'flRefuse'");
    target.flRefuse = finder.castView(view, R.id.fl_refuse, "field 'flRefuse'");
    view = finder.findRequiredView(source, R.id.tv_isSign, "field 'tv_isSign'");
    // The field keeps its underscore name, tv_isSign, in both the description string and the
    // assignment, matching the holder's declaration.
    target.tv_isSign = finder.castView(view, R.id.tv_isSign, "field 'tv_isSign'");
  }

  @Override
  public void unbind(T target) {
    // This only drops the holder's references to the row views; nothing is detached from the view
    // tree or stopped.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvMajor = null;
    target.tvPhoneNo = null;
    target.llPhone = null;
    target.ivPass = null;
    target.flPass = null;
    target.ivRefuse = null;
    target.flRefuse = null;
    target.tv_isSign = null;
  }
}
