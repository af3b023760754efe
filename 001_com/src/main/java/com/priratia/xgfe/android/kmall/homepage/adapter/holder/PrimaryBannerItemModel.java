/*
 * Names the small banner row's layout and holder, and sets its banner list through a chained
 * setter. The setter runs onMutation before the list is stored in the PrimaryBannerItem base's
 * field.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

import java.util.List;

/**
 * The model class of {@link PrimaryBannerItem}: the home list's small banner.
 */
public class PrimaryBannerItemModel extends PrimaryBannerItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_primary_banner;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public PrimaryBannerItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public PrimaryBannerItemModel bannerList(List<KMBanner> banners) {
        onMutation();
        this.banners = banners;
        return this;
    }
}
