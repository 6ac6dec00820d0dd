/*
 * Renders a show's comments as one-line rows, either "name：content" or, when a receiver name is
 * set, "name回复receiver：content". Taps are passed to an optional ICommentItemClickListener by row
 * position. Long presses are left to the list's own handler.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc2.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生秀下的评论列表：“名字：内容” 或 “名字回复某人：内容”
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty. setDatasource swaps in the caller's own list object, and a null argument is
     * ignored.
     */
    private List<CommentBean> datas = new ArrayList<CommentBean>();
    private ICommentItemClickListener commentClickListener;

    public CommentAdapter(Context context) {
        mContext = context;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the list after swapping
     * data.
     */
    public void setDatasource(List<CommentBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
    }

    public void setCommentClickListener(ICommentItemClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_comment_item, null);
        }
        TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        CommentBean bean = datas.get(position);
        String who = bean.getName();
        // A null or empty receiver name gives the plain form. Name Li, receiver Wang and content
        // hi give "Li回复Wang：hi".
        if (!TextUtils.isEmpty(bean.getReceiverName())) {
            who = who + "回复" + bean.getReceiverName();
        }
        commentTv.setText(who + "：" + bean.getContent());
        // 长按交给列表的 OnItemLongClickListener
        convertView.setLongClickable(true);
        // A new listener is set on each bind, so the captured position matches the row now shown
        // even when views are reused.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (commentClickListener != null) {
                    commentClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the index of the tapped comment in the current data list.
     */
    public interface ICommentItemClickListener {
        void onItemClick(int commentPosition);
    }
}
