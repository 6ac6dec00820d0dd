/*
 * Shows project experience rows with company logo, project name, creation time and a type icon. By
 * default only the first row is listed, and setIsSpread(true) shows them all. getCount reports
 * only the visible number, so getView is asked for only those positions while getItem still
 * reaches the full list. Clicks on a row's details button are passed to the listener set through
 * setDetailsButtonListener, with the position and entity of that row.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemExperienceAdapter extends BaseAdapter {

	private List<ProjectDetailsEntity> experienceDatas = new ArrayList<ProjectDetailsEntity>();
	private Context context;
	/**
	 * Collapsed by default; changing it through setIsSpread redraws the list with the new row
	 * count.
	 */
	private Boolean isSpread = false;

	private DetailsButtonListener buttonListner;

	public ItemExperienceAdapter(Context context){
		super();
		this.context = context;
	}

	public void setIsSpread(Boolean isSpread){
		this.isSpread=isSpread;
		this.notifyDataSetChanged();
	}

	public Boolean getIsSpread(){
		return isSpread;
	}

	/**
	 * Number of rows shown while the list is collapsed.
	 */
	private static final int defaultShowNumber=1;

	/**
	 * Lists of defaultShowNumber entries or fewer always show all of them: 0 shows 0, 1 shows 1.
	 * For 4 entries the count is 1 collapsed and 4 spread.
	 */
	private int getSpreadCount(){
		int spreadCount = defaultShowNumber;
		if (experienceDatas.size() <= defaultShowNumber) spreadCount=experienceDatas.size();
		else if (isSpread) spreadCount =experienceDatas.size();

		return spreadCount;
	}

	@Override
	public int getCount() {
		return getSpreadCount();
	}

	@Override
	public ProjectDetailsEntity getItem(int position) {
		return experienceDatas.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addData(ProjectDetailsEntity experienceData){
		this.experienceDatas.add(experienceData);
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list, so a later addData or addDatas appends to that list.
	 */
	public void setData(List<ProjectDetailsEntity> experienceData){
		this.experienceDatas = experienceData;
		this.notifyDataSetChanged();
	}

	public void addDatas(List<ProjectDetailsEntity> experienceDatas){
		this.experienceDatas.addAll(experienceDatas);
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThisViewHolder viewHolder; 
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_experience,parent,false);
			viewHolder = new ThisViewHolder();
			viewHolder.item = (LinearLayout) convertView.findViewById(R.id.ll_item_experience);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_item_experience_logo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_experience_name);
			viewHolder.details = (TextView) convertView.findViewById(R.id.btn_item_experience_details);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_item_experience_time);
			viewHolder.modeType = (ImageView) convertView.findViewById(R.id.iv_item_experience_mode_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ThisViewHolder) convertView.getTag();
		}
		
		final ProjectDetailsEntity data = experienceDatas.get(position);

		ImageLoader.getInstance().displayImage(data.getCompanyPic(), viewHolder.logo);
		viewHolder.name.setText(data.getProjectName());
		viewHolder.time.setText(data.getCreateTime());
		// The type icon is loaded only when a logo URL is present; otherwise modeType is left
		// untouched.
		if (!TextUtils.isEmpty(data.getTypeLogo())) {
			ImageLoader.getInstance().displayImage(data.getTypeLogo(), viewHolder.modeType);
		}

		// A new listener is set on each bind so the click reports this bind's position and data.
		// setDetailsButtonListener must be called first, because buttonListner is used without a
		// null check.
		viewHolder.details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonListner.setOnDetailsButtonClick(v, position, data);
			}
		});

		return convertView;
	}

	private class ThisViewHolder {
		public LinearLayout item;
		public ImageView logo,modeType;
		public TextView name, details, time;
	}

	public interface DetailsButtonListener{
		void setOnDetailsButtonClick(View v, int index, ProjectDetailsEntity data);
	}

	public void setDetailsButtonListener(DetailsButtonListener buttonListener){
		buttonListner = buttonListener;
	}

}
