/*
 * Shows project search results in a ListView, with the adapter holding its own list of project
 * entities. Callers can replace the list, append to it or clear it, and each of these calls
 * notifyDataSetChanged so the list redraws. getView reuses recycled rows through a tag-stored
 * ViewHolder and fills title, introduction, time, address, click count and thumbnail. Images load
 * through the Universal Image Loader singleton.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目搜索listview
 */

public class ProjectSearchResultAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 until data arrives. setData and the two-argument constructor
     * keep the caller's list object itself, so addDatas and clearDatas change that same list.
     */
    private List<ProjectDetailsEntity> list_project = new ArrayList<>();

    public ProjectSearchResultAdapter(Context context) {
        this.context = context;
    }

    public ProjectSearchResultAdapter(Context context, List<ProjectDetailsEntity> datas) {
        this.context = context;
        this.list_project = datas;
    }

    @Override
    public int getCount() {
        return list_project.size();
    }

    @Override
    public ProjectDetailsEntity getItem(int position) {
        return list_project.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it is not stable when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Rows are inflated only when the ListView has no view to recycle. The holder is then
            // attached as the tag, and the else branch reads it back.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_project_searchresult_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_tv_title = (TextView) convertView.findViewById(R.id.item_searchresult_tv_title);
            viewHolder.item_tv_content = (TextView) convertView.findViewById(R.id.item_searchresult_tv_content);
            viewHolder.item_tv_qishu = (TextView) convertView.findViewById(R.id.item_searchresult_tv_qishu);
            viewHolder.item_tv_time = (TextView) convertView.findViewById(R.id.item_searchresult_tv_time);
            viewHolder.item_tv_location = (TextView) convertView.findViewById(R.id.item_searchresult_tv_location);
            viewHolder.item_tv_look = (TextView) convertView.findViewById(R.id.item_searchresult_tv_look);
            viewHolder.item_company_logo = (ShapeImageView) convertView.findViewById(R.id.item_searchresult_company_logo);
            viewHolder.item_iv_activity_icon = (ImageView) convertView.findViewById(R.id.item_searchresult_iv_activity_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is read directly from the backing list. An out-of-range position throws
        // IndexOutOfBoundsException.
        ProjectDetailsEntity projectData = list_project.get(position);
        viewHolder.item_tv_title.setText(projectData.getProjectName());
        viewHolder.item_tv_content.setText(projectData.getProIntroduction());
        // The issue-number view is hidden on every bind, so rows never show it.
        viewHolder.item_tv_qishu.setVisibility(View.GONE);
        viewHolder.item_tv_time.setText(projectData.getCreateTime());
        viewHolder.item_tv_location.setText(projectData.getAddress());
        // Appending an empty string makes the count a String, so setText treats it as text and not
        // as a resource id.
        viewHolder.item_tv_look.setText(projectData.getClickCount() + "");
        String url = projectData.getThumbnail();
        // The ImageLoader singleton must already have been initialised with a configuration before
        // any row binds, or displayImage fails.
        ImageLoader.getInstance().displayImage(url, viewHolder.item_company_logo);
        // The activity icon is reset to the default logo on each bind, so a recycled row never
        // keeps an earlier image.
        viewHolder.item_iv_activity_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_defaul_logo));
        return convertView;
    }

    /**
     * This replaces the list reference, not its contents, and then redraws.
     */
    public void setData(List<ProjectDetailsEntity> datas) {
        this.list_project = datas;
        notifyDataSetChanged();
    }

    /**
     * The new items go at the end of the current list, which makes this suitable for loading
     * further pages.
     */
    public void addDatas(List<ProjectDetailsEntity> datas) {
        list_project.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * This empties the current list in place. When the list came from a caller, the caller's list
     * is emptied too.
     */
    public void clearDatas() {
        list_project.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView item_tv_title, item_tv_content;
        TextView item_tv_qishu, item_tv_time, item_tv_location, item_tv_look;
        ImageView item_iv_activity_icon;
        ShapeImageView item_company_logo;
    }

}
