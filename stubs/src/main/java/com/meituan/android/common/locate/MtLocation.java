// Stand-in for the location SDK's fix (outside code, not served): an Android location.
package com.meituan.android.common.locate;

import android.location.Location;

public class MtLocation extends Location {
    public MtLocation(String provider) {
        super(provider);
    }
}
