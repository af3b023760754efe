package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * The auto model of {@link ActivityItemModel} that the list's controller helper keeps.
 */
public class ActivityItemModel_ extends ActivityItemModel {
}
