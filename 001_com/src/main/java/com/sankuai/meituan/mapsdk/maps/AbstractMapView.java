package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.ShareMapManager;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;

import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

/**
 * The view that holds a map: it tells the touch listener of each touch that reaches it, and says
 * which render type it draws with. onCreate makes the map it holds (the map core over the renderer
 * stand-in) under the view's key index; the platform, host and API level are the map service's,
 * which is not in the build.
 */
public abstract class AbstractMapView extends FrameLayout {
    private BaseMapTouchListener touchListener;
    private int appKeyIndex;
    private MapViewOptions mapViewOptions;
    private MapImpl mapImpl;
    private MTMap map;
    private ZoomControlView zoomControls;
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

    /**
     * Makes the view's map: its core over the renderer at the view's size (the screen's until the
     * view is laid out), the camera from the options, info windows in this view, the logo and scale
     * bar, and the zoom buttons at the bottom right.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mapImpl != null) {
            return;
        }
        if (MapCoreContext.getContext() == null) {
            MapCoreContext.setContext(getContext().getApplicationContext());
        }
        if (mapViewOptions == null) {
            mapViewOptions = new MapViewOptions();
        }
        MapViewOptions options = mapViewOptions;
        DisplayMetrics screen = getResources().getDisplayMetrics();
        MapRenderer renderer = new MapRenderer(getWidth() > 0 ? getWidth() : screen.widthPixels,
                getHeight() > 0 ? getHeight() : screen.heightPixels, null);
        mapImpl = new MapImpl(renderer, getMapKey(), options.getCoordinateType());
        mapImpl.setZoomMode(options.getZoomMode());
        mapImpl.setMapView(this);
        mapImpl.getGestureHandler().initCamera(options);
        mapImpl.getWidgets();
        if (MapConfig.isSharedMapEnabled(getMapKey())) {
            mapImpl.shareRenderThread();
        }
        map = new MTMap(mapImpl);
        zoomControls = new ZoomControlView(getContext(), null);
        zoomControls.setOnZoomListener(new ZoomControlView.ZoomListener() {
            @Override
            public void zoomIn() {
                mapImpl.getGestureHandler().zoomIn(renderer.getWidth() / 2f, renderer.getHeight() / 2f);
            }

            @Override
            public void zoomOut() {
                mapImpl.getGestureHandler().zoomOut(renderer.getWidth() / 2f, renderer.getHeight() / 2f);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /**
     * A map on the shared render thread tells it of its host's start, resume (the map comes to the
     * front) and pause; otherwise the renderer draws nothing and keeps no thread: nothing changes.
     */
    public void onStart() {
        if (mapImpl != null && mapImpl.getGLThread() != null) {
            ShareMapManager.getInstance().onStart(mapImpl);
        }
    }

    public void onResume() {
        if (mapImpl != null && mapImpl.getGLThread() != null) {
            ShareMapManager.getInstance().updateMap(mapImpl);
            ShareMapManager.getInstance().onResume(mapImpl);
        }
    }

    public void onPause() {
        if (mapImpl != null && mapImpl.getGLThread() != null) {
            ShareMapManager.getInstance().onPause(mapImpl);
        }
    }

    /** The map goes with its overlays; the view then holds no map. */
    public void onDestroy() {
        if (mapImpl != null) {
            if (mapImpl.getGLThread() != null) {
                ShareMapManager.getInstance().onDestroy(mapImpl);
            }
            mapImpl.destroy();
        }
        mapImpl = null;
        map = null;
    }

    /** The view's map; null before onCreate and after onDestroy. */
    public MTMap getMap() {
        return map;
    }

    /** The map's controls; null while the view holds no map. */
    public UiSettings getUiSettings() {
        return mapImpl == null ? null : mapImpl.getUiSettings();
    }

    /** The SDK's zoom buttons at the bottom right; null before onCreate. */
    public ZoomControlView getZoomControlView() {
        return zoomControls;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mapImpl != null && mapImpl.getRenderer() != null && w > 0 && h > 0) {
            mapImpl.getRenderer().setSize(w, h);
            mapImpl.getWidgets().onSizeChanged(w, h, oldw, oldh);
        }
    }

    /** A touch that no control takes moves the map, or taps its markers. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapImpl == null || mapImpl.getRenderer() == null) {
            return super.onTouchEvent(event);
        }
        mapImpl.getGestureHandler().onGestureTouch(event);
        return true;
    }

    /** 0 for a map view, 2 for a render layer. */
    protected abstract int getMapRenderType();

    /** The app's map key: the keys are chosen by the view's key index, which stands for it. */
    public String getMapKey() {
        return String.valueOf(appKeyIndex);
    }

    public int getMapType() {
        return MapsInitializer.getMapType();
    }

    public long[] getTimestamps() {
        return timestamps;
    }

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

    /** The options the view makes its map with; null until they are set. */
    public MapViewOptions getMapViewOptions() {
        return mapViewOptions;
    }
}
