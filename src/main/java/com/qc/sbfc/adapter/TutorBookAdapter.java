/*
 * Lists a tutor's publications by name and term. Rows are inflated once and reused through a
 * ViewHolder stored in the view tag. addDatas appends to the held list and refreshes it.
 */
package com.qc.sbfc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.entity.TutorDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师详情页面的出版著作列表
 */
public class TutorBookAdapter extends BaseAdapter {
	private List<TutorDetailsEntity.Publication> list = new ArrayList<>();

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TutorDetailsEntity.Publication getItem(int position) {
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
			// The holder is created only together with a new row, so the tag on a recycled view
			// always holds one.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_tutor_book, parent, false);
			vh = new ViewHolder();
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_tutor_book_name);
			vh.tv_term = (TextView) convertView.findViewById(R.id.tv_tutor_book_term);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TutorDetailsEntity.Publication publication = list.get(position);
		// Reads the public name and term fields of the publication directly.
		vh.tv_name.setText(publication.name);
		vh.tv_term.setText(publication.term);
		return convertView;
	}

	public void addDatas(List<TutorDetailsEntity.Publication> datas) {
		// Appends rather than replaces, so passing the same data twice shows duplicates.
		list.addAll(datas);
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_name, tv_term;
	}
}
