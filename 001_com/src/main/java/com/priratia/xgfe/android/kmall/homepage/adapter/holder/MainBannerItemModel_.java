package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * The auto model of {@link MainBannerItemModel} that the list's controller helper keeps.
 */
public class MainBannerItemModel_ extends MainBannerItemModel {
}
