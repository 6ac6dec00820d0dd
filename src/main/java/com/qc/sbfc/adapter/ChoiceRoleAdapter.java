/*
 * Shows job entries as a list of job names, one text row each. addDatas appends the given jobs to
 * the adapter's own list and refreshes the view. getView inflates a row only when there is no
 * recycled row, keeps the TextView in a ViewHolder tag, and rebinds the name at each call.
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

public class ChoiceRoleAdapter extends BaseAdapter {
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
		if(convertView==null){
			// The row is inflated with a null parent, so the layout params declared on the item's
			// root are not applied against the list.
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_choicerole_item,null);
			vh=new ViewHolder();
			vh.tv= (TextView) convertView.findViewById(R.id.tv_listview_choice_item);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		ExerciseProjectDetailBean.JobsBean jobEntity=list.get(position);
		String roleName=jobEntity.getJobName();
		long l=jobEntity.getJobId();
		vh.tv.setText(roleName);
		return convertView;
	}

	/**
	 * Appends without checking for duplicates, so calling this twice with the same jobs lists them
	 * twice.
	 */
	public void addDatas(List<ExerciseProjectDetailBean.JobsBean> data){
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder{
		TextView tv;
	}
}
