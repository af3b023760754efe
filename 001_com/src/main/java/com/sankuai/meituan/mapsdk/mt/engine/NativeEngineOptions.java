/*
 * Holds the settings a native engine is built from. Four values are fixed by the constructor; the
 * rest are filled in by chained setters, each of which stores its argument and returns the same
 * object. The fields are package-private, so code in this package reads them directly. Any setter
 * that is never called leaves its field at the Java default (null, 0 or false), and calling a
 * setter a second time overwrites the earlier value.
 */
package com.sankuai.meituan.mapsdk.mt.engine;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;

/** What a native engine is made with: the host's map options, the render switch and the device level. */
public class NativeEngineOptions {
    final Context context;
    final String key;
    final Platform platform;
    final String token;
    CameraPosition cameraPosition;
    /**
     * Starts as four zeros, so without initCamera the padding is still a valid four-entry array of
     * zero padding rather than null.
     */
    int[] cameraPadding = new int[4];
    String mapStyle;
    String mapStyleColor;
    int localMapStyle;
    boolean overseasMap;
    ZoomMode zoomMode;
    int tileBackgroundColor;
    MapViewOptions.BasemapSourceType basemapSourceType;
    CoordinateType coordinateType;
    LatLngBounds boundsForCameraTarget;
    RestrictBoundsFitMode restrictBoundsFitMode;
    boolean renderInterruptable;
    boolean shareEngine;
    boolean mapAnimation;
    long initTimestamp;
    String businessTag;
    int renderFuncSwitch;
    int deviceLevel;

    /**
     * Context, key, platform and token are set only here; they are final, so they stay fixed for
     * the life of the options.
     */
    public NativeEngineOptions(Context context, String key, Platform platform, String token) {
        this.context = context;
        this.key = key;
        this.platform = platform;
        this.token = token;
    }

    /** The first camera, with its padding (left, top, right, bottom) around the target. */
    public NativeEngineOptions initCamera(CameraPosition cameraPosition, int left, int top, int right, int bottom) {
        this.cameraPosition = cameraPosition;
        // A new array is stored instead of writing into the old one, in the order left, top,
        // right, bottom; initCamera(pos, 10, 20, 10, 0) gives {10, 20, 10, 0}.
        this.cameraPadding = new int[]{left, top, right, bottom};
        return this;
    }

    public NativeEngineOptions mapStyle(String mapStyle) {
        this.mapStyle = mapStyle;
        return this;
    }

    public NativeEngineOptions mapStyleColor(String mapStyleColor) {
        this.mapStyleColor = mapStyleColor;
        return this;
    }

    public NativeEngineOptions localMapStyle(int localMapStyle) {
        this.localMapStyle = localMapStyle;
        return this;
    }

    public NativeEngineOptions useOverseasMap(boolean overseasMap) {
        this.overseasMap = overseasMap;
        return this;
    }

    public NativeEngineOptions zoomMode(ZoomMode zoomMode) {
        this.zoomMode = zoomMode;
        return this;
    }

    public NativeEngineOptions tileBackgroundColor(int tileBackgroundColor) {
        this.tileBackgroundColor = tileBackgroundColor;
        return this;
    }

    public NativeEngineOptions basemapSourceType(MapViewOptions.BasemapSourceType basemapSourceType) {
        this.basemapSourceType = basemapSourceType;
        return this;
    }

    public NativeEngineOptions coordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
        return this;
    }

    public NativeEngineOptions boundsForCameraTarget(LatLngBounds bounds, RestrictBoundsFitMode fitMode) {
        // Bounds and fit mode are stored as a pair, so a later call replaces both of them, even
        // when it passes null for one.
        this.boundsForCameraTarget = bounds;
        this.restrictBoundsFitMode = fitMode;
        return this;
    }

    public NativeEngineOptions renderInterruptable(boolean renderInterruptable) {
        this.renderInterruptable = renderInterruptable;
        return this;
    }

    public NativeEngineOptions enableShareEnginePattern(boolean shareEngine) {
        this.shareEngine = shareEngine;
        return this;
    }

    public NativeEngineOptions enableMapAnimation(boolean mapAnimation) {
        this.mapAnimation = mapAnimation;
        return this;
    }

    public NativeEngineOptions logInfo(long initTimestamp, String businessTag) {
        // These two values are only carried along with the other options; nothing here derives
        // anything from them.
        this.initTimestamp = initTimestamp;
        this.businessTag = businessTag;
        return this;
    }

    public NativeEngineOptions renderFuncSwitch(int renderFuncSwitch) {
        this.renderFuncSwitch = renderFuncSwitch;
        return this;
    }

    public NativeEngineOptions deviceLevel(int deviceLevel) {
        this.deviceLevel = deviceLevel;
        return this;
    }
}
