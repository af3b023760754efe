package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.Picasso;

/**
 * Stops a recycled price-zone cell's image load, so a late picture doesn't land in a reused cell.
 */
public final class ViewRecycler implements RecyclerView.RecyclerListener {
    public static final ViewRecycler INSTANCE = new ViewRecycler();

    private ViewRecycler() {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ImageView image = holder.itemView.findViewById(R.id.iv_goods);
        if (image != null) {
            Picasso.with(image.getContext()).cancelRequest(image);
        }
    }
}
