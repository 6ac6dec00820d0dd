/*
 * Shows a publisher's projects as ListView rows. Callers feed it JSON objects through addData.
 * Each object is parsed into a ProjectReviewDataBean: baseInfoType 0 reads the "pro"-prefixed
 * keys, and 1 or 2 read the "emp"-prefixed keys. getView binds each bean to a recycled row through
 * a ThisViewHolder kept in the row's tag. addData does not call notifyDataSetChanged, so rows
 * refresh only once the caller notifies; clearAllData empties the list and notifies at once.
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
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublisherProjectReviewAdapter extends BaseAdapter {

    /**
     * Backing list for getCount, getItem and getView. getDataList hands out this same list object,
     * so outside changes to it reach the rows on the next refresh.
     */
    private List<ProjectReviewDataBean> projectReviewList;

    private Context context;

    private Context getContext(){
        return this.context;
    }

    public PublisherProjectReviewAdapter(Context context) {
        projectReviewList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return projectReviewList.size();
    }

    @Override
    public ProjectReviewDataBean getItem(int position) {
        // The position is passed straight to ArrayList.get, so an index outside 0..getCount()-1
        // throws IndexOutOfBoundsException.
        return projectReviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // project; projectID is not used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ThisViewHolder viewHolder;
        // A new row is inflated only when the ListView has no view to recycle. attachToRoot is
        // false because the ListView adds the row itself. The holder goes in the tag so recycled
        // rows skip the findViewById lookups.
        if ( convertView == null ) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publisher_project_review,parent,false);
            viewHolder = new ThisViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThisViewHolder)convertView.getTag();
        }
        // Glide loads the logo URL string into the rounded logo view, using the context given to
        // the constructor.
        Glide.with(context).load(projectReviewList.get(position).projectLogo).into(viewHolder.projectLogo);
        // Status 1 shows "editing", 2 shows "signing up", and 3 or 5 both show "signup ended". Any
        // other value, including 0 (what optInt gives for a missing key), sets no text and leaves
        // the TextView as it was.
        if(projectReviewList.get(position).projectStatue == 1 ){    //编辑中
            viewHolder.projectStatue.setText("编辑中...");
        }else if(projectReviewList.get(position).projectStatue == 2) {  //报名中
            viewHolder.projectStatue.setText("报名中...");
        }else if(projectReviewList.get(position).projectStatue == 3   //报名结束
            || projectReviewList.get(position).projectStatue == 5) {
            viewHolder.projectStatue.setText("报名结束");
        }
        // Only the three known type labels are written; any other text leaves typeText unchanged.
        // The strings are non-null only for baseInfoType 0, 1 or 2, where optString yields "" for
        // a missing key.
        if(projectReviewList.get(position).projectTypeText.equals("活动")){
            viewHolder.typeText.setText("活动");
        }else if(projectReviewList.get(position).projectTypeText.equals("实习")){
            viewHolder.typeText.setText("实习");
        }else if(projectReviewList.get(position).projectTypeText.equals("兼职")){
            viewHolder.typeText.setText("兼职");
        }
        viewHolder.projectName.setText(projectReviewList.get(position).projectName);
        viewHolder.projectIntroduction.setText(projectReviewList.get(position).projectIntroduction);
        viewHolder.projectData.setText(projectReviewList.get(position).projectDate);
        // The length check above 5 guarantees at least 6 characters, so substring(3,6) is valid
        // and takes the characters at indexes 3 to 5. For example, "ABCDEFGHI" shows "DEF"; an
        // address of 5 characters or fewer shows nothing.
        if(projectReviewList.get(position).projectArea.length() > 5){
            viewHolder.projectArea.setText(projectReviewList.get(position).projectArea.substring(3,6));
        }else{
            viewHolder.projectArea.setText("");
        }
        // The view count is kept as a String, so setText shows it as text rather than looking it
        // up as a resource id.
        viewHolder.projectLooknum.setText(projectReviewList.get(position).projectLooknum);
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row. getView reuses it through the row's tag.
     */
    private class ThisViewHolder{
        public ShapeImageView projectLogo;
        public ImageView typeImage;
        public TextView typeText;
        public TextView projectName;
        public TextView projectStatue;
        public TextView projectIntroduction;
        public TextView projectData;
        public TextView projectArea;
        public TextView projectLooknum;

        public ThisViewHolder(View item_view){
            projectLogo = (ShapeImageView)item_view.findViewById(R.id.item_publisher_project_review_projectLogo);
            typeImage = (ImageView)item_view.findViewById(R.id.item_publisher_project_review_projectTypeImage);
            typeText = (TextView)item_view.findViewById(R.id.item_publisher_project_review_projectTypeText);
            projectName = (TextView)item_view.findViewById(R.id.item_publisher_project_review_projectName);
            projectStatue = (TextView)item_view.findViewById(R.id.item_publisher_project_review_projectStatus);
            projectIntroduction = (TextView)item_view.findViewById(R.id.item_publisher_project_review_projectIntroduction);
            projectData = (TextView) item_view.findViewById(R.id.item_publisher_project_review_projectDate);
            projectArea = (TextView)item_view.findViewById(R.id.item_publisher_project_review_projectArea);
            projectLooknum = (TextView)item_view.findViewById(R.id.item_publisher_project_review_projectLookNum);
        }
    }

    /**
     * Empties the backing list and refreshes the ListView in one call.
     */
    public void clearAllData(){
        this.projectReviewList.clear();
        this.notifyDataSetChanged();
    }

    public List<ProjectReviewDataBean> getDataList(){
        return projectReviewList;
    }

    //baseInfoType为0时读取"pro"字段,为1或2时读取"emp"字段
    public void addData(JSONObject object_data,int baseInfoType){
        // Appends one parsed bean without notifying; call notifyDataSetChanged after a batch of
        // adds.
        projectReviewList.add(new ProjectReviewDataBean(object_data,baseInfoType));
    }


    /**
     * One row's data, read once from a JSON object. The fields are public and read directly by
     * getView.
     */
    public class ProjectReviewDataBean{

        //projectReviewList存储的信息
        public String projectDate;//创建日期
        public int projectStatue;//发布状态
        public String projectName;  //项目名称
        public String projectTypeText;  //项目标签,如实习,活动,兼职
        public String projectIntroduction;  //项目简介
        public String projectLogo;  //企业logo
        public String projectArea;  //企业地址
        public String projectLooknum;   //项目查看人数
        public long projectID;
        //constructor
        public ProjectReviewDataBean(JSONObject object_data,int baseInfoType){
            // The key prefix depends on the source type. For any other baseInfoType the branches
            // are skipped, so the strings stay null and the numbers stay 0.
            if(baseInfoType == 0){
                projectDate = object_data.optString("proCreateTime");
                projectStatue = object_data.optInt("proStatus");
                projectName = object_data.optString("proName");
                projectTypeText = object_data.optString("proTypeName");
                projectIntroduction = object_data.optString("proIntroduction");
                projectLogo = object_data.optString("companyLogo");
                projectArea = object_data.optString("proAddress");
                // The click count is read with optString, so a numeric JSON value arrives as its
                // string form.
                projectLooknum = object_data.optString("proClickCount");
                projectID = object_data.optLong("projectId");
            } else if(baseInfoType == 1 || baseInfoType == 2){
                projectDate = object_data.optString("empCreateTime");
                projectStatue = object_data.optInt("empStatus");
                projectName = object_data.optString("empName");
                projectTypeText = object_data.optString("empTypeName");
                projectIntroduction = object_data.optString("empIntroduction");
                projectLogo = object_data.optString("companyLogo");
                projectArea = object_data.optString("empAddress");
                projectLooknum = object_data.optString("empClickCount");
                // For types 1 and 2 the id comes from "employId", not "projectId".
                projectID = object_data.optLong("employId");
            }
        }
    }

}
