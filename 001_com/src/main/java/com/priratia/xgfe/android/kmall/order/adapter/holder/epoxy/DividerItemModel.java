/*
 * Stores margins and a colour resource through chained setters and applies them in bind. On each
 * bind the margins are converted from dp to px and written into the divider's margin layout
 * params, and the colour resource is resolved with ContextCompat.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

/**
 * A divider line between the confirm-order page's rows: inset by the margins (dp), in the given
 * colour (the divider grey unless set).
 */
public class DividerItemModel extends EpoxyModel<View> {

    /**
     * Both margins default to 0, so an unset side has no inset.
     */
    private int marginStart;
    private int marginEnd;
    /**
     * Holds a colour resource id, which bind resolves, not a colour value.
     */
    @ColorRes
    private int colorRes = R.color.divider_line_16;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_after_sale_flow_divider;
    }

    @Override
    public DividerItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public DividerItemModel marginStart(int marginStart) {
        this.marginStart = marginStart;
        return this;
    }

    public DividerItemModel marginEnd(int marginEnd) {
        this.marginEnd = marginEnd;
        return this;
    }

    public DividerItemModel colorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    @Override
    public void bind(@NonNull View view) {
        super.bind(view);
        View divider = view.findViewById(R.id.divider);
        // The cast requires the divider's parent to use MarginLayoutParams. setLayoutParams
        // afterwards is what makes the changed margins take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        // marginStart goes into the left margin and marginEnd into the right one.
        params.leftMargin = DensityUtils.dp2px(view.getContext(), marginStart);
        params.rightMargin = DensityUtils.dp2px(view.getContext(), marginEnd);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }
}
