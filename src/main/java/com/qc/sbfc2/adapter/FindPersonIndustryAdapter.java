/*
 * Lists industry groups, each row showing the industry's name and picture above a horizontal strip
 * of up to three student heads. The caller fills the list with addAllDatas and empties it with
 * clearDatas, both of which redraw it. Binding a row in getView gives its strip a new head
 * adapter. Tapping a head hands the student id to the listener registered with
 * setHeadIndustryItemOnClickListener.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc2.bean.FindPersonBean;
import com.qc.sbfc2.bean.FindPersonStudenBean;
import com.qc.sbfc2.widgets.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class FindPersonIndustryAdapter extends BaseAdapter {
    /**
     * Rows in display order; getCount, getItem and getView all index into it.
     */
    private List<FindPersonBean.IndustrysBean> list = new ArrayList<>();
    private Context mContext = null;
    private FindPersonIndustryAdapter.HeadIndustryItemOnClickListener headIndustryItemOnClickListener;

    public FindPersonIndustryAdapter(Context context) {
        this.mContext = context;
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
        // The row's position is its id, so ids hold only until clearDatas replaces the rows.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_findperson, null);
            holder = new ViewHolder(convertView);
        } else {
            // Recycled rows carry the ViewHolder set as their tag when inflated, so the view
            // lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        FindPersonBean.IndustrysBean bean = list.get(position);
        Log.e("bean", "bean=" + bean.toString());
        holder.textView.setText(bean.getIndustryName());
        String url = bean.getIndustryPic();
        // Binding through the parent's context ties the load to that context's lifecycle;
        // dontAnimate shows the image without a fade.
        Glide.with(parent.getContext())
                .load(url)
                .dontAnimate()
                .error(R.mipmap.ic_launcher)
                .into(holder.imageView);

        holder.adapter = new FindPersonStudentHeadAdapter(mContext);
        holder.horizontalListView.setAdapter(holder.adapter);
        List<FindPersonStudenBean> studenBeanList = bean.getStudents();
        List<FindPersonStudenBean> mychoiceList = new ArrayList<>();

        // At most three heads go into the strip: a list of 4 keeps indices 0 to 2, and an empty
        // list is passed unchanged, leaving the strip blank.
        if (studenBeanList.size() <= 3) {
            holder.adapter.addAllDatas(studenBeanList);
        } else {
            for (int i = 0; i < studenBeanList.size(); i++) {
                if (i < 3) {
                    mychoiceList.add(studenBeanList.get(i));
                }
            }
            holder.adapter.addAllDatas(mychoiceList);
        }

        final ViewHolder finalHolder = holder;
        // Replaces any listener from an earlier bind of this row; the handler fetches the tapped
        // head from finalHolder.adapter at click time.
        holder.horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindPersonStudenBean bean = finalHolder.adapter.getItem(position);
                long studentId = bean.getStudentId();
                // headIndustryItemOnClickListener must have been set by now, since it is called
                // without a null check.
                headIndustryItemOnClickListener.setOnHeadIndustryItemOnClick(view, position, studentId);
            }
        });


        return convertView;
    }

    class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public HorizontalListView horizontalListView;
        public FindPersonStudentHeadAdapter adapter;

        public ViewHolder(View view) {
            this.textView = (TextView) view.findViewById(R.id.tv_schoolname_listview_item_findperson);
            this.imageView = (ImageView) view.findViewById(R.id.iv_listview_item_findperson);
            this.horizontalListView = (HorizontalListView) view.findViewById(R.id.horlv_listview_item_findperson);
            adapter = new FindPersonStudentHeadAdapter(mContext);
            this.horizontalListView.setAdapter(adapter);
            view.setTag(this);
        }


    }
    public void addAllDatas(List<FindPersonBean.IndustrysBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and redraws, so the list shows nothing until addAllDatas is called again.
     */
    public void clearDatas() {
        list.clear();
        notifyDataSetChanged();
    }
    public void setHeadIndustryItemOnClickListener(FindPersonIndustryAdapter.HeadIndustryItemOnClickListener headIndustryItemOnClickListener) {
        this.headIndustryItemOnClickListener = headIndustryItemOnClickListener;
    }
    public interface HeadIndustryItemOnClickListener {
        void setOnHeadIndustryItemOnClick(View view, int position, long studentId);
    }

}
