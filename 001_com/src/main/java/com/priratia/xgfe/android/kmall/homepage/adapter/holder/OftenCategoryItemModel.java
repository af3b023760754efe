package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;

/**
 * The model class of {@link OftenCategoryItem}: the header of a category of the home list's often-bought goods.
 */
public class OftenCategoryItemModel extends OftenCategoryItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_often_category;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public OftenCategoryItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public OftenCategoryItemModel categoryInfo(KMResOftenList.Data.CollectList.CategoryInfo categoryInfo) {
        onMutation();
        this.categoryInfo = categoryInfo;
        return this;
    }
}
