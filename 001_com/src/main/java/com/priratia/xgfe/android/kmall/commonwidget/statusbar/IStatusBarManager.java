package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

/**
 * What a page asks of the status bar above it.
 */
public interface IStatusBarManager {

    enum TextColorMode {
        LIGHT,
        DARK
    }
}
