package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapAoi;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;

/** The map that a map view shows; so far the listener types of its camera and clicks. */
public class MTMap {

    /** Told when an animated camera move ends at its target, or is cancelled before. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Told while the camera moves and once it has settled. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /** A tap on the map that no marker, overlay or base-map place took. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapPoiClickListener {
        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapAoiClickListener {
        void onMapAoiClick(MapAoi mapAoi, LatLng latLng);
    }
}
