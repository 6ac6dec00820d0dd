/*
 * Lists school students, one row per SchoolStudentsBean. addAllDatas appends a page of beans and
 * clearDatas empties the list, and both notify the ListView. getView binds the name, three counts,
 * a combined school/grade/major line and the avatar, and builds a TagStudentListAdapter from the
 * student's abilities. The ViewHolder constructor puts itself into the row's tag, which is how
 * recycled rows find it again.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc2.bean.SchoolStudentsBean;

import java.util.ArrayList;
import java.util.List;

public class SeclectMajorStuListAdapter extends BaseAdapter {

	private List<SchoolStudentsBean> list;
	private Context mContext;
	public SeclectMajorStuListAdapter(Context context)
	{
		super();
		list=new ArrayList<>();
		mContext=context;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SchoolStudentsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView==null)
		{
			// No parent is passed to the inflation. No setTag call follows here because the
			// ViewHolder constructor tags the row itself.
			convertView=View.inflate(mContext, R.layout.listview_item_schoolstudent_list, null);
			holder=new ViewHolder(convertView);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		SchoolStudentsBean bean=list.get(position);
		holder.tv_name.setText(bean.getName());
		// Appending "" turns each count into a String, so setText shows it as text.
		holder.tv_concernnum.setText(bean.getAttentionCount()+"");
		holder.tv_looknum.setText(bean.getClickCount()+"");
		holder.tv_tutorcommentnum.setText(bean.getRemarkCount()+"");

		String schoolName=bean.getSchoolName();
		String grade=bean.getGrade();
		String major=bean.getMajor();
        // A grade of at least 2 characters is shortened by dropping its first two. For example,
        // "2015" becomes "15", giving "School(15级Major)". Otherwise the school name shows with
        // just the major when there is one, or on its own.
        if(!TextUtils.isEmpty(grade) && (grade.length()>=2))
            holder.tv_school.setText(schoolName+"("+grade.substring(2)+"级"+major+")");
		else if(!TextUtils.isEmpty(major))
			holder.tv_school.setText(schoolName+"("+major+")");
		else
            holder.tv_school.setText(schoolName);
		
		// Grade and major are already folded into tv_school, so their own views are blanked. This
		// also clears any text left from a recycled row.
		holder.tv_grade.setText("");
		holder.tv_major.setText("");
		
		String url=bean.getAvatar();
		// Glide uses the parent's context and skips the fade-in. It falls back to the launcher
		// icon when the avatar URL fails to load.
		Glide.with(parent.getContext())
				.load(url)
				.dontAnimate()
				.error(R.mipmap.ic_launcher)
				.into(holder.ic_head);
		
		List<String> list_ablity=bean.getAbilitys();
		// A fresh tag adapter is built on every bind, so a recycled row never keeps a previous
		// student's abilities.
		holder.adapter=new TagStudentListAdapter(mContext);
		holder.adapter.onlyAddAll(list_ablity);

		return convertView;
	}

	/**
	 * Appends after the current items; ArrayList.addAll throws NullPointerException if given null.
	 */
	public void addAllDatas(List<SchoolStudentsBean> datas)
	{
		this.list.addAll(datas);
		notifyDataSetChanged();
	}

	public void clearDatas()
	{
		this.list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's child views and its tag adapter. It is created once per inflated row.
	 */
	class ViewHolder
	{
		public ImageView ic_head;
		public TextView tv_name,tv_concernnum,tv_looknum,tv_tutorcommentnum,tv_school,tv_grade,tv_major;
		public TagStudentListAdapter adapter;

		public ViewHolder(View convertView)
		{
			ic_head=(ImageView) convertView.findViewById(R.id.iv_head_listiview_schoolstudentlist);
			tv_name=(TextView) convertView.findViewById(R.id.tv_name_listiview_schoolstudentlist);
			tv_concernnum=(TextView) convertView.findViewById(R.id.tv_concernnum_listiview_schoolstudentlist);
			tv_looknum=(TextView) convertView.findViewById(R.id.tv_looknum_listiview_schoolstudentlist);
			tv_tutorcommentnum=(TextView) convertView.findViewById(R.id.tv_tutorcommentnum_listiview_schoolstudentlist);
			tv_school=(TextView) convertView.findViewById(R.id.tv_school_listiview_schoolstudentlist);
			tv_grade=(TextView) convertView.findViewById(R.id.tv_grade_listiview_schoolstudentlist);
			tv_major=(TextView) convertView.findViewById(R.id.tv_major_listiview_schoolstudentlist);
			convertView.setTag(this);
		}
	}
	
}
