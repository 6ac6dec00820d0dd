/*
 * Shows a row of student avatars with names. Each item sets the name text and loads the avatar
 * with Glide into a circular image view, falling back to the launcher icon when loading fails.
 * Data only grows, through addAllDatas.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc2.bean.FindPersonStudenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 找学生首页分类中横向展示的学生头像
 */
public class FindPersonStudentHeadAdapter extends BaseAdapter {
    private List<FindPersonStudenBean> list = new ArrayList<>();
    private Context mContext;

    public FindPersonStudentHeadAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindPersonStudenBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views are taken as they are. Each bind below resets both the name and the image,
        // so nothing stale remains.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_findperson_head, null);
        }
        FindPersonStudenBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name_findperson_head)).setText(bean.getName());
        // dontAnimate shows the loaded image without a fade-in. error sets the fallback image when
        // the avatar cannot be loaded.
        Glide.with(mContext).load(bean.getAvatar()).dontAnimate().error(R.mipmap.ic_launcher)
                .into((CircleImageView) convertView.findViewById(R.id.iv_head_findperson_head));
        return convertView;
    }

    /**
     * Appends and refreshes. Students already shown stay in the list.
     */
    public void addAllDatas(List<FindPersonStudenBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
}
