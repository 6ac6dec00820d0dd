/*
 * Lists student messages in a RecyclerView, each with avatar, sender, time, text and a nested list
 * of the student's abilities. Answered entries show the stored reply and a grey, inert 已回复 button.
 * Unanswered entries show an orange 回复 button that reports the row position and review id to the
 * ButtonReplyClickListener. Because views are recycled, each bind resets the reply state, the
 * click handler and the avatar so that nothing carries over from an earlier row. Items are only
 * appended, and every append rebinds all visible rows.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.TutorComProEntity;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生表达列表适配器，可回复未回复的表达
 */

public class StuExpressionAdapter extends RecyclerView.Adapter<StuExpressionAdapter.ThisViewHolder> {

    /**
     * The list starts empty and only grows, and each append triggers a full rebind.
     */
    private List<TutorComProEntity> datas = new ArrayList<>();

    private Context context;

    public StuExpressionAdapter(Context context) {
        this.context = context;
    }

    public TutorComProEntity getItem(int position) {
        return datas.get(position);
    }

    public void addData(TutorComProEntity companyData) {
        datas.add(companyData);
        notifyDataSetChanged();
    }

    public void addDatas(List<TutorComProEntity> companyDatas) {
        this.datas.addAll(companyDatas);
        notifyDataSetChanged();
    }

    /**
     * The live list is returned, so direct changes to it need a notify call before they show.
     */
    public List<TutorComProEntity> getDatas() {
        return datas;
    }

    private ItemClickListener itemClickListener;

    /**
     * Receives reply-button taps on unanswered entries. While it is null, those taps are ignored.
     */
    private ButtonReplyClickListener buttonReplyClickListener;

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ThisViewHolder thisViewHolder = new ThisViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_stu_expression_item, viewGroup, false));
        return thisViewHolder;
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder thisViewHolder, final int i) {
        final TutorComProEntity entity = datas.get(i);
        boolean isAnswer = entity.getAnswer();
        // The nested reply entry is read only in the answered branch below, where its content
        // becomes the reply text.
        TutorComProEntity cTutorCom = entity.getAnswerReviewsList();

        // The bind-time index is captured for the anonymous listener. Every add calls
        // notifyDataSetChanged, so rows rebind and this value is refreshed.
        final int position = i;

        // The answered state shows the reply container with the reply text and a grey 已回复 label.
        if (isAnswer == true) {
            thisViewHolder.ll_stu_expression_my_reply.setVisibility(View.VISIBLE);
            thisViewHolder.tv_stu_expression_reply.setText(cTutorCom.getContent());
            thisViewHolder.btn_stu_expression_reply.setText("已回复");
            thisViewHolder.btn_stu_expression_reply.setTextColor(context.getResources().getColor(R.color.gray));
            // 复用的视图可能还带着上一条的回复监听
            thisViewHolder.btn_stu_expression_reply.setOnClickListener(null);
        } else {
            // The unanswered state hides the reply container, whose text may belong to a previous
            // row, and attaches a fresh reply handler.
            thisViewHolder.ll_stu_expression_my_reply.setVisibility(View.GONE);
            thisViewHolder.btn_stu_expression_reply.setText("回复");
            thisViewHolder.btn_stu_expression_reply.setTextColor(context.getResources().getColor(R.color.orange));
            /**
             * 回复
             */
            thisViewHolder.btn_stu_expression_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives the tap.
                    if (buttonReplyClickListener != null) {
                        buttonReplyClickListener.onbuttonReplyClick(view, position, entity.getReviewsId());
                    }
                }
            });
        }

        // TextUtils.isEmpty treats null and an empty avatar URL the same way and sends both to the
        // else branch.
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), thisViewHolder.iv_stu_expression_avatar);
        } else {
            // Cancelling the pending load for this reused view and clearing it stops an earlier
            // row's avatar from arriving late or staying on screen.
            ImageLoader.getInstance().cancelDisplayTask(thisViewHolder.iv_stu_expression_avatar);
            thisViewHolder.iv_stu_expression_avatar.setImageDrawable(null);
        }
        thisViewHolder.tv_stu_expression_name.setText(entity.getSenderName());
        thisViewHolder.tv_stu_expression_time.setText(entity.getCreateTime());
        thisViewHolder.tv_stu_expression_info.setText(entity.getContent());

        /**
         * 学生能力列表
         */
        List<TutorComProEntity.StudentAbilityEntity> stuAbilityList = entity.getUserAbilityList();
        // A new ability adapter is built on each bind, so the nested list shows only this entry's
        // abilities and never a recycled row's.
        UserAbilityAdapter userAbilityAdapter = new UserAbilityAdapter(context);
        thisViewHolder.lv_stu_expression_listview.setAdapter(userAbilityAdapter);
        userAbilityAdapter.addDatas(stuAbilityList);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Item taps are reported through ThisViewHolder.onClick using the position read at tap time.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Used only by the reply button that the unanswered branch of onBindViewHolder sets up.
     */
    public void setButtonReplyClickListener(ButtonReplyClickListener buttonReplyClickListener) {
        this.buttonReplyClickListener = buttonReplyClickListener;
    }

    /**
     * Holds the row's views, found once per created holder. The root view's click goes to the item
     * listener, and the reply button is rewired separately on each bind.
     */
    public class ThisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView iv_stu_expression_avatar;
        public TextView tv_stu_expression_name;
        public TextView tv_stu_expression_time;
        public TextView tv_stu_expression_info;
        public MyListView lv_stu_expression_listview;
        public LinearLayout ll_stu_expression_my_reply;
        public TextView tv_stu_expression_reply;
        public Button btn_stu_expression_reply;

        public ThisViewHolder(View view) {
            super(view);
            iv_stu_expression_avatar = (CircleImageView) view.findViewById(R.id.iv_stu_expression_avatar);//头像
            tv_stu_expression_name = (TextView) view.findViewById(R.id.tv_stu_expression_name);//名字
            tv_stu_expression_time = (TextView) view.findViewById(R.id.tv_stu_expression_time);//时间
            tv_stu_expression_info = (TextView) view.findViewById(R.id.tv_stu_expression_info);//消息内容
            lv_stu_expression_listview = (MyListView) view.findViewById(R.id.lv_stu_expression_listview);//自定义listview

            ll_stu_expression_my_reply = (LinearLayout) view.findViewById(R.id.ll_stu_expression_my_reply);//我的回复容器
            tv_stu_expression_reply = (TextView) view.findViewById(R.id.tv_stu_expression_reply);//我的回复内容
            btn_stu_expression_reply = (Button) view.findViewById(R.id.btn_stu_expression_reply);//回复

            // Root taps go to the item listener, but a tap handled by the reply button does not
            // also count as an item tap.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition is read when tapped, so the reported index is the item's current
                // place.
                itemClickListener.onItemClick(v, this.getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * pos is the index captured at bind time, and reviewsId identifies the message being replied
     * to.
     */
    public interface ButtonReplyClickListener {
        void onbuttonReplyClick(View v, int pos, long reviewsId);
    }

}
