package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model class of {@link StoreCategoryInfoItem}: the home list's store business-type row.
 */
public class StoreCategoryInfoItemModel extends StoreCategoryInfoItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_store_category_info;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public StoreCategoryInfoItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /** The store's main business, as the back end guesses it; empty asks the buyer to fill it in. */
    public StoreCategoryInfoItemModel storeCategory(String storeCategory) {
        onMutation();
        this.mainBusiness = storeCategory;
        return this;
    }

    public StoreCategoryInfoItemModel poiCateFirstId(String poiCateFirstId) {
        onMutation();
        this.firstCatId = poiCateFirstId;
        return this;
    }

    public StoreCategoryInfoItemModel poiCateSecondId(String poiCateSecondId) {
        onMutation();
        this.secondCatId = poiCateSecondId;
        return this;
    }
}
