package com.meituan.android.common.locate;

import android.location.Location;

import java.io.IOException;

/**
 * Turns a location into an address.
 */
public interface GeoCoder {
    AddressResult getAddress(Location location) throws IOException;
}
