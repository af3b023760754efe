/*
 * Gives each cart row a bottom offset of one dp, rounded to whole pixels, except the last row and
 * rows with no adapter position.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The cart list's spacing: a thin gap under every row but the last.
 */
public class CartItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public CartItemDecoration(Context context) {
        // At density 2.75 the gap is 3 pixels.
        gap = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 rows, positions 0 to 3 get the gap.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? gap : 0);
    }
}
