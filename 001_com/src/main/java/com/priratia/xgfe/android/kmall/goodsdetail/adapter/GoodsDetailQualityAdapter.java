/*
 * Keeps its own list of the dialog content items and inflates one row layout per holder. The
 * holder looks up the icon, name and description views once, so binding only sets the item's
 * values on them. Each setData call replaces all the rows.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.GoodsQualityTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The quality dialog's list: one row (icon, name, description) for each item of the tag's
 * dialog content, in the given order.
 */
public class GoodsDetailQualityAdapter extends RecyclerView.Adapter<GoodsDetailQualityAdapter.ItemHolder> {

    private final List<GoodsQualityTagInfo.QualityTagDialogContentItem> items = new ArrayList<>();

    /**
     * A null list leaves the dialog empty. The entries are copied, so the caller can change its
     * list without touching the rows until the next setData.
     */
    public void setData(List<GoodsQualityTagInfo.QualityTagDialogContentItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because RecyclerView attaches it itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_detail_quality_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        GoodsQualityTagInfo.QualityTagDialogContentItem item = items.get(position);
        // The icon is loaded from the item's url, and the scale type is set on the object setImage
        // returns. FIT_CENTER scales the icon to fit inside its bounds without cropping.
        holder.icon.setImage(item.icon).setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.name.setText(item.name);
        holder.desc.setText(item.desc);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final DPImageView icon;
        final TextView name;
        final TextView desc;

        /**
         * The lookups happen once per holder, so repeated binds on recycled rows skip them.
         */
        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
