package com.meituan.msi.lib.map.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.meituan.msi.component.IMsiComponent;
import com.meituan.msi.lib.map.MapParam;
import com.meituan.msi.lib.map.view.map.MsiMapView;

/**
 * A map component of a mini-program page (the MSI component "MSIMap"): the wrapper view that the page holds, tagged
 * with the map's id so that a map call finds it, around its map view.
 */
public class MscNativeMapDelegate extends FrameLayout implements IMsiComponent<MapParam> {
    private final MsiMapView mapView;

    public MscNativeMapDelegate(Context context, MapParam param) {
        super(context);
        setTag(param.mapId);
        mapView = new MsiMapView(context, param);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MsiMapView getMapView() {
        return mapView;
    }
}
