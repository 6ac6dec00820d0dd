/*
 * Shows platform project comments, each row with the author's avatar, name, company, time, text
 * and source, plus a collapsible nested list of ability ratings fed to an AbilityPraiseAdapter.
 * Rows are recycled through convertView with a ViewHolder, and addAllDatas is the only way rows
 * are added, always at the end.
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
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.bean.PlatformProjectCommentBean;

import java.util.ArrayList;
import java.util.List;

public class PlatformProCommentAdapter extends BaseAdapter{

    private Context context;
    private List<PlatformProjectCommentBean.CommentsBean> list = new ArrayList<>();
    public PlatformProCommentAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // A new row builds its holder and its own nested AbilityPraiseAdapter once; recycled rows
        // take both back from the tag, so every field below is set again on each bind.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_item_comment_platform_project,null);
            vh.iv_head = (CircleImageView) convertView.findViewById(R.id.head_listiview_item_comment_platform_project);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name_listiview_item_comment_platform_project);
            vh.tv_company = (TextView) convertView.findViewById(R.id.tv_company_listiview_item_comment_platform_project);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time_listiview_item_comment_platform_project);
            vh.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content_listiview_item_comment_platform_project);
            vh.tv_comment_from = (TextView) convertView.findViewById(R.id.tv_comment_source_listiview_item_comment_platform_project);
            vh.tv_see_details = (TextView) convertView.findViewById(R.id.tv_see_details_listiview_item_comment_platform_project);
            vh.listView = (MyListView) convertView.findViewById(R.id.lv_listiview_item_comment_platform_project);
            vh.praiseAdapter = new AbilityPraiseAdapter(context);
            vh.listView.setAdapter(vh.praiseAdapter);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        PlatformProjectCommentBean.CommentsBean bean = list.get(position);
        // Shows the default logo when the avatar fails to load.
        Glide.with(context)
                .load(bean.getAvatar())
                .error(R.mipmap.ic_defaul_logo)
                .into(vh.iv_head);
        vh.tv_name.setText(bean.getName());
        vh.tv_company.setText(bean.getCompany());
        vh.tv_time.setText(bean.getCreatetime());
        vh.tv_comment_content.setText(bean.getContent());
        vh.tv_comment_from.setText("评价来自:"+bean.getFrom());
        bean.getAbilityList();
        final ViewHolder finalVh = vh;
        // A fresh listener is attached on each bind, so its isOpened flag starts false for the
        // item now shown; the first tap shows the nested list and changes the label to 收起, the
        // next hides it and restores 查看详情.
        vh.tv_see_details.setOnClickListener(new View.OnClickListener() {
            boolean isOpened = false;
            @Override
            public void onClick(View view) {
                if(!isOpened){
                    finalVh.listView.setVisibility(View.VISIBLE);
                    finalVh.tv_see_details.setText("收起");
                    isOpened = true;
                }else{
                    finalVh.listView.setVisibility(View.GONE);
                    finalVh.tv_see_details.setText("查看详情");
                    isOpened = false;
                }
            }
        });
        // The nested adapter is handed this item's ability list on every bind, since a recycled
        // row keeps its holder's adapter.
        vh.praiseAdapter.setData(bean.getAbilityList());
        return convertView;
    }

    /**
     * 添加新数据
     *
     * @param extra_datas 要添加的数据
     */
    public void addAllDatas(List<PlatformProjectCommentBean.CommentsBean> extra_datas) {
        // Appends after the existing rows, so later pages follow earlier ones; extra_datas must
        // not be null.
        this.list.addAll(extra_datas);
        notifyDataSetChanged();
    }

    class ViewHolder{
        public CircleImageView iv_head;
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_time;
        public TextView tv_comment_content;
        public TextView tv_comment_from;
        public TextView tv_see_details;
        public AbilityPraiseAdapter praiseAdapter;
        public MyListView listView;
    }
}
