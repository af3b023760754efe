/*
 * Supplies a map view to React Native and draws an order's markers on it. createViewInstance
 * registers a lifecycle listener on the React context, then takes a MapView from mapViewCache or
 * builds and caches a new one. The listener forwards resume and pause to mMapView and, on resume
 * and on host destroy, destroys cached maps of finished Activities. The orderMapInfo prop is
 * converted with Gson to OrderMapInfo, and drawMarkers clears the map before drawing the driver,
 * the receiver, or both, depending on which coordinates exist. reactContext and mMapView are plain
 * fields overwritten by each createViewInstance, so they track the latest instance only.
 */
package com.priratia.xgfe.android.kmall.mrn.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;
import com.priratia.xgfe.android.kmall.order.util.MapMarkerUtil;
import com.priratia.xgfe.android.kmall.order.widget.view.DriverMapMarkerView;
import com.priratia.xgfe.android.kmall.order.widget.view.ShopMapMarkerView;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Keeps one MapView per Activity and returns it for each view instance created in that Activity
 * while it has no parent; a map still on screen makes a new one. Cached maps live until their
 * Activity finishes or is destroyed, not until React drops the view.
 */
public final class MapViewManager extends SimpleViewManager<ViewGroup> {
    /**
     * Patch hook passed to every PatchProxy check; when a check reports support, the patched code
     * runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context of the latest createViewInstance; the listener uses it to unregister itself on host
     * destroy.
     */
    public ThemedReactContext reactContext;
    /**
     * Maps keyed by Activity, starting with room for two entries; a null key results when no
     * Activity is current at creation, and destroyCachedMapViews skips null keys, so such an entry
     * is never removed.
     */
    public Map<Activity, MapView> mapViewCache;
    /**
     * Map returned by the latest createViewInstance; resume and pause act on this one only, and it
     * is set to null when its Activity's cache entry is destroyed.
     */
    public MapView mMapView;
    /**
     * Read once from DensityUtils at construction and passed as the fit width when both markers
     * are drawn.
     */
    public int screenWidth;

    public MapViewManager() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d52dd9bb35bc499be829b2119175a33b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d52dd9bb35bc499be829b2119175a33b");
            return;
        }

        this.mapViewCache = new HashMap<>(2);
        this.screenWidth = DensityUtils.getScreenWidth(KmallApplication.getInstance());
    }

    @Nonnull
    @Override
    public String getName() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c39cee7a8cc9a0d1ee68a7b7fe116c02", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c39cee7a8cc9a0d1ee68a7b7fe116c02");
        }

        // Component name the JavaScript side must use for this view.
        return "KLMOrderMapView";
    }

    @Nonnull
    @Override
    public ViewGroup createViewInstance(@Nonnull ThemedReactContext reactContext) {

        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "bde7b108139f66a34b23e48cb27539ac", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "bde7b108139f66a34b23e48cb27539ac");
        }

        LogUtils.debug("MapViewManager createViewInstance(), context: {0}", getHash(reactContext));
        // Each new instance replaces the stored context, so the listener's later unregistering
        // targets the latest context only.
        this.reactContext = reactContext;
        // re-register so the listener is attached exactly once
        this.reactContext.removeLifecycleEventListener(lifecycleEventListener);
        this.reactContext.addLifecycleEventListener(lifecycleEventListener);

        // Reuse needs a cached map for the current Activity that has no parent; if that map is
        // still attached, a new map is built and the put in createMapViewAndAddToCache replaces
        // the entry, so only the newer map stays cached for that Activity.
        mMapView = getMapViewFromCache(reactContext.getCurrentActivity());
        if (mMapView == null || mMapView.getParent() != null) {
            mMapView = createMapViewAndAddToCache(this.reactContext);
        }

        // The MapView itself is the component's root view, which updateMapInfo relies on when it
        // checks instanceof MapView.
        return mMapView;
    }

    @Override
    public void onDropViewInstance(@Nonnull ViewGroup view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "97722974947a6d7c260151d2bcf5241c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "97722974947a6d7c260151d2bcf5241c");
            return;
        }

        LogUtils.debug("MapViewManager onDropViewInstance(), context: {0}", getHash(view.getContext()));
        // Nothing map-specific happens here; pausing and destroying maps is left to the lifecycle
        // listener.
        super.onDropViewInstance(view);
    }

    /**
     * Host lifecycle hooks registered on reactContext by createViewInstance; they act on mMapView
     * alone and on the whole cache.
     */
    public LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            LogUtils.debug("MapViewManager onHostResume()", new Object[0]);
            // Cleanup runs before resuming so that, if mMapView belonged to a finished Activity,
            // it is destroyed and nulled before onResume could reach it.
            destroyCachedMapViews();
            if (mMapView != null) {
                mMapView.onResume();
            }
        }

        @Override
        public void onHostPause() {
            LogUtils.debug("MapViewManager onHostPause()", new Object[0]);
            if (mMapView != null) {
                mMapView.onPause();
            }
        }

        @Override
        public void onHostDestroy() {
            LogUtils.debug("MapViewManager onHostDestroy()", new Object[0]);

            if (reactContext != null) {
                // Stops further callbacks from this context; the next createViewInstance registers
                // the listener again.
                reactContext.removeLifecycleEventListener(this);
            }

            // This destroys the cached maps whose Activity is finishing or destroyed.
            destroyCachedMapViews();
        }
    };


    @CheckForNull
    private MapView getMapViewFromCache(Activity activity) {

        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "bdc06690f66836051efe2a7df7b6881c", 4611686018427387904L)) {
            return (MapView) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "bdc06690f66836051efe2a7df7b6881c");
        }

        // A null Activity looks up the null key, which holds a map only if one was created while
        // no Activity was current; otherwise null means no map yet.
        return mapViewCache.get(activity);
    }

    @NonNull
    private MapView createMapViewAndAddToCache(@Nonnull ReactContext context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "876505c8818e33783353b885ba968037", 4611686018427387904L)) {
            return (MapView) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "876505c8818e33783353b885ba968037");
        }

        // The map is taken through onCreate and onStart here; afterwards it gets onResume, onPause
        // and onDestroy only from the lifecycle listener and destroyCachedMapViews.
        MapView mapView = new MapView(context, 1);
        MapViewOptions mapOptions = new MapViewOptions();
        mapOptions.setZoomMode(ZoomMode.TENCENT);
        mapView.setMapViewOptions(mapOptions);
        mapView.onCreate(null);
        mapView.onStart();
        UiSettings mapUI = mapView.getUiSettings();
        mapUI.setZoomControlsEnabled(false);
        mapUI.setLogoPosition(0);
        mapUI.setZoomGesturesEnabled(true);
        MTMap mtMap = mapView.getMap();
        mtMap.setMapType(1);
        mtMap.setOnMarkerClickListener(null);
        mtMap.setMultiInfoWindowEnabled(true);

        // The entry is keyed by the Activity that is current at creation time. Lookups in
        // createViewInstance must see the same Activity to reuse this map.
        mapViewCache.put(context.getCurrentActivity(), mapView);

        LogUtils.debug("MapViewManager createMapViewAndAddToCache(), mapView: {0}", getHash(mapView));

        return mapView;
    }

    private void destroyCachedMapViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f93823e0277efb9c360e1b8f4b4f596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f93823e0277efb9c360e1b8f4b4f596");
            return;
        }

        // Removing through the iterator avoids a ConcurrentModificationException. Only entries whose
        // Activity is finishing or destroyed are removed.
        Iterator<Map.Entry<Activity, MapView>> iterator = mapViewCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Activity, MapView> entry = iterator.next();
            Activity activity = entry.getKey();
            // A null key, or an Activity that is neither finishing nor destroyed, keeps its entry;
            // with one live Activity and one finished one, only the finished one's map is
            // destroyed and removed.
            if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
                continue;
            }
            MapView mapView = entry.getValue();
            if (mapView == null) {
                LogUtils.error("MapViewManager destroyMapView failed, mapView = null", new Object[0]);
            } else {
                mapView.onDestroy();
                // Nulling mMapView keeps the listener from calling onResume or onPause on a
                // destroyed map.
                if (mapView == mMapView) {
                    mMapView = null;
                }
                LogUtils.info("MapViewManager destroyMapView success, mapView: {0}", getHash(mapView));
            }

            // The entry is removed even when its map was null, so that error is logged once, not
            // on every pass.
            iterator.remove();
        }
    }

    @ReactProp(name = "orderMapInfo")
    public void updateMapInfo(View view, @Nullable ReadableMap map) {

        if (PatchProxy.isSupport(new Object[]{view, map}, this, changeQuickRedirect, false, "38e9e7b8b17be65b393f715df1ffbb95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, map}, this, changeQuickRedirect, false, "38e9e7b8b17be65b393f715df1ffbb95");
            return;
        }

        // A null prop only logs and leaves existing markers in place, whereas a conversion that
        // yields null OrderMapInfo clears them.
        if (map == null) {
            LogUtils.error("MapViewManager updateMapInfo() error, map = null", new Object[0]);
            return;
        }

        // The view is the root returned by createViewInstance; any other view type is logged and
        // ignored.
        MapView mapView = view instanceof MapView ? (MapView) view : null;
        if (mapView == null) {
            LogUtils.error("MapViewManager updateMapInfo() error, mapView = null", new Object[0]);
            return;
        }

        try {
            Gson gson = AppModule.getGson();
            // The ReadableMap goes to a HashMap, then a Gson tree, then OrderMapInfo using the
            // shared Gson from AppModule, so the JavaScript object's keys must match how that Gson
            // maps OrderMapInfo's fields.
            JsonElement memberObj = gson.toJsonTree(map.toHashMap());
            OrderMapInfo mapInfo = gson.fromJson(memberObj, OrderMapInfo.class);
            if (mapInfo == null) {
                LogUtils.error("MapViewManager updateMapInfo() error, mapInfo = null", new Object[0]);
                clearMarkers(mapView);
                return;
            }

            drawMarkers(mapView.getContext(), mapView, mapInfo);
        } catch (Throwable e) {
            LogUtils.error("MapViewManager updateMapInfo() error, {0}", e);
        }
    }

    private void clearMarkers(MapView mapView) {

        if (PatchProxy.isSupport(new Object[]{mapView}, this, changeQuickRedirect, false, "88a98f3678046c557a13626bc316e430", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mapView}, this, changeQuickRedirect, false, "88a98f3678046c557a13626bc316e430");
            return;
        }

        if (mapView != null) {
            MapMarkerUtil.clearMarkers(mapView);
        }
    }

    private void drawMarkers(@NonNull Context context, @NonNull MapView mapView, @Nonnull OrderMapInfo mapInfo) {

        if (PatchProxy.isSupport(new Object[]{context, mapView, mapInfo}, this, changeQuickRedirect, false, "83e163d2001008775b22d8f66fb3ebd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, mapView, mapInfo}, this, changeQuickRedirect, false, "83e163d2001008775b22d8f66fb3ebd5");
            return;
        }

        LogUtils.info("MapViewManager drawMarkers(), context: {0}, mapView: {1}", getHash(context), getHash(mapView));

        // Old markers are removed first, so each prop update replaces rather than adds; when both
        // coordinates are null the map is left empty.
        clearMarkers(mapView);

        LatLng driverLatLng = mapInfo.getDriverLatLng();
        LatLng shopLatLng = mapInfo.getShopLatLng();

        // Only a shop point draws the receiver marker, only a driver point draws the driver
        // marker, and both draw both markers with a fitted camera.
        if (driverLatLng != null || shopLatLng != null) {
            if (driverLatLng == null) {
                onlyDrawReceiverMarker(context, mapView, shopLatLng, mapInfo.getReceiveInfo());
            } else if (shopLatLng == null) {
                onlyDrawDriverMarker(context, mapView, driverLatLng, mapInfo.getDeliveryInfo());
            } else {
                drawDriverAndReceiverMarkers(context, mapView, driverLatLng, shopLatLng, mapInfo);
            }
        } else {
            LogUtils.error("MapViewManager drawMarkers() error, invalid latLng", new Object[0]);
        }
    }

    private void onlyDrawReceiverMarker(@NonNull Context context, @NonNull MapView mapView,
                                        @Nonnull LatLng shopLatLng, @NonNull OrderMapInfo.PoiInfo receiveInfo) {

        if (PatchProxy.isSupport(new Object[]{context, mapView, shopLatLng, receiveInfo}, this, changeQuickRedirect, false, "31e14d1565596e500a6ddb93e44784e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, mapView, shopLatLng, receiveInfo}, this, changeQuickRedirect, false, "31e14d1565596e500a6ddb93e44784e5");
            return;
        }

        // The shop coordinate carries the receiver's info in this case, and the camera is moved to
        // that point.
        ShopMapMarkerView receiverMarker = new ShopMapMarkerView(context).setPoiInfo(receiveInfo);
        MapMarkerUtil.addMarkers(mapView,
                new MapMarkerUtil.MarkerItem(shopLatLng, receiverMarker));
        MapMarkerUtil.moveCamera(mapView, shopLatLng);
    }

    private void onlyDrawDriverMarker(@NonNull Context context, @NonNull MapView mapView,
                                      @Nonnull LatLng driverLatLng, @Nonnull OrderMapInfo.PoiInfo deliverInfo) {

        if (PatchProxy.isSupport(new Object[]{context, mapView, driverLatLng, deliverInfo}, this, changeQuickRedirect, false, "a1471a94c38c5ff3c9b305be44613b52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, mapView, driverLatLng, deliverInfo}, this, changeQuickRedirect, false, "a1471a94c38c5ff3c9b305be44613b52");
            return;
        }

        // The driver marker carries the delivery info, and the camera is moved to the driver's
        // point.
        DriverMapMarkerView driverMarker = new DriverMapMarkerView(context).bindPoiInfo(deliverInfo);
        MapMarkerUtil.addMarkers(mapView,
                new MapMarkerUtil.MarkerItem(driverLatLng, driverMarker));
        MapMarkerUtil.moveCamera(mapView, driverLatLng);
    }

    private void drawDriverAndReceiverMarkers(@NonNull Context context, @NonNull MapView mapView,
                                              @Nonnull LatLng driverLatLng,
                                              @Nonnull LatLng shopLatLng, @Nonnull OrderMapInfo mapInfo) {

        if (PatchProxy.isSupport(new Object[]{context, mapView, driverLatLng, shopLatLng, mapInfo}, this, changeQuickRedirect, false, "b8ec6295a77d063374625c35be14ed5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, mapView, driverLatLng, shopLatLng, mapInfo}, this, changeQuickRedirect, false, "b8ec6295a77d063374625c35be14ed5d");
            return;
        }

        // The center comes from MapMarkerUtil.getCenter over the two points and is passed with
        // both points to fitMarkers below.
        LatLng centerLatLng = MapMarkerUtil.getCenter(driverLatLng, shopLatLng);
        MapMarkerUtil.addMarkers(mapView,
                new MapMarkerUtil.MarkerItem(
                        driverLatLng, new DriverMapMarkerView(context)
                        .bindPoiInfo(mapInfo.getDeliveryInfo())),
                new MapMarkerUtil.MarkerItem(shopLatLng,
                        new ShopMapMarkerView(context).setPoiInfo(mapInfo.getReceiveInfo())));

        List<LatLng> points = new ArrayList<>();
        points.add(driverLatLng);
        points.add(shopLatLng);
        // Fit height defaults to 300 and is replaced by mapInfo.mapVisibleHeight when positive,
        // truncated to int; 420.7 gives 420, while 0 or a negative value keeps 300. Width is
        // screenWidth, and 100 is passed to fitMarkers as it stands.
        int visibleHeight = 300;
        if (mapInfo.mapVisibleHeight > 0) {
            visibleHeight = (int) mapInfo.mapVisibleHeight;
        }
        MapMarkerUtil.fitMarkers(mapView,
                centerLatLng, points, screenWidth,
                visibleHeight, 100);
    }

    private String getHash(Object obj) {

        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "54b5d31c769e546a58fd97f4526b9a4a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "54b5d31c769e546a58fd97f4526b9a4a");
        }

        // Null input logs and returns null; otherwise the hashCode as a string, used in this class
        // only to tell contexts and maps apart in log lines.
        if (obj == null) {
            LogUtils.error("MapViewManager getHash() error, obj = null", new Object[0]);
            return null;
        }

        return String.valueOf(obj.hashCode());
    }
}
