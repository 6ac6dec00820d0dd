/*
 * Binds the required tv_tag view of an item layout to a view holder's tvTag field, throwing if the
 * layout lacks it, and sets that field back to null on unbind.
 */
package com.qc.sbfc3.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qc.sbfc.R;

public class PublishCompeActivity3$ViewHolder$$ViewBinder<T extends com.qc.sbfc3.activity.PublishCompeActivity3.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
