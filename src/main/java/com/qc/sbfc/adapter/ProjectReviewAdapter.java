/*
 * Binds project items, supplied through the BaseFootviewAdapter superclass, to ListView rows
 * showing name, status label, creation time, address, click count and company logo. getView
 * inflates the row layout only when no recycled view is passed in, caches the child views in a
 * ViewHolder stored as the view's tag, and then fills every row from the item at that position.
 * Glide loads the logo with its transition animation turned off.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

/**
 * 项目评审adapter listview
 */

public class ProjectReviewAdapter extends BaseFootviewAdapter<ProjectDetailsEntity> {

    private Context context;

    /**
     * The context and the owning ListView go straight to the superclass, which also supplies the
     * getItem used in getView.
     */
    public ProjectReviewAdapter(Context mContext, ListView mListView) {
        super(mContext, mListView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectDetailsEntity companyData = getItem(position);
        ViewHolder viewHolder = null;
        // A new row is inflated against the parent with attach set to false, so it gets the
        // parent's layout params and the ListView still attaches it. Each child view is looked up
        // once here and then reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_projectreview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_tv_title = (TextView) convertView.findViewById(R.id.item_projectreview_tv_title);
            viewHolder.item_tv_isFinish = (TextView) convertView.findViewById(R.id.item_projectreview_tv_isFinish);
            viewHolder.item_tv_time = (TextView) convertView.findViewById(R.id.item_projectreview_tv_time);
            viewHolder.item_tv_location = (TextView) convertView.findViewById(R.id.item_projectreview_tv_location);
            viewHolder.item_tv_look = (TextView) convertView.findViewById(R.id.item_projectreview_tv_look);
            viewHolder.item_company_logo = (ShapeImageView) convertView.findViewById(R.id.item_projectreview_company_logo);
            viewHolder.item_iv_activity_icon = (ImageView) convertView.findViewById(R.id.item_projectreview_iv_activity_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_tv_title.setText(companyData.getProjectName());

        // Codes 2 to 7 each map to one status label, for example 4 gives 进行中 and 7 gives 已下线. Any
        // other code matches no case, so the text view keeps the text it already had, which on a
        // reused row is an earlier item's label.
        int status = companyData.getStatus();
        switch (status) {
            case 2:
                viewHolder.item_tv_isFinish.setText("预报名中");
                break;
            case 3:
                viewHolder.item_tv_isFinish.setText("报名中");
                break;
            case 4:
                viewHolder.item_tv_isFinish.setText("进行中");
                break;
            case 5:
                viewHolder.item_tv_isFinish.setText("已完成");
                break;
            case 6:
                viewHolder.item_tv_isFinish.setText("颁奖中");
                break;
            case 7:
                viewHolder.item_tv_isFinish.setText("已下线");
                break;
        }
        viewHolder.item_tv_time.setText(companyData.getCreateTime());
        viewHolder.item_tv_location.setText(companyData.getAddress());
        // The concatenation turns the count into a String, so setText shows it as text. A bare int
        // would go to setText(int) and be read as a string resource id.
        viewHolder.item_tv_look.setText("" + companyData.getClickCount());
        String url = companyData.getCompanyLogo();
        // The request is tied to the parent's context, and the logo is loaded into the reused
        // ShapeImageView with no transition animation.
        Glide.with(parent.getContext()).load(url).dontAnimate().into(viewHolder.item_company_logo);
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    class ViewHolder {
        TextView item_tv_title;
        TextView item_tv_isFinish, item_tv_time, item_tv_location, item_tv_look;
        ImageView item_iv_activity_icon;
        ShapeImageView item_company_logo;
    }

}
