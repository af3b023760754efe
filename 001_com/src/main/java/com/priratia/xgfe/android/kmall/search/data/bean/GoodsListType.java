/*
 * Int constants for the kind of goods list shown, kept in source only as an annotation for int
 * values.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GoodsListType {

    int NORMAL_LIST = 1;       // 正常商品展示
    int RECOMMOND_LIST = 2;
}
