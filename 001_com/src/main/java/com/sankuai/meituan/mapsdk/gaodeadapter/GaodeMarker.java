package com.sankuai.meituan.mapsdk.gaodeadapter;

import com.amap.api.maps.model.Marker;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * An AMap marker as the SDK's Marker holds it. The AMap marker carries this wrapper as its object,
 * so AMap's listeners give back the same one ({@link #of}).
 */
public class GaodeMarker implements MarkerData {
    private final Marker marker;
    /** The icon it was made with; AMap keeps only its own copy. */
    private final BitmapDescriptor icon;

    GaodeMarker(Marker marker, BitmapDescriptor icon) {
        this.marker = marker;
        this.icon = icon;
        marker.setObject(this);
    }

    /** The wrapper of a marker AMap hands to a listener; null for none. */
    static GaodeMarker of(Marker marker) {
        if (marker == null) {
            return null;
        }
        Object object = marker.getObject();
        return object instanceof GaodeMarker ? (GaodeMarker) object : new GaodeMarker(marker, null);
    }

    @Override
    public LatLng getPosition() {
        return GaodeTypeConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng position) {
        marker.setPosition(GaodeTypeConverter.convert(position));
    }

    /** AMap scales a marker only through its own animations: nothing to set. */
    @Override
    public void setScale(float scale) {
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {
        marker.setAnchor(anchorX, anchorY);
    }

    @Override
    public void setRotateAngle(float angle) {
        marker.setRotateAngle(angle);
    }

    @Override
    public String getTitle() {
        return marker.getTitle();
    }

    @Override
    public String getSnippet() {
        return marker.getSnippet();
    }

    @Override
    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public float getAnchorU() {
        return marker.getAnchorU();
    }

    @Override
    public float getAnchorV() {
        return marker.getAnchorV();
    }
}
