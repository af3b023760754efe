/*
 * Source page codes whose toString returns the code, not the constant name. Unlike AddSourceEnum,
 * it has no reverse lookup from a code.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

public enum SourceEnum {
 EMPTY(""),
 CSULIST("page_csu_list"),
 SEARCH("page_search"),
 COLLECT("page_csu_list_collect"),
 PROMOTION("page_csu_list_promotion"),
 BANNER("banner"),
 ACTIVITY("activity"),
 PAGELANDING("page_landing"),
 DETAIL("page_csu_detail"),
 ORDERLIST("page_order_list");


    private String source;


    SourceEnum(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return source;
    }
}
