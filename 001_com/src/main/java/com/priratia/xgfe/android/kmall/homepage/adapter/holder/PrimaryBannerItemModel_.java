package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * The auto model of {@link PrimaryBannerItemModel} that the list's controller helper keeps.
 */
public class PrimaryBannerItemModel_ extends PrimaryBannerItemModel {
}
