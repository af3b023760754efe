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
}
