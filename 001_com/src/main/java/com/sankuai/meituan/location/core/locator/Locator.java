package com.sankuai.meituan.location.core.locator;

/**
 * A source of fixes (system GPS, network, Gms) that reports to one {@link LocationListener}.
 */
public interface Locator {
    int getType();

    boolean isRunning();

    void setListener(LocationListener listener);

    void start();

    void stop();
}
