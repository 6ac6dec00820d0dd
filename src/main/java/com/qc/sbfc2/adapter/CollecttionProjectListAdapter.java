/*
 * Feeds a list view with competition entries, each bound into the shared project-row layout with
 * the type icon, type label and head count hidden. getView fills title, introduction, start time,
 * address, click count, category and picture from one bean, then sets the button's label,
 * background and visibility from the competition status. The backing list can be replaced with
 * setData, merged by competition id with addDatas, read back or cleared, and each of these tells
 * the view to redraw.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.CompetitionsListEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class CollecttionProjectListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before data arrives. setData swaps in the caller's list
     * object itself, so later addDatas or clearDatas calls change that same list.
     */
    private List<CompetitionsListEntity.CompetitionsBean> list_project = new ArrayList<>();
    private Context context;

    public CollecttionProjectListAdapter(Context context) {
        this.context = context;
    }

    public CollecttionProjectListAdapter(Context context, List<CompetitionsListEntity.CompetitionsBean> list_project) {
        this.context = context;
        this.list_project = list_project;
    }

    @Override
    public int getCount() {
        return list_project.size();
    }

    @Override
    public CompetitionsListEntity.CompetitionsBean getItem(int i) {
        return list_project.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up only for a new row. A recycled row brings its holder in
        // its tag, so the three views hidden here stay hidden when the row is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            convertView = inflater.inflate(R.layout.listview_item_employproject, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_listview_item_employprojecct);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content_listview_item_employprojecct);
            viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location_listview_item_employprojecct);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_listview_item_employprojecct);
            viewHolder.tv_look = (TextView) convertView.findViewById(R.id.tv_look_listview_item_employprojecct);
            viewHolder.iv_companylogo = (ShapeImageView) convertView.findViewById(R.id.iv_companylogo_listview_item_employprojecct);
            viewHolder.iv_empType = (ImageView) convertView.findViewById(R.id.iv_empType_listview_item_employprojecct);
            viewHolder.tv_empType = (TextView) convertView.findViewById(R.id.tv_empType_listview_item_employprojecct);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num_listview_item_employprojecct);
            viewHolder.iv_empType.setVisibility(View.GONE);
            viewHolder.tv_empType.setVisibility(View.GONE);
            viewHolder.tv_num.setVisibility(View.GONE);
            viewHolder.tv_form = (TextView) convertView.findViewById(R.id.tv_form_listview_item_employprojecct);
            viewHolder.btn_apply = (Button) convertView.findViewById(R.id.btn_apply_listview_item_employprojecct);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CompetitionsListEntity.CompetitionsBean projectData = list_project.get(i);
        viewHolder.tv_title.setText(projectData.getCompeName());
        viewHolder.tv_content.setText(projectData.getCompeIntroduction());
        String time = projectData.getCompeStartTime();
        viewHolder.tv_time.setText(time);

        String address = projectData.getCompeAddress();

        viewHolder.tv_location.setText(address);
        // Appending an empty string turns the numeric click count into text. Passing the int alone
        // to setText would make it be read as a string resource id.
        viewHolder.tv_look.setText(projectData.getCompeClickCount() + "");
        viewHolder.tv_form.setText(projectData.getCompeCategoryName());

        String url = projectData.getCompePicture();
        Glide.with(viewGroup.getContext()).load(url).dontAnimate().into(viewHolder.iv_companylogo);

        // The bean travels on the button's tag, so code handling the button can tell which
        // competition the row shows.
        viewHolder.btn_apply.setTag(projectData);
        int status = projectData.getCompeStatus();
        // Status 1 hides the button. Status 2 shows it with the sign-up label and the normal
        // background. Status 3 shows it as ended with the pressed background. In each listed case
        // the button is made unclickable.
        switch (status) {
            case 1:
                viewHolder.btn_apply.setText("未到报名时间");
                viewHolder.btn_apply.setClickable(false);
                viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_normal);
                viewHolder.btn_apply.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.btn_apply.setText("报名");
                viewHolder.btn_apply.setClickable(false);
                viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_normal);
                viewHolder.btn_apply.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.btn_apply.setText("已结束");
                viewHolder.btn_apply.setClickable(false);
                viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                viewHolder.btn_apply.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_location;
        TextView tv_look;
        TextView tv_time;

        ShapeImageView iv_companylogo;
        ImageView iv_empType;
        TextView tv_empType;
        TextView tv_num;
        TextView tv_form;
        Button btn_apply;

    }


    public void setData(List<CompetitionsListEntity.CompetitionsBean> datas) {
        this.list_project = datas;
        notifyDataSetChanged();
    }

    /**
     * Merges one bean by competition id. A matching entry is replaced in place and the list is
     * invalidated; otherwise the bean is appended without any notification. It is private and
     * reached only through addDatas.
     */
    private void addData(CompetitionsListEntity.CompetitionsBean data) {
        boolean isChange = false;
        for (int i = 0; i < list_project.size(); i++) {
            if (list_project.get(i).getCompetitionId() == data.getCompetitionId()) {
                isChange = true;
                list_project.set(i, data);
                notifyDataSetInvalidated();
                break;
            }
        }
        if (!isChange) {
            list_project.add(data);
        }
    }

    /**
     * Example: stored ids 7 and 9 with incoming 9 and 12 give 7, the new 9 in the old slot, then
     * 12. The final notify is what makes appended entries show, since addData signals only
     * replacements.
     */
    public void addDatas(List<CompetitionsListEntity.CompetitionsBean> datas) {
        for (CompetitionsListEntity.CompetitionsBean data : datas) {
            addData(data);
        }
        notifyDataSetChanged();
    }

    public List<CompetitionsListEntity.CompetitionsBean> getListDatas() {
        return list_project;
    }

    public void clearDatas() {
        list_project.clear();
        notifyDataSetChanged();
    }

}
