/*
 * Turns publisher records received as JSON objects into rows of an Android list view. Callers feed
 * each JSONObject through addData, which parses it into a PublisherData. getView inflates a row or
 * reuses a recycled one, caches its child views in a ThisViewHolder kept in the row's tag, fills
 * in the texts, loads the logo and banner images with Glide, and rebuilds the tag chips. The chip
 * style set by setLabelStyle is read each time a chip is built, so a change only affects rows
 * bound afterwards. addData does not call notifyDataSetChanged; clearAllData does.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc2.widgets.ShapeImageView;
import com.qc.sbfc2.widgets.ShowLabelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublisherListAdapter extends BaseAdapter {

    /**
     * Values for labelStyle: StudentStyle keeps ShowLabelView's default colors, and TutorStyle
     * recolors each chip's stroke and circle.
     */
    public static final int StudentStyle=0;
    public static final int TutorStyle=1;

    /**
     * getDataList hands out this same list instance, so edits made through it change what the
     * adapter reports.
     */
    private List<PublisherData> publisherDataList=new ArrayList<>();

    private Context context;

    private int labelStyle=StudentStyle;

    public PublisherListAdapter(Context context) {
        this.context = context;
    }

    private Context getContext(){
        return context;
    }

    @Override
    public int getCount() {
        return publisherDataList.size();
    }

    @Override
    public PublisherData getItem(int position) {
        return publisherDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are removed
        // or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThisViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated without
        // attaching it; the list view attaches it itself. Storing the holder in the tag lets later
        // reuse skip the findViewById calls.
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.publisher_layout,parent,false);
            viewHolder=new PublisherListAdapter.ThisViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(PublisherListAdapter.ThisViewHolder) convertView.getTag();
        }

        PublisherData data=publisherDataList.get(position);
        System.out.println(data.companyName);

        Glide.with(context).load(data.logo).into(viewHolder.avatar);
        Glide.with(context).load(data.banner).into(viewHolder.image);

        viewHolder.name.setText(data.companyName);
        viewHolder.praise.setText("赞"+data.praiseCount);
        viewHolder.browse.setText("浏览"+data.clickCount);
        viewHolder.comment.setText("评论"+data.collectCount);

        viewHolder.title.setText(data.slogan);

        // A recycled row still holds the previous item's chips, so they are cleared first; a
        // record with null tags ends up with an empty label layout.
        viewHolder.label.removeAllViews();
        if(data.tags!=null){

            int j=0;
            while(j<data.tags.length){
                addLabelView(viewHolder.label,data.tags[j]);
                j++;
            }
        }


        return convertView;
    }

    /** 创建显示所需的Layout的参数*/
    private ViewGroup.MarginLayoutParams getLabelLayoutParams() {
        // Each chip needs its own params object, sized to its content with 3dp margins on every
        // side.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dip2px(getContext(), 3);
        layoutParams.rightMargin = dip2px(getContext(), 3);
        layoutParams.topMargin = dip2px(getContext(), 3);
        layoutParams.bottomMargin = dip2px(getContext(), 3);
        return layoutParams;
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**添加展示标签*/
    private void addLabelView(LabelLayout label,String text) {

        ShowLabelView view = new ShowLabelView(getContext());
        view.setLabelText(text);

        // Any value other than the two constants matches no case and keeps the default colors, the
        // same as StudentStyle.
        switch (labelStyle){
            case StudentStyle:
                break;
            case TutorStyle:
                view.setLabelStrokeColor(0xFF01A2EA);
                view.setShowCircleColor(0xFF01A2EA);
                break;
        }
        label.addView(view, getLabelLayoutParams());
    }

    public void setLabelStyle(int labelStyle){
        this.labelStyle=labelStyle;
    }

    /**
     * Notifies at once so the visible list empties without the caller doing anything more.
     */
    public void clearAllData(){
        publisherDataList.clear();
        notifyDataSetChanged();
    }

    public List<PublisherData> getDataList() {
        return publisherDataList;
    }

    /**
     * Only appends to the list; the view is not refreshed until notifyDataSetChanged is called.
     */
    public void addData(JSONObject object){
        publisherDataList.add(new PublisherData(object));
    }

    /**
     * An inner, non-static class, so each instance is tied to an adapter instance.
     */
    public class PublisherData {
        public PublisherData(JSONObject jsonObject){
            // When a key is missing, org.json's opt methods fall back to defaults: 0 for the ids
            // and counts, and an empty string for the texts.
            companyId=jsonObject.optLong("companyId",0);
            companyName=jsonObject.optString("companyName");
            logo=jsonObject.optString("logo");
            banner=jsonObject.optString("banner");

            JSONArray jsonArray=jsonObject.optJSONArray("tags");

            // tags stays null when the key is missing, is not an array, or is empty; getView then
            // draws no chips.
            if(jsonArray!=null&&jsonArray.length()>0){

                tags=new String[jsonArray.length()];

                int i=0;
                while(i<jsonArray.length()){
                    // Each element is stored in its string form, so a numeric tag such as 5
                    // becomes the text "5".
                    tags[i]=jsonArray.opt(i).toString();
                    i++;
                }

            }
            praiseCount=jsonObject.optInt("praiseCount");
            clickCount=jsonObject.optInt("clickCount");
            collectCount=jsonObject.optInt("collectCount");

            slogan=jsonObject.optString("slogan");
        }

        public long companyId;
        public String companyName;
        public String logo;
        public String[] tags;
        public String banner;

        public String slogan;

        public int praiseCount;
        public int clickCount;
        public int collectCount;
    }

    private class ThisViewHolder {
        public ShapeImageView avatar;
        public TextView name;


        public ImageView image;
        public TextView title;
        public  LabelLayout label;

        public TextView praise;
        public TextView browse;
        public TextView comment;

        /**
         * The casts assume the layout's views with these ids are of these types; otherwise the
         * cast throws ClassCastException when the row is first inflated.
         */
        public ThisViewHolder(View view) {
            avatar=(ShapeImageView) view.findViewById(R.id.publisher_layout_avatar);
            name=(TextView) view.findViewById(R.id.publisher_layout_name);

            image=(ImageView)view.findViewById(R.id.publisher_layout_image);
            title=(TextView) view.findViewById(R.id.publisher_layout_title);
            label=(LabelLayout)view.findViewById(R.id.publisher_layout_label);

            praise=(TextView) view.findViewById(R.id.publisher_layout_praise);
            browse=(TextView) view.findViewById(R.id.publisher_layout_browse);
            comment=(TextView) view.findViewById(R.id.publisher_layout_comment);
        }
    }
}
