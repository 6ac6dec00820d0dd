/*
 * Binds six views of a list item from source into PersonalDetailActivity3.ViewHolder:
 * tv_createTime, tv_compeName, tv_compePhase, the rl_top_content container and two image views.
 * Every lookup is required, so an item layout missing one of these ids throws during bind. No
 * listeners are set, and unbind nulls the six fields.
 */
package com.qc.sbfc3.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qc.sbfc.R;

public class PersonalDetailActivity3$ViewHolder$$ViewBinder<T extends PersonalDetailActivity3.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_createTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_compeName, "field 'tvCompeName'");
    target.tvCompeName = finder.castView(view, R.id.tv_compeName, "field 'tvCompeName'");
    view = finder.findRequiredView(source, R.id.tv_compePhase, "field 'tvCompePhase'");
    target.tvCompePhase = finder.castView(view, R.id.tv_compePhase, "field 'tvCompePhase'");
    view = finder.findRequiredView(source, R.id.rl_top_content, "field 'rlTopContent'");
    target.rlTopContent = finder.castView(view, R.id.rl_top_content, "field 'rlTopContent'");
    // iv_showPics and iv_compePicture keep underscored field names that match their ids, unlike
    // the camel-case fields above.
    view = finder.findRequiredView(source, R.id.iv_showPics, "field 'iv_showPics'");
    target.iv_showPics = finder.castView(view, R.id.iv_showPics, "field 'iv_showPics'");
    view = finder.findRequiredView(source, R.id.iv_compePicture, "field 'iv_compePicture'");
    target.iv_compePicture = finder.castView(view, R.id.iv_compePicture, "field 'iv_compePicture'");
  }

  @Override
  public void unbind(T target) {
    target.tvCreateTime = null;
    target.tvCompeName = null;
    target.tvCompePhase = null;
    target.rlTopContent = null;
    target.iv_showPics = null;
    target.iv_compePicture = null;
  }
}
