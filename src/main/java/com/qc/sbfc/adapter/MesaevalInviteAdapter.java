/*
 * Lists received sign-up invitations in the same shared row layout, filling each recycled row from
 * a ProjectDetailsEntity. Each row shows the inviter, an optional invitation message and a sign-up
 * button whose label and colour follow the join flag and project status. Rows are reused through
 * the standard convertView and tag holder pattern, so every bind must reset anything a previous
 * item may have changed. Data is either swapped wholesale by setData or merged by project id in
 * addDatas.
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
 *
 *	作用描述：收到报名邀请
 */
public class MesaevalInviteAdapter extends BaseAdapter {
	/**
	 * setData stores the caller's list itself, so getData hands back that same object.
	 */
	private List<ProjectDetailsEntity> enrollData = new ArrayList<ProjectDetailsEntity>();
	private int lastPosition = -1;

	private Context context;

	public MesaevalInviteAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.enrollData.size();
	}

	@Override
	public ProjectDetailsEntity getItem(int position) {
		return enrollData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ThisViewHolder {
		public ShapeImageView logo;
		public TextView name;
		public ImageView modeType;
		public TextView mode;
		public TextView location;
		public TextView looknum;
		public TextView time;
		public TextView info;
		public TextView enter;
		public TextView invitedContent;
		public TextView inviter;
	}

	public void setData(List<ProjectDetailsEntity> enrollData){
		this.enrollData = enrollData;
		notifyDataSetChanged();
	}

	public List<ProjectDetailsEntity> getData(){
		return this.enrollData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThisViewHolder viewHolder = null;

		// A null convertView means the list has no view to recycle; otherwise the holder saved in
		// its tag spares the findViewById lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listview_message_comment_item, parent, false);
			viewHolder = new ThisViewHolder();
			viewHolder.logo = (ShapeImageView) convertView.findViewById(R.id.listview_message_comment_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.listview_message_comment_projectName);
			viewHolder.modeType = (ImageView) convertView.findViewById(R.id.listview_message_comment_projectTypeImage);
			viewHolder.mode = (TextView) convertView.findViewById(R.id.listview_message_comment_projectTypeText);
			viewHolder.time = (TextView) convertView.findViewById(R.id.listview_message_comment_time_tv);
			viewHolder.location = (TextView) convertView.findViewById(R.id.listview_message_comment_location_tv);
			viewHolder.looknum = (TextView) convertView.findViewById(R.id.listview_message_comment_looknum_tv);
			viewHolder.enter = (TextView) convertView.findViewById(R.id.listview_message_comment_signUp_Button);
			// info is bound to the introduction view and invitedContent to the front invitation
			// line, so these field names and ids do not match one to one.
			viewHolder.info = (TextView) convertView.findViewById(R.id.listview_message_comment_proIntroduction);
			viewHolder.inviter = (TextView) convertView.findViewById(R.id.listview_message_comment_receiveInvitation_inviterName_tv);
			viewHolder.invitedContent = (TextView) convertView.findViewById(R.id.listview_message_comment_receiveInvitation_Front);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ThisViewHolder) convertView.getTag();
		}


		ProjectDetailsEntity data = enrollData.get(position);
		//头像ImageLoader
		ImageLoader.getInstance().displayImage(data.getCompanyLogo(), viewHolder.logo);
		viewHolder.name.setText(data.getProjectName());
		// The term is shown first and then replaced by the type name for the three known types
		// below; an unknown type keeps the term.
		viewHolder.mode.setText(data.getTerm() + "");
		viewHolder.time.setText(data.getCreateTime());
		viewHolder.location.setText(data.getAddress());
		viewHolder.looknum.setText(data.getClickCount() + "");
		viewHolder.info.setText(data.getIntroduction());

		// Visibility is restored before the type check because a recycled row may still be hidden
		// from an earlier "赛事" item.
		viewHolder.modeType.setVisibility(View.VISIBLE);
		viewHolder.mode.setVisibility(View.VISIBLE);
		if(data.getProjectType().equals("赛事")){
			viewHolder.modeType.setVisibility(View.GONE);
			viewHolder.mode.setVisibility(View.GONE);
		}else if(data.getProjectType().equals("兼职")){
			viewHolder.mode.setText("兼职");
		}else if(data.getProjectType().equals("实习")){
			viewHolder.mode.setText("实习");
		}else if(data.getProjectType().equals("活动")){
			viewHolder.mode.setText("活动");
		}

		// A joined project always shows grey "已报名"; otherwise status 2 gives orange "报名" and
		// status 3 gives grey "已结束", while other status values set neither text nor colour.
		if(data.getJoin()){
			viewHolder.enter.setText("已报名");
			viewHolder.enter.setBackgroundColor(0xffD9D9D9);
		}else if(!data.getJoin()){
			if(data.getStatus() == 2){
				viewHolder.enter.setText("报名");
				viewHolder.enter.setBackgroundColor(0xffffa133);
			}else if(data.getStatus() == 3){
				viewHolder.enter.setText("已结束");
				viewHolder.enter.setBackgroundColor(0xffD9D9D9);
			}
		}


		viewHolder.inviter.setText(data.getInviter());
		// Null and empty messages both hide the line; any other text is shown and made visible
		// again in case the recycled row had hidden it.
		if(data.getInvitedContent() == null || data.getInvitedContent().equals("")){
			viewHolder.invitedContent.setVisibility(View.GONE);
		}else{
			viewHolder.invitedContent.setText(data.getInvitedContent());
			viewHolder.invitedContent.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * <b>作用：判断试是否重复，如果有重复的试就覆盖掉</b>
	 * @param data
	 */
	private void addData(ProjectDetailsEntity data){
		// Replaces the first row with an equal project id and invalidates at once; otherwise the
		// item is appended and notifying is left to addDatas.
		boolean isChange=false;
		for(int i=0; i < enrollData.size(); i++){
			if(enrollData.get(i).getProjectId()==data.getProjectId()){
				isChange=true;
				enrollData.set(i, data);
				notifyDataSetInvalidated();
				break;
			}
		}
		if(!isChange){
			this.enrollData.add(data);
		}
	}

	public void addDatas(List<ProjectDetailsEntity> list_enrollData){
		for(ProjectDetailsEntity data : list_enrollData){
			addData(data);
		}
		// One change notification after the whole batch, so appended rows appear together.
		notifyDataSetChanged();
	}
}
