/*
 * Lists a user's past sign-ups, one row per ProjectDetailsEntity, all built from one shared
 * message layout. Each row shows the project's logo, name, introduction, time, address, view count
 * and a result message chosen by join state. Rows are kept in a map keyed by position instead of
 * reusing the convertView the list passes in. Each bind evicts the cached entries exactly fifty
 * positions before and after the row being bound. Data arrives through setData, addAllDatas or
 * addDatas, and addDatas merges by project id so a repeated project replaces its old row.
 */
package com.qc.sbfc.adapter;

import android.annotation.SuppressLint;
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
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *	历史报名请求
 */
public class MesaevalEnrollAdapter extends BaseAdapter {
	/**
	 * Backing list for every count, item and bind call; setData swaps in the caller's own list
	 * object, so later changes to that list show here after the next notify.
	 */
	private List<ProjectDetailsEntity> enrollData = new ArrayList<ProjectDetailsEntity>(); // 界面显示项目信息
	private OnClickEnterListener onClickEnterListener;
	/**
	 * Distance in positions at which deleteViewMap evicts cached rows.
	 */
	private static final int ViewMapCacheNumbrer = 50;
	
	private Context context;
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	
	public MesaevalEnrollAdapter(Context context) {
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
		public TextView proIntroduction;
		public LinearLayout item;
		public TextView enter;
		public TextView info;
		public TextView hide0;
		public TextView hide1;
		public TextView hide2;
	}
	
	/**
	 * <b>作用：判断试是否重复，如果有重复的试就覆盖掉</b>
	 * @param data
	 */
	private void addData(ProjectDetailsEntity data){
		// Linear scan by project id in which only the first match is replaced. Example: with ids
		// [5, 7], an incoming 7 replaces index 1 and an incoming 9 is appended as a third row. A
		// replace invalidates at once, while an append waits for the caller's notify.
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
	
	public void addAllDatas(List<ProjectDetailsEntity> list_enrollData){
		// Appends with no id check, so a project already shown appears twice.
		enrollData.addAll(list_enrollData);
		notifyDataSetChanged();
	}
	
	public void addDatas(List<ProjectDetailsEntity> list_enrollData){
		// Each item goes through addData, so duplicates inside the incoming list collapse too: two
		// entries with id 4 leave only the later one.
		for(ProjectDetailsEntity data : list_enrollData){
			addData(data);
		}
		notifyDataSetChanged();
	}
	
	public void setData(List<ProjectDetailsEntity> enrollData){
		this.enrollData = enrollData;
		notifyDataSetChanged();
	}
	
	public List<ProjectDetailsEntity> getData(){
		return this.enrollData;
	}
	
	public void setOnClickEnterListener(OnClickEnterListener onClickEnterListener) {
		this.onClickEnterListener = onClickEnterListener;
	}
	
	public interface OnClickEnterListener{
		public void OnClikcEnter(View v, int position);
	}

	private void deleteViewMap(int position){
		// Example: binding position 60 removes the cached views for 10 and 110 if present; entries
		// at other distances stay until those exact positions are bound.
		int lastPosition = position - ViewMapCacheNumbrer;
		if(viewMap.get(lastPosition) != null){
			viewMap.remove(lastPosition);
		}
		lastPosition = position + ViewMapCacheNumbrer;
		if(viewMap.get(lastPosition) != null){
			viewMap.remove(lastPosition);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThisViewHolder viewHolder = null;
		// A cached view is reused only for the very same position, so while its entry stays in the
		// map a row's view is not shared with other positions.
		if(viewMap.get(position) == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_message_comment_item, parent, false);
			viewHolder = new ThisViewHolder();
			viewHolder.logo = (ShapeImageView) convertView.findViewById(R.id.listview_message_comment_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.listview_message_comment_projectName);
			viewHolder.modeType = (ImageView) convertView.findViewById(R.id.listview_message_comment_projectTypeImage);
			viewHolder.mode = (TextView) convertView.findViewById(R.id.listview_message_comment_projectTypeText);
			viewHolder.time = (TextView) convertView.findViewById(R.id.listview_message_comment_time_tv);
			viewHolder.location = (TextView) convertView.findViewById(R.id.listview_message_comment_location_tv);
			viewHolder.looknum = (TextView) convertView.findViewById(R.id.listview_message_comment_looknum_tv);
			viewHolder.enter = (TextView) convertView.findViewById(R.id.listview_message_comment_signUp_Button);
			viewHolder.proIntroduction = (TextView) convertView.findViewById(R.id.listview_message_comment_proIntroduction);
			viewHolder.info = (TextView) convertView.findViewById(R.id.listview_message_comment_signUp_reply_tv);
			viewHolder.hide0 = (TextView) convertView.findViewById(R.id.listview_message_comment_receiveInvitation_Front);
			viewHolder.hide1 = (TextView) convertView.findViewById(R.id.listview_message_comment_receiveInvitation_inviterName_tv);
			viewHolder.hide2 = (TextView) convertView.findViewById(R.id.listview_message_comment_receiveInvitation_Back);
			convertView.setTag(viewHolder);
			viewMap.put(position, convertView);
		}else{
			convertView = viewMap.get(position);
			viewHolder = (ThisViewHolder) convertView.getTag();
		}
		deleteViewMap(position);
		ProjectDetailsEntity data = enrollData.get(position);
		
		// The logo request is started from the context given to the constructor, not from the
		// parent view.
		Glide.with(context).load(data.getCompanyLogo()).into(viewHolder.logo);
		
		viewHolder.name.setText(data.getProjectName());
		// The type text is set only for these three values and is left untouched for any other
		// type; equals is called on the type, so it must not be null.
		if(data.getProjectType().equals("活动")){
			viewHolder.mode.setText("活动");
		}else if(data.getProjectType().equals("实习")){
			viewHolder.mode.setText("实习");
		}else if(data.getProjectType().equals("兼职")){
			viewHolder.mode.setText("兼职");
		}
		
		// Both type views are hidden on every bind, so the text chosen above is not shown in this
		// list.
		viewHolder.modeType.setVisibility(View.GONE);
		viewHolder.mode.setVisibility(View.GONE);
		viewHolder.proIntroduction.setText(data.getIntroduction());
		
		viewHolder.time.setText(data.getCreateTime());
		viewHolder.location.setText(data.getAddress());
		viewHolder.looknum.setText(data.getClickCount()+"");
	    
		// States 1, 2 and 3 map to the pending, accepted and rejected messages; any other value
		// sets neither the text nor the visibility of the info line.
		int joinState = data.getJoinState();
		if(joinState == 2){
			viewHolder.info.setText("您已被录取！");
			viewHolder.info.setVisibility(View.VISIBLE);
		}else if(joinState == 3){
			viewHolder.info.setText("抱歉，你未被选中，再接再厉!");
			viewHolder.info.setVisibility(View.VISIBLE);
		}else if(joinState == 1){
			viewHolder.info.setText("报名成功 请静候佳音！");
			viewHolder.info.setVisibility(View.VISIBLE);
		}
		// The invitation lines and the sign-up button belong to the shared layout but are hidden
		// here on every bind.
		viewHolder.hide0.setVisibility(View.GONE);
		viewHolder.hide1.setVisibility(View.GONE);
		viewHolder.hide2.setVisibility(View.GONE);
		viewHolder.enter.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * <b>作用：立即报名</b>
	 *
	 */
	private class OnClickEnter implements View.OnClickListener{
		private int position;
		
		OnClickEnter(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(onClickEnterListener != null){
				onClickEnterListener.OnClikcEnter(v, position);
			}
		}
	}
}
