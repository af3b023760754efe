package com.priratia.xgfe.android.kmall.common.statistics;

/**
 * Which of a page's report values go with an event: the goods' code, the page's promotion, where
 * the buyer came from.
 */
public class ReportOptions {

    boolean csu;
    boolean promotion;
    boolean source;
    boolean track;
    boolean exposed;

    /** No value beyond the event's own. */
    public static final ReportOptions DEFAULT = new ReportOptions();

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

    /** Whether a cart event also tells how the goods reached the cart (the page's add source). */
    public ReportOptions withTrack(boolean track) {
        this.track = track;
        return this;
    }

    /** Whether a goods event's goods came into view (an exposure is reported only then). */
    public ReportOptions setExposed(boolean exposed) {
        this.exposed = exposed;
        return this;
    }
}
