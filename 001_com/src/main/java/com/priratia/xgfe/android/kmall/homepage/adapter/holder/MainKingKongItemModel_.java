package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * The auto model of {@link MainKingKongItemModel} that the list's controller helper keeps.
 */
public class MainKingKongItemModel_ extends MainKingKongItemModel {
}
