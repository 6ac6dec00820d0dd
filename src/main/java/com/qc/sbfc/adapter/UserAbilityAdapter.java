/*
 * Binds ability names and scores to list rows, each row showing a name and five star image views.
 * getView reuses rows through a holder kept in the view tag and turns the score into tenths. For a
 * fractional score it sets a partly filled star built by getScorePraise. Rows come from addDatas,
 * addData or setData, each of which notifies the list to redraw.
 */
package com.qc.sbfc.adapter;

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
import com.qc.sbfc.entity.TutorComProEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师认识排行榜适配器
 */
public class UserAbilityAdapter extends BaseAdapter {
    private List<TutorComProEntity.StudentAbilityEntity> abilityList;
    private Context context;

    private class ThisViewHolder {
        public TextView name;
        /**
         * One slot per star image, filled in getView in layout order from iv_listview_praise_0 to
         * iv_listview_praise_4.
         */
        public ImageView[] praise = new ImageView[5];

    }

    public UserAbilityAdapter(Context context) {
        this.context = context;
        abilityList = new ArrayList<>();

    }

    @Override
    public int getCount() {
        return abilityList.size();
    }

    @Override
    public Object getItem(int position) {
        return abilityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a star whose left scale/10 of its width comes from the hover image and the rest from
     * the normal image. Both are sampled with the normal image's width and height, so the hover
     * image must be at least that large.
     */
    public Bitmap getScorePraise(int scale) {
        Bitmap backgImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.stars_nor);
        Bitmap foregImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.stars_hover);
        int width = backgImage.getWidth();
        int height = backgImage.getHeight();
        int[] argbi = new int[width * height];
        int[] argbb = new int[width * height];
        int[] argbf = new int[width * height];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 合成结果图片
        Canvas canvas = new Canvas(bitmap);
        // 得到图像的像素值
        backgImage.getPixels(argbb, 0, width, 0, 0, width, height);
        foregImage.getPixels(argbf, 0, width, 0, 0, width, height);
        //把前景图的颜色依次附着在背景图上
        int scaleWidth = (int) ((float) width * ((float) scale / 10) );

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (j < scaleWidth) {
                    argbi[i * width + j] = argbf[i * width + j];
                } else {
                    argbi[i * width + j] = argbb[i * width + j];
                }
            }
        }
        Bitmap Img = Bitmap.createBitmap(argbi, width, height, Bitmap.Config.ARGB_8888); // 按比例拼接的图片
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Drawing the normal image first and the composed pixels over it gives the result bitmap.
        canvas.drawBitmap(backgImage, 0, 0, paint);
        canvas.drawBitmap(Img, 0, 0, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThisViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listview_praise, parent, false);
            viewHolder = new ThisViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_listview_praise_name);
            viewHolder.praise[0] = convertView.findViewById(R.id.iv_listview_praise_0);
            viewHolder.praise[1] = convertView.findViewById(R.id.iv_listview_praise_1);
            viewHolder.praise[2] = convertView.findViewById(R.id.iv_listview_praise_2);
            viewHolder.praise[3] = convertView.findViewById(R.id.iv_listview_praise_3);
            viewHolder.praise[4] = convertView.findViewById(R.id.iv_listview_praise_4);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThisViewHolder) convertView.getTag();
        }
        TutorComProEntity.StudentAbilityEntity  data = abilityList.get(position);
        viewHolder.name.setText(data.abilityName);

        // Adding 0.05 rounds the score to the nearest tenth and then scales it. For example, 3.46
        // gives 3.51, then 35.1, then 35: the tens digit 3 picks the star and the units digit 5 is
        // the fill.
        int index = (int)((double)(data.score+0.05)*10);
        for (int i = 0; i < 5; i++) {
            if (i < (index/10)) {
            }
        }
        // A score of 5 or a whole number has no partial star. Skipping it also keeps index/10
        // below 5 for the praise array.
        if(index/10==5 || index%10==0){//5分或整数分
        }else{//计算得分
            viewHolder.praise[index/10].setImageBitmap(getScorePraise(index%10));
        }

        return convertView;
    }

    /**
     * 添加数据
     *
     * @param abilityList
     */
    public void addDatas(List<TutorComProEntity.StudentAbilityEntity> abilityList) {
        // Copies the given elements onto the current list.
        this.abilityList.addAll(abilityList);
        notifyDataSetChanged();
    }

    /**
     * 添加一条数据
     *
     * @param data
     */
    public void addData(TutorComProEntity.StudentAbilityEntity data) {
        abilityList.add(data);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param abilityList
     */
    public void setData(List<TutorComProEntity.StudentAbilityEntity> abilityList) {
        // Keeps the caller's list itself, so later addData or addDatas calls change that list too.
        this.abilityList = abilityList;
        notifyDataSetChanged();
    }


}
