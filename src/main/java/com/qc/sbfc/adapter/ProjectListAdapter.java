/*
 * Binds project entities to rows of listview_project_item, showing title, term, time, address,
 * click count, thumbnail and an apply button. The button's label, background and clickability come
 * from whether the user has joined and from the project status. Button clicks are forwarded with
 * the position and entity to ButtonListener, which is read at click time and must be set before
 * any button is clicked. setData adopts a caller's list by reference; addDatas merges by project
 * id; clearDatas empties the current list in place.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

    private List<ProjectDetailsEntity> list_project;
    private Context context;
    /**
     * Read inside each button's click handler rather than captured at bind time, so a listener set
     * later still receives clicks on rows that are already bound.
     */
    private ButtonListener buttonListner;

    public ProjectListAdapter(Context context) {
        this.list_project = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_project.size();
    }

    @Override
    public ProjectDetailsEntity getItem(int position) {
        return list_project.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_project_item,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
            viewHolder.item_tv_qishu = (TextView) convertView.findViewById(R.id.item_tv_qishu);
            viewHolder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
            viewHolder.item_tv_location = (TextView) convertView.findViewById(R.id.item_tv_location);
            viewHolder.item_tv_look = (TextView) convertView.findViewById(R.id.item_tv_look);
            viewHolder.item_company_logo = (ShapeImageView) convertView.findViewById(R.id.item_company_logo);
            viewHolder.item_iv_activity_icon = (ImageView) convertView.findViewById(R.id.item_iv_activity_icon);
            viewHolder.item_btn_apply = (Button) convertView.findViewById(R.id.item_btn_apply);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProjectDetailsEntity data = list_project.get(position);
        viewHolder.item_tv_title.setText(data.getProjectName());
        String time = data.getCreateTime();
        // Null or empty values are written as an empty string, which also overwrites text left on
        // a recycled row.
        if (TextUtils.isEmpty(time))
            viewHolder.item_tv_time.setText("");
        else
            viewHolder.item_tv_time.setText(time);
        String address = data.getAddress();
        if (TextUtils.isEmpty(address))
            viewHolder.item_tv_location.setText("");
        else
            viewHolder.item_tv_location.setText(address);
        viewHolder.item_tv_qishu.setText(data.getTerm() + "期");
        viewHolder.item_tv_look.setText(data.getClickCount() + "");
        String url = data.getThumbnail();// 取出图片的下载地址
        // dontAnimate shows the thumbnail without Glide's transition, and loading into a recycled
        // view replaces the request for its previous row.
        Glide.with(parent.getContext()).load(url)
                .dontAnimate().into(viewHolder.item_company_logo);
        // Stores the entity on the button as well; the click handler uses the captured entity, not
        // this tag.
        viewHolder.item_btn_apply.setTag(data);
        final int status = data.getStatus();
        boolean isJoin = data.getJoin();
        // A joined project always shows 已报名 with the pressed background, whatever its status.
        // Otherwise statuses 2 to 7 choose the label and background, and any other status leaves
        // the recycled button's previous text and background.
        if(isJoin){
            viewHolder.item_btn_apply.setText("已报名");
            viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
        }else{
        switch (status) {
            case 2:// 代表预报名
                viewHolder.item_btn_apply.setText("预报名");
                viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_normal);
                break;
            case 3:// 代表报名
                viewHolder.item_btn_apply.setText("报名");
                viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_normal);
                break;
            case 4:// 代表进行中
                viewHolder.item_btn_apply.setText("进行中");
                viewHolder.item_btn_apply.setClickable(false);
                viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                break;
            case 5:// 代表已完成
                viewHolder.item_btn_apply.setText("已完成");
                viewHolder.item_btn_apply.setClickable(false);
                viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                break;
            case 6:// 代表颁奖中
                viewHolder.item_btn_apply.setClickable(false);
                viewHolder.item_btn_apply.setText("颁奖中");
                viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                break;
            case 7:// 代表已下线
                viewHolder.item_btn_apply.setClickable(false);
                viewHolder.item_btn_apply.setText("已下线");
                viewHolder.item_btn_apply.setBackgroundResource(R.drawable.btn_shape_solid_pressed);
                break;
        }
        }
        // A new listener per bind captures this call's position and entity, so a recycled button
        // reports the row it currently shows.
        viewHolder.item_btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListner.setOnButtonClick(v, position, data);
            }
        });
        // Must run after setOnClickListener, which makes a view clickable again and would undo the
        // setClickable(false) calls in the switch. Joined rows and statuses below 4 or above 7
        // stay clickable. For example, status 5 not joined gives false, and status 5 joined gives
        // true.
        viewHolder.item_btn_apply.setClickable(isJoin || status < 4 || status > 7);

        return convertView;
    }

    public void setButtonListener(ButtonListener listener) {
        this.buttonListner = listener;
    }

    /**
     * Keeps the caller's list itself, so later addDatas and clearDatas calls modify that list.
     */
    public void setData(List<ProjectDetailsEntity> list_project) {
        this.list_project = list_project;
        notifyDataSetChanged();
    }

    /**
     * Matches project ids with ==, replaces the first match in place and invalidates observers,
     * and otherwise appends. A batch holding one id twice therefore ends with only the later
     * entity.
     */
    private void addData(ProjectDetailsEntity data) {
        boolean isChange = false;
        for (int i = 0; i < list_project.size(); i++) {
            if (list_project.get(i).getProjectId() == data.getProjectId()) {
                isChange = true;
                list_project.set(i, data);
                this.notifyDataSetInvalidated();
                break;
            }
        }
        if (!isChange)
            list_project.add(data);
    }

    /**
     * Sends one notifyDataSetChanged after the whole batch, besides any invalidation addData
     * issued for replacements.
     */
    public void addDatas(List<ProjectDetailsEntity> list_projectEntity) {
        for (ProjectDetailsEntity data : list_projectEntity) {
            addData(data);
        }
        this.notifyDataSetChanged();
    }

    public List<ProjectDetailsEntity> getListDatas() {
        return list_project;
    }

    /**
     * Clears the list in place, so a list earlier passed to setData is emptied for its owner too.
     */
    public void clearDatas() {
        list_project.clear();
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        Button item_btn_apply;
        TextView item_tv_title;
        TextView item_tv_qishu;
        ShapeImageView item_company_logo;
        ImageView item_iv_activity_icon;
        TextView item_tv_time;
        TextView item_tv_location;
        TextView item_tv_look;
    }

    public interface ButtonListener {
        void setOnButtonClick(View v, int position, ProjectDetailsEntity data);
    }
}
