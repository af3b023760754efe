/*
 * Carries a tapped area through a Parcel. writeToParcel and CREATOR must keep one field order: id,
 * name, points, extraData, then renderSourceLayer, which is set after construction through its
 * chaining setter.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** An area of interest of the base map that was tapped: its id, name, outline and extra data. */
public class MapAoi implements Parcelable {
    public final String id;
    public final String name;
    public final List<LatLng> points;
    public final String extraData;
    /**
     * Unlike the other fields it is not final, so the chaining setter and the parcel reader can
     * fill it in after the constructor has run.
     */
    public String renderSourceLayer;

    public MapAoi(String id, String name, List<LatLng> points, String extraData) {
        this.id = id;
        this.name = name;
        this.points = points;
        this.extraData = extraData;
    }

    public MapAoi renderSourceLayer(String renderSourceLayer) {
        this.renderSourceLayer = renderSourceLayer;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(points);
        dest.writeString(extraData);
        dest.writeString(renderSourceLayer);
    }

    public static final Creator<MapAoi> CREATOR = new Creator<MapAoi>() {
        @Override
        public MapAoi createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            // The reader builds a fresh ArrayList and fills it from the parcel, so the unparceled
            // area holds a new list rather than the one that was written.
            List<LatLng> points = new ArrayList<>();
            in.readTypedList(points, LatLng.CREATOR);
            // The fourth constructor argument is read after the points, which is extraData's place
            // in the written order; renderSourceLayer is read last, after the object exists.
            MapAoi aoi = new MapAoi(id, name, points, in.readString());
            aoi.renderSourceLayer = in.readString();
            return aoi;
        }

        @Override
        public MapAoi[] newArray(int size) {
            return new MapAoi[size];
        }
    };
}
