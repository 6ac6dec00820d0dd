/*
 * Adapter that fills list rows with an ability name and five star images, one row per entry in the
 * list held by the adapter. getView reads each entry's score and turns it into a whole-star count
 * in the tens digit and a fill fraction in the units digit. For a fractional score, getScorePraise
 * builds a star bitmap whose left part comes from the highlighted image and whose rest comes from
 * the plain one. Recycled row views keep their looked-up children in a holder set as the view's
 * tag.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc2.bean.PlatformProjectCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 *         用于显示用户特征表的适配器
 */
public class AbilityPraiseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before any data is given; setData swaps in the caller's
     * own list, and later addData calls append to that list.
     */
    private List<PlatformProjectCommentBean.CommentsBean.AbilityListBean> praiseData = new ArrayList<>();

    public AbilityPraiseAdapter(Context context) {
        this.context = context;
    }

    public void addData(PlatformProjectCommentBean.CommentsBean.AbilityListBean praiseData) {
        this.praiseData.add(praiseData);
        notifyDataSetChanged();
    }

    /**
     * 设置能力评分数据列表
     *
     */
    public void setData(List<PlatformProjectCommentBean.CommentsBean.AbilityListBean> praiseData) {
        this.praiseData = praiseData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return praiseData.size();
    }

    @Override
    public Object getItem(int position) {
        return praiseData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * scale is in tenths (0–9): it sets how many columns, left to right, are copied from the
     * highlighted star. The highlighted image must be at least as large as the plain one, since
     * its pixels are read using the plain image's width and height.
     */
    public Bitmap getScorePraise(int scale){
        Bitmap backgImage=BitmapFactory.decodeResource(context.getResources(),R.mipmap.stars_nor);
        Bitmap foregImage=BitmapFactory.decodeResource(context.getResources(),R.mipmap.stars_hover);
        int width=backgImage.getWidth();
        int height=backgImage.getHeight();
        int[] argbi=new int[width*height];
        int[] argbb=new int[width*height];
        int[] argbf=new int[width*height];
        Bitmap bitmap=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        backgImage.getPixels(argbb,0,width,0,0,width,height);
        foregImage.getPixels(argbf,0,width,0,0,width,height);
        // For example, scale 5 with a 40-pixel-wide star gives 20 columns from the highlighted
        // image and 20 from the plain one.
        int scaleWidth = (int) (width * (scale / 10F));
        //对图片前景和背景图片做相应的处理达到叠加的效果，就是把背景图片的部分像素点替换成前景图片的像素点
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (j < scaleWidth){
                    argbi[i*width+j]=argbf[i*width+j];
                }else{
                    argbi[i*width+j]=argbb[i*width+j];
                }
            }
        }
        Bitmap Img=Bitmap.createBitmap(argbi,width,height,Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The plain star is drawn first and the merged pixels are drawn over it, so the returned
        // bitmap shows the combined image.
        canvas.drawBitmap(backgImage, 0, 0, paint);
        canvas.drawBitmap(Img,0,0, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    //根据用户评分显示相应的分数的表情
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThisViewHolder viewHolder;
        // Rows are inflated and their children looked up only once, then found again through the
        // tag when the view is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_praise, parent, false);
            viewHolder = new ThisViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_listview_praise_name);
            viewHolder.praise[0] = (ImageView) convertView.findViewById(R.id.iv_listview_praise_0);
            viewHolder.praise[1] = (ImageView) convertView.findViewById(R.id.iv_listview_praise_1);
            viewHolder.praise[2] = (ImageView) convertView.findViewById(R.id.iv_listview_praise_2);
            viewHolder.praise[3] = (ImageView) convertView.findViewById(R.id.iv_listview_praise_3);
            viewHolder.praise[4] = (ImageView) convertView.findViewById(R.id.iv_listview_praise_4);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ThisViewHolder) convertView.getTag();
        }

        PlatformProjectCommentBean.CommentsBean.AbilityListBean data = praiseData.get(position);

        viewHolder.name.setText(data.getAbilityName());
        //评分四舍五入到一位小数后乘以10，十位为整颗数，个位为部分填充的比例
        int index=(int)((data.getScore()+0.05)*10);
       for(int i=0;i<5;i++){
           if(i<index/10){
           }
       }
       // A tens digit of 5 (a score near 5.0) is skipped because praise only has indexes 0–4; a
       // units digit of 0 means no partial star is needed.
       if(index/10!=5&&index%10!=0){
           viewHolder.praise[index / 10].setImageBitmap(getScorePraise(index % 10));
       }
        return convertView;
    }

    /**
     * Holds the name view and the five star views of one inflated row, kept in the row's tag.
     */
    private class ThisViewHolder {

        public TextView name;
        public ImageView[] praise = new ImageView[5];

    }

}
