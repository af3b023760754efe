package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.location.Location;

/** Where the map's own location comes from: started with a listener that each fix is given to. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
