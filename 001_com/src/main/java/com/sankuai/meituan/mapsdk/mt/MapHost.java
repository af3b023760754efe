package com.sankuai.meituan.mapsdk.mt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

/** The view that holds a map controller: what the controller reads of it and tells it. */
public interface MapHost {
    /** Told when a reused map's engine draws its first frame for this host, or its surface is ready. */
    interface ReuseCallback {
        void onReusedMapFirstRenderFinish();

        void onReusedMapSurfaceReady();
    }

    int getUniqueId();

    Context getContext();

    String getMapKey();

    MapViewOptions getMapViewOptions();

    ViewGroup getZoomControlContainer();

    View getZoomControlView();

    /** 0 for a map view, 2 for a render layer. */
    int getRenderType();

    long getOnResumeTime();

    void onFirstFrameReported();

    /** Drops the surface view that the host drew into before the engine was reused. */
    void destroyPreTextureView();
}
