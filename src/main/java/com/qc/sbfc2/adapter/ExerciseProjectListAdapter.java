/*
 * Feeds a list view with practice projects, bound into the shared project-row layout: title,
 * introduction, creation time, address, click count, head count, type, category and company logo.
 * The button shows the signed-up label when the user has joined, otherwise a label from the
 * project status, and every click is forwarded with the position and bean to the listener set
 * through setButtonListener. The backing list is replaced by setData, merged by project id in
 * addDatas, read by getListDatas or cleared by clearDatas, each followed by a redraw.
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
import com.qc.sbfc2.bean.ExerciseProjectListBean;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ExerciseProjectListAdapter extends BaseAdapter {

    /**
     * Starts empty. setData keeps the caller's list object, so later merges and clears act on that
     * list.
     */
    private List<ExerciseProjectListBean.ProjectsBean> list_project = new ArrayList<>();
    private Context context;

    public ExerciseProjectListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_project.size();
    }

    @Override
    public ExerciseProjectListBean.ProjectsBean getItem(int i) {
        return list_project.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        getItemViewType(position);
        // Inflation and view lookups happen once per new row. Recycled rows take their holder from
        // the tag.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_employproject, viewGroup, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_listview_item_employprojecct);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content_listview_item_employprojecct);
            viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location_listview_item_employprojecct);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_listview_item_employprojecct);
            viewHolder.tv_look = (TextView) convertView.findViewById(R.id.tv_look_listview_item_employprojecct);
            viewHolder.iv_companylogo = (ShapeImageView) convertView.findViewById(R.id.iv_companylogo_listview_item_employprojecct);
            viewHolder.iv_empType = (ImageView) convertView.findViewById(R.id.iv_empType_listview_item_employprojecct);
            viewHolder.tv_empType = (TextView) convertView.findViewById(R.id.tv_empType_listview_item_employprojecct);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num_listview_item_employprojecct);
            viewHolder.tv_form = (TextView) convertView.findViewById(R.id.tv_form_listview_item_employprojecct);
            viewHolder.btn_apply = (Button) convertView.findViewById(R.id.btn_apply_listview_item_employprojecct);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        ExerciseProjectListBean.ProjectsBean projectData = list_project.get(position);
        viewHolder.tv_title.setText(projectData.getProName());
        viewHolder.tv_content.setText(projectData.getProIntroduction());
        String time = projectData.getProCreateTime();
        viewHolder.tv_time.setText(time);

        String address = projectData.getProAddress();

        viewHolder.tv_location.setText(address);
        // Appending a string makes setText show the number itself instead of looking it up as a
        // resource id. The head count gets a unit suffix the same way.
        viewHolder.tv_look.setText(projectData.getProClickCount() + "");
        viewHolder.tv_num.setText(projectData.getProNumber() + "人");
        String empTypeName = projectData.getProTypeName();
        if (empTypeName.equals("实习")) {
        } else if (empTypeName.equals("兼职")) {
        }
        viewHolder.tv_empType.setText(projectData.getProTypeName());
        viewHolder.tv_form.setText(projectData.getProCategoryName());

        String url = projectData.getCompanyLogo();
        Glide.with(viewGroup.getContext()).load(url).dontAnimate().into(viewHolder.iv_companylogo);

        viewHolder.btn_apply.setTag(projectData);
        int status = projectData.getProStatus();
        boolean isJoin = projectData.isIsJoin();
        // Joining wins over status: a joined project always shows the signed-up label with the
        // pressed background. Otherwise, status 1 and 2 use the normal background with their own
        // labels, and status 5 shows ended with the pressed background.
        if (isJoin) {
            viewHolder.btn_apply.setText("已报名");
            viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
        } else {
            switch (status) {
                case 1:
                    viewHolder.btn_apply.setText("编辑阶段");
                    viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_normal);
                    break;
                case 2:
                    viewHolder.btn_apply.setText("报名中");
                    viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_normal);
                    break;
                case 5:
                    viewHolder.btn_apply.setText("已结束");
                    viewHolder.btn_apply.setClickable(false);

                    viewHolder.btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                    break;
            }
        }
        final ExerciseProjectListBean.ProjectsBean finalProjectData = projectData;
        // A new listener is set on each bind, so the captured position and bean match the row. It
        // calls the listener field directly, so one must be registered before any button click.
        viewHolder.btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonListner.setOnButtonClick(view, position, finalProjectData);
            }
        });
        // setOnClickListener makes a view clickable again, so the ended, not-joined case has to
        // turn clicking off after the listener is attached.
        if (!isJoin && status == 5) {
            viewHolder.btn_apply.setClickable(false);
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

    class HeadViewHolder {

    }

    /**
     * Implemented by the screen to act on a row button. It receives the button, the row index and
     * that row's bean.
     */
    public interface ButtonListener {
        public void setOnButtonClick(View view, int position, ExerciseProjectListBean.ProjectsBean data);
    }

    private ButtonListener buttonListner;


    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListner = buttonListener;
    }

    public void setData(List<ExerciseProjectListBean.ProjectsBean> datas) {
        this.list_project = datas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored project with the same id in place and signals an invalidation, or
     * appends the bean silently when no id matches. Only addDatas calls it.
     */
    private void addData(ExerciseProjectListBean.ProjectsBean data) {
        boolean isChange = false;
        for (int i = 0; i < list_project.size(); i++) {
            if (list_project.get(i).getProjectId() == data.getProjectId()) {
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
     * Example: stored ids 3 and 5 with incoming 5 and 8 yield 3, the new 5 in its old slot, then
     * 8. The closing notify is what makes appended entries show.
     */
    public void addDatas(List<ExerciseProjectListBean.ProjectsBean> datas) {
        for (ExerciseProjectListBean.ProjectsBean data : datas) {
            addData(data);
        }
        notifyDataSetChanged();
    }

    public List<ExerciseProjectListBean.ProjectsBean> getListDatas() {
        return list_project;
    }

    /**
     * Clears the current list object, which after setData is the caller's own list.
     */
    public void clearDatas() {
        list_project.clear();
        notifyDataSetChanged();
    }
}
