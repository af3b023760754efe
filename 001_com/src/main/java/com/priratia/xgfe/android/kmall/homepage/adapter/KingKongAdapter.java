/*
 * Holds the categories, a text colour, a click listener and a report switch, all set together by
 * setData. Each bind fills a tile's name and icon and, when reporting is on, sends an exposure
 * event. A click calls the listener and always sends a click event, whose custom data carries the
 * category id and position in a nested map.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home's category grid: one tile a category (its icon and name in the skin's text colour); a tap
 * hands the category to the listener. Tiles report their exposure and clicks as the list's
 * category tiles do.
 */
public class KingKongAdapter extends RecyclerView.Adapter<KingKongAdapter.Holder> {

    private final Context context;
    private final List<KMResKingKongList.KingKongCategory> categories = new ArrayList<>();
    private int textColor;
    private CategoryBaseFragment.CategoryClickListener listener;
    private boolean shouldReport;

    public KingKongAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every tile; null data or a null category list gives an empty grid. The colour,
     * listener and report switch hold for all tiles from their next bind.
     */
    public void setData(KMResKingKongList.Data data, int textColor, CategoryBaseFragment.CategoryClickListener listener, boolean shouldReport) {
        categories.clear();
        if (data != null && data.getCategoryList() != null) {
            categories.addAll(data.getCategoryList());
        }
        this.textColor = textColor;
        this.listener = listener;
        this.shouldReport = shouldReport;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.kingkong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KMResKingKongList.KingKongCategory category = categories.get(position);
        holder.nameView.setText(category.name);
        holder.nameView.setTextColor(textColor);
        // The same drawable shows while the icon loads and when it fails.
        Picasso.with(context).load(category.iconUrl).placeholder(R.drawable.img_ph_sales).error(R.drawable.img_ph_sales).into(holder.iconView);
        // The position is read at click time, so a moved tile reports its current place.
        holder.itemView.setOnClickListener(v -> onCategoryClick(category, holder.getAdapterPosition()));
        // The event is sent on every bind, so a tile bound again after scrolling reports its
        // exposure again, with the bind position.
        if (shouldReport) {
            ReportManager.reportExposure(this, "b_00d7smto", "page_csu_list", custom(category, position));
        }
    }

    /**
     * The click event is sent even without a listener and whatever the report switch says.
     */
    private void onCategoryClick(KMResKingKongList.KingKongCategory category, int index) {
        if (listener != null) {
            listener.clickCategory(category);
        }
        ReportManager.reportClick(this, "b_xf8fjbzh", "page_csu_list", custom(category, index));
    }

    /**
     * Builds {"custom": {"cat_id": id, "cat_index": index}}; a tile at position 2 sends cat_index
     * 2.
     */
    private static Map<String, Object> custom(KMResKingKongList.KingKongCategory category, int index) {
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("cat_id", category.cat1Id);
        customMap.put("cat_index", index);
        Map<String, Object> ext = new HashMap<>();
        ext.put("custom", customMap);
        return ext;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.category_iv);
            nameView = (TextView) itemView.findViewById(R.id.category_tv);
        }
    }
}
