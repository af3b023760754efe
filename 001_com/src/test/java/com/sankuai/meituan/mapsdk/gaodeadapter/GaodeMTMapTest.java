/*
 * Builds an AMap over a dynamic proxy of its map delegate interface, then wraps it in GaodeMTMap.
 * The proxy stores every call's arguments by method name and answers from test fields or zero-like
 * defaults. Each test drives the wrapper and reads the stored arguments. They check that camera
 * updates, markers, listeners and projection reach AMap with their values, and that AMap's
 * callbacks come back in the SDK's types.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IProjection;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's MTMap over AMap's map: camera updates, markers and listeners reach AMap in its own
 * types. AMap's renderer is native (it moves no camera here), so the AMap is made over a map
 * delegate that records what it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class GaodeMTMapTest {
    /** The last arguments of each delegate method, by name. */
    private final Map<String, Object[]> calls = new HashMap<>();
    /**
     * Returned by the delegate's getCameraPosition, and null until a test sets it.
     */
    private com.amap.api.maps.model.CameraPosition delegateCamera;
    /**
     * The AMap marker made on the last addMarker, kept so a tap can be fed back with it.
     */
    private com.amap.api.maps.model.Marker madeMarker;
    /**
     * Returned by getAMapProjection, and set by the projection test before it asks.
     */
    private Projection projection;
    private AMap aMap;
    private MTMap map;

    @Before
    public void setUp() throws Exception {
        // Each call's arguments replace any earlier ones stored for the same method name, so a
        // test sees only the latest call.
        IAMap delegate = (IAMap) Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    switch (method.getName()) {
                        case "getCameraPosition":
                            return delegateCamera;
                        case "getAMapProjection":
                            return projection;
                        case "addMarker":
                            // Builds an AMap marker from the options handed in, giving the adapter
                            // a real object to wrap.
                            madeMarker = new com.amap.api.maps.model.Marker(null,
                                    (com.amap.api.maps.model.MarkerOptions) args[0], "marker");
                            return madeMarker;
                        default:
                            // Boolean methods answer false, other primitive ones an Integer 0, and
                            // object and void ones null, since a proxy returning null for a
                            // primitive type throws.
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE
                                    : type.isPrimitive() && type != void.class ? (Object) 0 : null;
                    }
                });
        // The delegate-taking constructor is reached by reflection with access forced, so the test
        // can hand AMap its delegate directly.
        Constructor<AMap> constructor = AMap.class.getDeclaredConstructor(IAMap.class);
        constructor.setAccessible(true);
        aMap = constructor.newInstance(delegate);
        map = new GaodeMTMap(aMap);
    }

    /**
     * Reads the first argument stored for the method as an AMap CameraUpdate and returns the
     * message inside it. It throws NullPointerException if that method was never called.
     */
    private AbstractCameraUpdateMessage handedOn(String method) {
        return ((CameraUpdate) calls.get(method)[0]).getCameraUpdateFactoryDelegate();
    }

    @Test
    public void cameraMovesReachAMapWithTheirValues() {
        LatLng target = new LatLng(31.2, 121.5);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 14f, 30f, 90f)));
        // A full camera position is handed on field for field: the target, zoom 14, tilt 30 and
        // bearing 90.
        com.amap.api.maps.model.CameraPosition position = handedOn("moveCamera").cameraPosition;
        assertEquals(31.2, position.target.latitude, 0);
        assertEquals(121.5, position.target.longitude, 0);
        assertEquals(14f, position.zoom, 0);
        assertEquals(30f, position.tilt, 0);
        assertEquals(90f, position.bearing, 0);

        // AbsMTMap's fit order is top, left, bottom, right; AMap's is left, right, top, bottom.
        LatLngBounds bounds = new LatLngBounds(new LatLng(30, 120), new LatLng(32, 122));
        // Padding 1, 2, 3, 4 goes in as top, left, bottom, right and must come out on the same
        // named sides.
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 1, 2, 3, 4));
        // animateCamera without a callback still reaches AMap's callback variant.
        AbstractCameraUpdateMessage fit = handedOn("animateCameraWithCallback");
        assertEquals(30, fit.bounds.southwest.latitude, 0);
        assertEquals(122, fit.bounds.northeast.longitude, 0);
        assertEquals(1, fit.paddingTop);
        assertEquals(2, fit.paddingLeft);
        assertEquals(3, fit.paddingBottom);
        assertEquals(4, fit.paddingRight);

        // A single padding of 7 applies to every side. Two of them are checked.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 7));
        AbstractCameraUpdateMessage even = handedOn("moveCamera");
        assertEquals(7, even.paddingLeft);
        assertEquals(7, even.paddingBottom);

        map.moveCamera(CameraUpdateFactory.zoomOut());
        // zoomOut reaches AMap as a zoom-by of −1.
        assertEquals(-1f, handedOn("moveCamera").amount, 0);

        // Reading goes the other way: AMap's position from the delegate comes back as the SDK's
        // with target, zoom 10 and bearing 45 unchanged.
        delegateCamera = new com.amap.api.maps.model.CameraPosition(
                new com.amap.api.maps.model.LatLng(39.9, 116.4), 10f, 0f, 45f);
        CameraPosition now = map.getCameraPosition();
        assertEquals(new LatLng(39.9, 116.4), now.target);
        assertEquals(10f, now.zoom, 0);
        assertEquals(45f, now.bearing, 0);
    }

    /** A camera update whose model value is missing gives AMap nothing to move to. */
    @Test
    public void anUpdateWithoutItsValueIsNotHandedOn() {
        // Both updates carry null, the wrapper calls moveCamera for neither, and the bounds
        // factory returns null for null bounds.
        map.moveCamera(CameraUpdateFactory.newLatLng(null));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(null));
        assertFalse(calls.containsKey("moveCamera"));
        assertNull(GaodeCameraUpdateFactory.newLatLngBounds(null, 10));
    }

    @Test
    public void aMarkerIsAMapsAndItsTapsComeBackAsTheSameMarker() {
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(31.2, 121.5)).title("shop")
                .draggable(true).icon(new BitmapDescriptor(bitmap)));
        // The SDK options become AMap's: position, title, draggable, and an icon keeping the
        // bitmap's 20 px width.
        com.amap.api.maps.model.MarkerOptions handed = (com.amap.api.maps.model.MarkerOptions) calls.get("addMarker")[0];
        assertEquals(31.2, handed.getPosition().latitude, 0);
        assertEquals("shop", handed.getTitle());
        assertTrue(handed.isDraggable());
        assertEquals(20, handed.getIcon().getWidth());
        assertEquals(new LatLng(31.2, 121.5), marker.getPosition());

        List<Marker> tapped = new ArrayList<>();
        map.setOnMarkerClickListener(tapped::add);
        // The listener AMap received is taken from the record and called with the marker the
        // delegate made, as AMap would do on a tap.
        AMap.OnMarkerClickListener onTap = (AMap.OnMarkerClickListener) calls.get("setOnMarkerClickListener")[0];
        onTap.onMarkerClick(madeMarker);
        // The tapped marker wraps the same element that addMarker returned, and its icon still
        // holds the original bitmap object.
        assertSame(marker.getMapElement(), tapped.get(0).getMapElement());
        assertSame(bitmap, ((GaodeMarker) tapped.get(0).getMapElement()).getIcon().getBitmap());
    }

    /** What the screen shows and where a place is on it are AMap's answers. */
    @Test
    public void theProjectionIsAMaps() {
        VisibleRegion region = new VisibleRegion(
                null, null, null, null, new com.amap.api.maps.model.LatLngBounds(
                new com.amap.api.maps.model.LatLng(30, 120), new com.amap.api.maps.model.LatLng(32, 122)));
        // A projection proxy returns the visible region, and a screen point whose x is the
        // longitude cut to an int and whose y is 7. Other calls get null.
        projection = new Projection((IProjection) Proxy.newProxyInstance(
                IProjection.class.getClassLoader(), new Class<?>[]{IProjection.class}, (proxy, method, args) ->
                        method.getName().equals("getVisibleRegion") ? region
                                : method.getName().equals("toScreenLocation") ? new Point(
                                (int) ((com.amap.api.maps.model.LatLng) args[0]).longitude, 7) : null));

        LatLngBounds shown = map.getProjection().getVisibleRegion().getLatLngBounds();
        assertEquals(new LatLng(30, 120), shown.southwest);
        assertEquals(new LatLng(32, 122), shown.northeast);
        // LatLng(31, 121) gives Point(121, 7), showing the SDK's LatLng was converted and passed
        // to AMap's projection.
        assertEquals(new Point(121, 7), map.getProjection().toScreenLocation(new LatLng(31, 121)));
    }

    /** AMap has one camera listener: it tells the map's set listener and each added one still there. */
    @Test
    public void cameraChangesAndAnimationEndsReachTheSdksListeners() {
        List<String> told = new ArrayList<>();
        // GaodeMapImpl is used directly here, over the same AMap.
        GaodeMapImpl impl = new GaodeMapImpl(aMap);
        impl.setOnCameraChangeListener(cameraListener("set", told));
        MTMap.OnCameraChangeListener removed = cameraListener("removed", told);
        impl.addOnCameraChangeListener(cameraListener("added", told));
        impl.addOnCameraChangeListener(removed);
        // The listener added and then removed must not be told, so only the set one and the added
        // one remain.
        impl.removeOnCameraChangeListener(removed);
        // This is the single listener the impl registered with AMap, fed a finish event at zoom
        // 12.
        AMap.OnCameraChangeListener onCamera = (AMap.OnCameraChangeListener) calls.get("setOnCameraChangeListener")[0];
        onCamera.onCameraChangeFinish(new com.amap.api.maps.model.CameraPosition(
                new com.amap.api.maps.model.LatLng(31, 121), 12f, 0f, 0f));
        assertEquals(2, told.size());
        assertTrue(told.contains("set finish 12.0") && told.contains("added finish 12.0"));

        impl.animateCamera(CameraUpdateFactory.zoomOut(), 300, new MTMap.CancelableCallback() {
            @Override
            public void onFinish() {
                told.add("animation finished");
            }

            @Override
            public void onCancel() {
                told.add("animation cancelled");
            }
        });
        // The timed call with a callback carries 300 as a long at index 1 and an AMap callback at
        // index 2.
        Object[] animation = calls.get("animateCameraWithDurationAndCallback");
        assertEquals(300L, animation[1]);
        ((AMap.CancelableCallback) animation[2]).onCancel();
        // Cancelling through AMap's callback reaches the SDK callback's onCancel, which is the
        // third entry after the two finish lines.
        assertEquals("animation cancelled", told.get(2));
    }

    /**
     * Records each event as name, kind and zoom, for example "set finish 12.0".
     */
    private static MTMap.OnCameraChangeListener cameraListener(String name, List<String> told) {
        return new MTMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                told.add(name + " change " + cameraPosition.zoom);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                told.add(name + " finish " + cameraPosition.zoom);
            }
        };
    }
}
