package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link FolderItem} that the confirm-order controller keeps as its folder row.
 */
public class FolderItemModel extends FolderItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_order_folder;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }
}
