package com.meituan.android.common.locate;

import android.location.LocationListener;
import android.os.Looper;

/**
 * The process-wide source of location fixes that every loader reads.
 */
public interface MasterLocator {
    /** The newest fix the device holds, or null when it has none. */
    MtLocation getLastKnownLocation();

    void requestLocationUpdates(LocationListener listener, Looper looper);

    void removeUpdates(LocationListener listener);
}
