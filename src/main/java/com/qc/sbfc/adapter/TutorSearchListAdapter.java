/*
 * Binds tutor search results to rows showing an avatar, name, work unit, title, project count and
 * at most three tag labels inside a LabelLayout. The backing list comes from the constructor
 * rather than starting empty. Rows are cached by position in viewMap and evicted 50 positions
 * away, with convertView ignored. A first-time bind at a new highest position plays an enter
 * animation. Results can be merged by teacher id, replaced, or cleared.
 */
package com.qc.sbfc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;

import java.util.HashMap;
import java.util.List;

public class TutorSearchListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Has no default value; getCount calls size() on it, so it must be set before the list view
     * asks for a count.
     */
    private List<TutorDetailsEntity> list_tutorData;
    /**
     * Highest position bound so far, starting at -1; setData and clearDatas leave it unchanged.
     */
    private int lastPosition = -1;  //上一个item的position,用于判断是否播放进入动画
    /**
     * Binding position 80 drops the cached rows for positions 30 and 130.
     */
    private final static int ViewMapCacheNumbrer = 50;      //view缓存大小

    // 标签
    private ViewGroup.MarginLayoutParams mLayout; // 标签布局间隔参数
    /**
     * Remains null if the selector cannot be loaded, in which case labels use the default color.
     */
    private ColorStateList lableColor;  // 标签文字颜色

    /**
     * The given list is used as it is, not copied, and the adapter's add and clear methods modify
     * it directly.
     */
    public TutorSearchListAdapter(Context context,List<TutorDetailsEntity> list_tutorData){
        this.context=context;
        this.list_tutorData=list_tutorData;
    }

    @Override
    public int getCount() {
        return list_tutorData.size();
    }

    @Override
    public TutorDetailsEntity getItem(int position) {
        return list_tutorData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //向当前链表中添加单个项目数据
    private void addData(TutorDetailsEntity data){
        // Finds the first tutor whose teacher id matches and overwrites it in place; an item with
        // no match is appended, and only a replacement notifies here.
        boolean b=false;
        for (int i=0;i < list_tutorData.size();i++){
            if (list_tutorData.get(i).getTeacherId() == data.getTeacherId()){
                b=true;
                list_tutorData.set(i,data);
                notifyDataSetInvalidated();
                break;
            }
        }
        if (b==false){
            list_tutorData.add(data);
        }
    }

    //向当前链表中添加项目数据
    public void addDatas(List<TutorDetailsEntity> list_tutorData){
        for (TutorDetailsEntity data:list_tutorData){
            addData(data);
        }
        // One notification covers every item appended in the loop.
        notifyDataSetChanged();
    }

    //设置项目数据
    public void setData(List<TutorDetailsEntity> list_tutorData) {
        // Swaps in the new list object; the old one is no longer touched by this adapter.
        this.list_tutorData=list_tutorData;
        notifyDataSetChanged();
    }

    //返回所有的数据
    public List<TutorDetailsEntity> getListDatas(){
        // Hands out the live list, not a copy.
        return this.list_tutorData;
    }

    /**
     * Position-to-row cache; each row's tag carries its holder.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> viewMap = new HashMap<>();

    /**
     * 清除超出缓存范围的view
     * @param position 当前位置
     */
    private void deleteViewMap(int position) {
        // Only positions exactly 50 away are removed, so jumping over them leaves rows cached.
        if (viewMap.get(position - ViewMapCacheNumbrer) != null) {
            viewMap.remove(position-ViewMapCacheNumbrer);
        }
        if (viewMap.get(position + ViewMapCacheNumbrer) != null) {
            viewMap.remove(position+ViewMapCacheNumbrer);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ThisViewHolder viewHolder=null;
        View view=convertView;
        // A position seen for the first time, or seen again after eviction, gets a newly inflated
        // row; otherwise its cached row is rebound.
        if (viewMap.get(position) == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_collection_tutor, parent, false);
            viewHolder = new ThisViewHolder();
            viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_collection_tutor_listview_avatar);
            viewHolder.tv_workUnit = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_school);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_name);
            viewHolder.job = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_job);
            viewHolder.itemNumber = (TextView) view.findViewById(R.id.tv_collection_tutor_listview_item_number);
            // After this lookup, initLabelView resets the shared label margins and color, so they
            // exist before any label is added.
            viewHolder.label = (LabelLayout) view.findViewById(R.id.lal_collection_tutor_listview_label);
            // 初始化标签
            initLabelView();
            view.setTag(viewHolder);
            viewMap.put(position, view);
        } else {
            view = viewMap.get(position);
            viewHolder = (ThisViewHolder) view.getTag();
        }

        // Eviction runs after the lookup, so the row being returned is never the one removed.
        deleteViewMap(position);

        TutorDetailsEntity data=list_tutorData.get(position);

        // The avatar here is a plain ImageView filled by Universal Image Loader.
        ImageLoader.getInstance().displayImage(data.getAvatar(),viewHolder.avatar);

        viewHolder.name.setText(data.getTeacherName());
        viewHolder.tv_workUnit.setText(data.getWorkUnit());
        viewHolder.job.setText(data.getProfessionaltitles());
        // Prefixing "" turns the int into text.
        viewHolder.itemNumber.setText(""+data.getProjectCount());

        // 设置标签
        List<String> tags = data.getTags();
        // Labels are rebuilt each time a row is bound.
        updateLabel(tags,viewHolder.label);

        //加载item出现时的动画
        if (position > lastPosition) {
            try {
                // Within this branch the condition always picks up_from_bottom. Exceptions are
                // ignored and lastPosition still moves forward, so a row that has animated once
                // does not animate again on scrolling back.
                Animation animation = AnimationUtils.loadAnimation(context, position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
                view.startAnimation(animation);
            } catch (Exception e) {
            }
            //重置lastPosition标志
            lastPosition = position;
        }

        return view;
    }

    //清除数据
    public void clearDatas(){
        // Empties the list object passed to the constructor or to setData.
        list_tutorData.clear();
        notifyDataSetChanged();
    }


    /**
     * 设置标签数据
     */
    private void updateLabel(List<String> tagList,LabelLayout labelLayout) {
        // A thin wrapper around setLabel.
        setLabel(tagList,labelLayout);
    }

    /**
     * 设置标签，最多显示前三个
     */
    private void setLabel(List<String> list,LabelLayout labelLayout) {
        // Clearing first keeps a reused row from accumulating labels.
        labelLayout.removeAllViews(); // 先移除所有标签
        try {
            // The whole list is walked, but labels are added only for indices below 3; a null list
            // is caught and the row is left without labels.
            for (int i = 0; i < list.size(); i++) {
                if (i < 3) {
                    addiHaveGetLabelView(list.get(i),labelLayout);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置已经有的标签
     */
    private void addiHaveGetLabelView(String text,LabelLayout labelLayout) {
        // A label TextView is created per tag per bind, with text size 16sp and the normal label
        // background.
        TextView mText = new TextView(context);
        mText.setText(text);
        mText.setTextSize(16);
        if (null != lableColor) {
            mText.setTextColor(lableColor);
        }
        mText.setBackgroundResource(R.drawable.label_bg_normal);
        // All labels share the one mLayout object.
        labelLayout.addView(mText, mLayout);
    }

    /**
     * 初始化标签
     */
    private void initLabelView() {
        // Builds wrap-content params with 5dp margins on the sides and 8dp above and below,
        // converted with Utils.dip2px.
        mLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.leftMargin = Utils.dip2px(context, 5);
        mLayout.rightMargin = Utils.dip2px(context, 5);
        mLayout.topMargin = Utils.dip2px(context, 8);
        mLayout.bottomMargin = Utils.dip2px(context, 8);
        try {
            // Any failure here is ignored and leaves lableColor null.
            lableColor = context.getResources().getColorStateList(
                    R.color.label_text_selector);
        } catch (Exception e) {
        }
    }




    /**
     * Caches one row's view lookups; the avatar is typed as a plain ImageView.
     */
    private class ThisViewHolder{
        public ImageView avatar; // 专家头像
        public TextView tv_workUnit; // 专家所在学校
        public TextView name;  // 专家姓名
        public TextView job;   // 职位
        public TextView itemNumber; // 项目数

        public LabelLayout label; // 标签

    }
}
