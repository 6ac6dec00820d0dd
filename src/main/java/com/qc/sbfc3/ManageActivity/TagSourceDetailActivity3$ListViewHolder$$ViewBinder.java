/*
 * Looks up the four views of one list row inside the row view passed as source and stores them in
 * that row's holder. unbind nulls the same four fields.
 */
package com.qc.sbfc3.ManageActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qc.sbfc.R;

public class TagSourceDetailActivity3$ListViewHolder$$ViewBinder<T extends TagSourceDetailActivity3.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_compeName, "field 'tvCompeName'");
    target.tvCompeName = finder.castView(view, R.id.tv_compeName, "field 'tvCompeName'");
    view = finder.findRequiredView(source, R.id.tv_fen, "field 'tvFen'");
    target.tvFen = finder.castView(view, R.id.tv_fen, "field 'tvFen'");
    // tv_score is also an id in the screen layout, but here it resolves inside the row view, so it
    // gets the row's score text and not the header's.
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.iv_compePicture, "field 'ivCompePicture'");
    target.ivCompePicture = finder.castView(view, R.id.iv_compePicture, "field 'ivCompePicture'");
  }

  @Override
  public void unbind(T target) {
    target.tvCompeName = null;
    target.tvFen = null;
    target.tvScore = null;
    target.ivCompePicture = null;
  }
}
