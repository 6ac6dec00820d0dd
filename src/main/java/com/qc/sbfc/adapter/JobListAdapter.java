/*
 * Shows a project's jobs as rows with job name, duration and description. addDatas appends to the
 * adapter's own list and refreshes. getView recycles convertView and keeps the three TextViews in
 * a ViewHolder.
 */
package com.qc.sbfc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc2.bean.ExerciseProjectDetailBean;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter {
	private List<ExerciseProjectDetailBean.JobsBean> list = new ArrayList<>();
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ExerciseProjectDetailBean.JobsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_projectdetail_job, parent, false);
			vh = new ViewHolder();
			vh.tv_job = (TextView) convertView.findViewById(R.id.tv_item_projectdetail_job);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_item_projectdetail_job_practiceDurationNum);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_item_projectdetail_job_roleIntroduce_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ExerciseProjectDetailBean.JobsBean jobEntity = list.get(position);
		vh.tv_job.setText(jobEntity.getJobName());
		// The duration is concatenated with an empty string so that it is shown as text; a bare
		// number passed to setText would be taken as a resource id.
		vh.tv_time.setText(jobEntity.getJobLong()+"");
		vh.tv_content.setText(jobEntity.getJobDetail());

		return convertView;

	}

	/**
	 * Appends without deduplication; there is no method here to clear or replace the list.
	 */
	public void addDatas(List<ExerciseProjectDetailBean.JobsBean> datas) {
		list.addAll(datas);
		notifyDataSetChanged();

	}

	class ViewHolder {
		TextView tv_job, tv_time, tv_content;
	}


}
