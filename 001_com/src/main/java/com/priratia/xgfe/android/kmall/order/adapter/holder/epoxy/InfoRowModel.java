package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;

import java.util.List;

/**
 * The model class of {@link AfterSaleDescItem} that the after-sale controller builds: a titled row
 * whose icon, when the discounts show, opens their titles.
 */
public class InfoRowModel extends AfterSaleDescItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_after_sale_desc_layout;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public InfoRowModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public InfoRowModel title(String title) {
        this.title = title;
        return this;
    }

    public InfoRowModel content(String content) {
        this.description = content;
        return this;
    }

    public InfoRowModel showDiscounts(boolean showDiscounts) {
        this.showIcon = showDiscounts;
        return this;
    }

    public InfoRowModel discountTitles(List<String> discountTitles) {
        this.introductions = discountTitles;
        return this;
    }
}
