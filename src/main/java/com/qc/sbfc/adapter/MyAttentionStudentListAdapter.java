/*
 * Shows students from JSON data, each row with an avatar loaded by Glide, a name, attention, click
 * and remark counts, school with grade and major, and up to three ability tags. Callers feed JSON
 * objects through addData, which parses each into a MyAttentionStudentListDataBean and appends it
 * without notifying, so they must call notifyDataSetChanged once a batch is added. clearAllData
 * empties the list and refreshes, and getView reuses convertView through a holder kept in the tag.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAttentionStudentListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Owned by the adapter and never replaced. getDataList hands out this same list, so outside
	 * changes affect the rows directly.
	 */
	private List<MyAttentionStudentListDataBean> myAttentionStudentList = new ArrayList<MyAttentionStudentListDataBean>();
	public MyAttentionStudentListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return myAttentionStudentList.size();
	}

	@Override
	public MyAttentionStudentListDataBean getItem(int position) {
		return myAttentionStudentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThisViewHolder viewHolder ;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_my_attention_student, null);
			viewHolder = new ThisViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ThisViewHolder) convertView.getTag();
		}
        MyAttentionStudentListDataBean data = myAttentionStudentList.get(position);
        // 头像信息获取
		Glide.with(context).load(data.avatar).into(viewHolder.avatar);
		viewHolder.name.setText(data.name);
		viewHolder.attentionCount.setText(Integer.toString(data.attentionCount));
		viewHolder.clickCount.setText(Integer.toString(data.clickCount));
		viewHolder.remarkCount.setText(Integer.toString(data.remarkCount));
		// With a grade of at least two characters, everything from its third character on is shown
		// followed by 级. For example, grade "2015" gives "School(15级 Major)". A null or shorter
		// grade shows only school and major.
		if (data.grade == null || data.grade.length()<2) {
			viewHolder.major.setText(data.schoolName + "("+data.major+")");
		}else {
			viewHolder.major.setText(data.schoolName + "(" + data.grade.substring(2) + "级 " +data.major+")");
		}

		// The three tag views take the first three abilities. A slot past the array's end, or with
		// a null or empty ability, is hidden, and abilities beyond the third are not shown. Every
		// slot's visibility is set on each bind, so a recycled row never keeps tags from the
		// previous student.
		if (data.abilitys != null && data.abilitys.length>0) {
			for (int i = 0 ; i< viewHolder.abilityTagText.length ; i++){
				String ability= i < data.abilitys.length ? data.abilitys[i] : null;
				if (ability != null && !ability.equals("")) {
					viewHolder.abilityTagText[i].setText(ability);
					viewHolder.abilityTagText[i].setVisibility(View.VISIBLE);
				}else {
					viewHolder.abilityTagText[i].setVisibility(View.GONE);
				}
			}
		}else {
			for (int i = 0 ; i< viewHolder.abilityTagText.length; i++){
				viewHolder.abilityTagText[i].setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	
	public void clearAllData() {
		myAttentionStudentList.clear();
		this.notifyDataSetChanged();
	}
	
	public List<MyAttentionStudentListDataBean> getDataList() {
		return myAttentionStudentList;
	}
	
	/**
	 * Looks up the row's views once when the row is inflated. abilityTagText has exactly three
	 * slots, which caps how many abilities getView can display.
	 */
	private class ThisViewHolder{
		public TextView[] abilityTagText = new TextView[3];
		public CircleImageView avatar;
		public TextView clickCount;
		public TextView major;
		public TextView remarkCount;
		public TextView attentionCount;
		public TextView name;
		public TextView schoolName;
		public TextView grade;

		public ThisViewHolder(View view){
			this.abilityTagText[0] = (TextView)view.findViewById(R.id.myAttentionStudentListviewfirstAbilityTag);
			this.abilityTagText[1] = (TextView)view.findViewById(R.id.myAttentionStudentListviewsecondAbilityTag);
			this.abilityTagText[2] = (TextView)view.findViewById(R.id.myAttentionStudentListviewthirdAbilityTag);
			this.avatar = (CircleImageView)view.findViewById(R.id.myAttentionStudentListviewstudentAvater);
			this.clickCount = (TextView)view.findViewById(R.id.myAttentionStudentListviewviewedNumber);
			this.major = (TextView)view.findViewById(R.id.myAttentionStudentListviewschoolandProfessional);
			this.remarkCount = (TextView)view.findViewById(R.id.myAttentionStudentListviewcommentNumber);
			this.attentionCount = (TextView)view.findViewById(R.id.myAttentionStudentListviewattentionNumber);
			this.name =  (TextView)view.findViewById(R.id.myAttentionStudentListviewstudentName);
		}

	}
	

    /**
     * Appends with no duplicate check and no notification, so the adapter refreshes only when the
     * caller notifies or clearAllData runs.
     */
    public void addData(JSONObject obj) {
        myAttentionStudentList.add(new MyAttentionStudentListDataBean(obj));
    }

    public class MyAttentionStudentListDataBean {
        public long studentId;
        public String avatar;
        public String name;
        public String schoolName;
        public String grade;
        public String major;
        public int attentionCount;
        public int clickCount;
        public int remarkCount;
        public String[] abilitys;
        
        /**
         * The opt getters do not throw on missing keys: absent numbers read as 0, and absent
         * strings take optString's default. abilitys stays null when the key is missing or not an
         * array, and getView then hides all tags.
         */
        public MyAttentionStudentListDataBean(JSONObject obj) {
        	studentId = obj.optLong("studentId");
        	avatar = obj.optString("avatar");
        	name = obj.optString("name");
        	schoolName = obj.optString("schoolName");
        	grade =obj.optString("grade");
        	major = obj.optString("major");
        	attentionCount = obj.optInt("attentionCount");
        	clickCount = obj.optInt("clickCount");
        	remarkCount = obj.optInt("remarkCount");
        	JSONArray JArr= obj.optJSONArray("abilitys");
        	if (JArr != null) {
        		abilitys = new String[JArr.length()];
    			for(int i=0 ; i<JArr.length() ; i++){
    				abilitys[i] = JArr.optString(i);
    			}
        	}
        }
    }
}
