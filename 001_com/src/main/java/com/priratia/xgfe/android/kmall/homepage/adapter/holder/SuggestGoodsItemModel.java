package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

/**
 * A goods row of the home list's suggested goods.
 */
public class SuggestGoodsItemModel extends GoodsCardItem<SuggestGoodsItemModel> {
}
