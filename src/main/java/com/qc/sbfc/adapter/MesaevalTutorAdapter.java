/*
 * Binds project entities to rows of listview_mesaeval_tutor. Each row shows a logo, name, status
 * label, creation time, address, click count, and a comment view that reports the project id to
 * OnClickDetailsListener. getView does not reuse convertView; it keeps its own map from position
 * to inflated row and trims entries 50 positions away on each bind. setData replaces the backing
 * list by reference, and addDatas merges entities into that list by project id before refreshing.
 * The click listener is read when a click happens, so it must be registered before rows are
 * clicked.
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
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MesaevalTutorAdapter extends BaseAdapter {
    private static final int ViewMapCacheNumbrer = 50;
    private List<ProjectDetailsEntity> list_pro;
    private Context context;
    private int lastPosition = -1;
    /**
     * Holds one inflated row per adapter position, keyed by that position. getView fills this map
     * and deleteViewMap trims it, so a position's own view is rebound on later calls and views are
     * not shared between positions.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

    private OnClickEnterListener onClickEnterListener;

    public MesaevalTutorAdapter(Context context) {
        this.list_pro = new ArrayList<ProjectDetailsEntity>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_pro.size();
    }

    @Override
    public ProjectDetailsEntity getItem(int position) {
        return list_pro.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so addDatas later writes into that same
     * list. viewMap is not cleared here, so cached views stay keyed by position and are simply
     * rebound with the new entities.
     */
    public void setData(List<ProjectDetailsEntity> list_pro) {
        this.list_pro = list_pro;
        notifyDataSetChanged();
    }

    public List<ProjectDetailsEntity> getData() {
        return list_pro;
    }


    public void setOnClickEnterListener(OnClickEnterListener onClickEnterListener) {
        this.onClickEnterListener = onClickEnterListener;
    }

    /**
     * 删除 viewMap临近列表项中的View，避免内存溢出
     */
    private void deleteViewMap(int order) {
        // Only the two entries exactly 50 positions away are dropped. For example, binding
        // position 120 evicts the cached views for 70 and 170 and leaves 71 through 169 in place.
        if (viewMap.get(order - 50) != null) {
            viewMap.remove(order - 50);
        }
        if (viewMap.get(order + 50) != null) {
            viewMap.remove(order + 50);
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ThisViewHolder viewHolder;
        // A cache miss inflates a fresh row and stores its holder as the tag. A hit returns the
        // exact view built earlier for this position, whatever convertView the list offered.
        if (viewMap.get(position) == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_mesaeval_tutor, parent, false);
            viewHolder = new ThisViewHolder();
            viewHolder.glogo = (ShapeImageView)
                    convertView.findViewById(R.id.iv_mesaeval_tutor_logo);
            viewHolder.gname = (TextView) convertView.findViewById(R.id.tv_mesaeval_tutor_name);
            viewHolder.gstate = (TextView) convertView.findViewById(R.id.tv_mesaeval_tutor_state);
            viewHolder.gtime = (TextView) convertView.findViewById(R.id.tv_mesaeval_tutor_time);
            viewHolder.glocation = (TextView) convertView.findViewById(R.id.tv_mesaeval_tutor_location);
            viewHolder.glooknum = (TextView) convertView.findViewById(R.id.tv_mesaeval_tutor_looknum);
            viewHolder.gmodeType = (ImageView) convertView.findViewById(R.id.iv_mesaeval_tutor_mode_type);
            viewHolder.gend = (View) convertView.findViewById(R.id.v_mesaeval_tutor_end);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_mesaeval_tutor_comment);
            convertView.setTag(viewHolder);
            viewMap.put(position, convertView);
        } else {
            convertView = viewMap.get(position);
            viewHolder = (ThisViewHolder) convertView.getTag();
        }
        // Runs after the lookup and only touches the entries 50 positions away, so the view about
        // to be returned stays cached.
        deleteViewMap(position);

        final ProjectDetailsEntity data = list_pro.get(position);

        ImageLoader.getInstance().displayImage(data.getCompanyLogo(), viewHolder.glogo);
        //项目名称
        viewHolder.gname.setText(data.getProjectName());
        //项目状态
        int status = data.getStatus();
        // Statuses outside 2 to 7 leave gstate untouched. A cached row therefore keeps whatever
        // label it showed before, and a new row keeps the layout's default text.
        switch (status) {
            case 2:// 代表预报名
                viewHolder.gstate.setText("预报名");
                break;
            case 3:// 代表报名
                viewHolder.gstate.setText("报名");
                break;
            case 4:// 代表进行中
                viewHolder.gstate.setText("进行中");
                break;
            case 5:// 代表已完成
                viewHolder.gstate.setText("已完成");
                break;
            case 6:// 代表颁奖中
                viewHolder.gstate.setText("颁奖中");
                break;
            case 7:// 代表已下线
                viewHolder.gstate.setText("已下线");
                break;
        }


        viewHolder.gtime.setText(data.getCreateTime());
        viewHolder.glocation.setText(data.getAddress());
        viewHolder.glooknum.setText(data.getClickCount()+"");

        // A new listener is attached on every bind and captures this call's entity, so a rebound
        // row always reports the project id it currently shows. onClickDetailsListener is read
        // only at click time.
        viewHolder.tv_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickDetailsListener.onClickDetails(v, data.getProjectId());

            }
        });

        return convertView;
    }

    private class ThisViewHolder {
        public ShapeImageView glogo;
        public TextView gname;
        public TextView gstate;
        public TextView gtime;
        public TextView glocation;
        public TextView glooknum;
        public ImageView gmodeType;
        public View gend;
        public TextView tv_comment;
    }

    /**
     * Merges by project id compared with ==. The first matching entry is replaced in place and
     * observers are invalidated; with no match, the entity is appended. Entries appended earlier
     * in the same batch are also checked, so two entities with one id in a batch end up as a
     * single entry holding the later one.
     */
    private void addData(ProjectDetailsEntity data) {
        boolean isChange = false;
        for (int i = 0; i < list_pro.size(); i++) {
            if (list_pro.get(i).getProjectId() == data.getProjectId()) {
                isChange = true;
                list_pro.set(i, data);
                this.notifyDataSetInvalidated();
                break;
            }
        }
        if (!isChange)
            list_pro.add(data);
    }

    /**
     * Sends one notifyDataSetChanged after the whole loop, on top of any invalidation addData
     * issued for replaced entries.
     */
    public void addDatas(List<ProjectDetailsEntity> list_enrollData) {
        for (ProjectDetailsEntity data : list_enrollData) {
            addData(data);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Binds a fixed position at construction and forwards the clicked view with that position to
     * onClickEnterListener; it does nothing while no listener is set.
     */
    private class OnClickEnter implements android.view.View.OnClickListener {
        private int position;

        OnClickEnter(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onClickEnterListener != null) {
                onClickEnterListener.OnClikcEnter(v, position);
            }
        }
    }

    /**
     * Callback reached through OnClickEnter, receiving the clicked view and the row position it
     * was built with.
     */
    public interface OnClickEnterListener {

        /**
         * 进入页面
         */
        public void OnClikcEnter(View v, int position);
    }


    //监听点击评论
    private OnClickDetailsListener onClickDetailsListener;

    //接口回调
    public interface OnClickDetailsListener {
        //进入详情页面
        public void onClickDetails(View v, long objectId);
    }

    /**
     * Only the most recently set listener is kept; it receives the clicked comment view and the
     * row's project id.
     */
    public void setOnClickDetailsListener(OnClickDetailsListener onClickDetailsListener) {
        this.onClickDetailsListener = onClickDetailsListener;
    }

}
