package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The home marketplace cards' shared state: a goods cell emits {@code true} on jumpLandingPageOp just
 * before it opens the marketplace's landing page, and every marketplace card listens to it.
 */
public final class HomeMarketplaceViewModel {

    public static final HomeMarketplaceViewModel INSTANCE = new HomeMarketplaceViewModel();

    public final RelayHolder<Boolean> jumpLandingPageOp = RelayHolder.create();

    private HomeMarketplaceViewModel() {
    }
}
