package com.priratia.xgfe.android.kmall.utils;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.priratia.xgfe.android.kmall.repo.http.FullCutRules;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
    public static List<Pair<String, BigDecimal>> toFullCutPairs(
            List<FullCutRules> rules) {
        List<Pair<String, BigDecimal>> pairs = new ArrayList<>();
        if (rules != null) {
            for (FullCutRules rule : rules) {
                if (rule != null) {
                    pairs.add(new Pair<>(rule.title, rule.price));
                }
            }
        }
        return pairs;
    }

    /**
     * Has the list number its playable cards while it scrolls: each time the list comes to rest
     * the cards in view are given their list positions, in list order.
     */
    public static void setup(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateState(recyclerView, newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    /** While the list moves nothing changes; at rest each playable card in view gets its position. */
    public static void updateState(RecyclerView list, boolean scrolling) {
        if (scrolling) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof Playable) {
                ((Playable) child).setIndex(list.getChildAdapterPosition(child));
            }
        }
    }
}
