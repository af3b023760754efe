/*
 * Immutable latitude/longitude value that can be carried by Gson, under the JSON keys lon and lat,
 * and by Android Parcel. Equality compares both doubles with Double.compare, and hashCode hashes
 * the same two fields, so equal points hash alike.
 */
package com.sankuai.meituan.mapsdk.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;

import java.util.Objects;

public final class LatLngPoint implements Parcelable {

    static {
        PaladinLoader.record(-1867186518124205191L);
    }

    @SerializedName("lon")
    private double longitude;

    @SerializedName("lat")
    private double latitude;

    /**
     * Arguments come latitude first, the reverse of the outline data's storage order.
     */
    public LatLngPoint(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || LatLngPoint.class != object.getClass()) {
            return false;
        }
        LatLngPoint otherPoint = (LatLngPoint) object;
        // Double.compare makes NaN equal NaN and makes 0.0 differ from -0.0, which agrees with the
        // boxed hashing in hashCode.
        return Double.compare(otherPoint.latitude, latitude) == 0 &&
                Double.compare(otherPoint.longitude, longitude) == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads latitude and then
        // longitude.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    protected LatLngPoint(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<LatLngPoint> CREATOR = new Creator<LatLngPoint>() {
        @Override
        public LatLngPoint createFromParcel(Parcel source) {
            return new LatLngPoint(source);
        }

        @Override
        public LatLngPoint[] newArray(int size) {
            return new LatLngPoint[size];
        }
    };

    /**
     * Returns a new instance with the same values; because the fields never change, it equals the
     * original.
     */
    public LatLngPoint copy() {
        return new LatLngPoint(latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {

        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "LatLngPoint{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
