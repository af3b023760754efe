package com.meituan.android.base;

import com.meituan.android.common.locate.MtLocation;

/**
 * Receives the outcome of one location request: the fix, or the failure.
 */
public interface LocateCallback {
    void onLocated(MtLocation location);

    void onFailed();
}
