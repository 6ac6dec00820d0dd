/*
 * Shows a user's past projects with their evaluation state, one row per ProjectDetailsEntity,
 * built from the shared message layout and cached per position like the sign-up history list. Each
 * bind sets the logo, name, type text, time, address, view count and introduction, hides the
 * bottom experience block, and labels the button "已评价" or "待评价". Button taps go out through
 * EvaluateListener and row taps through OnClickItemListener. After an evaluation,
 * changeCommentStatue sets the comment flag so the next bind shows the evaluated label.
 */
package com.qc.sbfc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.lib.tools.ExpandAnimation;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *	历史试
 */
public class MesaevalItemAdapter extends BaseAdapter {
	/**
	 * Backing list; getDatas and setData share the list object with the caller rather than copying
	 * it.
	 */
	private List<ProjectDetailsEntity> itemData = new ArrayList<ProjectDetailsEntity>();
	private int lastPosition = -1;
	private EvaluateListener evaluateListener;
	private OnClickItemListener onClickItemListener;
	
	/**
	 * Distance in positions at which deleteViewMap evicts cached rows; for example, binding 75
	 * drops 25 and 125.
	 */
	private static final int ViewMapCacheNumbrer = 50;
	
	private Context context;
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	
	public MesaevalItemAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return itemData.size();
	}

	@Override
	public ProjectDetailsEntity getItem(int position) {
		return itemData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * <b>作用：判断试是否重复，如果有重复的试就覆盖掉</b>
	 * @param data
	 */
	private void addData(ProjectDetailsEntity data){
		// Replaces the first row whose project id equals the new one and invalidates at once;
		// otherwise appends and leaves notifying to addDatas. Example: with ids [3, 8], an
		// incoming 8 keeps two rows and an incoming 11 makes three.
		boolean isChange=false;
		for(int i=0; i < itemData.size(); i++){
			if(itemData.get(i).getProjectId()==data.getProjectId()){
				isChange=true;
				itemData.set(i, data);
				this.notifyDataSetInvalidated();
				break;
			}
		}
		if(!isChange){
			this.itemData.add(data);
		}
	}
	
	
	public void addDatas(List<ProjectDetailsEntity> itemDatas) {
		// Merging one by one means repeated ids inside itemDatas also collapse, leaving the last
		// one.
		for(ProjectDetailsEntity data :itemDatas){
			addData(data);
		}
		notifyDataSetChanged();
	}
	
	public List<ProjectDetailsEntity> getDatas(){
		return itemData;
	}
	
	public void setData(List<ProjectDetailsEntity> itemData){
		this.itemData = itemData;
		notifyDataSetChanged();
	}
	
	private class ThisViewHolder {
		public LinearLayout item;
		public ShapeImageView logo;
		public TextView name;
		public ImageView proTypeImage;
		public TextView proTypeText;
		public TextView location;
		public TextView looknum;
		public TextView time;
		public TextView state;
		public TextView introduction;
		public TextView experience;
		public TextView evaluate;
		public LinearLayout llEvaluate;
		public LinearLayout linearLayout;
		public TextView tv_mesaeval_item_reply;
	}
	
	private void deleteViewMap(int position){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThisViewHolder viewHolder = null;
		// Only an entry for this exact position is reused; a miss inflates and caches a fresh row.
		if(viewMap.get(position) == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listview_message_comment_item, parent, false);
			viewHolder = new ThisViewHolder();
			viewHolder.item = (LinearLayout)convertView.findViewById(R.id.listview_message_comment_linearLayout);
			viewHolder.logo = (ShapeImageView) convertView.findViewById(R.id.listview_message_comment_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.listview_message_comment_projectName);
			viewHolder.proTypeImage = (ImageView) convertView.findViewById(R.id.listview_message_comment_projectTypeImage);
			viewHolder.proTypeText = (TextView) convertView.findViewById(R.id.listview_message_comment_projectTypeText);
			viewHolder.time = (TextView) convertView.findViewById(R.id.listview_message_comment_time_tv);
			viewHolder.location = (TextView) convertView.findViewById(R.id.listview_message_comment_location_tv);
			viewHolder.looknum = (TextView) convertView.findViewById(R.id.listview_message_comment_looknum_tv);
			viewHolder.introduction = (TextView) convertView.findViewById(R.id.listview_message_comment_proIntroduction);
			viewHolder.evaluate = (TextView) convertView.findViewById(R.id.listview_message_comment_signUp_Button);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.listview_message_comment_Bottom_LinearLayout);
			convertView.setTag(viewHolder);	
			viewMap.put(position, convertView);
		}else{
			convertView = viewMap.get(position);
			viewHolder = (ThisViewHolder) convertView.getTag();
		}
		// Evicts the entries fifty positions away once this row is settled, so scrolling steadily
		// down leaves about the last fifty positions cached.
		deleteViewMap(position);
		// Declared final so the evaluate click listener below can capture it along with the
		// position.
		final ProjectDetailsEntity data = itemData.get(position);
		
		//头像ImageLoader
		ImageLoader.getInstance().displayImage(data.getCompanyLogo(), viewHolder.logo);
		
		//项目名字
		viewHolder.name.setText(data.getProjectName());
		
		//项目类型
		if(data.getProjectType().equals("活动")){
			viewHolder.proTypeText.setText("活动");
		}else if(data.getProjectType().equals("兼职")){
			viewHolder.proTypeText.setText("兼职");
		}else if(data.getProjectType().equals("实习")){
			viewHolder.proTypeText.setText("实习");
		}
		
		//发布时间
		viewHolder.time.setText(data.getCreateTime());
		
		//所在地点
		viewHolder.location.setText(data.getAddress());
		
		//浏览量
		viewHolder.looknum.setText(data.getClickCount() + "");
		
		//隐藏 经验
		viewHolder.linearLayout.setVisibility(View.GONE);
		
		//项目简介
		viewHolder.introduction.setText(data.getIntroduction());
		
		//评价状态
		boolean isComment = data.getComment();
		// The button is made visible in both branches; only the label and background colour depend
		// on the comment flag.
		if(isComment){
			viewHolder.evaluate.setVisibility(View.VISIBLE);
			viewHolder.evaluate.setText("已评价");
			viewHolder.evaluate.setBackgroundColor(0xffd3d3d3);
		}else{
			viewHolder.evaluate.setVisibility(View.VISIBLE);
			viewHolder.evaluate.setText("待评价");
			viewHolder.evaluate.setBackgroundColor(0xffffa130);
		}
		
		// A new listener is attached on each bind, so a cached view always reports the current
		// position and entity.
		viewHolder.evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(evaluateListener != null){
					evaluateListener.setOnEvaluateClick(v, position, data);
				}
			}
		});
		
		// The row tap passes only the project id and type, read when this bind runs.
		viewHolder.item.setOnClickListener(new OnClickItem(data.getProjectId(), data.getProjectType()));
		return convertView;
	}
	
	public void setEvaluateListener(EvaluateListener evaluateListener) {
		this.evaluateListener = evaluateListener;
	}

	public interface EvaluateListener{
		/**
		 * Receives the tapped button, its row position and the row's entity.
		 */
		public void setOnEvaluateClick(View v, int position, ProjectDetailsEntity data);
	}
	
	public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
		this.onClickItemListener = onClickItemListener;
	}

	public interface OnClickItemListener{
		/**
		 * Receives the tapped row view plus the project id and type captured at bind time.
		 */
		public void onClickItem(View v, long id, String type);
	}

	private class OnClickOpenEvaluate implements View.OnClickListener{
		private LinearLayout llEvaluate;
		
		OnClickOpenEvaluate(LinearLayout llEvaluate){
			this.llEvaluate = llEvaluate;
		}
		
		@Override
		public void onClick(View v) {
			String info = ((Button)v).getText().toString();
			Animation expandAnimation;
			if(info != null){
				if(info.equals(context.getString(R.string.launch_evaluation))){
					//展开
					expandAnimation = ExpandAnimation.expand(llEvaluate, true,250);
					llEvaluate.setAnimation(expandAnimation);
					((Button) v).setText(context.getString(R.string.retract));
				}else{
					expandAnimation = ExpandAnimation.expand(llEvaluate, false,250);
					llEvaluate.setAnimation(expandAnimation);
					((Button) v).setText(context.getString(R.string.launch_evaluation));
				}
			}
		}
	}
	
	private class OnClickItem implements View.OnClickListener{
		long id;
		String type;
		public OnClickItem(long id,String type){
			this.id = id;
			this.type=type;
		}
		
		@Override
		public void onClick(View v) {
			if(onClickItemListener != null){
				onClickItemListener.onClickItem(v, id,type);
			}
		}
	}
	
	/**
	 * <b>作用：项目状态改变</b>
	 * @param id 
	 * 			项目id
	 */
	public void changeCommentStatue(long id){
		// Stops at the first row with this project id; with no match nothing changes and no
		// notification is sent. The flag is set on the stored entity itself, so a later bind shows
		// "已评价".
		for(int i=0; i < itemData.size(); i++){
			if(id==itemData.get(i).getProjectId()){
				itemData.get(i).setComment(true);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
