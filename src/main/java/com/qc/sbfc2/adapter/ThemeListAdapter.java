/*
 * Lists discussion topics, one row per TopicListBean. Each row has a title, brief, publish and
 * praise counts, a status label and an optional picture grid. setDatas swaps in a new list,
 * addAllDatas appends, and delDatas clears, and each then notifies the ListView. Tapping a picture
 * in a row opens ImagePagerActivity at that picture's index, sized from the tapped view.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc2.activity.ImagePagerActivity;
import com.qc.sbfc2.activity.ImagePagerActivity.ImageSize;
import com.qc.sbfc2.bean.ThemeListBean.TopicListBean;
import com.qc.sbfc2.widgets.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter{

	private List<TopicListBean> datas;
	private Context mContext;
	public ThemeListAdapter(Context context)
	{
		super();
		datas=new ArrayList<TopicListBean>();
		mContext=context;
	}
	
	public List<TopicListBean> getDatas()
	{
		return this.datas;
	}
	
	/**
	 * A null argument keeps the current list but still refreshes. Otherwise the caller's list
	 * object itself becomes the backing list, so later addAllDatas or delDatas calls change that
	 * same list.
	 */
	public void setDatas(List<TopicListBean> themes)
	{
		if(themes!=null)
			this.datas=themes;
		notifyDataSetChanged();
	}
	
	public void addAllDatas(List<TopicListBean> themes)
	{
		this.datas.addAll(themes);
		notifyDataSetChanged();
	}
	
	public void delDatas()
	{
		this.datas.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// The picture ViewStub is inflated only when a row is first created. Once inflated, the
		// stub is replaced in the hierarchy, so recycled rows already hold the MultiImageView.
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.listview_item_themelist, null);
			final ViewStub linkOrImgViewStub=(ViewStub) convertView.findViewById(R.id.ImgViewStub_list_item_themelist);
			linkOrImgViewStub.setLayoutResource(R.layout.viewstub_imgbody);
			linkOrImgViewStub.inflate();
			MultiImageView multiImageView=(MultiImageView) convertView.findViewById(R.id.multiImagView);
			// holder.multiImageView is set only when the inflated layout contains the view; the
			// binding below relies on it being present.
			if (multiImageView != null) {
				holder.multiImageView = multiImageView;
			}
			holder.tv_brief=(TextView) convertView.findViewById(R.id.tv_brief_list_item_themelist);
			holder.tv_publish_num=(TextView) convertView.findViewById(R.id.tv_publish_num_list_item_themelist);
			holder.tv_praise_num=(TextView) convertView.findViewById(R.id.tv_praise_num_list_item_themelist);
			holder.tv_state=(TextView) convertView.findViewById(R.id.tv_state_list_item_themelist);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title_list_item_themelist);
			holder.btn_more=(TextView) convertView.findViewById(R.id.btn_more_list_item_themelist);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
	
		TopicListBean theme=datas.get(position);

		final List<String> photos = theme.getPicture();
		// A null or empty picture list hides the grid with GONE, so the row takes up no space for
		// it.
		if ((photos != null) && (photos.size() > 0)) {
			holder.multiImageView.setVisibility(View.VISIBLE);
			holder.multiImageView.setList(photos);
			// A new listener is attached on each bind so that it captures this row's photos. Its
			// position parameter is the tapped picture's index, not the row's.
			holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// The tapped image's measured size is passed to the pager, which receives it
					// as an ImageSize.
					ImageSize imageSize=new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
					ImagePagerActivity.startImagePagerActivity(mContext, photos, position, imageSize);
				}
			});
		} else {
			holder.multiImageView.setVisibility(View.GONE);
		}
		
		holder.tv_title.setText(theme.getTitle());
		holder.tv_brief.setText(theme.getBrief());
        int publishCount = theme.getPublishCount();
        // Each count is shown with the unit appended, e.g. 12 becomes "12个".
        holder.tv_publish_num.setText(String.valueOf(publishCount) + "个");
        int praiseCount = theme.getPraiseCount();
        holder.tv_praise_num.setText(String.valueOf(praiseCount)+"个");

        int status = theme.getStatus();
		// Status 1 shows "in progress" and 2 shows "ended". Any other value sets no text, so the
		// TextView keeps whatever it held before.
		switch (status)
		{
		case 1:
			holder.tv_state.setText("进行中");
			break;
		case 2:
			holder.tv_state.setText("已结束");
			break;
		}

		return convertView;
	}
	
	/**
	 * Caches one row's views. It is stored in the row's tag when the row is first inflated.
	 */
	class ViewHolder
	{
		public TextView tv_title,tv_brief,tv_state,
		tv_publish_num,tv_praise_num,btn_more;
		public MultiImageView multiImageView;
	}
	
}
