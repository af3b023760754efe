package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * The auto model of {@link SecKillItemModel} that the list's controller helper keeps.
 */
public class SecKillItemModel_ extends SecKillItemModel {
}
