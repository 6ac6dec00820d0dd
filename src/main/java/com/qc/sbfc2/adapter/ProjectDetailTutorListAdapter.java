/*
 * Shows a project's tutors as rows of avatar and name. getView reuses rows through a ViewHolder
 * kept in the tag, sets the name, and loads the avatar URL with Glide, using the launcher icon
 * when loading fails. Rows only grow, through addAllDatas, which appends and redraws.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc2.bean.ExerciseProjectDetailBean.TeachersBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailTutorListAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Tutor rows, starting empty and filled only by addAllDatas.
	 */
	private List<TeachersBean> list = new ArrayList<TeachersBean>();

	public ProjectDetailTutorListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TeachersBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the two child views only for a new row; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (View) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.listview_item_projectdetail_tutorhead,
							parent, false);
			holder.imageView = (CircleImageView) convertView
					.findViewById(R.id.iv_listview_item_projectdetail_tutorhead);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_listview_item_projectdetail_tutorhead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeachersBean bean = list.get(position);
		// Logs every bean at error level through its toString each time a row is bound.
		Log.e("bean", "bean="+bean.toString());
		holder.tv_name.setText(bean.getTeaName());
		String url = bean.getTeaAvatar();
		// Glide is tied to the adapter's stored context rather than the parent's, and error swaps
		// in the launcher icon when the avatar cannot be loaded.
		Glide.with(mContext).load(url).dontAnimate().error(R.mipmap.ic_launcher).into(holder.imageView);

		return convertView;
	}

	class ViewHolder {
		public CircleImageView imageView;
		public TextView tv_name;
	}


	/**
	 * 进行数据添加并刷新
	 */
	public void addAllDatas(List<TeachersBean> datas) {

		// Appends to the current tutors, so passing the same list twice shows each tutor twice.
		list.addAll(datas);
		notifyDataSetChanged();
	}



}
