/*
 * Backs a grid of up to nine picked images for a post. It holds local file paths and, while fewer
 * than nine are chosen, shows one extra add cell after them. Click and long-click pass out the
 * cell's current adapter position, so callers can spot the add cell by comparing that position
 * with getDatas().size().
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的九宫格：已选图片，未满 9 张时最后一格为“添加”
 */
public class SelectPicGridRecyleAdapter extends RecyclerView.Adapter<SelectPicGridRecyleAdapter.PicViewHolder> {
    /**
     * The largest number of cells shown, whether images or the add cell.
     */
    private static final int MAX = 9;
    private Context mContext;
    /**
     * Local file paths. getDatas returns this list itself, so changes made by the caller show
     * after the next refresh.
     */
    private List<String> datas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public SelectPicGridRecyleAdapter(Context context) {
        this.mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * The count is not capped here. With more than nine paths, only the first nine cells are
     * displayed.
     */
    public void addAllData(List<String> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index into datas, not the add cell's position.
     */
    public void delData(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 3 images give 4 cells, the last being the add cell. 9 or more images give exactly 9
        // cells and no add cell.
        return datas.size() < MAX ? datas.size() + 1 : MAX;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_pic_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, int position) {
        // This branch is reached only with fewer than nine images, since otherwise the count stops
        // before index datas.size().
        if (position == datas.size()) {
            holder.imageView.setImageResource(R.drawable.publish_add_pic);
        } else {
            Glide.with(mContext).load(new File(datas.get(position))).into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so it stays correct after delData shifts
                    // the items.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_select_pic);
        }
    }
}
