/*
 * Three int constants for the kind of query recall behind a search, kept in source only as an
 * annotation.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MultiQueryType {
    //正常品Query召回
    int NORMAL_SEARCH = 1;
    //Multiquery召回
    int MULTIQUERY_SEARCH = 2;
    int NOT_MULTIQUERY_SEARCH = 3;
}
