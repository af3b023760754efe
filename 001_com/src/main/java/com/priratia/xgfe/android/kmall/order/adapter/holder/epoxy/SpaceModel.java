/*
 * Blank Epoxy row: the chained setters store a height and a colour resource, and bind applies both
 * to the inflated view each time it is bound.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.R;

/**
 * A blank row of the given height (px) and background colour.
 */
public class SpaceModel extends EpoxyModel<View> {

    /**
     * Height in pixels, 0 until set, and a zero height collapses the row.
     */
    private int height;
    /**
     * A colour resource id, not a colour value; bind resolves it against the view's context.
     */
    @ColorRes
    private int backgroundColor;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_after_sale_space;
    }

    @Override
    public SpaceModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public SpaceModel height(int height) {
        this.height = height;
        return this;
    }

    public SpaceModel backgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    @Override
    public void bind(@NonNull View view) {
        // The view's existing layout params are reused and set back, so the new height takes
        // effect on the next layout pass.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColor));
    }
}
