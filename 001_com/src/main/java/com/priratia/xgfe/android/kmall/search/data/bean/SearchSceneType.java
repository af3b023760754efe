/*
 * Source-only int codes for search scope: 1 global, 2 within one seller.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchSceneType {
    int GLOBAL = 1; //全局搜索
    int IN_SELLER = 2; //商家内搜索
}
