package com.priratia.xgfe.android.kmall.utils;

/**
 * Goods list helpers for the cards' playback.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * A list card with a moving picture (a GIF or a cover video) that its list starts when the
     * card comes into view, one at a time, in list order.
     */
    public interface Playable {

        boolean canPlay();

        boolean isPlaying();

        boolean isPlayed();

        boolean hasCoverVideo();

        int getIndex();

        void setIndex(int index);
    }

    /**
     * The order's full-cut rules as rows of the amounts panel: each rule's title with the amount it
     * takes off; none for a null list.
     */
    public static java.util.List<android.util.Pair<String, java.math.BigDecimal>> toFullCutPairs(
            java.util.List<com.priratia.xgfe.android.kmall.repo.http.FullCutRules> rules) {
        java.util.List<android.util.Pair<String, java.math.BigDecimal>> pairs = new java.util.ArrayList<>();
        if (rules != null) {
            for (com.priratia.xgfe.android.kmall.repo.http.FullCutRules rule : rules) {
                if (rule != null) {
                    pairs.add(new android.util.Pair<>(rule.title, rule.price));
                }
            }
        }
        return pairs;
    }
}
