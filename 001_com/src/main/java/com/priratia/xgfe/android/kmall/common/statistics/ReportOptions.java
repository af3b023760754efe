package com.priratia.xgfe.android.kmall.common.statistics;

/**
 * Which of a page's report values go with an event: the goods' code, the page's promotion, where
 * the buyer came from.
 */
public class ReportOptions {

    boolean csu;
    boolean promotion;
    boolean source;

    public ReportOptions enableCsu(boolean enable) {
        this.csu = enable;
        return this;
    }

    public ReportOptions enablePromotion(boolean enable) {
        this.promotion = enable;
        return this;
    }

    public ReportOptions enableSource(boolean enable) {
        this.source = enable;
        return this;
    }
}
