package com.priratia.xgfe.android.kmall.component.epoxy;

/**
 * What the paging footer shows: the loading spinner, the end of the list, the reload prompt, or
 * nothing.
 */
public enum LoadingState {
    LOADING,
    LAST,
    FAILED,
    HIDE
}
