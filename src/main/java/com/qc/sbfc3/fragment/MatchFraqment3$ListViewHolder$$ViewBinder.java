/*
 * Binds the views of one match list row to the fields of MatchFraqment3.ListViewHolder through
 * ButterKnife. bind looks up each id in source and casts the view to the field's type.
 * findRequiredView fails if an id is absent, and the quoted field name appears in that error.
 * unbind sets the same eight fields to null so the holder drops its view references. Every field
 * set in bind must also be cleared in unbind.
 */
package com.qc.sbfc3.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qc.sbfc.R;

public class MatchFraqment3$ListViewHolder$$ViewBinder<T extends com.qc.sbfc3.fragment.MatchFraqment3.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so each find-and-cast pair must use the same id.
    View view;
    view = finder.findRequiredView(source, R.id.iv_compePicture, "field 'ivCompePicture'");
    target.ivCompePicture = finder.castView(view, R.id.iv_compePicture, "field 'ivCompePicture'");
    view = finder.findRequiredView(source, R.id.tv_compeName, "field 'tvCompeName'");
    target.tvCompeName = finder.castView(view, R.id.tv_compeName, "field 'tvCompeName'");
    view = finder.findRequiredView(source, R.id.tv_compeSchool, "field 'tvCompeSchool'");
    target.tvCompeSchool = finder.castView(view, R.id.tv_compeSchool, "field 'tvCompeSchool'");
    view = finder.findRequiredView(source, R.id.tv_compeCampus, "field 'tvCompeCampus'");
    target.tvCompeCampus = finder.castView(view, R.id.tv_compeCampus, "field 'tvCompeCampus'");
    view = finder.findRequiredView(source, R.id.ll_school_infor, "field 'llSchoolInfor'");
    target.llSchoolInfor = finder.castView(view, R.id.ll_school_infor, "field 'llSchoolInfor'");
    view = finder.findRequiredView(source, R.id.tv_compeClickCount, "field 'tvCompeClickCount'");
    target.tvCompeClickCount = finder.castView(view, R.id.tv_compeClickCount, "field 'tvCompeClickCount'");
    view = finder.findRequiredView(source, R.id.tv_compeStatus, "field 'tvCompeStatus'");
    target.tvCompeStatus = finder.castView(view, R.id.tv_compeStatus, "field 'tvCompeStatus'");
    view = finder.findRequiredView(source, R.id.rl_infor, "field 'rlInfor'");
    target.rlInfor = finder.castView(view, R.id.rl_infor, "field 'rlInfor'");
  }

  @Override
  public void unbind(T target) {
    // Clears the eight fields set in bind, in the same order.
    target.ivCompePicture = null;
    target.tvCompeName = null;
    target.tvCompeSchool = null;
    target.tvCompeCampus = null;
    target.llSchoolInfor = null;
    target.tvCompeClickCount = null;
    target.tvCompeStatus = null;
    target.rlInfor = null;
  }
}
