/*
 * Lists experience projects in a ListView that can collapse. getCount reports either the whole
 * list or only the first defaultShowNumber items, depending on isSpread, and getView fills each
 * row's logo, title and creation time. setIsSpread switches the mode and redraws, while addData,
 * addDatas and setData grow or replace the shared list. A details button in each row reports its
 * position and bean to a DetailsButtonListener set by the host.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc2.bean.ExperienceProjectsBean;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ProjectExperienceAdapter extends BaseAdapter {
    /**默认允许展示的数目*/
    private static final int defaultShowNumber=1;
    /**上下文变量*/
    private Context context;
    /**是否展开*/
    private Boolean isSpread=false;
    /**经历项目数据*/
    private List<ExperienceProjectsBean.ProjectListBean> experienceDatas=new ArrayList<>();

    public ProjectExperienceAdapter(Context context){
        this.context = context;
    }

    /**
     * 设置是否展开的值（并重新刷新item）
     */
    public void setIsSpread(Boolean isSpread){
        this.isSpread=isSpread;
        notifyDataSetChanged();
    }

    /**
     * 得到是否展开的值
     */
    public Boolean getIsSpread(){
        return isSpread;
    }

    /**
     * 获取item的数量,用于Adapter计算
     * 当是否展开为false时,只显示当前预定规则能显示的数目
     * 当是否展开为true时,显示数组全部数目
     */
    private int getSpreadCount() {
        // With at most one item there is nothing to hide, so the full size is returned either way.
        // For example, 3 items give 1 when collapsed and 3 when spread, and 1 item gives 1 in both
        // modes.
        if(experienceDatas.size()<=defaultShowNumber){
            return experienceDatas.size();
        }
        if(isSpread){
            return experienceDatas.size();
        }else{
            return defaultShowNumber;
        }

    }

    @Override
    public int getCount() {
        // The list sees only the trimmed count, so positions past it are never requested while
        // collapsed.
        return getSpreadCount();
    }

    @Override
    public ExperienceProjectsBean.ProjectListBean getItem(int position) {
        // The position indexes the full list; while collapsed only the first defaultShowNumber
        // positions are asked for.
        return experienceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addData(ExperienceProjectsBean.ProjectListBean experienceData){
        this.experienceDatas.add(experienceData);
        notifyDataSetChanged();
    }

    public void setData(List<ExperienceProjectsBean.ProjectListBean> experienceData){
        // Stores the caller's list itself, so addData and addDatas then append into that object.
        this.experienceDatas =experienceData;
        notifyDataSetChanged();
    }

    public void addDatas(List<ExperienceProjectsBean.ProjectListBean> experienceDatas){
        this.experienceDatas.addAll(experienceDatas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ThisViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_experience,parent,false);
            viewHolder = new ThisViewHolder();
            viewHolder.item = (LinearLayout) convertView.findViewById(R.id.ll_item_experience);
            viewHolder.logo = (ShapeImageView) convertView.findViewById(R.id.iv_item_experience_logo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_experience_name);
            viewHolder.details = (TextView) convertView.findViewById(R.id.btn_item_experience_details);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_item_experience_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ThisViewHolder) convertView.getTag();
        }
        final ExperienceProjectsBean.ProjectListBean data =experienceDatas.get(position);
        // centerCrop scales the logo to fill its view and crops what overflows.
        Glide.with(context).load(data.getCompanyLogo()).centerCrop().into(viewHolder.logo);
        viewHolder.name.setText(data.getTitle());
        viewHolder.time.setText(data.getCreateTime());

        // Binding the listener on every getView keeps the captured position and bean in step with
        // the reused row.
        viewHolder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListner.setOnDetailsButtonClick(v,position,data);
            }
        });
        return convertView;
    }

    /**
     * 点击进行回调的接口
     */
    private DetailsButtonListener buttonListner;

    /**
     * Host callback for the details button, given the button view, row position and bean.
     */
    public interface DetailsButtonListener {
        public void setOnDetailsButtonClick(View view, int position, ExperienceProjectsBean.ProjectListBean data);
    }

    public void setDetailsButtonListener(DetailsButtonListener buttonListner) {
        this.buttonListner = buttonListner;
    }

    /**
     * 数据暂存区
     */
    private class ThisViewHolder {
        public LinearLayout item;
        public ShapeImageView logo;
        public TextView name;
        public TextView details;
        public TextView time;
    }
}
