/*
 * Shows a user's project experiences as list rows of company logo, title and creation time, each
 * with a details control. Data comes in through setData, which replaces the list, or through
 * addData and addDatas, which append without checking for duplicates; each call triggers a redraw.
 * A click on a row's details control is passed, with the row position and its bean, to the
 * listener registered through setDetailsButtonListener.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc2.bean.ExperienceProjectsBean;

import java.util.ArrayList;
import java.util.List;

public class CombatResumeProjectExperienceAdapter extends BaseAdapter {

    /**
     * Starts empty. setData keeps the passed list object, so later appends go into the caller's
     * list.
     */
    private List<ExperienceProjectsBean.ProjectListBean> experienceDatas = new ArrayList<>();
    private Context context;
    private static final int defaultShowNumber = 2;

    public CombatResumeProjectExperienceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return experienceDatas.size();
    }

    @Override
    public ExperienceProjectsBean.ProjectListBean getItem(int position) {
        return experienceDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void addData(ExperienceProjectsBean.ProjectListBean experienceData) {
        experienceDatas.add(experienceData);
        notifyDataSetChanged();
    }

    public void setData(List<ExperienceProjectsBean.ProjectListBean> experienceData) {
        this.experienceDatas = experienceData;
        notifyDataSetChanged();
    }

    public  void addDatas(List<ExperienceProjectsBean.ProjectListBean> experienceDatas){
        this.experienceDatas.addAll(experienceDatas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThisViewHolder viewHolder;
        // Lookups happen once per inflated row. Recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.listview_item_experience, parent, false);
            viewHolder = new ThisViewHolder();
            viewHolder.item = (LinearLayout) convertView.findViewById(R.id.ll_item_experience);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_item_experience_logo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_experience_name);
            viewHolder.details = (TextView) convertView.findViewById(R.id.btn_item_experience_details);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_item_experience_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThisViewHolder) convertView.getTag();
        }
        final ExperienceProjectsBean.ProjectListBean data = experienceDatas.get(position);
        // Glide is tied to the adapter's context, and centerCrop fills the logo view while
        // trimming any overflow.
        Glide.with(context)
                .load(data.getCompanyLogo())
                .centerCrop()
                .into(viewHolder.logo);
        viewHolder.name.setText(data.getTitle());
        viewHolder.time.setText(data.getCreateTime());
        // A fresh listener is set on every bind, replacing the one from the row's previous use, so
        // the captured position and bean match what the row now shows. The listener field is
        // called directly, so one must be registered before any details click.
        viewHolder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonListner.setOnDetailsButtonClick(view, position, data);
            }
        });

        return convertView;
    }

    private class ThisViewHolder {
        public LinearLayout item;
        public ImageView logo;
        public TextView name;
        public TextView details;
        public TextView time;
    }


    /**
     * Implemented by the screen to react to a details click. It receives the clicked view, the row
     * index and that row's bean.
     */
    public interface DetailsButtonListener {
        void setOnDetailsButtonClick(View view, int position, ExperienceProjectsBean.ProjectListBean data);
    }

    private DetailsButtonListener buttonListner;

    public void setDetailsButtonListener(DetailsButtonListener buttonListener) {
        this.buttonListner = buttonListener;
    }
}
