/*
 * Stores the colours, height and margins of a divider line through chained setters and writes them
 * onto the view in bind. bind sets the row's background colour first, then the inner divider's
 * height, margins and colour. Sizes are used as pixels with no conversion. Colours are resource
 * ids resolved with ContextCompat.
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
 * The line above a record's flow steps: a divider of the given height and colour, inset by the
 * margins (px), on the row's background colour.
 */
public class FlowDividerModel extends EpoxyModel<View> {

    /**
     * Both colour fields default to 0, so backgroundColor() and dividerColor() must be called
     * before bind, because ContextCompat.getColor cannot resolve resource id 0.
     */
    @ColorRes
    private int backgroundColor;
    @ColorRes
    private int dividerColor;
    /**
     * Height and margins are raw pixels, so a caller with dp values has to convert them first.
     */
    private int dividerHeight;
    private int leftMargin;
    private int topMargin;
    private int bottomMargin;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_after_sale_flow_divider;
    }

    @Override
    public FlowDividerModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public FlowDividerModel backgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public FlowDividerModel dividerColor(@ColorRes int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public FlowDividerModel dividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public FlowDividerModel leftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public FlowDividerModel topMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public FlowDividerModel bottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    @Override
    public void bind(@NonNull View view) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColor));
        View divider = view.findViewById(R.id.divider);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        params.height = dividerHeight;
        // The right margin is always 0; only the left, top and bottom margins come from the model.
        params.setMargins(leftMargin, topMargin, 0, bottomMargin);
        // Setting the params again applies the new height and margins.
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(view.getContext(), dividerColor));
    }
}
