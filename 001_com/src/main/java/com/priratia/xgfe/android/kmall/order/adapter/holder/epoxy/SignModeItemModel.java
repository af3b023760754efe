/*
 * Puts the sign mode data and a click listener into SignModeItem's fields through chained setters,
 * and names the sign mode layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.SignModeBean;

/**
 * The model class of {@link SignModeItem}: the sign mode row.
 */
public class SignModeItemModel extends SignModeItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_sign_mode;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    /**
     * Returns this subtype so signMode() and clickListener() can follow id() in one chain.
     */
    @Override
    public SignModeItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public SignModeItemModel signMode(SignModeBean signMode) {
        this.signModeBean = signMode;
        return this;
    }

    public SignModeItemModel clickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
