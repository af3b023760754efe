package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;

import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.mt.MTMapController;
import com.sankuai.meituan.mapsdk.mt.MapHost;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The view that holds a map: it tells the touch listener of each touch that reaches it, and says
 * which render type it draws with. onCreate makes the map it holds: the map controller over the
 * native engine (MTMapController), got under the view's key index; the view is its host and its
 * surface, and hands it its lifecycle, size and touches. The host and API level are the map
 * service's, which is not in the build.
 */
public abstract class AbstractMapView extends FrameLayout implements MapHost {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int uniqueId = NEXT_ID.incrementAndGet();
    private BaseMapTouchListener touchListener;
    private int appKeyIndex;
    private Platform platform = Platform.NATIVE;
    private MapViewOptions mapViewOptions;
    private MTMapController controller;
    private MapImpl mapImpl;
    private MTMap map;
    private ZoomControlView zoomControls;
    private long onResumeTime;
    /** When the view was made, went idle and started loading its style (0: not yet). */
    private final long[] timestamps = new long[]{SystemClock.elapsedRealtime(), 0, 0};

    @Deprecated
    public AbstractMapView(@NonNull Context context) {
        this(context, 0);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex) {
        this(context, appKeyIndex, Platform.NATIVE);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex, Platform platform) {
        this(context, appKeyIndex, platform, null);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex, Platform platform, String host) {
        this(context, appKeyIndex, platform, host, null);
    }

    public AbstractMapView(@NonNull Context context, int appKeyIndex, Platform platform, String host, String apiLevel) {
        super(context);
        this.appKeyIndex = appKeyIndex;
        this.platform = platform;
    }

    public AbstractMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The options the view's map is made with; set before onCreate. */
    public void setMapViewOptions(MapViewOptions mapViewOptions) {
        this.mapViewOptions = mapViewOptions;
    }

    /** The options the view makes its map with; null until they are set. */
    @Override
    public MapViewOptions getMapViewOptions() {
        return mapViewOptions;
    }

    /**
     * Makes the view's map: the controller (camera, zoom mode and coordinates from the options)
     * with this view as its host and surface, info windows in this view, the logo and scale bar,
     * and the zoom buttons at the bottom right, which the controller attaches.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (controller != null) {
            return;
        }
        if (MapCoreContext.getContext() == null) {
            MapCoreContext.setContext(getContext().getApplicationContext());
        }
        if (mapViewOptions == null) {
            mapViewOptions = new MapViewOptions();
        }
        MapViewOptions options = mapViewOptions;
        controller = MTMapController.getOrCreateController(this, options, getMapKey(), platform, null, 0,
                timestamps[0]);
        controller.attachMapView(this);
        controller.abstractMapView = this;
        mapImpl = controller.getNativeEngine().getMap();
        mapImpl.setMapView(this);
        mapImpl.getWidgets();
        map = new MTMap(controller);
        zoomControls = new ZoomControlView(getContext(), null);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        controller.updateZoomControl();
        controller.onSurfaceCreated(this);
        if (getWidth() > 0 && getHeight() > 0) {
            controller.onSurfaceChanged(this, getWidth(), getHeight());
        }
    }

    /**
     * The controller starts, resumes and pauses its engine and render thread (a map whose key the
     * config lets share draws on the render thread the maps share: see RenderThreadPool).
     */
    public void onStart() {
        if (controller != null) {
            controller.startMap();
        }
    }

    public void onResume() {
        onResumeTime = SystemClock.elapsedRealtime();
        if (controller != null) {
            controller.resumeMap(0);
        }
    }

    public void onPause() {
        if (controller != null) {
            controller.pauseMap();
        }
    }

    /** The map goes with its overlays (once no other view shares its engine); the view then holds no map. */
    public void onDestroy() {
        if (controller != null) {
            controller.onSurfaceDestroyed(this);
            controller.removeMapView(this);
            controller.destroyMap();
        }
        controller = null;
        mapImpl = null;
        map = null;
    }

    /** The view's map; null before onCreate and after onDestroy. */
    public MTMap getMap() {
        return map;
    }

    /** The map's controls; null while the view holds no map. */
    public UiSettings getUiSettings() {
        return controller == null ? null : controller.getUiSettings();
    }

    /** The SDK's zoom buttons at the bottom right; null before onCreate. */
    @Override
    public ZoomControlView getZoomControlView() {
        return zoomControls;
    }

    @Override
    public ViewGroup getZoomControlContainer() {
        return this;
    }

    @Override
    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public long getOnResumeTime() {
        return onResumeTime;
    }

    /** The first frame is shown: the map's load time goes out. */
    @Override
    public void onFirstFrameReported() {
        if (controller != null) {
            controller.reportMapLoaded();
        }
    }

    /** The view draws into no TextureView of its own, so there is none to drop. */
    @Override
    public void destroyPreTextureView() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null && w > 0 && h > 0) {
            controller.onSurfaceChanged(this, w, h);
            mapImpl.getWidgets().onSizeChanged(w, h, oldw, oldh);
        }
    }

    /** A touch that no control takes moves the map, or taps its markers. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null) {
            return super.onTouchEvent(event);
        }
        controller.handleTouchEvent(event);
        return true;
    }

    /** 0 for a map view, 2 for a render layer. */
    protected abstract int getMapRenderType();

    /** The app's map key: the keys are chosen by the view's key index, which stands for it. */
    @Override
    public String getMapKey() {
        return String.valueOf(appKeyIndex);
    }

    public int getMapType() {
        return MapsInitializer.getMapType();
    }

    public long[] getTimestamps() {
        return timestamps;
    }

    @Override
    public int getRenderType() {
        return getMapRenderType();
    }

    public void setOnMapTouchListener(BaseMapTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
