/*
 * Names the middle banner row's layout and holder, and sets its one banner through a chained
 * setter that calls Epoxy's onMutation before storing it in the MiddleBannerItem base's field.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

/**
 * The model class of {@link MiddleBannerItem}: the home list's middle banner.
 */
public class MiddleBannerItemModel extends MiddleBannerItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_middle_banner;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public MiddleBannerItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public MiddleBannerItemModel banner(KMBanner banner) {
        onMutation();
        this.banner = banner;
        return this;
    }
}
