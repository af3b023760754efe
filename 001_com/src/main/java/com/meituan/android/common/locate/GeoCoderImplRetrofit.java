package com.meituan.android.common.locate;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.meituan.android.common.locate.provider.ContextProvider;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through the system geocoder: the city, district and first address line of the
 * nearest address. The system gives no city id, so it stays -1.
 */
public class GeoCoderImplRetrofit implements GeoCoder {

    /** Null when there is no location, no context, no geocoder on the device or no address. */
    @Override
    public AddressResult getAddress(Location location) throws IOException {
        if (location == null || ContextProvider.getContext() == null || !Geocoder.isPresent()) {
            return null;
        }
        List<Address> addresses = new Geocoder(ContextProvider.getContext(), Locale.getDefault())
                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        Address address = addresses.get(0);
        AddressResult result = new AddressResult();
        result.setCityId(-1);
        result.setCity(address.getLocality());
        result.setDistrict(address.getSubLocality());
        result.setDetail(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        return result;
    }
}
