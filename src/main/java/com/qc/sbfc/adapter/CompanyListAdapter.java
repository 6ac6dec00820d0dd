/*
 * Shows companies as rows with banner image, logo, name and slogan. Rows are cached per position
 * in viewMap and pruned 50 positions on either side in getView, not recycled through convertView.
 * addDatas merges incoming companies by company id. A company whose id is already present replaces
 * the old entry in place. Any other company is appended, and each merge step notifies the list.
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
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyListAdapter extends BaseAdapter {

	private List<CompanyDetailsEntity> list_companyData = new ArrayList<CompanyDetailsEntity>();
	private Context context;

	private int lastPosition=-1;

	/**
	 * Position-to-row cache shared by getView and deleteViewMap; it is not cleared when the data
	 * is replaced or cleared.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,View> viewMap=new HashMap<Integer,View>();
	private static final int ViewMapCacheNumbrer=50;

	public CompanyListAdapter(Context context){
		super();
		this.context = context;

	}

	@Override
	public int getCount() {
		return list_companyData.size();
	}

	@Override
	public CompanyDetailsEntity getItem(int position) {
		return list_companyData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Drops cached row views that lie ViewMapCacheNumbrer positions away from the current one
	private void deleteViewMap(int position){
		// Binding position 75 evicts cached rows 25 and 125 only.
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
		ViewHolder viewHolder; 
		// Rows are created once per position; a later call for the same position reuses the cached
		// view and its ViewHolder tag.
		if (viewMap.get(position) == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_company_item,parent,false);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) view.findViewById(R.id.iv_company_listview_image);
			viewHolder.logo = (ShapeImageView) view.findViewById(R.id.iv_company_listview_logo);
			viewHolder.name = (TextView) view.findViewById(R.id.tv_company_listview_name);
			viewHolder.info = (TextView) view.findViewById(R.id.tv_company_listview_info);
			view.setTag(viewHolder);
			viewMap.put(position, view);
		} else {
			view = viewMap.get(position);
			viewHolder = (ViewHolder) view.getTag();
		}
		deleteViewMap(position);
		
		CompanyDetailsEntity data = list_companyData.get(position);
		String logoUrl=data.getLogo();
		String imageUrl=data.getBanner();

		viewHolder.name.setText(data.getCompanyName());
		viewHolder.info.setText(data.getSlogan());
		ImageLoader.getInstance().displayImage(logoUrl, viewHolder.logo);
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.image);

		return view;
	}

	/**
	 * Scans the whole list for an entry with the same getCompanyId. On a match it overwrites that
	 * slot and invalidates the list; otherwise it appends. The scan is linear, so merging m items
	 * into n costs about n×m comparisons.
	 */
	private void addData(CompanyDetailsEntity companyData){
		boolean isChange=false;
		for (int i = 0; i < list_companyData.size(); i++) {
			if (list_companyData.get(i).getCompanyId() == companyData.getCompanyId()) {
				isChange=true;
				list_companyData.set(i, companyData);
				this.notifyDataSetInvalidated();
				break;
			}
		}
		if(!isChange){
			this.list_companyData.add(companyData);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Merges each company in order through addData, so a duplicate id later in the same batch
	 * replaces the earlier one.
	 */
	public void addDatas(List<CompanyDetailsEntity> companyData){
		for(CompanyDetailsEntity data : companyData){
			addData(data);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list itself; later merges and clearDatas change that list too.
	 */
	public void setData(List<CompanyDetailsEntity> companyData){
		this.list_companyData = companyData;

		this.notifyDataSetChanged();
	}

	public List<CompanyDetailsEntity> getListDatas(){
		return list_companyData;
	}

	/**
	 * Empties whichever list is current, including a list passed to setData.
	 */
	public void clearDatas(){
		this.list_companyData.clear();
		this.notifyDataSetChanged();
	}
	
	private class ViewHolder {
		public ImageView image;
		public TextView name, info;
		public ShapeImageView logo;
	}

}
