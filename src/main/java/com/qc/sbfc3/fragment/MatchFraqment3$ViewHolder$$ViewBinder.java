/*
 * Binds the tag label of MatchFraqment3.ViewHolder through ButterKnife. bind finds the required
 * tv_tag view and fails if it is absent, and unbind clears the field.
 */
package com.qc.sbfc3.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qc.sbfc.R;

public class MatchFraqment3$ViewHolder$$ViewBinder<T extends com.qc.sbfc3.fragment.MatchFraqment3.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  @Override
  public void unbind(T target) {
    target.tvTag = null;
  }
}
