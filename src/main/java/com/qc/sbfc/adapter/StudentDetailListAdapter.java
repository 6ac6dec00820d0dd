/*
 * Binds student entities to list rows showing an avatar, name, three counters, a
 * school/grade/major line and up to three ability tags. Instead of recycling convertView, getView
 * keeps one inflated row per adapter position in viewMap and on each call evicts the entries
 * exactly ViewMapCacheNumbrer positions above and below. Data enters through addDatas, which
 * replaces entries with a matching student id and appends the rest, through setData, which adopts
 * the caller's list, or through clearAllData. Each of these three calls notifyDataSetChanged so
 * the list binds its rows again.
 */
package com.qc.sbfc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.StudentDetailsEntity;
import com.qc.sbfc.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 学生列表适配器
 */
public class StudentDetailListAdapter extends BaseAdapter {

    private Context context;

    // 数据源
    private List<StudentDetailsEntity> mStudentList = new ArrayList<>();
    private int lastPosition = -1;
    /**
     * Eviction distance for viewMap: while binding position 60, the cached rows for positions 10
     * and 110 are dropped.
     */
    private final static int ViewMapCacheNumbrer = 50;      //view缓存大小

    public StudentDetailListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mStudentList.size();
    }

    @Override
    public StudentDetailsEntity getItem(int position) {
        return mStudentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * Keyed by adapter position; each value is an inflated row whose tag holds its ThisViewHolder,
     * so a position gets back its own row until evicted.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> viewMap = new HashMap<>();

    /**
     * 清除超出缓存范围的view
     *
     * @param position 当前位置
     */
    private void deleteViewMap(int position) {
        // Only the two keys exactly 50 away are checked, so a position skipped during fast
        // scrolling keeps its cached row.
        if (viewMap.get(position - ViewMapCacheNumbrer) != null) {
            viewMap.remove(position - ViewMapCacheNumbrer);
        }
        if (viewMap.get(position + ViewMapCacheNumbrer) != null) {
            viewMap.remove(position + ViewMapCacheNumbrer);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ThisViewHolder viewHolder = null;
        View view = null;
        // convertView is ignored: a row is inflated only the first time a position is seen (or
        // after eviction) and reused afterwards.
        if (viewMap.get(position) == null) {
            view = View.inflate(parent.getContext(), R.layout.item_my_attention_student, null);
            viewHolder = new ThisViewHolder(view);
            view.setTag(viewHolder);
            viewMap.put(position, view);
        } else {
            view = viewMap.get(position);
            viewHolder = (ThisViewHolder) view.getTag();
        }

        deleteViewMap(position);

        StudentDetailsEntity data = mStudentList.get(position);

        // Glide loads the avatar URL into the circular image view, with the request tied to the
        // adapter's context.
        Glide.with(context).load(data.getAvatar()).into(viewHolder.avatar);

        viewHolder.name.setText(data.getName());
        // Integer.toString is needed because setText(int) would treat the count as a string
        // resource id.
        viewHolder.attentionCount.setText(Integer.toString(data.getAttentionCount()));
        viewHolder.clickCount.setText(Integer.toString(data.getClickCount()));
        viewHolder.remarkCount.setText(Integer.toString(data.getRemarkCount()));

        // 学校 （年级 专业）
        if (data.getGrade() != null && data.getGrade().length() >= 2) {
            // substring(2) drops the first two characters, so a grade of "2015" gives "School(15级
            // Major)"; a two-character grade passes the guard and yields an empty grade.
            String grade = data.getGrade().substring(2);
            viewHolder.major.setText(
                    data.getSchoolName() + "(" + grade + "级 " + data.getMajor() + ")");
        } else {
            // A null or one-character grade falls back to "School(Major)".
            viewHolder.major.setText(data.getSchoolName() + "(" + data.getMajor() + ")");
        }

        // getString() is a JSON array of tags; slot j shows element j, so an array of two tags
        // shows slots 0 and 1 and hides slot 2. Visibility is set in both directions because a
        // cached row keeps its earlier state.
        if (data.getString() != null && data.getString().length() > 0) {
            for (int j = 0; j < viewHolder.abilityTagText.length; j++) {
                if (j >= data.getString().length()) {
                    viewHolder.abilityTagText[j].setVisibility(View.GONE);
                    continue;
                }
                try {
                    String tag = (String) data.getString().get(j);
                    viewHolder.abilityTagText[j].setText(tag);
                    viewHolder.abilityTagText[j].setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewHolder.abilityTagText[j].setVisibility(View.GONE);
                }
            }
        } else {
            // With no tags, all three slots are hidden so a reused row shows none of its previous
            // tags.
            for (int i = 0; i < viewHolder.abilityTagText.length; i++) {
                viewHolder.abilityTagText[i].setVisibility(View.GONE);
            }
        }

        return view;
    }


    /**
     * 向数据链中插入新的数据，已存在的学生将被替换
     *
     * @param data 新数据
     */
    private void addDate(StudentDetailsEntity data) {
        // Linear search by student id: the first match is replaced in place, keeping its position;
        // otherwise the item is appended at the end.
        boolean b = false;
        for (int i = 0; i < mStudentList.size(); i++) {
            if (mStudentList.get(i).getStudentId() == data.getStudentId()) {
                b = true;
                mStudentList.set(i, data);
                notifyDataSetChanged();
                break;
            }
        }
        if (!b) {
            mStudentList.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Each item is merged in turn, so two items with the same id in one batch leave only the later
     * one.
     */
    public void addDatas(List<StudentDetailsEntity> list_studentData) {
        for (StudentDetailsEntity studentData : list_studentData) {
            addDate(studentData);
        }
        notifyDataSetChanged();
    }

    /**
     * 使用一个新的数据链取代原数据链
     *
     * @param list_studentData 新数据链
     */
    public void setData(List<StudentDetailsEntity> list_studentData) {
        // The caller's list is kept by reference, so later changes to it, or a call to
        // clearAllData, affect the same list object.
        mStudentList = list_studentData;
        notifyDataSetChanged();
    }

    /**
     * 返回数据链
     *
     * @return 数据链
     */
    public List<StudentDetailsEntity> getListDatas() {
        // Returns the live backing list, not a copy.
        return mStudentList;
    }

    /**
     * 清除数据链中的内容
     */
    public void clearAllData() {
        mStudentList.clear();
        notifyDataSetChanged();
    }


    /**
     * Views are looked up once per inflated row; the three tag slots are filled in first, second,
     * third order.
     */
    private class ThisViewHolder{
        public TextView name;  // 学生姓名
        public TextView schoolName; // 学校
        public TextView grade;  // 年级
        public TextView major;  // 专业

        public TextView clickCount; // 浏览数
        public TextView attentionCount; // 关注数
        public TextView remarkCount;    // 评论数

        /**
         * The array length of 3 caps how many tags a row can show.
         */
        public TextView[] abilityTagText = new TextView[3]; // 能力标签

        public CircleImageView avatar; // 学生头像


        public ThisViewHolder(View view) {
            abilityTagText[0] = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewfirstAbilityTag);
            abilityTagText[1] = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewsecondAbilityTag);
            abilityTagText[2] = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewthirdAbilityTag);

            avatar = (CircleImageView) view
                    .findViewById(R.id.myAttentionStudentListviewstudentAvater);

            clickCount = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewviewedNumber);

            major = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewschoolandProfessional);

            remarkCount = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewcommentNumber);

            attentionCount = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewattentionNumber);

            name = (TextView) view
                    .findViewById(R.id.myAttentionStudentListviewstudentName);

        }
    }

}
