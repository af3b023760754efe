package com.priratia.xgfe.android.kmall.homepage;

/**
 * Told where the home list's goods title row lies once the row is laid out, so the page can keep
 * its floating goods title over it.
 */
public interface GoodsTitleBindCallback {
    void onBindTop(int top);
}
