package com.meituan.msi.lib.map.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.bean.PrefetchRequestInfo;
import com.meituan.msi.lib.map.MapParam;
import com.meituan.msi.lib.map.view.map.MsiMapView;

/**
 * The map API as the MSI host finds it (the service loader's IMsiApi "mapComponent"): the page's "MSIMap" call puts
 * a map component on the page, and the map calls of MsiMapApi reach the map that they name.
 */
public class BaseMapApi extends MsiMapApi {

    /** Puts a map with the component's properties over the page's content. */
    @MsiApiMethod(name = "MSIMap", request = MapParam.class, onUiThread = true)
    public void insertMap(MapParam param, PrefetchRequestInfo msiContext) {
        Activity page = msiContext.getActivity();
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(new MscNativeMapDelegate(page, param));
        msiContext.onSuccess(null);
    }

    /** The live map that the call names, for an MsiMapApi made over this API; none is reported (1201). */
    public MsiMapView O(PrefetchRequestInfo msiContext) {
        Object component = msiContext.q();
        MsiMapView mapView = component instanceof MscNativeMapDelegate ? ((MscNativeMapDelegate) component).getMapView() : null;
        if (mapView == null || mapView.isDestroy()) {
            msiContext.onError(1201, "map not found");
            return null;
        }
        return mapView;
    }
}
