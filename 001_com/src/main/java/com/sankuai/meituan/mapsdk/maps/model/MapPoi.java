/*
 * Carries a tapped POI through a Parcel. Nine final fields come in through the constructor, and
 * five optional ones are set afterwards by chaining setters that return the same object.
 * writeToParcel and CREATOR share one fixed field order, and the reader depends on that order to
 * rebuild the object.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/** A point of interest of the base map that was tapped, with the properties its feature carries. */
public class MapPoi implements Parcelable {
    public final double latitude;
    public final double longitude;
    public final String name;
    public final String id;
    public final String parentId;
    public final String extraData;
    public final int floorNum;
    public final String floorName;
    public final long indoorId;
    /**
     * This field and the four after it are not final, so the setters and the parcel reader can set
     * them after construction; each one starts as null.
     */
    public String renderKind;
    public String dataSource;
    public String renderSourceLayer;
    public Map<String, Object> allProperties;
    public String idEncrypt;

    public MapPoi(double latitude, double longitude, String name, String id, String parentId, String extraData,
                  int floorNum, String floorName, long indoorId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.id = id;
        this.parentId = parentId;
        this.extraData = extraData;
        this.floorNum = floorNum;
        this.floorName = floorName;
        this.indoorId = indoorId;
    }

    public MapPoi renderKind(String renderKind) {
        this.renderKind = renderKind;
        return this;
    }

    public MapPoi dataSource(String dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public MapPoi renderSourceLayer(String renderSourceLayer) {
        this.renderSourceLayer = renderSourceLayer;
        return this;
    }

    public MapPoi allProperties(Map<String, Object> allProperties) {
        this.allProperties = allProperties;
        return this;
    }

    public MapPoi idEncrypt(String idEncrypt) {
        this.idEncrypt = idEncrypt;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(extraData);
        dest.writeInt(floorNum);
        dest.writeString(floorName);
        dest.writeLong(indoorId);
        dest.writeString(renderKind);
        dest.writeString(dataSource);
        dest.writeString(renderSourceLayer);
        // writeMap writes each value through Parcel's value writer, so every value in
        // allProperties must be of a type a Parcel can marshal, or the write throws.
        dest.writeMap(allProperties);
        dest.writeString(idEncrypt);
    }

    public static final Creator<MapPoi> CREATOR = new Creator<MapPoi>() {
        @Override
        @SuppressWarnings("unchecked")
        public MapPoi createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so these reads take latitude, longitude,
            // name, id, parentId, extraData, floorNum, floorName and indoorId in exactly the order
            // writeToParcel wrote them. Moving one write or reordering the constructor parameters
            // shifts every later read.
            MapPoi poi = new MapPoi(in.readDouble(), in.readDouble(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt(), in.readString(), in.readLong());
            poi.renderKind = in.readString();
            poi.dataSource = in.readString();
            poi.renderSourceLayer = in.readString();
            // readHashMap returns a HashMap whatever Map type was written, and the class loader it
            // is given loads any Parcelable values inside. Assigning that raw map to Map<String,
            // Object> is the unchecked step the annotation covers.
            poi.allProperties = in.readHashMap(MapPoi.class.getClassLoader());
            poi.idEncrypt = in.readString();
            return poi;
        }

        @Override
        public MapPoi[] newArray(int size) {
            return new MapPoi[size];
        }
    };
}
