/*
 * Pairs each cart add source with a string code. toString returns that code, and fromString maps a
 * code back to its constant, returning EMPTY for null, empty or unknown input.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

import com.google.common.base.Strings;

public enum AddSourceEnum {
    EMPTY("unknown"),
    CSULIST("page_csu_list"),
    SEARCH("page_search"),
    ORDER("page_order_list"),
    COLLECT("page_csu_list_collect"),
    PROMOTION("page_csu_list_promotion"),
    BANNER("banner"),
    ACTIVITY("activity"),
    COUPON("coupon"),
    SHAREPAGECSUDETAIL("share_page_csu_detail"),
    SHAREPAGELANDING("share_page_landing");

    private String addSource;

    AddSourceEnum(String addSource) {
        this.addSource = addSource;
    }

    public static AddSourceEnum fromString(String asStr) {
        AddSourceEnum as = EMPTY;
        if (!Strings.isNullOrEmpty(asStr)) {
            for (AddSourceEnum asEnum : AddSourceEnum.values()) {
                // Compares against toString, meaning the code rather than the constant name, and
                // ignores case. For example, Page_Search gives SEARCH, while SEARCH itself gives
                // EMPTY.
                if (asStr.equalsIgnoreCase(asEnum.toString())) {
                    as = asEnum;
                    break;
                }
            }
        }
        return as;
    }

    @Override
    public String toString() {
        return addSource;
    }

}
