/*
 * Lists comments on a project, each row showing the commenter's avatar, name, company, time, text
 * and source. The comment type picks the lower section: types 1 and 2 show a heading and a nested
 * list of ability scores, while any other type shows the comment's problem and answer as plain
 * text. Scores are rebuilt by getAbilityEntity from three comma-separated strings on the comment
 * and handed to a per-row AbilityPraiseAdapter. New comments are only ever appended, through
 * addAllDatas.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.bean.PlatformProjectCommentBean;

import java.util.ArrayList;
import java.util.List;

public class CustomProjectCommentAdapter extends BaseAdapter {

    /**
     * Only grows: addAllDatas appends, and nothing here removes or replaces entries.
     */
    private List<PlatformProjectCommentBean.CommentsBean> list = new ArrayList<>();
    private Context context;

    public CustomProjectCommentAdapter(Context context) {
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
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated without a parent. Each new row also gets its own nested
            // AbilityPraiseAdapter, kept in the holder so a recycled row reuses it instead of
            // building another.
            convertView = View.inflate(context, R.layout.listview_item_comment_custom_project, null);
            vh.iv_head = (CircleImageView) convertView.findViewById(R.id.head_listiview_item_comment_customproject);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name_listiview_item_comment_customproject);
            vh.tv_company = (TextView) convertView.findViewById(R.id.tv_company_listiview_item_comment_customproject);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time_listiview_item_comment_customproject);
            vh.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content_listiview_item_comment_customproject);
            vh.tv_comment_from = (TextView) convertView.findViewById(R.id.tv_comment_source_listiview_item_comment_customproject);
            vh.ll_problem = (LinearLayout) convertView.findViewById(R.id.ll_problem_listiview_item_comment_customproject);
            vh.tv_problem = (TextView) convertView.findViewById(R.id.tv_problem_listiview_item_comment_customproject);
            vh.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer_listiview_item_comment_customproject);
            vh.listView = (MyListView) convertView.findViewById(R.id.lv_listiview_item_comment_customproject);
            vh.praiseAdapter = new AbilityPraiseAdapter(context);
            vh.listView.setAdapter(vh.praiseAdapter);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        PlatformProjectCommentBean.CommentsBean commentsBean = list.get(i);
        // error swaps in the default logo when the avatar fails to load.
        Glide.with(context)
                .load(commentsBean.getAvatar())
                .error(R.mipmap.ic_defaul_logo)
                .into(vh.iv_head);
        vh.tv_name.setText(commentsBean.getName());
        vh.tv_company.setText(commentsBean.getCompany());
        vh.tv_time.setText(commentsBean.getCreatetime());
        vh.tv_comment_content.setText(commentsBean.getContent());
        vh.tv_comment_from.setText("评价来自:" + commentsBean.getFrom());
        int type = commentsBean.getType();
        // Types 1 and 2 differ only in their heading. Both hide the answer text and show the
        // nested list. setData is called on every bind, with an empty list when no ability names
        // exist, so abilities from the row's previous comment never remain.
        if (type == 1) {
            vh.tv_problem.setText("通用能力评分");
            vh.tv_answer.setVisibility(View.GONE);
            vh.listView.setVisibility(View.VISIBLE);
            String abilityName = commentsBean.getAbilitys();
            if (!TextUtils.isEmpty(abilityName)) {
                List<PlatformProjectCommentBean.CommentsBean.AbilityListBean> abilityList = getAbilityEntity(commentsBean);
                vh.praiseAdapter.setData(abilityList);
            } else {
                vh.praiseAdapter.setData(new ArrayList<PlatformProjectCommentBean.CommentsBean.AbilityListBean>());
            }
        } else if (type == 2) {
            vh.tv_problem.setText("专业能力评分");
            vh.listView.setVisibility(View.VISIBLE);
            vh.tv_answer.setVisibility(View.GONE);

            String abilityName = commentsBean.getAbilitys();
            if (!TextUtils.isEmpty(abilityName)) {
                List<PlatformProjectCommentBean.CommentsBean.AbilityListBean> abilityList = getAbilityEntity(commentsBean);
                vh.praiseAdapter.setData(abilityList);
            } else {
                vh.praiseAdapter.setData(new ArrayList<PlatformProjectCommentBean.CommentsBean.AbilityListBean>());
            }
        } else {
            // Any other type uses the problem and answer fields as a question and its text answer.
            // It also hides the nested list that a type 1 or 2 comment may have shown earlier in
            // this recycled row.
            vh.tv_answer.setVisibility(View.VISIBLE);
            vh.listView.setVisibility(View.GONE);
            vh.tv_problem.setText(commentsBean.getProblem());
            vh.tv_answer.setText(commentsBean.getAnswer());
        }

        return convertView;
    }

    /**
     * For ability comments the problem field holds ability ids and the answer field holds scores,
     * each comma-separated and paired by position with the names. Example: names
     * "Speaking,Teamwork", answer "4,5" and problem "11,12" give Speaking with id 11 and score 4,
     * then Teamwork with id 12 and score 5. Returns null if any of the three strings is empty.
     */
    private List<PlatformProjectCommentBean.CommentsBean.AbilityListBean> getAbilityEntity(PlatformProjectCommentBean.CommentsBean commentsBean) {
        String abilityName = commentsBean.getAbilitys();
        String abilityScore = commentsBean.getAnswer();
        String abilityId = commentsBean.getProblem();
        Log.e("getAbilitys()", "abilityName" + abilityName);
        Log.e("getAnswer()", "abilityScore" + abilityScore);
        Log.e("getProblem()", "abilityId" + abilityId);
        List<PlatformProjectCommentBean.CommentsBean.AbilityListBean> list = null;
        if (!TextUtils.isEmpty(abilityName) && !TextUtils.isEmpty(abilityScore) && !TextUtils.isEmpty(abilityId)) {
            String[] abilityNames = abilityName.split(",");
            String[] abilityScores = abilityScore.split(",");
            String[] abilityIds = abilityId.split(",");
            list = new ArrayList<>();
            // The loop runs over the names, so the id and score strings need at least as many
            // entries, each a whole number. Otherwise the array index or Integer.valueOf throws.
            for (int j = 0; j < abilityNames.length; j++) {
                PlatformProjectCommentBean.CommentsBean.AbilityListBean bean =
                        new PlatformProjectCommentBean.CommentsBean.AbilityListBean();
                bean.setAbilityId(Integer.valueOf(abilityIds[j]));
                bean.setAbilityName(abilityNames[j]);
                bean.setScore(Integer.valueOf(abilityScores[j]));
                list.add(bean);
            }
        }
        return list;
    }


    class ViewHolder {

        public CircleImageView iv_head;
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_time;
        public TextView tv_comment_content;
        public TextView tv_comment_from;
        public LinearLayout ll_problem;
        public TextView tv_problem;
        public TextView tv_answer;
        public MyListView listView;
        /**
         * One nested adapter per row, created together with the holder and reused with it.
         */
        public AbilityPraiseAdapter praiseAdapter;
    }

    /**
     * Appends without checking for duplicates, then redraws.
     */
    public void addAllDatas(List<PlatformProjectCommentBean.CommentsBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
}
