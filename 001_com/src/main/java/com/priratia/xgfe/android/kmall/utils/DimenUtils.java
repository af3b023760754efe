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

        /** Starts the card's cover playing (a list plays one card at a time); a card without one has nothing to start. */
        default void startAutoPlay() {
        }

        /** Stops it. */
        default void pausePlayback() {
        }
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

    /**
     * Has the list number its playable cards while it scrolls: each time the list comes to rest
     * the cards in view are given their list positions, in list order.
     */
    public static void setup(android.support.v7.widget.RecyclerView list) {
        list.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                updateState(recyclerView, newState != android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    /** While the list moves nothing changes; at rest each playable card in view gets its position. */
    public static void updateState(android.support.v7.widget.RecyclerView list, boolean scrolling) {
        if (scrolling) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View child = list.getChildAt(i);
            if (child instanceof Playable) {
                ((Playable) child).setIndex(list.getChildAdapterPosition(child));
            }
        }
    }
}
