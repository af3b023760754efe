/*
 * Stores the out-of-stock choice and a click callback in OutStockWillItem's fields through chained
 * setters, and names the out-of-stock layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.AddressClickListener;
import com.priratia.xgfe.android.kmall.order.data.bean.OutStockWillBean;

/**
 * The model class of {@link OutStockWillItem}: the row of what to do when goods run short.
 */
public class OutStockWillItemModel extends OutStockWillItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_out_stock_will;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public OutStockWillItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * The choice is stored as outStockWillBean.
     */
    public OutStockWillItemModel outStockWill(OutStockWillBean outStockWill) {
        this.outStockWillBean = outStockWill;
        return this;
    }

    /**
     * The callback type is AddressClickListener, kept in the callback field.
     */
    public OutStockWillItemModel listener(AddressClickListener listener) {
        this.callback = listener;
        return this;
    }
}
