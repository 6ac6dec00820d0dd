/*
 * A RecyclerView adapter for recommended tutors that binds each tutor's avatar and name into one
 * item layout. Tutors are appended one at a time or in batches, and each append calls
 * notifyDataSetChanged so every visible item rebinds. A tap on an item reaches the
 * ItemClickListener, if one is set, with the adapter position read at tap time.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师推荐适配器
 */

public class RecommendTutorAdapter extends RecyclerView.Adapter<RecommendTutorAdapter.ThisViewHolder> {

    /**
     * The list starts empty and only grows through the two add methods, so getItemCount begins at
     * 0.
     */
    private List<TutorDetailsEntity> tutorDatas = new ArrayList<>();
    private Context context;

    public RecommendTutorAdapter(Context context) {
        this.context = context;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public TutorDetailsEntity getItem(int position) {
        return tutorDatas.get(position);
    }

    public void addData(TutorDetailsEntity tutorData) {
        tutorDatas.add(tutorData);
        // A full data-set change redraws all bound items, even though only one tutor was added.
        notifyDataSetChanged();
    }

    public void addDatas(List<TutorDetailsEntity> tutorDatas) {
        this.tutorDatas.addAll(tutorDatas);
        notifyDataSetChanged();
    }

    /**
     * Callers get the live list. Changing it directly does not refresh the view until a notify
     * call.
     */
    public List<TutorDetailsEntity> getDatas() {
        return tutorDatas;
    }

    /**
     * When no listener is set, item taps do nothing.
     */
    private ItemClickListener itemClickListener;

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // RecyclerView attaches the view itself, so the inflate call must not attach it to the
        // parent.
        ThisViewHolder thisViewHolder = new ThisViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_recommend_tutor, viewGroup, false));
        return thisViewHolder;
    }

    @Override
    public void onBindViewHolder(ThisViewHolder thisViewHolder, int i) {
        TutorDetailsEntity data = tutorDatas.get(i);
        // The avatar loads asynchronously into the CircleImageView, and a new request replaces
        // what a recycled holder showed.
        ImageLoader.getInstance().displayImage(data.getAvatar(), thisViewHolder.avatar);
        thisViewHolder.name.setText(data.getTeacherName());
    }

    @Override
    public int getItemCount() {
        return tutorDatas.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ThisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name, num;
        public CircleImageView avatar;

        /**
         * The avatar and name views are found once per created holder, and the holder then takes
         * item clicks for the whole item root.
         */
        public ThisViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.iv_recommend_tutor);
            name = (TextView) view.findViewById(R.id.tv_recommend_tutor);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition is read at click time, so the reported index follows the item's
                // current place in the adapter.
                itemClickListener.onItemClick(v, this.getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

}
