/*
 * setData copies the groups and redraws the whole list. Each row is inflated from
 * item_order_goods_group. On bind, a row sets its date line and rebuilds its picture strip of 60
 * dp squares with 8 dp gaps, and Picasso loads each picture.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.order.KMOrderMergeInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a merged order, a row per delivery group: its appointment date (with the date's tag
 * after it) above the group's goods pictures, in the list's order.
 */
public class OrderGoodsGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy, so later changes to the caller's list are not shown until setData is
     * called again.
     */
    private final List<KMOrderMergeInfo.GoodsGroupInfo> groups = new ArrayList<>();

    public void setData(List<KMOrderMergeInfo.GoodsGroupInfo> groups) {
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods_group, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used to hold the
        // inflated view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KMOrderMergeInfo.GoodsGroupInfo group = groups.get(position);
        TextView date = holder.itemView.findViewById(R.id.tv_date);
        // A date of "Mon" with the tag "Tomorrow" reads "Mon Tomorrow". An empty tag leaves only
        // the date, and a null date leaves only " Tomorrow".
        String tag = TextUtils.isEmpty(group.appointmentDateTag) ? "" : " " + group.appointmentDateTag;
        date.setText((group.appointmentDate == null ? "" : group.appointmentDate) + tag);
        LinearLayout goodsViews = holder.itemView.findViewById(R.id.ll_goods_container);
        // Recycled rows still hold the previous group's pictures, so these are cleared before the
        // new ones are added.
        goodsViews.removeAllViews();
        // A group without a goods list shows only its date.
        if (group.goodsList == null) {
            return;
        }
        int size = DensityUtils.dp2px(holder.itemView.getContext(), 60f);
        int gap = DensityUtils.dp2px(holder.itemView.getContext(), 8f);
        for (KMOrderMergeInfo.GoodsInfo goods : group.goodsList) {
            ImageView image = new ImageView(holder.itemView.getContext());
            image.setContentDescription(goods.title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = gap;
            goodsViews.addView(image, params);
            // The placeholder is shown until the picture loads.
            Picasso.with(image.getContext()).load(goods.imageUrl).placeholder(R.drawable.img_ph_list).into(image);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
