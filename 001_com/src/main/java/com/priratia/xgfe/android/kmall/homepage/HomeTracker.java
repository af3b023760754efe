package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the home screen's clicks by what was clicked, for one visit of the home list (the list
 * reports and resets them when it stops or reloads).
 */
public final class HomeTracker {

    private static final HomeTracker INSTANCE = new HomeTracker();

    private final Map<String, Integer> clicks = new LinkedHashMap<>();
    private int maxPerKind = Integer.MAX_VALUE;

    private HomeTracker() {
    }

    public static HomeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onBannerPopupClick() {
        count("banner_popup");
    }

    public synchronized void onContinuousBuyDetailClick() {
        count("continuous_buy_detail");
    }

    public synchronized void handleNewCustomerBannerClick() {
        count("new_customer_banner");
    }

    public synchronized void onCouponClick() {
        count("coupon_popup");
    }

    /** A new visit of the home list: the counts start again, each kind counted up to maxPerKind. */
    public synchronized void reset(int maxPerKind) {
        clicks.clear();
        this.maxPerKind = maxPerKind;
    }

    /** Logs the visit's counts (nothing when none) and starts them again. */
    public synchronized void report() {
        if (!clicks.isEmpty()) {
            LogUtils2.logInfo("home clicks {0}", clicks.toString());
            clicks.clear();
        }
    }

    private void count(String what) {
        Integer n = clicks.get(what);
        clicks.put(what, n == null ? 1 : Math.min(n + 1, maxPerKind));
    }

    public synchronized void onRedPackageClick() {
        count("red_package");
    }

    public synchronized void onOftenBuyItemClick() {
        count("often_buy_item");
    }

    public synchronized void reportClick() {
        count("often_buy_more");
    }
}
