/*
 * Wires the views of a Num2Fragment layout into the fragment's fields and releases them again.
 * ButterKnife calls bind with a Finder and a source view after inflation. Each of the eight ids is
 * looked up, cast to its field's declared type and stored on the target. One of them also gets a
 * click listener routed to the fragment's onClick. unbind later clears every field, so the
 * fragment holds no views once its layout is gone.
 */
package com.qc.sbfc3.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.qc.sbfc.R;

public class Num2Fragment$$ViewBinder<T extends Num2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is absent from source, so a
   * layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_click_refresh, "field 'tvClickRefresh'");
    target.tvClickRefresh = finder.castView(view, R.id.tv_click_refresh, "field 'tvClickRefresh'");
    view = finder.findRequiredView(source, R.id.ll_loadfailure, "field 'llLoadfailure'");
    target.llLoadfailure = finder.castView(view, R.id.ll_loadfailure, "field 'llLoadfailure'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.lv_match_list, "field 'lvMatchList'");
    target.lvMatchList = finder.castView(view, R.id.lv_match_list, "field 'lvMatchList'");
    view = finder.findRequiredView(source, R.id.xfv_main, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xfv_main, "field 'xRefreshView'");
    // The description names both the field and onClick because this one view serves two bindings,
    // so a lookup failure here reports both.
    view = finder.findRequiredView(source, R.id.tv_chick_refresh, "field 'tvChickRefresh' and method 'onClick'");
    target.tvChickRefresh = finder.castView(view, R.id.tv_chick_refresh, "field 'tvChickRefresh'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step, posted to the
    // view, has run. A rapid double tap therefore reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = finder.castView(view, R.id.ll_null, "field 'llNull'");
  }

  /**
   * Sets all eight bound fields back to null. The fragment's network callbacks test xRefreshView
   * for null to detect this state.
   */
  @Override public void unbind(T target) {
    target.tvClickRefresh = null;
    target.llLoadfailure = null;
    target.ivLoading = null;
    target.llLoading = null;
    target.lvMatchList = null;
    target.xRefreshView = null;
    target.tvChickRefresh = null;
    target.llNull = null;
  }
}
