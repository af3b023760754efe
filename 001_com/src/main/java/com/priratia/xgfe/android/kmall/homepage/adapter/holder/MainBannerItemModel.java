package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

import java.util.List;

/**
 * The model class of {@link MainBannerItem}: the home list's top banner carousel.
 */
public class MainBannerItemModel extends MainBannerItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_banner;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public MainBannerItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public MainBannerItemModel bannerList(List<KMBanner> banners) {
        onMutation();
        this.banners = banners;
        return this;
    }

    /** Over the primary background the carousel shows no background of its own. */
    public MainBannerItemModel hasPrimaryBg(boolean hasPrimaryBg) {
        onMutation();
        this.transparentBackground = hasPrimaryBg;
        return this;
    }
}
