/*
 * Fills the fields of PersonalDetailActivity3.MyViewHolder from a source view. It binds the
 * avatar, text and count views, fr_biao_qian, five name/source text pairs numbered 00 to 04, and
 * five tag_listener views. No listeners are attached, so the binder only gives the holder typed
 * references. Lookups run against source, so ids such as tv_name can also appear in other layouts
 * as long as this source holds each one listed here. unbind nulls all 24 fields.
 */
package com.qc.sbfc3.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qc.sbfc.R;

public class PersonalDetailActivity3$MyViewHolder$$ViewBinder<T extends PersonalDetailActivity3.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the 24 lookups is required: if the source view lacks any of these ids, bind throws
    // at that lookup and leaves the holder partly filled.
    view = finder.findRequiredView(source, R.id.ci_avatar, "field 'ciAvatar'");
    // castView types the view as the field's declared type, so a mismatched view in the item
    // layout fails here during binding.
    target.ciAvatar = finder.castView(view, R.id.ci_avatar, "field 'ciAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
    target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
    view = finder.findRequiredView(source, R.id.tv_showNum, "field 'tvShowNum'");
    target.tvShowNum = finder.castView(view, R.id.tv_showNum, "field 'tvShowNum'");
    view = finder.findRequiredView(source, R.id.tv_collectCount, "field 'tvCollectCount'");
    target.tvCollectCount = finder.castView(view, R.id.tv_collectCount, "field 'tvCollectCount'");
    view = finder.findRequiredView(source, R.id.tv_fansCount, "field 'tvFansCount'");
    target.tvFansCount = finder.castView(view, R.id.tv_fansCount, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.tv_introd, "field 'tvIntrod'");
    target.tvIntrod = finder.castView(view, R.id.tv_introd, "field 'tvIntrod'");
    // fr_biao_qian is looked up like the others; from here on the field names use underscores
    // instead of the camel case above.
    view = finder.findRequiredView(source, R.id.fr_biao_qian, "field 'fr_biao_qian'");
    target.fr_biao_qian = finder.castView(view, R.id.fr_biao_qian, "field 'fr_biao_qian'");
    // The slots are fixed at 00 to 04, each a name view followed by its source view; a layout with
    // fewer slots fails the required lookup of the missing ids, and any extra ones are simply not
    // bound.
    view = finder.findRequiredView(source, R.id.tv_type_name_00, "field 'tv_type_name_00'");
    target.tv_type_name_00 = finder.castView(view, R.id.tv_type_name_00, "field 'tv_type_name_00'");
    view = finder.findRequiredView(source, R.id.tv_type_source_00, "field 'tv_type_source_00'");
    target.tv_type_source_00 = finder.castView(view, R.id.tv_type_source_00, "field 'tv_type_source_00'");
    view = finder.findRequiredView(source, R.id.tv_type_name_01, "field 'tv_type_name_01'");
    target.tv_type_name_01 = finder.castView(view, R.id.tv_type_name_01, "field 'tv_type_name_01'");
    view = finder.findRequiredView(source, R.id.tv_type_source_01, "field 'tv_type_source_01'");
    target.tv_type_source_01 = finder.castView(view, R.id.tv_type_source_01, "field 'tv_type_source_01'");
    view = finder.findRequiredView(source, R.id.tv_type_name_02, "field 'tv_type_name_02'");
    target.tv_type_name_02 = finder.castView(view, R.id.tv_type_name_02, "field 'tv_type_name_02'");
    view = finder.findRequiredView(source, R.id.tv_type_source_02, "field 'tv_type_source_02'");
    target.tv_type_source_02 = finder.castView(view, R.id.tv_type_source_02, "field 'tv_type_source_02'");
    view = finder.findRequiredView(source, R.id.tv_type_name_03, "field 'tv_type_name_03'");
    target.tv_type_name_03 = finder.castView(view, R.id.tv_type_name_03, "field 'tv_type_name_03'");
    view = finder.findRequiredView(source, R.id.tv_type_source_03, "field 'tv_type_source_03'");
    target.tv_type_source_03 = finder.castView(view, R.id.tv_type_source_03, "field 'tv_type_source_03'");
    view = finder.findRequiredView(source, R.id.tv_type_name_04, "field 'tv_type_name_04'");
    target.tv_type_name_04 = finder.castView(view, R.id.tv_type_name_04, "field 'tv_type_name_04'");
    view = finder.findRequiredView(source, R.id.tv_type_source_04, "field 'tv_type_source_04'");
    target.tv_type_source_04 = finder.castView(view, R.id.tv_type_source_04, "field 'tv_type_source_04'");
    // tag_listener00 to tag_listener04 are bound as plain fields; this binder registers no click
    // listener on them.
    view = finder.findRequiredView(source, R.id.tag_listener00, "field 'tag_listener00'");
    target.tag_listener00 = finder.castView(view, R.id.tag_listener00, "field 'tag_listener00'");
    view = finder.findRequiredView(source, R.id.tag_listener01, "field 'tag_listener01'");
    target.tag_listener01 = finder.castView(view, R.id.tag_listener01, "field 'tag_listener01'");
    view = finder.findRequiredView(source, R.id.tag_listener02, "field 'tag_listener02'");
    target.tag_listener02 = finder.castView(view, R.id.tag_listener02, "field 'tag_listener02'");
    view = finder.findRequiredView(source, R.id.tag_listener03, "field 'tag_listener03'");
    target.tag_listener03 = finder.castView(view, R.id.tag_listener03, "field 'tag_listener03'");
    view = finder.findRequiredView(source, R.id.tag_listener04, "field 'tag_listener04'");
    target.tag_listener04 = finder.castView(view, R.id.tag_listener04, "field 'tag_listener04'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the 24 fields releases the holder's references to the item views; the order mirrors
    // bind but has no effect on the result.
    target.ciAvatar = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvMajor = null;
    target.tvShowNum = null;
    target.tvCollectCount = null;
    target.tvFansCount = null;
    target.tvIntrod = null;
    target.fr_biao_qian = null;
    target.tv_type_name_00 = null;
    target.tv_type_source_00 = null;
    target.tv_type_name_01 = null;
    target.tv_type_source_01 = null;
    target.tv_type_name_02 = null;
    target.tv_type_source_02 = null;
    target.tv_type_name_03 = null;
    target.tv_type_source_03 = null;
    target.tv_type_name_04 = null;
    target.tv_type_source_04 = null;
    target.tag_listener00 = null;
    target.tag_listener01 = null;
    target.tag_listener02 = null;
    target.tag_listener03 = null;
    target.tag_listener04 = null;
  }
}
