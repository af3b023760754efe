package com.priratia.xgfe.android.kmall.repo.http;

/**
 * 通用修改购物车response
 */
public class KMResBulkAddModifyShoppingCart extends KMResBase {
}
