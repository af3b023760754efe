/*
 * Reserves a gap on the right and below each item, the size of the drawable's intrinsic width and
 * height, in getItemOffsets, and paints the drawable into both gaps in onDraw. A drawable that
 * cannot be loaded leaves items with no gap and nothing drawn.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the drawable after each item, to its right and below it: the drawable's size is the gap
 * and it is drawn in that gap.
 */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DrawableDividerDecoration(Context context, @DrawableRes int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Intrinsic sizes below 0 become 0; for example an 8×4 drawable gives each item 8px on the
        // right and 4px below.
        outRect.set(0, 0, Math.max(0, divider.getIntrinsicWidth()), Math.max(0, divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int width = Math.max(0, divider.getIntrinsicWidth());
        int height = Math.max(0, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (height > 0) {
                // The bottom strip runs past the item's right edge by the width, so the corner
                // where both gaps meet is covered too: an item spanning 0..100 gets a strip
                // spanning 0..108.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + height);
                divider.draw(canvas);
            }
            if (width > 0) {
                // The right strip spans only the item's own height; the corner below it is painted
                // by the bottom strip.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
                divider.draw(canvas);
            }
        }
    }
}
