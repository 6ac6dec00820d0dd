/*
 * Shows topics as list rows with an image loaded through Universal Image Loader, a title and
 * content text. Tapping the image passes the topic link to an OnClickSeeListener if one was set,
 * and otherwise opens the link with ACTION_VIEW. Rows are recycled through convertView, with a
 * ViewHolder stored in each row's tag. Topics are merged by topic id, replaced wholesale, or
 * cleared.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.TopicDataEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private Context context;
    private List<TopicDataEntity> list_topicData = new ArrayList<>();
    // 查看话题
    private OnClickSeeListener onClickSeeListener;


    public TopicListAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return list_topicData.size();
    }

    @Override
    public TopicDataEntity getItem(int position) {
        return list_topicData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 按控件宽度等比缩放图片高度
    private void setCompanyImage(ImageView view, Bitmap image) {
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int maxImageWidth = view.getWidth();

        ViewGroup.LayoutParams lp =view.getLayoutParams();
        float ivScale = (float) maxImageWidth / imageWidth;
        lp.height = (int) (imageHeight * ivScale + 0.5);
        view.setLayoutParams(lp);
        view.setImageBitmap(image);
    }



    /**
     * Waits for a layout pass so the ImageView has a real width, then scales the bitmap once and
     * unregisters itself so later layouts do not call it again.
     */
    private class OnGlobalImageViewChange implements ViewTreeObserver.OnGlobalLayoutListener{
        private ImageView mImg;
        private Bitmap image;
        OnGlobalImageViewChange(ImageView view,Bitmap image){
            this.mImg = view;
            this.image=image;
        }
        @Override
        public void onGlobalLayout() {
            setCompanyImage(mImg,image);
            mImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    private class ViewHolder{
        public ImageView image;
        public TextView name;
        public TextView info;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        View view=convertView;
        if(view==null){
            // Inflating with a null root means the layout's own root layout params are not
            // applied.
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_topic_item, null);
            viewHolder=new ViewHolder();
            viewHolder.image=(ImageView)view.findViewById(R.id.iv_topic_listview_image);
            viewHolder.name=(TextView)view.findViewById(R.id.tv_topic_listview_name);
            viewHolder.info=(TextView)view.findViewById(R.id.tv_topic_listview_info);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }

        final TopicDataEntity data=list_topicData.get(position);

        final String imageUrl=data.getPicture();

        ImageLoader.getInstance().displayImage(imageUrl,viewHolder.image);

        viewHolder.name.setText(data.getTitle());
        viewHolder.info.setText(data.getContent());

        // A new listener is set on each bind so a recycled row's image opens the link of the topic
        // it now shows, not its previous one.
        viewHolder.image.setOnClickListener(new ClickSee(data.getLink()));

        return view;
    }

    private class ClickSee implements View.OnClickListener{

        private String link;
        public ClickSee(String link){
            this.link=link;
        }

        @Override
        public void onClick(View v) {
            // The external listener, when set, takes over completely and the browser is not
            // opened.
            if (onClickSeeListener!=null){
                onClickSeeListener.setOnClickSeeListener(v, link);
            }else{
                gotoUrl(link);
            }
        }

    }


    /**
     * Replaces the first entry with the same topic id or appends the item. Only a replacement
     * notifies here; addDatas notifies once after the whole batch.
     */
    private void addData(TopicDataEntity data){
        boolean b=false;
        for (int i=0;i < list_topicData.size();i++){
            if (list_topicData.get(i).getTopicId() == data.getTopicId()){
                b=true;
                list_topicData.set(i,data);
                notifyDataSetInvalidated();
                break;
            }
        }
        if (b==false){
            list_topicData.add(data);
        }
    }

    //向当前链表中添加项目数据
    public void addDatas(List<TopicDataEntity> list_topicData){
        for (TopicDataEntity data:list_topicData){
            addData(data);
        }
        notifyDataSetChanged();
    }

    //设置项目数据
    public void setData(List<TopicDataEntity> list_topicData) {
        // The given list is kept by reference, so clearDatas empties the caller's list too.
        this.list_topicData=list_topicData;
        notifyDataSetChanged();
    }

    //清除数据
    public void clearDatas(){
        list_topicData.clear();
        notifyDataSetChanged();
    }

    /**
     * First targets the stock browser activity by explicit class name; if it is not installed, the
     * component is cleared so the system resolves any ACTION_VIEW handler, and if there is none
     * the tap does nothing.
     */
    private void gotoUrl(String advertUrl){
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(advertUrl);
        intent.setData(content_url);
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            intent.setComponent(null);
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ignored) {
            }
        }
    }


    // 设置监听事件，使其可以在外部控制事件
    public void setClickSeeListener(OnClickSeeListener onClickSeeListener){
        // Passing null restores the default behaviour of opening the link directly.
        this.onClickSeeListener=onClickSeeListener;
    }

    //监听接口
    public interface OnClickSeeListener{
        /**
         * Called with the tapped image view and the topic's link.
         */
        public void setOnClickSeeListener(View view,String link);
    }

}
