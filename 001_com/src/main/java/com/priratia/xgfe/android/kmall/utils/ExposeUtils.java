package com.priratia.xgfe.android.kmall.utils;

/**
 * Exposure of the goods cards that lists show.
 */
public final class ExposeUtils {

    private ExposeUtils() {
    }

    /**
     * A goods card whose exposure a list follows: the card at its index in the list is exposed
     * when it comes on screen and released when it leaves it.
     */
    /**
     * A card of a list: the goods cards' state (release, exposure, selection, stock, notice, specs)
     * and the feed's video cards' cover video (start, stop, whether it can play, plays, has played,
     * has one); each kind writes its own members, the others do nothing.
     */
    public interface CardStateListener {
        default void onRelease() {}

        default void onExposure() {}

        default boolean isSelectable() { return false; }

        default boolean isOutOfStock() { return false; }

        default boolean isSubscribed() { return false; }

        default boolean hasSpec() { return false; }

        int getIndex();

        void setIndex(int index);

        default void startPlay() {}

        default void stopPlay() {}

        default boolean canPlay() { return false; }

        default boolean isPlaying() { return false; }

        default boolean hasPlayed() { return false; }

        default boolean hasVideo() { return false; }
    }
}
