/*
 * Concrete Epoxy model for the virtual number row: it supplies the layout and holder, and its
 * chained setters fill the inherited virtualNumberBean and switchListener fields.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.order.KMVirtualNumberBean;

import rx.functions.Action1;

/**
 * The model class of {@link VirtualNumberItem}: the virtual number row and its switch.
 */
public class VirtualNumberItemModel extends VirtualNumberItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_virtual_number;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    /**
     * Overridden only to narrow the return type, so a chain begun with id can go on to this
     * class's setters.
     */
    @Override
    public VirtualNumberItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public VirtualNumberItemModel virtualNumber(KMVirtualNumberBean virtualNumber) {
        this.virtualNumberBean = virtualNumber;
        return this;
    }

    /**
     * Stored as the inherited switchListener, which is typed to receive a KMVirtualNumberBean.
     */
    public VirtualNumberItemModel changeListener(Action1<KMVirtualNumberBean> changeListener) {
        this.switchListener = changeListener;
        return this;
    }
}
