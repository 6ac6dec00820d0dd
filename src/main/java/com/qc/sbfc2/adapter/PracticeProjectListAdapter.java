/*
 * Feeds a list of practice projects into a ListView. getView inflates one row layout, caches its
 * child views in a ViewHolder kept as the view's tag, and fills them from the EmploysBean at that
 * position. The apply button's label and background come from the bean's join flag first and its
 * numeric status second, and its clicks go to a ButtonListener set by the host. All methods share
 * one backing list: setData swaps it, addDatas merges by employId and clearDatas empties it, and
 * each of them asks the view to redraw.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc2.bean.PracticeProjectBean.EmploysBean;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class PracticeProjectListAdapter extends BaseAdapter {
    /**
     * Backing rows. setData or the two-argument constructor replace it with the caller's own list
     * object, so later edits act on that object.
     */
    private List<EmploysBean> list_project = new ArrayList<>();// 实习项目列表数据;
    private Context context;

    public PracticeProjectListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps the given list reference as the row source. getCount calls size on it, so it must not
     * be null.
     */
    public PracticeProjectListAdapter(Context context, List<EmploysBean> list) {
        this.context = context;
        list_project=list;
    }
    @Override
    public int getCount() {
        return list_project.size();
    }

    @Override
    public EmploysBean getItem(int position) {
        return list_project.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot, not a project, and changes after
        // setData or a merge.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and searched with findViewById. A recycled convertView
        // already carries its ViewHolder in the tag, which saves those lookups while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_item_employproject, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title_listview_item_employprojecct);
            viewHolder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content_listview_item_employprojecct);
            viewHolder.tv_location = (TextView) convertView
                    .findViewById(R.id.tv_location_listview_item_employprojecct);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_listview_item_employprojecct);
            viewHolder.tv_look = (TextView) convertView.findViewById(R.id.tv_look_listview_item_employprojecct);
            viewHolder.iv_companylogo = (ShapeImageView) convertView
                    .findViewById(R.id.iv_companylogo_listview_item_employprojecct);
            viewHolder.iv_empType = (ImageView) convertView
                    .findViewById(R.id.iv_empType_listview_item_employprojecct);
            viewHolder.tv_empType = (TextView) convertView
                    .findViewById(R.id.tv_empType_listview_item_employprojecct);
            viewHolder.tv_num = (TextView) convertView
                    .findViewById(R.id.tv_num_listview_item_employprojecct);
            viewHolder.tv_form = (TextView) convertView
                    .findViewById(R.id.tv_form_listview_item_employprojecct);
            viewHolder.btn_apply = (Button) convertView
                    .findViewById(R.id.btn_apply_listview_item_employprojecct);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final EmploysBean projectData = list_project.get(position);
        viewHolder.tv_title.setText(projectData.getEmpName());
        viewHolder.tv_content.setText(projectData.getEmpIntroduction());

        String time = projectData.getEmpCreateTime();
        viewHolder.tv_time.setText(time);

        String address = projectData.getEmpAddress();
        viewHolder.tv_location.setText(address);

        // Concatenating with an empty string turns the int click count into text, because
        // setText(int) would treat the number as a string resource id.
        viewHolder.tv_look.setText(+projectData.getEmpClickCount() + "");
        // The recruit count is shown with a 人 suffix, e.g. 5 becomes "5人".
        viewHolder.tv_num.setText(projectData.getEmpNumber() + "人");

        String empTypeName = projectData.getEmpTypeName();
		if (empTypeName.equals("实习")) {
		} else if (empTypeName.equals("兼职")) {
		}
        viewHolder.tv_empType.setText(projectData.getEmpTypeName() + "");

        viewHolder.tv_form.setText(projectData.getEmpCategoryName());

        String url = projectData.getCompanyLogo();
        // Glide loads the logo URL asynchronously into the reused image view, and dontAnimate
        // skips the fade-in.
        Glide.with(parent.getContext()).load(url).dontAnimate()
                .into(viewHolder.iv_companylogo);
        // The bean is attached to the button as its tag, so code holding only the view can reach
        // the item.
        viewHolder.btn_apply.setTag(projectData);

        int status = projectData.getEmpStatus();
        boolean isJoin = projectData.isIsJoin();

        // A joined item always shows the joined label on the pressed background, whatever its
        // status. Otherwise the status picks the look: 1 is the editing stage, 2 is enrolling, 3
        // is finished and not clickable. Any other status leaves the text and background as the
        // reused row had them.
        if(isJoin){
            viewHolder.btn_apply.setText("已报名");
            viewHolder.btn_apply
                    .setBackgroundResource(R.drawable.btn_shape_solid_pressed);
        }else {
            switch (status) {
                case 1:
                    viewHolder.btn_apply.setText("编辑阶段");
                    viewHolder.btn_apply
                            .setBackgroundResource(R.drawable.btn_shape_solid_normal);
                    break;
                case 2:
                    viewHolder.btn_apply.setText("报名中");
                    viewHolder.btn_apply
                            .setBackgroundResource(R.drawable.btn_shape_solid_normal);
                    break;
                case 3:
                    viewHolder.btn_apply.setText("已结束");
                    viewHolder.btn_apply.setClickable(false);
                    viewHolder.btn_apply
                            .setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                    break;
            }
        }

		// A new listener is set on every bind, so the captured position and bean match the row's
		// current item rather than the one the recycled view first showed.
		viewHolder.btn_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonListner.setOnButtonClick(v, position, projectData);
			}
		});
        // setOnClickListener makes a view clickable again, so the finished case is applied once
        // more after the listener is attached. For example, status 3 with isJoin false ends up not
        // clickable.
        if (!isJoin && status == 3) {
            viewHolder.btn_apply.setClickable(false);
        }
        // The form text is filled above, but this view is hidden on every row.
        viewHolder.tv_form.setVisibility(View.GONE);
        return convertView;
    }

	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	class ViewHolder {
		TextView tv_title;// 项目标题
		TextView tv_content;// 项目内容
		TextView tv_location;// 项目地点
		ShapeImageView iv_companylogo;// 公司头像
		ImageView iv_empType;// 培训项目类型
		TextView tv_empType;// 培训项目类型
		TextView tv_num;// 项目招聘实习生数量
		TextView tv_time;// 项目创建时间
		TextView tv_look;// 浏览量
		TextView tv_form; // 实习形式
		Button btn_apply;// 报名按钮
	}

	/**
	 * 添加条目点击事件接口
	 */
	private ButtonListener buttonListner;

	/**
	 * Host callback for the apply button, given the clicked view, the row position and its bean.
	 */
	public interface ButtonListener {
        void setOnButtonClick(View view, int position, EmploysBean item);
	}

	public void setButtonListener(ButtonListener buttonListner) {
		this.buttonListner = buttonListner;
	}

	/**
	 * 重新进行数据刷新
	 */
    public void setData(List<EmploysBean> datas){
		// Stores the caller's list itself, so later merges and clears act on it directly.
		list_project=datas;
		notifyDataSetChanged();
	}


	/**
	 * 将项目数据添加到集合内，已存在相同ID的条目则替换
	 */
    private void addData(EmploysBean data) {
		// Linear scan by employId: a match is replaced in place and ends the search, otherwise the
		// bean is appended. For example, merging id 7 into [5, 7] replaces the second entry, while
		// id 9 gives [5, 7, 9].
		boolean isChange = false;
		for (int i = 0; i < list_project.size(); i++) {
			if (list_project.get(i).getEmployId() == data.getEmployId()) {
				isChange = true;
				list_project.set(i, data);
				 // Sends an invalidation for each replacement; addDatas still sends one change
				 // notice after the whole batch.
				 notifyDataSetInvalidated();
				break;
			}
		}
		if (!isChange) {
			list_project.add(data);
		}
	}

	/**
	 * Merges the items in order. Repeated ids inside datas also collapse into one entry, because
	 * each later one replaces the earlier.
	 */
	public void addDatas(List<EmploysBean> datas) {
        for (EmploysBean data : datas) {
			addData(data);
		}
		notifyDataSetChanged();
	}

    /**
     * Returns the live list, so edits made outside change the rows without any notification.
     */
    public List<EmploysBean> getListDatas() {
		return list_project;
	}

	/**
	 * 清除所有数据
	 */
	public void clearDatas() {
		// Clears whichever list is current, including one handed in through setData.
		list_project.clear();
		notifyDataSetChanged();
	}

}
