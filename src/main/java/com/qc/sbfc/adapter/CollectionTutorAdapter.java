/*
 * Shows saved tutor entries as list rows with avatar, name, title, school, project count and a row
 * of tag labels. Instead of relying on convertView, getView keeps its own map from position to
 * inflated row. It trims that map by dropping the entries exactly 50 positions before and after
 * the row being bound. Each call rebinds every field, so a cached row always shows the current
 * data at its position. The label row is rebuilt from scratch on every bind through setLabelView.
 * setLabelView uses the margins and colour that the constructor prepares once in initLabelView.
 */
package com.qc.sbfc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionTutorAdapter extends BaseAdapter {

	private List<TutorDetailsEntity> tutorData = new ArrayList<TutorDetailsEntity>();
	private Context context;

	private int lastPosition=-1;
	private ViewGroup.MarginLayoutParams mLayout;
	private int labelTextColor;

	/**
	 * Row cache keyed by list position; it is filled in getView and pruned only by deleteViewMap,
	 * never on setData or addDatas.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,View> viewMap=new HashMap<Integer,View>();
	/**
	 * Distance from the current position at which deleteViewMap evicts cached rows.
	 */
	private static final int ViewMapCacheNumbrer=50;

	public CollectionTutorAdapter(Context context){
		super();
		this.context = context;
		initLabelView();
	}

	@Override
	public int getCount() {
		return tutorData.size();
	}

	@Override
	public TutorDetailsEntity getItem(int position) {
		return tutorData.get(position);
	}

 
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addData(TutorDetailsEntity collectionTutorData){
		this.tutorData.add(collectionTutorData);
		this.notifyDataSetChanged();
	}

	public void addDatas(List<TutorDetailsEntity> collectionTutorData){
		this.tutorData.addAll(collectionTutorData);
		this.notifyDataSetChanged();
	}

	/**
	 * Stores the caller's list itself, so later addData or addDatas calls also change that
	 * caller's list.
	 */
	public void setData(List<TutorDetailsEntity> collectionTutorData){
		this.tutorData = collectionTutorData;
		this.notifyDataSetChanged();
	}

	public List<TutorDetailsEntity> getListDatas(){
		return tutorData;
	}

	/**
	 * Builds one shared MarginLayoutParams, 10dp right and 5dp bottom margin, and resolves the
	 * label colour once. addLabelView then reuses both for every label.
	 */
	private void initLabelView(){
		mLayout=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.rightMargin=Utils.dip2px(context, 10);
		mLayout.bottomMargin=Utils.dip2px(context, 5);
		labelTextColor=context.getResources().getColor(R.color.label_normal);
	}

	private void addLabelView(LabelLayout label,String info){
		TextView view=new TextView(context);
		view.setText(info);
        view.setTextSize(14);
        view.setTextColor(labelTextColor);
        view.setBackgroundResource(R.drawable.label_bg_normal);
        label.addView(view, mLayout);
	}

	/**
	 * Any exception while clearing or filling the labels hides the label row. This includes the
	 * NullPointerException thrown when labelList is null. An empty list also hides it.
	 */
	private void setLabelView(LabelLayout label,List<String> labelList){
		try {
			label.removeAllViews();
			if(labelList.size()<1){
				label.setVisibility(View.GONE);
			}else{
				label.setVisibility(View.VISIBLE);
				for(int n=0;n<labelList.size();n++){
					addLabelView(label, labelList.get(n));
				}
			}
		} catch (Exception e) {
			label.setVisibility(View.GONE);
		}
	}

	// Drops cached row views that lie ViewMapCacheNumbrer positions away from the current one
	private void deleteViewMap(int position){
		// For position 60 this removes the cached rows for 10 and 110 if present; rows between
		// those stay cached.
		int temp=position-ViewMapCacheNumbrer;
		if(null!=viewMap.get(temp)){
			viewMap.remove(temp);
		}
		temp=position+ViewMapCacheNumbrer;
		if(null!=viewMap.get(temp)){
			viewMap.remove(temp);
		}
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ThisViewHolder viewHolder; 
		// convertView is ignored; a row is inflated once per position and then reused from viewMap
		// whenever that position is shown again.
		if (viewMap.get(position) == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_collection_tutor,parent,false);
			viewHolder = new ThisViewHolder();
			viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_collection_tutor_listview_avatar);
			viewHolder.praiseNumber = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_praise_number);
			viewHolder.name = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_name);
			viewHolder.job = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_job);
			viewHolder.itemNumber = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_item_number);
			viewHolder.tv_school = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_school);
			viewHolder.label = (LabelLayout) view.findViewById(R.id.lal_collection_tutor_listview_label);
			view.setTag(viewHolder);
			viewMap.put(position, view);
		} else {
			view = viewMap.get(position);
			viewHolder = (ThisViewHolder) view.getTag();
		}
		// Pruning runs after the current row is cached, so the map stays bounded only as the list
		// scrolls position by position.
		deleteViewMap(position);
		
		TutorDetailsEntity data = tutorData.get(position);
		String avatarUrl=data.getAvatar();
		ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatar);

		viewHolder.name.setText(data.getTeacherName());
		viewHolder.job.setText(data.getProfessionaltitles());
		viewHolder.tv_school.setText(data.getSchoolName());
		// The count is concatenated with an empty string because an int passed to setText would be
		// taken as a string resource id.
		viewHolder.itemNumber.setText(data.getProjectCount() + "");

		// Called on every bind so labels from the previous data at this position are removed
		// before the new ones are added.
		setLabelView(viewHolder.label, data.getTags());
		

		return view;
	}

	private class ThisViewHolder {
		public ImageView avatar;
		public TextView name, job, itemNumber,tv_school,praiseNumber;
		public LabelLayout label;
	}

}
