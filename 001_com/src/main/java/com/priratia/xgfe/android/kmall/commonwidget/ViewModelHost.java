package com.priratia.xgfe.android.kmall.commonwidget;

/**
 * A mini-program host page that keeps one instance of each view model type for the fragments it
 * hosts.
 */
public interface ViewModelHost {
    <T> T getViewModel(Class<T> type);
}
