package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link AfterSaleHeaderItem} that the after-sale controller builds: the record's
 * status flow type is the header's style.
 */
public class HeaderModel extends AfterSaleHeaderItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_after_sale_header_layout;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public HeaderModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public HeaderModel statusFlowType(int statusFlowType) {
        this.style = statusFlowType;
        return this;
    }

    public HeaderModel statusTitle(String statusTitle) {
        this.title = statusTitle;
        return this;
    }

    public HeaderModel updateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
