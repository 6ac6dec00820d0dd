/*
 * Shows recommended companies in a RecyclerView and loads them itself. getRecommendCompanys
 * requests the company endpoint through HttpcookeiUtils; the success callback posts the JSON
 * string as a Message, and mHandler parses it into HotCompanyData items, appends them to dataList
 * and redraws. Each row binds a logo and a name, and a tap on a row goes through its ViewHolder to
 * an optional ItemClickListener with the holder's position. dataList is shared by the binding code
 * and the handler, so the rows reflect every load that has completed.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublisherAvatarAdapter extends RecyclerView.Adapter<PublisherAvatarAdapter.ThisViewHolder> {
    /**
     * Message code that tags the load result so handleMessage can pick it out.
     */
    private static final int getRecommendCompanysWhat=1;

    /**
     * The flag query parameter selects the recommend-companies action on the company servlet.
     */
    private String getRecommendCompanysUrl=Constant.BASE_URL+"/shibufangcao/student/companyServlet.do?flag=getRecommendCompanys";

    private Context context;

    public PublisherAvatarAdapter(Context context) {
        this.context = context;
    }

    private List<HotCompanyData> dataList=new ArrayList<>();

    public  HotCompanyData getItem(int position){
        return  dataList.get(position);
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, leaving attachment to the
        // RecyclerView.
        ThisViewHolder holder=new ThisViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_recommend_company,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {
        HotCompanyData data=dataList.get(position);
        // Glide loads the logo asynchronously into the holder's image view.
        Glide.with(context).load(data.logo).into(holder.logo);
        holder.tv_name.setText(data.companyName);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ThisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView logo;
        public TextView tv_name;
        public ThisViewHolder(View view)
        {
            super(view);
             logo=(ImageView) view.findViewById(R.id.iv_recommend_company);
            tv_name=(TextView) view.findViewById(R.id.tv_recommend_company);
            // The holder itself listens for taps on the whole row.
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Taps before a listener has been set are ignored.
            if(itemClickListener!=null){
                // getPosition returns the holder's current position in the adapter.
                itemClickListener.onItemClick(view,getPosition());
            }
        }
    }

    /**条目类,绑定数据*/
    public class HotCompanyData{
        public HotCompanyData(JSONObject jsonObject){
            // The opt getters fall back to 0 or an empty string when a key is missing, so a
            // partial object still builds an item.
            companyId=jsonObject.optLong("companyId");
            logo=jsonObject.optString("logo");
            companyName=jsonObject.optString("companyName");
        }
        public long companyId;
        public String logo;
        public String companyName;
    }

    /**条目点击接口*/
    public interface ItemClickListener{
        public void onItemClick(View view,int position);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**进行热门发布者数据加载*/
    public void getRecommendCompanys(){
        // No parameters are sent (null). Only the success path produces data; the start, loading
        // and failure callbacks do nothing.
        String url=getRecommendCompanysUrl;

        HttpcookeiUtils.parseJsonFromHttp(context, url, null, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String s) {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                // The raw response is handed to mHandler instead of being parsed here, so list
                // changes and notifyDataSetChanged run inside the handler.
                Message msg=new Message();
                msg.what=getRecommendCompanysWhat;
                msg.obj=jsonStr;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**数据加载返回处理机*/
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case getRecommendCompanysWhat:

                    try {
                        String json=message.obj.toString();

                        JSONObject jsonObject=new JSONObject(json);

                        // A missing or false return flag means nothing is added.
                        boolean returnSuccess= jsonObject.optBoolean("return",false);
                        if(returnSuccess){

                            JSONArray jsonArray=jsonObject.optJSONArray("companyList");
                            // Items are appended to what is already there, so each successful load
                            // adds rows. For example, two loads of 3 companies give 6 rows.
                            if(jsonArray!=null&&jsonArray.length()>0){

                                for(int i=0;i<jsonArray.length();i++){
                                    jsonObject=jsonArray.optJSONObject(i);
                                    dataList.add(new HotCompanyData(jsonObject));
                                }

                                notifyDataSetChanged();

                            }
                        }

                    } catch (Exception e) {
                        // Any parse error is printed and the rest skipped. Items added before the
                        // error stay in dataList, but no redraw is requested.
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning true marks the message as handled.
            return true;
        }
    });
}
