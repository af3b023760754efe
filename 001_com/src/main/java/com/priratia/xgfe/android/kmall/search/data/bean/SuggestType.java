/*
 * Groups two string constants for suggestion kinds; SOURCE retention keeps the annotation out of
 * compiled classes.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SuggestType {
    String SUGGEST_TYPE_GOODS = "goods";
    String SUGGEST_TYPE_SELLER = "seller";
}
