/*
 * A RecyclerView adapter for recommended companies that shows each company's logo and name in one
 * item layout. Items are only ever appended through addData or addDatas, and each append triggers
 * a full notifyDataSetChanged. Taps on a whole item are passed to an optional ItemClickListener,
 * together with the adapter position at the moment of the tap.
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
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐公司适配器
 */

public class RecommendCompanyAdapter extends RecyclerView.Adapter<RecommendCompanyAdapter.ThisViewHolder> {

    /**
     * This is the only data store. getItemCount and onBindViewHolder both read it, and it only
     * grows.
     */
    private List<CompanyDetailsEntity> companyDatas = new ArrayList<>();
    private Context context;

    public RecommendCompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, for example 3 when only 3
     * items exist.
     */
    public CompanyDetailsEntity getItem(int position) {
        return companyDatas.get(position);
    }

    public void addData(CompanyDetailsEntity companyData) {
        companyDatas.add(companyData);
        // A full data-set change rebinds every visible item, not just the appended one.
        notifyDataSetChanged();
    }

    public void addDatas(List<CompanyDetailsEntity> companyDatas) {
        this.companyDatas.addAll(companyDatas);
        notifyDataSetChanged();
    }

    /**
     * The live list is returned, so changes made through it appear only after the next notify
     * call.
     */
    public List<CompanyDetailsEntity> getDatas() {
        return companyDatas;
    }

    /**
     * Optional. While it is null, item taps are ignored.
     */
    private ItemClickListener itemClickListener;

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated with attach set to false because RecyclerView adds the view itself.
        ThisViewHolder thisViewHolder = new ThisViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_recommend_company, viewGroup, false));
        return thisViewHolder;
    }

    @Override
    public void onBindViewHolder(ThisViewHolder thisViewHolder, int i) {
        CompanyDetailsEntity data = companyDatas.get(i);
        // The logo loads asynchronously into the holder's ShapeImageView, and a recycled holder's
        // image is replaced by the new request.
        ImageLoader.getInstance().displayImage(data.getLogo(), thisViewHolder.logo);
        thisViewHolder.tv_name.setText(data.getCompanyName());
    }

    @Override
    public int getItemCount() {
        return companyDatas.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The holder registers itself as the click listener of the item root, so a tap anywhere on the
     * item counts.
     */
    public class ThisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_name, num;
        public ShapeImageView logo;

        public ThisViewHolder(View view) {
            super(view);
            logo = (ShapeImageView) view.findViewById(R.id.iv_recommend_company);
            tv_name = (TextView) view.findViewById(R.id.tv_recommend_company);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is read when the tap happens, not when the item was bound, so it
                // matches the item's current place.
                itemClickListener.onItemClick(v, this.getPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

}
