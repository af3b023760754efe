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
    public interface CardStateListener {
        void onRelease();

        void onExposure();

        boolean isSelectable();

        boolean isOutOfStock();

        boolean isSubscribed();

        boolean hasSpec();

        int getIndex();

        void setIndex(int index);
    }
}
