package com.priratia.xgfe.android.kmall.homepage;

/**
 * An event of the home page's tabs, as {@link HomeDataManager} hands it on: its type is the tab it
 * opens (0 home, 1 category, 2 cart, 3 orders, 4 profile; -1 when no tab shows).
 */
public class HomeEvent {

    private final int type;

    public HomeEvent(int type) {
        this.type = type;
    }

    public boolean isType(int type) {
        return this.type == type;
    }
}
