package com.meituan.metrics;

/**
 * Gives one power-use figure for each thermal time slice. The battery monitor takes only
 * ACCUMULATED providers, whose counts run from one report to the next.
 */
public interface PowerDimensionProvider {

    enum Type {
        ACCUMULATED
    }

    /** The figure since the last call, or null when there is none. */
    PowerDimension getDimension();

    Type getType();

    /** Drops what was counted so far. */
    void reset();

    /** Told when the monitored page changes; accumulated counts carry on across pages. */
    default void onPageChanged() {
    }
}
