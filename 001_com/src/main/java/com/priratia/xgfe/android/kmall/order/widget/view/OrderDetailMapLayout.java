/*
 * Shows an order's driver and shop positions on a map, with zoom-in, zoom-out and refresh buttons
 * on top. The three-argument constructor inflates the layout and wires the buttons; the host then
 * calls setupMap once and renderOrder for each order. renderOrder keeps the computed center and
 * the point list in fields, so a later fitBounds can re-frame the same two points without
 * rebuilding markers. Zoom taps go straight to MapMarkerUtil, while refresh taps are passed to an
 * OnRefreshClickListener set through setCallback.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;
import com.priratia.xgfe.android.kmall.order.util.MapMarkerUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailMapLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Hook read by every PatchProxy guard below; when a patch is reported for a method,
     * accessDispatch runs it and, where a return follows, the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private MapView mapView;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView refreshButton;
    private OnRefreshClickListener refreshListener;
    /**
     * Points that camera fitting must cover, rebuilt by each renderOrder in the order driver,
     * shop.
     */
    private List<LatLng> points;
    /**
     * Null until the first renderOrder, then reused by fitBounds.
     */
    private LatLng center;

    public OrderDetailMapLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[] { context }, this, patchRedirect, false, "d1ef803c2db7a2d0e82a03d1cabab076", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, patchRedirect, false, "d1ef803c2db7a2d0e82a03d1cabab076");
        }
    }

    public OrderDetailMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, patchRedirect, false, "b05a954bd69658480720396bd84729ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, patchRedirect, false, "b05a954bd69658480720396bd84729ab");
        }
    }

    /**
     * The one- and two-argument constructors chain here, so all setup happens in this constructor.
     */
    public OrderDetailMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[] { context, attrs, Integer.valueOf(defStyleAttr) }, this, patchRedirect, false, "4b4f36a8992804bf6ff95f9a40b72612", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, Integer.valueOf(defStyleAttr) }, this, patchRedirect, false, "4b4f36a8992804bf6ff95f9a40b72612");
            return;
        }
        // Created before any render can happen, so renderOrder and fitBounds never see a null
        // list.
        points = new ArrayList<>();
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets initViews find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_order_detail_map, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "02771a6f1d288584b4dfa61fdc65519d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "02771a6f1d288584b4dfa61fdc65519d");
            return;
        }
        mapView = findViewById(R.id.map_view);
        zoomInButton = findViewById(R.id.iv_zoom_in);
        zoomOutButton = findViewById(R.id.iv_zoom_out);
        refreshButton = findViewById(R.id.iv_refresh);

        // All three buttons share this view as their listener; onClick tells them apart by view
        // id.
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public void setCallback(OnRefreshClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setupMap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9bc4dcf2ea244285b0f3ed96f3ba1428", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9bc4dcf2ea244285b0f3ed96f3ba1428");
            return;
        }
        // Built-in zoom controls are turned off because this layout supplies its own zoom buttons;
        // pinch zoom stays enabled.
        UiSettings mapUiSettings = mapView.getUiSettings();
        mapUiSettings.setZoomControlsEnabled(false);
        mapUiSettings.setLogoPosition(0);
        mapUiSettings.setZoomGesturesEnabled(true);
    }

    public void renderOrder(OrderMapInfo mapInfo) {
        if (PatchProxy.isSupport(new Object[] { mapInfo }, this, patchRedirect, false, "3f599035860770f7d069d728814f1fe0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { mapInfo }, this, patchRedirect, false, "3f599035860770f7d069d728814f1fe0");
            return;
        }
        // Clearing the list and the map markers first keeps repeated renders from stacking markers
        // or points from an earlier order.
        points.clear();
        MapMarkerUtil.clearMarkers(mapView);

        LatLng driver = mapInfo.getDriverLatLng();
        LatLng shop = mapInfo.getShopLatLng();
        // Kept in the field so fitBounds can reuse it later without the order data.
        center = MapMarkerUtil.getCenter(driver, shop);
        // The driver marker view is bound to the delivery info and the shop marker view to the
        // receive info, each built with this view's context.
        MapMarkerUtil.addMarkers(mapView, new MapMarkerUtil.MarkerItem[] {
                new MapMarkerUtil.MarkerItem(driver, new DriverMapMarkerView(getContext()).bindPoiInfo(mapInfo.getDeliveryInfo())),
                new MapMarkerUtil.MarkerItem(shop, new ShopMapMarkerView(getContext()).setPoiInfo(mapInfo.getReceiveInfo())) });
        points.add(driver);
        points.add(shop);
        MapMarkerUtil.fitBounds(mapView, center, points);
    }

    /**
     * Re-frames the camera on the last rendered order; before any renderOrder, center is null and
     * points is empty.
     */
    public void fitBounds() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f8836576a76467bc69ddfef4c7db5ea9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f8836576a76467bc69ddfef4c7db5ea9");
            return;
        }
        MapMarkerUtil.fitBounds(mapView, center, points);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, patchRedirect, false, "6c2f63b05dce9c562d663eed1736cd2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, patchRedirect, false, "6c2f63b05dce9c562d663eed1736cd2a");
            return;
        }
        // Ids other than the three buttons fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_zoom_in:
                MapMarkerUtil.zoomIn(mapView);
                break;
            case R.id.iv_zoom_out:
                MapMarkerUtil.zoomOut(mapView);
                break;
            case R.id.iv_refresh:
                // Without a listener from setCallback, a refresh tap is ignored.
                if (refreshListener != null) {
                    refreshListener.onRefreshClick();
                }
                break;
        }
    }

    /**
     * Implemented by the host to reload the order when the refresh button is tapped.
     */
    public interface OnRefreshClickListener {

        void onRefreshClick();
    }
}
