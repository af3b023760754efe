package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * The auto model of {@link MiddleBannerItemModel} that the list's controller helper keeps.
 */
public class MiddleBannerItemModel_ extends MiddleBannerItemModel {
}
