package com.priratia.xgfe.android.kmall.homepage;

/**
 * The last item of a goods list that follows the pull to the next category: its list hands it
 * 0 while the pull is short of switching, 1 when releasing would switch and 2 once it is hidden.
 */
public interface CategoryStateListener<T> {
    void onStateChanged(T state);
}
