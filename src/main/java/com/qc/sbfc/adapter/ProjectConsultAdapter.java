/*
 * Lists project consultations, each row with the sender's avatar, name, time, question text and
 * the reply. Avatars load through ImageLoader only when a URL is present, and each row is rebound
 * through a holder stored in its tag. addDatas replaces equal entries by moving them to the end,
 * while addData appends a single entry; both refresh at once. getDatas exposes the live list.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectConsultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProjectConsultAdapter
 * @Description: 项目详情界面的项目咨询ListView 的 adapter
 */
public class ProjectConsultAdapter extends BaseAdapter {
    private List<ProjectConsultEntity> list_projectConsultData;
    private Context context;

    public ProjectConsultAdapter(Context context) {
        this.context = context;
        list_projectConsultData = new ArrayList<ProjectConsultEntity>();
    }

    @Override
    public int getCount() {
        return list_projectConsultData.size();
    }

    @Override
    public Object getItem(int position) {

        return list_projectConsultData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_projectconsult_item, parent, false);
            vh = new ViewHolder();
            vh.item_projectconsult_iv_headportrait = (ImageView) convertView
                    .findViewById(R.id.item_projectconsult_iv_headportrait);
            vh.item_projectconsult_tv_stuName = (TextView) convertView
                    .findViewById(R.id.item_projectconsult_tv_stuName);
            vh.item_projectconsult_tv_time = (TextView) convertView
                    .findViewById(R.id.item_projectconsult_tv_time);
            vh.item_projectconsult_tv_stuConsult = (TextView) convertView
                    .findViewById(R.id.item_projectconsult_tv_stuConsult);
            vh.item_projectconsult_tv_companyReply = (TextView) convertView
                    .findViewById(R.id.item_projectconsult_tv_companyReply);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ProjectConsultEntity data = list_projectConsultData.get(position);
        // For an empty avatar URL, any pending load for this recycled ImageView is cancelled and
        // the image is cleared. This stops a reused row from keeping, or later receiving, the
        // previous row's avatar.
        if (!TextUtils.isEmpty(data.getAvatar()))
            ImageLoader.getInstance().displayImage(data.getAvatar(), vh.item_projectconsult_iv_headportrait);
        else {
            ImageLoader.getInstance().cancelDisplayTask(vh.item_projectconsult_iv_headportrait);
            vh.item_projectconsult_iv_headportrait.setImageDrawable(null);
        }
        vh.item_projectconsult_tv_stuName.setText(data.getSenderName());
        vh.item_projectconsult_tv_time.setText(data.getCreateTime());
        vh.item_projectconsult_tv_stuConsult.setText(data.getContent());// 学生咨询
        vh.item_projectconsult_tv_companyReply.setText(data.getAnswerMessage());// 企业回复
        return convertView;
    }

    /**
     * removeAll first drops existing items equal to any incoming one, as decided by
     * ProjectConsultEntity's equals, then the whole batch is appended. For example, [A,B,C] plus
     * [B,D] becomes [A,C,B,D], so a refreshed consultation moves to the end instead of appearing
     * twice.
     */
    public void addDatas(List<ProjectConsultEntity> set) {
        list_projectConsultData.removeAll(set);
        list_projectConsultData.addAll(set);
        this.notifyDataSetChanged();
    }

    /**
     * Appends without checking for an equal entry already in the list.
     */
    public void addData(ProjectConsultEntity data) {
        list_projectConsultData.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers' edits change what is displayed.
     */
    public List<ProjectConsultEntity> getDatas() {
        return list_projectConsultData;
    }

    private class ViewHolder {
        public ImageView item_projectconsult_iv_headportrait;
        public TextView item_projectconsult_tv_stuName;
        public TextView item_projectconsult_tv_time;
        public TextView item_projectconsult_tv_stuConsult;
        public TextView item_projectconsult_tv_companyReply;
    }
}
