package com.priratia.xgfe.android.kmall.commonwidget;

/**
 * A page that keeps one instance of each view model type for itself and the fragments it hosts.
 */
public interface ViewModelOwner {
    <T> T getViewModel(Class<T> type);
}
