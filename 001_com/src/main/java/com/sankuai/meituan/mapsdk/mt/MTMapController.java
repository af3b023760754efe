package com.sankuai.meituan.mapsdk.mt;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.sankuai.meituan.mapfoundation.base.AppInfo;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.MapLoadReporter;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.mapcore.utils.MainThreadHelper;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.TimeUtil;
import com.sankuai.meituan.mapsdk.maps.AbstractMapView;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.RenderListener;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.DynamicMap;
import com.sankuai.meituan.mapsdk.maps.model.EngineMode;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;
import com.sankuai.meituan.mapsdk.maps.model.WeatherEffect;
import com.sankuai.meituan.mapsdk.mt.egl.RenderCallbackHolder;
import com.sankuai.meituan.mapsdk.mt.egl.RenderThreadPool;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngine;
import com.sankuai.meituan.mapsdk.mt.engine.NativeEngineOptions;
import com.sankuai.meituan.mapsdk.mt.engine.NativeMapObserver;
import com.sankuai.meituan.mapsdk.mt.model.FirstFrameTimeRecord;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTArc;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTArrow;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTCircle;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTDynamicMap;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTHeatOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTIndoorOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTMarker;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTPolygon;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTPolyline;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTWeatherEffect;
import com.sankuai.meituan.mapsdk.mt.overlay.MTArc;
import com.sankuai.meituan.mapsdk.mt.overlay.MTArrow;
import com.sankuai.meituan.mapsdk.mt.overlay.MTCircle;
import com.sankuai.meituan.mapsdk.mt.overlay.MTDynamicMap;
import com.sankuai.meituan.mapsdk.mt.overlay.MTGroundOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.MTHeatOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.MTIndoorOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.MTMarker;
import com.sankuai.meituan.mapsdk.mt.overlay.MTOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.MTPolygon;
import com.sankuai.meituan.mapsdk.mt.overlay.MTPolyline;
import com.sankuai.meituan.mapsdk.mt.overlay.MTWeatherEffect;
import com.sankuai.meituan.mapsdk.mt.util.MemoryUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per engine: hosts in reuse mode share it, while each other host gets its own, and
 * every instance is reachable through the static instances map until it is fully destroyed.
 */
public class MTMapController extends AbstractMTMapController {
    static {
        // Registers the class with ClassRegistry when the class is loaded, before any instance
        // exists.
        com.meituan.android.paladin.ClassRegistry.register(1182687763780612534L);
    }

    /**
     * Cache keyed by key plus reuse engine tag, filled for every new controller whatever its mode
     * but only read for reuse mode; a new controller with the same tag replaces the entry, and
     * destroyMap removes it by engineTag. It is a plain HashMap, so callers must keep access on
     * one thread.
     */
    public static final Map<String, MTMapController> instances = new HashMap<>();

    /**
     * hashCode of the host that created this controller; isEngineReusedByMe compares the current
     * host's hashCode against it.
     */
    public final int identityHash;
    @NonNull
    public MapHost mapView;
    /**
     * Value read back from the engine after construction, so it reflects what the engine accepted
     * rather than the switch computed in the constructor.
     */
    public final int renderFuncSwitch;
    public final EngineMode engineMode;
    /**
     * Chosen per key by MapConfig; when true the render thread comes from RenderThreadPool and
     * lifecycle calls are routed through the pool instead of a private thread.
     */
    public final boolean sharedEngine;
    /**
     * Same string as the instances cache key, kept so destroyMap can remove this controller's
     * entry.
     */
    public final String engineTag;
    public final INativeEngine nativeEngine;
    public final LocationHelper locationHelper;
    /**
     * Set only at the end of a full teardown in destroyMap; warnIfDestroyed and the observer
     * callbacks read it to drop late calls.
     */
    public boolean destroyed = false;
    public final Projection projection;
    public final UiSettings uiSettings;
    /**
     * Backs uiSettings and also attaches the host's zoom control views in updateZoomControl and
     * resumeMap.
     */
    public final UiSettingsDelegate zoomControl;
    /**
     * Dynamic maps by map type; createDynamicMap stores the newest object per type and destroyMap
     * removes every stored map before the engine is destroyed.
     */
    public final Map<String, DynamicMap> dynamicMaps = new HashMap<>();
    /**
     * Read by buildMarker when a marker is built, so changing it affects only markers added
     * afterwards.
     */
    public boolean multiInfoWindowEnabled = false;
    public final RenderCallbackHolder renderHolder;
    /**
     * Created on first use by getIndoorOverlay and removed in destroyMap if it was ever created.
     */
    public IMTIndoorOverlay indoorOverlay;
    public com.sankuai.meituan.mapsdk.mt.gesture.GestureHandler gestureHandler;
    public MTMap.InfoWindowAdapter infoWindowAdapter;
    /**
     * Created on first use by getWeatherEffect and shared by every effect wrapper it returns.
     */
    public IMTWeatherEffect weatherEffect;
    /**
     * Created by initMapObserver in the constructor, so it is non-null for the controller's whole
     * life; listener setters and camera callbacks go through it.
     */
    public NativeMapObserver mapObserver;
    /**
     * Holds only the listener installed through the deprecated setter, so the next setter call can
     * remove exactly that one.
     */
    public MapGestureListener mapGestureListener;
    public MTMap.OnMapTouchListener mapTouchListener;

    // log
    public StringBuilder logBuilder;

    /**
     * Maps each reuse callback to a weak reference to its host, so this map does not keep hosts
     * alive; dispatchRenderEvent matches the sender against these hosts by identity. Concurrent so
     * callbacks can be added or removed while a dispatch iterates.
     */
    public final Map<MapHost.ReuseCallback, WeakReference<Object>> callbackRefs = new ConcurrentHashMap<>();

    /**
     * A null callback is ignored; putting the same callback again replaces the host it is paired
     * with.
     */
    public void putCallbackRef(MapHost.ReuseCallback reuse, Object mapHost) {
        if (null != reuse) {
            callbackRefs.put(reuse, new WeakReference<>(mapHost));
        }
    }

    /**
     * Every host attached to this controller by unique id; on first render finish with the reuse
     * destroy fix on, each of them except the current host destroys its previous texture view.
     */
    public Map<Integer, MapHost> mapViewsById = new HashMap<>();

    /**
     * Makes the given host current and records it by id, without removing the hosts attached
     * before it.
     */
    public void attachMapView(@NonNull MapHost mapView) {
        this.mapView = mapView;
        mapViewsById.put(mapView.getUniqueId(), mapView);
    }

    /**
     * Returns null when no host is set, which callers such as getMapContext users in the
     * constructor must tolerate.
     */
    public Context getMapContext() {
        return null != mapView
                ? mapView.getContext()
                : null;
    }

    @Override
    public INativeEngine getNativeEngine() {
        return nativeEngine;
    }

    public MapHost getMapHost() {
        return mapView;
    }

    /**
     * Main-looper handler for render events: what 1000 is treated as the reused map's first render
     * finish and also triggers the first-frame report, what 1001 as surface ready; other codes are
     * ignored. msg.obj must be a WeakReference to the sending host.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1000: {
                    // The current time is taken when the message is handled on the main thread, so
                    // the report can compute how long the hop from the render thread took.
                    dispatchRenderEvent((WeakReference<Object>) msg.obj, 1000);
                    // 上报首屏耗时
                    reportFirstFrame(msg, System.currentTimeMillis());
                    break;
                }

                case 1001:
                    dispatchRenderEvent((WeakReference<Object>) msg.obj, 1001);
                    break;
            }
        }
    };

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Falls back to an empty key when no host is set, so reports and logs still get a non-null
     * string.
     */
    public String resolveMapKey() {
        if (null != mapView) {
            return mapView.getMapKey();
        } else {
            return "";
        }
    }

    /**
     * Counts hosts currently sharing this controller; 1 means only the creating host uses it.
     */
    public int getReuseCount() {
        return reuseCount;
    }

    /**
     * Adds an element under its id once one is assigned; the cast holds because the constructor
     * installs an OverlayManager, and nothing happens if no manager is set.
     */
    void registerOverlay(@NonNull String globalId, @NonNull IMapElement element) {
        if (null == elementManager) {
            return;
        }

        ((com.sankuai.meituan.mapsdk.mt.overlay.OverlayManager) elementManager).addElement(globalId, element);
    }

    /**
     * The holder passed to the render thread; setRenderListener stores the render listener in it.
     */
    public RenderCallbackHolder getRenderHolder() {
        return renderHolder;
    }

    /**
     * Counterpart of registerOverlay, called from the overlay listeners' onRemoved; nothing
     * happens if no manager is set.
     */
    void unregisterOverlay(@NonNull IMapElement element) {
        if (null == elementManager) {
            return;
        }

        elementManager.removeElement(element);
    }

    /**
     * Global-id lookup used only for markers and polylines to return existing objects on repeated
     * adds; it is separate from elementManager and cleared in clear().
     */
    public com.sankuai.meituan.mapsdk.mt.overlay.OverlayRegistry overlayRegistry = new com.sankuai.meituan.mapsdk.mt.overlay.OverlayRegistry();

    public final com.sankuai.meituan.mapsdk.mt.egl.RenderThread renderThread;
    /**
     * Guards reportMapLoaded so the load time is reported at most once per controller.
     */
    public boolean firstFrameReported = false;
    /**
     * True only when the per-key config value is 1 and the options ask for optimized init
     * scheduling; then a surface is created in the background and released once the map has
     * loaded.
     */
    public boolean initBackgroundSurface = false;

    /**
     * Construction order matters: the engine must exist before the render holder, the observer
     * (which takes the native pointer), the gesture handler and the helpers, and renderFuncSwitch
     * must be read back before the render thread decides whether to block until the first frame.
     */
    public MTMapController(@NonNull MapHost mapView,
                           @NonNull MapViewOptions options,
                           @NonNull String key,
                           @NonNull String cacheTag,
                           Platform platform,
                           String token,
                           int tileBackColor,
                           long initTimestamp) {
        this.mapView = mapView;
        this.identityHash = mapView.hashCode();
        this.elementManager = new com.sankuai.meituan.mapsdk.mt.overlay.OverlayManager();
        // Starts at one for the creating host; getOrCreateController increments it for each reuse
        // and destroyMap decrements it.
        this.reuseCount = 1;
        this.engineMode = options.getEngineMode();
        this.engineTag = cacheTag;
        this.sharedEngine = MapConfig.isSharedMapEnabled(key);

        // Carries all view options into the engine; render interruption is turned off only for the
        // reuse engine mode, and the shared engine flag and log info ride along with the camera
        // and style settings.
        NativeEngineOptions engineOptions = new NativeEngineOptions(mapView.getContext(), key, platform, token)
                .initCamera(options.getCameraPosition(),
                options.getCameraPaddingLeft(), options.getCameraPaddingTop(), options.getCameraPaddingRight(), options.getCameraPaddingBottom())
                .mapStyle(options.getCustomMapStylePath())
                .mapStyleColor(options.getMapStyleColor())
                .localMapStyle(options.getLocalMapStyleRes())
                .useOverseasMap(options.isOverseasMapEnabled())
                .zoomMode(options.getZoomMode())
                .tileBackgroundColor(tileBackColor)
                .basemapSourceType(options.getBasemapSourceType())
                .coordinateType(options.getCoordinateType())
                .boundsForCameraTarget(options.getBoundsForCameraTarget(), options.getRestrictBoundsFitMode())
                .renderInterruptable(EngineMode.REUSE != options.getEngineMode())
                .enableShareEnginePattern(sharedEngine)
                .enableMapAnimation(options.isMapAnimationEnabled())
                .logInfo(initTimestamp, options.getBusinessTag());

        // The render switch starts from the per-key symbol render config, then the
        // first-render-block option is updated with a flag that is true only when the options
        // request optimized init scheduling and the config switch already has that option.
        boolean optimizeInitScheduling = options.getOptimizeInitScheduling();
        // 新符号化函数开关
        int interiorSwitch = MapConfig.getNewMapSymbolRender(key, MapConfig.RENDER_FUNC_DEFAULT);
        // 首帧不加锁
        interiorSwitch = MapConfig.updateFirstRenderBlockOpt(interiorSwitch,
                optimizeInitScheduling && MapConfig.getIsFirstRenderBlockOpt(interiorSwitch));
        engineOptions.renderFuncSwitch(interiorSwitch);
        engineOptions.deviceLevel(com.sankuai.meituan.mapsdk.maps.util.DeviceLevelUtil.getDeviceLevel(getMapContext()));
        // The concrete engine is wrapped by ProxyFactory and used only through the INativeEngine
        // interface from here on.
        nativeEngine = (INativeEngine) ProxyFactory.create(new NativeEngine(engineOptions), INativeEngine.class);
        renderHolder = new RenderCallbackHolder(this);

        this.renderFuncSwitch = nativeEngine.getRenderFuncSwitch();

        this.initBackgroundSurface = (MapConfig.getInitBackgroundSurface(key) == 1) && options.getOptimizeInitScheduling();
        // Needs the native pointer, so it must run after the engine is created and before the
        // render thread can deliver events.
        initMapObserver();

        gestureHandler = new com.sankuai.meituan.mapsdk.mt.gesture.GestureHandler(mapView.getContext(), nativeEngine);

        // 创建RenderThread并启动
        if (!sharedEngine) {
            // A private thread is created, put into render mode 0 and started; it blocks until the
            // first frame when the engine's switch has the first-render-block option or a
            // background surface is used. In shared mode the pool supplies the thread and receives
            // the same two flags instead.
            renderThread = new com.sankuai.meituan.mapsdk.mt.egl.RenderThread(this, renderHolder);
            renderThread.setRenderMode(0);
            renderThread.start();

            // The block is lifted by the map-loaded listener set in initMapObserver, which also
            // releases the background surface.
            if (MapConfig.getIsFirstRenderBlockOpt(renderFuncSwitch) || initBackgroundSurface)
                renderThread.setBlockUntilFirstFrame(true);

            // 后台创建surface和context
            if (initBackgroundSurface) {
                renderThread.createBackgroundSurface();
            }

        } else {
            // 共享引擎模式从渲染线程池获取
            renderThread = RenderThreadPool.getInstance().obtainRenderThread(this, MapConfig.getIsFirstRenderBlockOpt(renderFuncSwitch), initBackgroundSurface);
        }

        // Projection, UI settings and location all talk to the same engine; the zoom control
        // delegate also needs the context and key.
        ProjectionDelegate mapProvider = new ProjectionDelegate(this);
        projection = new Projection(mapProvider);
        zoomControl = new UiSettingsDelegate(nativeEngine, getMapContext(), key);
        uiSettings = new UiSettings(zoomControl);
        locationHelper = new LocationHelper(mapView.getContext(), nativeEngine, key);

        // 读取黑屏优化实验状态
        this.blackScreenFixOn = MapConfig.isBlackScreenFixOn(key);
        // 读取TextureView频闪问题实验状态
        this.textureViewFlashFixOn = MapConfig.isTextureViewFlashFixOn(key);
        // 读取地图复用时销毁前一个TextureView的开关状态
        this.reuseDestroyFixOn = MapConfig.isReuseDestroyPreTextureViewFixOn(key);

        // The three fix flags are read once from config for this key and never change afterwards;
        // the log records two of them.
        MapLogger.log("isBlackScreenFixOn=" + blackScreenFixOn + ", isTextureViewFlashFixOn=" + textureViewFlashFixOn);
    }

    /**
     * When true, a first render finish on a reused engine makes the other attached hosts destroy
     * their previous texture views.
     */
    public final boolean reuseDestroyFixOn;

    /**
     * Passed to the render thread on resume in non-shared mode.
     */
    public final boolean blackScreenFixOn;
    // 解决TextureView频闪的开关状态
    public final boolean textureViewFlashFixOn;

    public boolean isBlackScreenFixOn() {
        return blackScreenFixOn;
    }

    public boolean isTextureViewFlashFixOn() {
        return textureViewFlashFixOn;
    }

    public boolean isReuseDestroyFixOn() {return reuseDestroyFixOn;}


    /**
     * Builds the cache tag by plain concatenation, for example key "k" and reuse tag "a" give
     * "ka". A cached controller is returned only when the key is non-empty and both the options
     * and the cached controller use the reuse mode; its reuse count goes up and the new host is
     * not attached here. In every other case a new controller is built and replaces whatever was
     * cached under that tag.
     */
    public static MTMapController getOrCreateController(@NonNull MapHost mapView,
                                                        @NonNull MapViewOptions options,
                                                        @NonNull String key,
                                                        Platform platform,
                                                        String token,
                                                        int tileBackColor,
                                                        long initTimestamp) {
        final String cacheTag = key + options.getReuseEngineTag();
        if (!TextUtils.isEmpty(key) && EngineMode.REUSE == options.getEngineMode()) {
            MTMapController controller = instances.get(cacheTag);
            if (null != controller
                    && EngineMode.REUSE == controller.engineMode) {
                controller.reuseCount++;
                MapLogger.log("Reuse MTMapController.");
                return controller;
            }
        }

        MTMapController controller = new MTMapController(mapView, options, key, cacheTag, platform, token, tileBackColor, initTimestamp);
        instances.put(cacheTag, controller);
        MapLogger.log("Construct MTMapController.");
        return controller;
    }

    /**
     * Attaches the zoom control only while a single host uses the controller, so a reusing host
     * does not take the views over here; resumeMap attaches them for the current host regardless.
     */
    public void updateZoomControl() {
        if (1 == getReuseCount()) {
            zoomControl.attachZoomControl(mapView.getZoomControlContainer(), mapView.getZoomControlView());
        }
    }

    /**
     * Mutates the caller's options: a default icon is set when there is neither an icon nor rich
     * text, always-show is forced when multiple info windows are enabled, and view info windows
     * are turned off when the host's render type is 2.
     */
    private MTMarker buildMarker(@NonNull MarkerOptions options) {
        if (null == options) {
            return null;
        }

        if (null == options.getIcon()
                && TextUtils.isEmpty(options.getIconRichText())) {
            options.icon(defaultMarkerIcon);
        }

        if (multiInfoWindowEnabled
                || options.isInfoWindowAlwaysShow()) {
            options.infoWindowAlwaysShow(true);
        }

        options.viewInfoWindow(
                2 != mapView.getRenderType()
                        && options.isViewInfoWindow());

        return new MTMarker(options);
    }

    /**
     * The listener closes over the proxy, so overlay callbacks hand out and register the proxy,
     * not the raw marker. The listener is set before initJNIInstance, so it is already in place
     * when the native instance is created; removal unregisters the proxy and drops its global id
     * from the registry.
     */
    private IMTMarker bindMarker(MTMarker marker) {
        final IMTMarker impl = (IMTMarker) ProxyFactory.create(marker, IMTMarker.class);
        marker.setListener(new MTMarker.MarkerListener() {
            @Override
            public IMTMarker getMarker() {
                return impl;
            }

            @Override
            public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
                // Reads the adapter at call time, so setInfoWindowAdapter also affects markers
                // that already exist.
                return MTMapController.this.getInfoWindowAdapter();
            }

            @Override
            public void onIdAssigned(@NonNull String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
                overlayRegistry.remove(impl.getOptions(null).getGlobalId());
            }

            @Override
            public MTMap.OnInfoWindowClickListener getInfoWindowClickListener() {
                return mapObserver.getInfoWindowClickListener();
            }

            @Override
            public MapHost getMapHost() {
                return mapView;
            }
        });
        impl.initJNIInstance(getNativeEngine().getNativePtr());
        return impl;
    }

    /**
     * Built and attached to the engine on first use; every indoor API call goes through this
     * method, so none of them need an explicit create.
     */
    private IMTIndoorOverlay getIndoorOverlay() {
        if (null == indoorOverlay) {
            indoorOverlay = (IMTIndoorOverlay) ProxyFactory.create(new MTIndoorOverlay(), IMTIndoorOverlay.class);
            indoorOverlay.initJNIInstance(getNativeEngine().getNativePtr());
        }

        return indoorOverlay;
    }

    public void setRenderListener(RenderListener renderListener) {
        renderHolder.setRenderListener(renderListener);
    }

    /**
     * Runs the task on this controller's render thread, which is the pooled one in shared mode.
     */
    public void queueRenderTask(Runnable task) {
        renderThread.queueEvent(task);
    }

    /**
     * Reports once, and only after the observer says the map has loaded and an AbstractMapView is
     * set; the start time is the first of that view's timestamps and the business tag comes from
     * the host options when present.
     */
    public void reportMapLoaded() {
        if (mapObserver.isMapLoaded() && !firstFrameReported) {
            AbstractMapView loadedMapView = this.abstractMapView;
            if (null != loadedMapView) {
                long startTime = loadedMapView.getTimestamps()[0];
                long currentTime = System.currentTimeMillis();
                String businessTag = null;
                MapHost host = this.mapView;
                if (null != host) {
                    MapViewOptions mapViewOptions = host.getMapViewOptions();
                    if (null != mapViewOptions) {
                        businessTag = mapViewOptions.getBusinessTag();
                    }
                }
                MapLoadReporter.reportMapLoadTime(getPlatform(), resolveMapKey(), startTime, currentTime, businessTag);
                firstFrameReported = true;
            }
        }
    }

    // 报首帧
    private void reportFirstFrame(Message msg, long switchPauseTime) {
        // Returns quietly unless the message carries a bundle with a FirstFrameTimeRecord; the
        // thread-switch cost is set only when both times are positive, for example a start of 1000
        // ms and handling at 1012 ms give 12 ms, cast to int.
        if (null == msg || null == msg.getData() || null == mapView) {
            return;
        }

        Bundle bundle = msg.getData();
        Parcelable p = bundle.getParcelable("first_frame_time_record");
        if (!(p instanceof FirstFrameTimeRecord)) {
            return;
        }

        FirstFrameTimeRecord record = (FirstFrameTimeRecord) p;
        long threadSwitchStartTime = bundle.getLong("switch_threads_start_time", 0);
        if (threadSwitchStartTime > 0 && switchPauseTime > 0) {
            record.setThreadSwitchCost((int) (switchPauseTime - threadSwitchStartTime));
        }
        record.setOnResumeTime(mapView.getOnResumeTime());
        record.markFirstFrameEnd();
        record.report(getMapContext(), mapView.getRenderType(), isEngineReuse(), isEngineReusedByMe(), getPlatform(), resolveMapKey(), getReuseCount());
        // Tells the host after the record has been reported, so the host learns only of frames
        // that were actually reported.
        mapView.onFirstFrameReported();
    }

    /**
     * A sender that has already been collected drops the event. Only the first callback whose
     * weakly held host is the very same object as the sender is notified, then the loop stops, so
     * one event reaches one callback.
     */
    private void dispatchRenderEvent(WeakReference<Object> mapRef, int valueEvent) {
        Object sender = mapRef.get();
        if (null == sender) {
            return;
        }

        for (MapHost.ReuseCallback reuseCallback : callbackRefs.keySet()) {
            if(null == reuseCallback
                    || null == callbackRefs.get(reuseCallback)) {
                continue;
            }

            Object mapHostObj = callbackRefs.get(reuseCallback).get();
            boolean match = null != mapHostObj && sender == mapHostObj;

            if (!match) {
                continue;
            }

            switch (valueEvent) {
                case 1000: {
                    // With the fix on, every attached host other than the current one destroys its
                    // previous texture view before the reuse callback hears of the first render.
                    if (isReuseDestroyFixOn()) {
                        for (MapHost host : mapViewsById.values()) {
                            if (mapView == host) {
                                continue;
                            }
                            host.destroyPreTextureView();
                        }
                    }
                    reuseCallback.onReusedMapFirstRenderFinish();
                }
                break;
                case 1001: {
                    reuseCallback.onReusedMapSurfaceReady();
                }
                break;
            }
            break;
        }
    }

    /**
     * Each listener drops its event once the controller is destroyed, since the engine, gesture
     * handler and render thread may already be released.
     */
    private void initMapObserver() {
        mapObserver = new NativeMapObserver(getNativeEngine().getNativePtr());
        mapObserver.setMapEventListener(new NativeMapObserver.MapEventListener() {
            @Override
            public void onMapStable() {
                if (warnIfDestroyed("mapStable")) {
                    return;
                }

                for (MapGestureListener listener : gestureHandler.getMapGestureListeners()) {
                    listener.onMapStable();
                }
            }

            @Override
            public void onLocationSourceChange(boolean locationSource) {
                if (warnIfDestroyed("onLocationSourceChange")) {
                    return;
                }

                nativeEngine.locationSourceChange(locationSource);
            }

            @Override
            public void onInvalidate() {
                if (warnIfDestroyed("invalidate")) {
                    return;
                }

                // The native side asks for a redraw; this is how engine-side changes reach the
                // render thread.
                renderThread.requestRender();
            }
        });

        // Registered through the sync setter; on load it lifts the first-frame block set in the
        // constructor and frees the background surface if one was created.
        mapObserver.setOnMapLoadedListenerSync(new MTMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (warnIfDestroyed("onMapLoaded")) {
                    return;
                }

                if (null != renderThread) {
                    renderThread.setBlockUntilFirstFrame(false);
                    if (initBackgroundSurface) {
                        renderThread.releaseBackgroundSurface();
                    }
                }
            }
        });
    }

    /**
     * The static cache helpers first make sure the SDK is loaded, initializing it with a fixed key
     * if needed, because they call static engine methods that have no controller instance; the
     * context argument is not read.
     */
    public static long clearOfflineCache(Context context) {
        if (!MTMapInitializer.isLoaded()) {
            MTMapInitializer.initMapSDK("no_key");
        }

        return NativeEngine.clearOfflineFile();
    }

    /**
     * Same load check as clearOfflineCache, then clears offline data for the given time range and
     * returns the engine's result.
     */
    public static boolean clearOfflineCacheDaysAgo(Context context, long startTime, long endTime) {
        if (!MTMapInitializer.isLoaded()) {
            MTMapInitializer.initMapSDK("no_key");
        }

        return NativeEngine.clearOfflineDataDaysAgo(startTime, endTime);
    }

    /**
     * Same load check, then sets the offline cache limit and returns whether the engine accepted
     * it.
     */
    public static boolean setOfflineMaxCacheSize(Context context, long size) {
        if (!MTMapInitializer.isLoaded()) {
            MTMapInitializer.initMapSDK("no_key");
        }
        return NativeEngine.setOfflineMaxCacheSize(size);
    }

    /**
     * Same load check, then switches whether the cache size limit may be set.
     */
    public static void enableSetMaxCacheSize(boolean isEnable) {
        if (!MTMapInitializer.isLoaded()) {
            MTMapInitializer.initMapSDK("no_key");
        }
        NativeEngine.enableSetMaxCacheSize(isEnable);
    }

    /**
     * Builds an ampersand-separated key=value string of app version, app id, SDK version, render
     * version and Android release, loading the SDK first so the render version can be read.
     */
    public static String getMapInfo() {
        if (!MTMapInitializer.isLoaded()) {
            MTMapInitializer.initMapSDK("no_key");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("app_ver=").append(AppInfo.getAppVersion());
        builder.append("&appid=").append(MapsInitializer.getCatAppId());
        builder.append("&mapsdk_ver=").append("5.1238.400.2");
        builder.append("&render_ver=").append(NativeEngine.getRenderVersion());
        builder.append("&osVersion=").append("Android " + Build.VERSION.RELEASE);

        return builder.toString();
    }

    /**
     * Shared-use counter: getOrCreateController raises it, destroyMap lowers it until the last
     * user, and isReusingEngine reports whether it is above one.
     */
    public int reuseCount;

    @Override
    public int getRenderFunSwitch() {
        return renderFuncSwitch;
    }

    public com.sankuai.meituan.mapsdk.mt.egl.RenderThread getEglRenderThread() {
        return renderThread;
    }

    /**
     * The reuse flag lets the render thread treat a new surface on a reused engine differently.
     */
    public void onSurfaceCreated(Object surface) {
        renderThread.onSurfaceCreated(surface, isEngineReuse());
    }

    /**
     * The render thread learns of the surface first, then the engine is resized only when the size
     * differs from what it has.
     */
    public void onSurfaceChanged(Object surface, int width, int height) {
        renderThread.onSurfaceChanged(surface, width, height);
        updateMapSize(width, height, nativeEngine.getMapWidth(), nativeEngine.getMapHeight());
    }

    public void onSurfaceSizeChanged(Object surface, int width, int height) {
        onSurfaceChanged(surface, width, height);
    }

    /**
     * For example a 1080x1920 surface over an engine already 1080x1920 makes no call, while
     * 1080x1000 calls setMapSize(1080, 1000).
     */
    public void updateMapSize(int width, int height, int mapWidth, int mapHeight) {
        if (width != mapWidth
                || height != mapHeight) {
            nativeEngine.setMapSize(width, height);
        }
    }

    public void onSurfaceDestroyed(Object surface) {
        renderThread.onSurfaceDestroyed(surface);
    }

    @Override
    public void runOnDrawFrame() {
    }

    /**
     * The gesture handler decides the return value; the raw touch listener then sees every event
     * whatever that result. Returns false without handling when there is no gesture handler or the
     * map is destroyed.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (null == gestureHandler || warnIfDestroyed("onTouchEvent")) {
            return false;
        }
        boolean res = gestureHandler.onTouchEvent(event);
        if (null != mapTouchListener) {
            mapTouchListener.onTouch(event);
        }

        return res;
    }

    /**
     * The private thread or the pool is notified first, then the location helper and the render
     * thread, and the native engine starts last.
     */
    public void startMap() {
        if (!sharedEngine) {
            renderThread.onStart();
        } else {
            RenderThreadPool.getInstance().onStart(this);
        }

        locationHelper.onStart();
        renderThread.onStart();

        nativeEngine.onStart();
    }

    /**
     * Mirrors startMap: the private thread or the pool stops first and the native engine stops
     * last.
     */
    public void stopMap() {
        if (!sharedEngine) {
            renderThread.onStop();
        } else {
            RenderThreadPool.getInstance().onStop(this);
        }

        locationHelper.onStop();
        renderThread.onStop();

        nativeEngine.onStop();
    }

    /**
     * In non-shared mode native rendering is stopped before the thread pauses; the pool handles
     * both in shared mode, and the engine's own pause runs in either mode.
     */
    public void pauseMap() {
        if (!sharedEngine) {
            nativeEngine.stopRender();
            renderThread.onPause();
        } else {
            RenderThreadPool.getInstance().onPause(this);
        }

        nativeEngine.onPause();
    }

    /**
     * In non-shared mode the engine is updated before the thread resumes with the pause count and
     * black-screen flag, and rendering restarts after; the zoom control is then reattached to the
     * current host on every resume.
     */
    public void resumeMap(int pauseCount) {
        if (!sharedEngine) {
            nativeEngine.update();
            renderThread.onResume(pauseCount, isBlackScreenFixOn());
            nativeEngine.startRender();
        } else {
            RenderThreadPool.getInstance().onResume(this);
        }

        nativeEngine.onResume();
        zoomControl.attachZoomControl(mapView.getZoomControlContainer(), mapView.getZoomControlView());
    }

    public boolean isEngineReuse() {
        return EngineMode.REUSE == engineMode;
    }

    /**
     * True only in reuse mode when the current host's hashCode equals the creating host's,
     * comparing hash values rather than object identity.
     */
    public boolean isEngineReusedByMe() {
        return isEngineReuse() && identityHash == mapView.hashCode();
    }

    @Override
    public boolean isSharingEngine() {
        return sharedEngine;
    }

    @Override
    public boolean isReusingEngine() {
        // More than one host currently shares this controller.
        return reuseCount > 1;
    }

    /**
     * Clears the Java element manager, the global-id registry and the native overlays, so lookups
     * by global id stop returning removed objects.
     */
    @Override
    public void clear() {
        elementManager.clearElements(true);
        overlayRegistry.clear();
        nativeEngine.clearAllOverlay();
    }

    /**
     * Repeat calls after teardown return at once. Reference counted: with a reuse count of 3, the
     * first two calls only lower it to 1 and the third tears down; teardown releases dynamic maps,
     * overlays, indoor and weather objects, the cache entry, the engine, the observer, the render
     * thread or its pool slot, and the location helper.
     */
    public void destroyMap() {
        if (destroyed) {
            return;
        }

        if (1 < reuseCount) { // 延时销毁
            --reuseCount;
            return;
        }

        // 销毁动态图
        for (DynamicMap dynamicMap : dynamicMaps.values()) {
            // Dynamic maps are removed before clear() and before the engine is destroyed, while
            // their native objects can still be reached.
            dynamicMap.removeDynamicMap();
        }

        clear();

        // 销毁其它组件
        if (null != indoorOverlay) {
            indoorOverlay.remove();
        }
        if (null != weatherEffect) {
            weatherEffect.remove();
        }

        // Drops the cache entry and all attached hosts, so a later getOrCreateController with the
        // same tag builds a fresh controller.
        instances.remove(engineTag);
        // 解绑
        mapViewsById.clear();

        // The engine is destroyed before the observer and render thread are released, and
        // destroyed is set only after both, so the observer callbacks do not yet drop events
        // during these steps.
        nativeEngine.destroy();

        if (null != mapObserver) {
            mapObserver.destroy();
        }

        if (!sharedEngine) {
            renderThread.release();
        } else {
            RenderThreadPool.getInstance().release(this);
        }

        callbackRefs.clear();
        destroyed = true;

        locationHelper.destroy();

        // The anchor log collected by logAnchorRatio is reported once at teardown, under the
        // setMapAnchor method name, only when it has any text.
        if (null != logBuilder && 0 < logBuilder.length()) {
            ReportManager.reportIfNewDefault(
                    5,
                    getMapContext(),
                    23,
                    resolveMapKey(),
                    "MTMapController#setMapAnchor",
                    4050,
                    logBuilder.toString());
        }
    }

    @Override
    public boolean isMapDestroyed() {
        return destroyed;
    }

    /**
     * Forgets a host so it no longer gets its previous texture view destroyed on first render; the
     * current host field is left as it is.
     */
    public void removeMapView(@NonNull MapHost mapView) {
        mapViewsById.remove(mapView.getUniqueId());
    }

    /**
     * A null callback is ignored; after removal the callback gets no more render events.
     */
    public void removeCallbackRef(MapHost.ReuseCallback callback) {
        if (null != callback) {
            callbackRefs.remove(callback);
        }
    }

    // For MTMap API
    // region

    public BitmapDescriptor defaultMarkerIcon = BitmapDescriptorFactory.defaultMarker();

    /**
     * Logs a warning when destroyed and returns the flag, so callers can write if
     * (warnIfDestroyed(...)) return.
     */
    public boolean warnIfDestroyed(String api) {
        if (destroyed) {
            MapLogger.warn("地图已销毁！" + api + " 调用无效。");
        }
        return destroyed;
    }

    @Override
    @Deprecated
    public void setOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        // The deprecated setter replaces the observer's listener, while addOnMapLoadedListener
        // adds one.
        mapObserver.setOnMapLoadedListener(listener);
    }

    @Override
    public void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        mapObserver.addOnMapLoadedListener(listener);
    }

    @Override
    public void addOnRenderThreadMapLoadedListener(MTMap.OnRenderThreadMapLoadedListener listener) {
        // Ignored with a warning after destroy, unlike the main-thread add above.
        if (warnIfDestroyed("addOnRenderThreadMapLoadedListener")) {
            return;
        }

        mapObserver.addOnRenderThreadMapLoadedListener(listener);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return nativeEngine.getCameraPosition();
    }

    @Override
    public ArrayList<String> getColorStyles() {
        ArrayList<String> styles = new ArrayList<>();
        // The engine fills the list passed in; an engine with no styles leaves it empty.
        nativeEngine.getColorStyles(styles);
        return styles;
    }

    @Override
    public float getMaxZoomLevel() {
        return nativeEngine.getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return nativeEngine.getMinZoomLevel();
    }

    @Override
    public Projection getProjection() {
        return this.projection;
    }

    @Override
    public UiSettings getUiSettings() {
        return this.uiSettings;
    }

    @Override
    public boolean isTrafficEnabled() {
        return nativeEngine.isTrafficEnabled();
    }

    @Override
    public LatLng getMapCenter() {
        return nativeEngine.getMapCenter();
    }

    @Override
    public float getScalePerPixel() {
        return nativeEngine.getMetersPerPixel();
    }

    @Override
    public float getZoomLevel() {
        return nativeEngine.getZoomLevel();
    }

    /**
     * Returns an empty list after destroy or when the engine returns null; each native marker gets
     * a fresh proxy and Marker wrapper, separate from the ones held in the registry.
     */
    @Override
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        if (warnIfDestroyed("getMapScreenMarkers")) {
            return markers;
        }

        List<MTMarker> mtMarkers = getNativeEngine().getMapScreenMarkers();
        if (null == mtMarkers) {
            return markers;
        }

        for (MTMarker mtMarker : mtMarkers) {
            IMTMarker impl = (IMTMarker) ProxyFactory.create(mtMarker, IMTMarker.class);
            markers.add(new Marker(impl));
        }
        return markers;
    }

    @Override
    public double[] getRichTextDimensions(String richText, List<BitmapDescriptor> icons) {
        // Returns null instead of dimensions once the map is destroyed.
        if (warnIfDestroyed("getRichTextDimensions")) {
            return null;
        }

        return nativeEngine.getRichTextDimensions(richText, icons);
    }

    @Override
    @Deprecated
    public Location getCurrentLocation() {
        return locationHelper.getCurrentLocation();
    }

    @Override
    public MapLocation getCurrentMapLocation() {
        return locationHelper.getCurrentMapLocation();
    }

    @Override
    public boolean isMultiInfoWindowEnabled() {
        return multiInfoWindowEnabled;
    }

    @Override
    public void setMultiInfoWindowEnabled(boolean enable) {
        multiInfoWindowEnabled = enable;
    }

    @Override
    public void setMapType(int mapType) {
        nativeEngine.setMapType(mapType);
    }

    @Override
    public int getMapType() {
        return nativeEngine.getMapType();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        nativeEngine.setTrafficEnabled(enabled);
    }

    @Override
    public void setTrafficStyle(TrafficStyle style) {
        if (null == style) {
            return;
        }

        nativeEngine.setTrafficStyle(style);
    }

    @Override
    public TrafficStyle getTrafficStyle() {
        return nativeEngine.getTrafficStyle();
    }

    @Override
    public void show3dBuilding(boolean enabled) {
        nativeEngine.show3dBuilding(enabled);
    }

    @Override
    @Deprecated
    public void setDrawPillarWith2DStyle(boolean enabled) {
        show3dBuilding(enabled);
    }

    @Override
    public boolean is3dBuildingShowing() {
        return nativeEngine.is3dBuildingShowing();
    }

    @Override
    public void showBlockedRoad(boolean show) {
        nativeEngine.showBlockedRoad(show);
    }

    @Override
    public boolean isBlockedRoadShowing() {
        return nativeEngine.isBlockedRoadShowing();
    }

    @Override
    public void setLocationSource(LocationSource locationSource) {
        // The location helper is passed along so location updates from the source reach it.
        mapObserver.setLocationSource(locationSource, locationHelper);
    }

    @Override
    public void setMaxZoomLevel(float maxZoomLevel) {
        nativeEngine.setMaxZoomLevel(maxZoomLevel);
    }

    @Override
    public void setMinZoomLevel(float minZoomLevel) {
        nativeEngine.setMinZoomLevel(minZoomLevel);
    }

    @Override
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        nativeEngine.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    @Deprecated
    public void setPointToCenter(int x, int y) {
        // Forwards x and y to the engine call that setCameraCenterProportion also uses, with
        // bounce set to true.
        nativeEngine.setCameraCenterProportion(x, y, true);
    }

    @Override
    public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        mapObserver.setOnCameraChangeListener(listener);
    }

    @Override
    public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        mapObserver.addOnCameraChangeListener(listener);
    }

    @Override
    public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        mapObserver.removeOnCameraChangeListener(listener);
    }

    /**
     * Deprecated and does nothing; the listener is not stored.
     */
    @Override
    @Deprecated
    public void setOnMapRenderCallback(MTMap.OnMapRenderCallback listener) {

    }

    /**
     * True only for Marker with a registered marker or Polyline with a registered polyline under
     * that id; any other class or a mismatched kind gives false.
     */
    @Override
    public boolean globalIdOverlayExisted(@NonNull String globalId, Class<?> overlayClass) {
        IMapElement element = overlayRegistry.get(globalId);
        if (overlayClass.equals(Marker.class) && element instanceof IMTMarker) {
            return true;
        }

        if (overlayClass.equals(Polyline.class) && element instanceof IMTPolyline) {
            return true;
        }

        return false;
    }

    /**
     * A non-empty global id already held by a marker returns a new wrapper around that marker and
     * the given options are ignored. If the id belongs to another kind, the id is cleared so the
     * new marker is added but not registered and the existing entry stays.
     */
    @Override
    public Marker addMarker(MarkerOptions options) {
        if (null == options) {
            return null;
        }

        String globalId = options.getGlobalId();
        if (!TextUtils.isEmpty(globalId)) {
            IMapElement element = overlayRegistry.get(globalId);
            if (element instanceof IMTMarker) {
                return new Marker((IMTMarker) element);
            } else if (null != element) {
                globalId = null;
            }
        }

        MTMarker marker = buildMarker(options);
        if (null == marker) {
            return null;
        }

        // Bind before addToMap so the listener and native instance exist when the marker enters
        // the map; the registry entry is added only after the marker is on the map.
        IMTMarker impl = bindMarker(marker);
        impl.addToMap();

        if (!TextUtils.isEmpty(globalId)) {
            overlayRegistry.put(globalId, impl);
        }

        return new Marker(impl);
    }

    /**
     * The result has one entry per input in the same order, with null for null options. For inputs
     * [new A, null, B whose global id is already a marker], only A is built and its pointer
     * batched, and the result is [Marker(A), null, Marker(B)].
     */
    @Override
    public List<Marker> addMarkerList(List<MarkerOptions> options) {
        if (null == options) {
            return new ArrayList<>();
        }

        int optionSize = options.size();
        List<Marker> markers = new ArrayList<>(optionSize);
        List<IMTMarker> impls = new ArrayList<>(optionSize);
        List<Long> validList = new ArrayList<>();
        for (int i = 0; i < options.size(); ++i) {
            MarkerOptions markerOptions = options.get(i);
            if (null == markerOptions) {
                // Keeps positions aligned with the input so the second loop can rebuild the result
                // index by index.
                impls.add(i, null);
                continue;
            }

            String globalId = markerOptions.getGlobalId();
            IMTMarker impl = null;
            if (!TextUtils.isEmpty(globalId)) {
                IMapElement element = overlayRegistry.get(globalId);
                if (element instanceof IMTMarker) {
                    impl = (IMTMarker) element;
                } else if (null != element) {
                    globalId = null;
                }
            }

            if (null == impl) {
                MTMarker marker = buildMarker(markerOptions);
                impl = bindMarker(marker);
                // 仅收集native指针有效的marker
                if (MemoryUtil.isValidPointer(marker.getNativePtr())) {
                    // Only markers whose native pointer is valid go into the batch sent to the
                    // engine.
                    validList.add(marker.getNativePtr());
                }

                if (!TextUtils.isEmpty(globalId)) {
                    overlayRegistry.put(globalId, impl);
                }
            }
            impls.add(i, impl);
        }

        // 批量绑定marker
        nativeEngine.addMarkerList(validList);

        // The engine has taken the batch of new native pointers before this loop; addToMap then
        // runs for every non-null marker, including ones reused by global id.
        for (int i = 0; i < impls.size(); ++i) {
            IMTMarker impl = impls.get(i);
            if (null == impl) {
                markers.add(i, null);
            } else {
                impl.addToMap();
                markers.add(i, new Marker(impl));
            }
        }

        return markers;
    }

    @Override
    public void setSymbolScene(String scene) {
        nativeEngine.setSymbolScene(scene);
    }

    // Arc
    @Override
    @Deprecated
    public void addArc(ArcOptions options) {
        // Deprecated form that discards the Arc returned by addArcEnhance.
        addArcEnhance(options);
    }

    /**
     * Arcs have no global-id lookup; they enter the element manager when the native side assigns
     * an id and leave it on removal.
     */
    @Override
    public Arc addArcEnhance(ArcOptions options) {
        if (null == options) {
            return null;
        }
        MTOverlay mtArc = new MTArc(options);
        IMTArc impl = (IMTArc) ProxyFactory.create(mtArc, IMTArc.class);
        mtArc.setListener(new MTOverlay.OverlayListener() {
            @Override
            public void onIdAssigned(String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
            }
        });

        impl.initJNIInstance(getNativeEngine().getNativePtr());
        return new Arc(impl);
    }

    @Override
    public Arrow addArrow(ArrowOptions options) {
        if (null == options) {
            return null;
        }
        MTOverlay mtArrow = new MTArrow(options);
        IMTArrow impl = (IMTArrow) ProxyFactory.create(mtArrow, IMTArrow.class);
        mtArrow.setListener(new MTOverlay.OverlayListener() {
            @Override
            public void onIdAssigned(String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
            }
        });

        impl.initJNIInstance(getNativeEngine().getNativePtr());
        return new Arrow(impl);
    }

    // Circle
    @Override
    public Circle addCircle(CircleOptions options) {
        // Circles follow the arc pattern; the listener must be set before initJNIInstance so id
        // assignment can reach registerOverlay.
        if (null == options) {
            return null;
        }
        MTOverlay mtCircle = new MTCircle(options);
        IMTCircle impl = (IMTCircle) ProxyFactory.create(mtCircle, IMTCircle.class);
        mtCircle.setListener(new MTOverlay.OverlayListener() {
            @Override
            public void onIdAssigned(String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
            }
        });

        impl.initJNIInstance(getNativeEngine().getNativePtr());
        return new Circle(impl);
    }

    @Override
    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        if (null == options) {
            return null;
        }
        MTGroundOverlay mtGroundOverlay = nativeEngine.addGroundOverlay(options, elementManager);
        if (null == mtGroundOverlay) {
            return null;
        }
        IGroundOverlay impl = (IGroundOverlay) ProxyFactory.create(mtGroundOverlay, IGroundOverlay.class);
        return new GroundOverlay(impl);
    }

    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        if (null == options) {
            return null;
        }
        MTOverlay mtOverlay = new MTHeatOverlay(options);
        IMTHeatOverlay impl = (IMTHeatOverlay) ProxyFactory.create(mtOverlay, IMTHeatOverlay.class);
        mtOverlay.setListener(new MTOverlay.OverlayListener() {
            @Override
            public void onIdAssigned(String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
            }
        });

        impl.initJNIInstance(getNativeEngine().getNativePtr());
        return new HeatOverlay(impl);
    }

    // Polyline, Polygon
    @Override
    public Polyline addPolyline(PolylineOptions options) {
        // Same global-id rule as addMarker: an existing polyline under the id is returned, an id
        // held by another kind is cleared, and removal drops the registry entry again.
        if (null == options) {
            return null;
        }

        String globalId = options.getGlobalId();
        if (!TextUtils.isEmpty(globalId)) {
            IMapElement element = overlayRegistry.get(globalId);
            if (element instanceof IMTPolyline) {
                return new Polyline((IMTPolyline) element);
            } else if (null != element) {
                globalId = null;
            }
        }

        MTOverlay mtOverlay = new MTPolyline(options);
        IMTPolyline impl = (IMTPolyline) ProxyFactory.create(mtOverlay, IMTPolyline.class);
        mtOverlay.setListener(new MTOverlay.OverlayListener() {
            @Override
            public void onIdAssigned(String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
                overlayRegistry.remove(impl.getOptions(null).getGlobalId());
            }
        });

        impl.initJNIInstance(getNativeEngine().getNativePtr());

        // Registered only after the native instance exists, so a lookup by global id never returns
        // an unattached polyline.
        if (!TextUtils.isEmpty(globalId)) {
            overlayRegistry.put(globalId, impl);
        }

        return new Polyline(impl);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        if (null == options) {
            return null;
        }
        MTOverlay mtOverlay = new MTPolygon(options);
        IMTPolygon impl = (IMTPolygon) ProxyFactory.create(mtOverlay, IMTPolygon.class);
        mtOverlay.setListener(new MTOverlay.OverlayListener() {
            @Override
            public void onIdAssigned(String globalId) {
                registerOverlay(globalId, impl);
            }

            @Override
            public void onRemoved() {
                unregisterOverlay(impl);
            }
        });

        impl.initJNIInstance(getNativeEngine().getNativePtr());
        return new Polygon(impl);
    }


    /**
     * Returns null after destroy; the map is attached to the engine and stored under its type so
     * destroyMap can remove it, with a later create of the same type replacing the stored one.
     */
    @Override
    public DynamicMap createDynamicMap(String mapType) {
        if (warnIfDestroyed("createDynamicMap")) {
            return null;
        }

        IMTDynamicMap impl = (IMTDynamicMap) ProxyFactory.create(new MTDynamicMap(mapType), IMTDynamicMap.class);
        impl.initJNIInstance(getNativeEngine().getNativePtr());
        DynamicMap dynamicMap = new DynamicMap(impl);
        if (null != dynamicMaps) {
            dynamicMaps.put(mapType, dynamicMap);
        }
        return dynamicMap;
    }

    @Override
    @Deprecated
    public void addDynamicMap(String mapType) {
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        // The overloads fill in 500 ms, no callback and the default transition mode as needed.
        animateCamera(update, 500, null, TransitionMode.DEFAULT);
    }

    @Override
    public void animateCamera(CameraUpdate update, MTMap.CancelableCallback callback) {
        animateCamera(update, 500, callback, TransitionMode.DEFAULT);
    }

    @Override
    public void animateCamera(CameraUpdate update, long duration, MTMap.CancelableCallback callback) {
        animateCamera(update, duration, callback, TransitionMode.DEFAULT);
    }

    @Override
    public void addMapGestureListener(MapGestureListener listener) {
        gestureHandler.addMapGestureListener(listener);
    }

    @Override
    public void removeMapGestureListener(MapGestureListener listener) {
        gestureHandler.removeMapGestureListener(listener);
    }

    /**
     * Only the listener installed by this setter is removed, so listeners added through
     * addMapGestureListener stay.
     */
    @Override
    @Deprecated
    public void setMapGestureListener(MapGestureListener listener) {
        removeMapGestureListener(mapGestureListener);
        addMapGestureListener(listener);
        mapGestureListener = listener;
    }

    @Override
    public void createRoadCrossing(String bitmap) {
        // An empty bitmap string is ignored and no crossing is created.
        if (TextUtils.isEmpty(bitmap)) {
            return;
        }

        nativeEngine.createRoadCrossing(bitmap);
    }

    @Override
    public void destroyRoadCrossing() {
        nativeEngine.destroyRoadCrossing();
    }

    @Override
    public void setRoadCrossingID(String roadCrossingID) {
        // An empty id is ignored.
        if(!TextUtils.isEmpty(roadCrossingID)) {
            nativeEngine.setRoadCrossingID(roadCrossingID);
        }
    }

    @Override
    public boolean showIndoorOverview(String path) {
        return this.getIndoorOverlay().showIndoorOverview(path);
    }

    /**
     * Invalid input returns silently and the callback is never called. The engine never gets the
     * callback itself: with zero duration onFinish is posted to the main thread, otherwise the
     * observer stores it to report finish or cancel.
     */
    @Override
    public void animateCamera(CameraUpdate update, long duration, MTMap.CancelableCallback callback, TransitionMode transitionMode) {
        if (null == update || null == update.getCameraUpdateMessage() || null == transitionMode) {
            return;
        }

        nativeEngine.animateCamera(update, duration, null, transitionMode);
        if (0 == duration && null != callback) {
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onFinish();
                    }
                }
            });
        } else {
            mapObserver.setCameraCancelCallback(callback);
        }
    }

    @Override
    public void stopAnimation() {
        nativeEngine.stopAnimation();
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        // Same validity check as animateCamera; an update without a message does nothing.
        if (null == update || null == update.getCameraUpdateMessage()) {
            return;
        }

        nativeEngine.moveCamera(update);
    }

    @Override
    public void clickToDeselectMarker(boolean enable) {
        nativeEngine.clickToDeselectMarker(enable);
    }

    @Override
    public void clearTileMemoryCache() {
        nativeEngine.clearTileMemoryCache();
    }

    /**
     * 清理离线地图缓存
     */
    @Override
    public void clearMapCache() {
        NativeEngine.clearOfflineFile();
    }

    /**
     * Returns null after destroy; an existing dynamic map of that type is reused, otherwise one is
     * created, and the template is applied on every call.
     */
    @Override
    public DynamicMap createAndInitDynamicMap(String mapType, String tmsTemplate) {

        if (warnIfDestroyed("createAndInitDynamicMap")) {
            return null;
        }

        // 判断动态图是否存在
        DynamicMap dynamicMap = null;
        if (dynamicMaps.containsKey(mapType)) {
            dynamicMap = dynamicMaps.get(mapType);
        } else {
            // 创建动态图
            dynamicMap = createDynamicMap(mapType);
        }

        if (null == dynamicMap) {
            return null;
        }

        dynamicMap.initDynamicMap(tmsTemplate);
        return dynamicMap;
    }

    @Override
    @Deprecated
    public void setOnMapTouchListener(MTMap.OnMapTouchListener touchListener) {
        // Deprecated setter; handleTouchEvent passes each raw event to this listener after the
        // gesture handler.
        this.mapTouchListener = touchListener;
    }

    @Override
    public void setOnMapLongClickListener(MTMap.OnMapLongClickListener listener) {
        mapObserver.setOnMapLongClickListener(listener);
    }

    @Override
    public void setOnMapClickListener(MTMap.OnMapClickListener listener) {
        mapObserver.setOnMapClickListener(listener);
    }

    @Override
    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener) {
        mapObserver.setOnMarkerClickListener(listener);
    }

    @Override
    public void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener) {
        mapObserver.setOnMarkerDragListener(listener);
    }

    @Override
    public void setOnPOIsStableListener(MTMap.OnPOIsStableListener listener) {
        mapObserver.setOnPOIsStableListener(listener);
    }

    @Override
    public void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener listener) {
        // POI queries on the engine are enabled only while a listener is set, and a null listener
        // turns them off.
        mapObserver.setOnMapPoiClickListener(listener);
        nativeEngine.setPOIQueryEnabled(null != listener);
    }

    @Override
    public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener) {
        // Same rule for AOI queries: on with a listener, off with null.
        this.mapObserver.setOnMapAoiClickListener(listener);
        nativeEngine.setAOIQueryEnabled(null != listener);
    }

    @Override
    public void setOnLocationIconClickListener(MTMap.OnLocationIconClickListener listener) {
        // Both icon queries and icon clickability follow whether a listener is set.
        getNativeEngine().setUserLocationIconQueryEnabled(listener != null);
        getNativeEngine().setLocationIconClickable(listener != null);
        mapObserver.setOnLocationIconClickListener(listener);
    }

    @Override
    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) {
        // Polyline hit queries run only while a listener is set.
        mapObserver.setOnPolylineClickListener(listener);

        if (null == listener) {
            nativeEngine.setPolylineQueryEnabled(false);
        } else {
            nativeEngine.setPolylineQueryEnabled(true);
        }

    }

    @Override
    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) {
        // Polygon hit queries run only while a listener is set.
        mapObserver.setOnPolygonClickListener(listener);

        if (null == listener) {
            nativeEngine.setPolygonQueryEnabled(false);
        } else {
            nativeEngine.setPolygonQueryEnabled(true);
        }
    }

    @Override
    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) {
        // Info window queries run only while a listener is set.
        mapObserver.setOnInfoWindowClickListener(listener);
        nativeEngine.setInfoWindowQueryEnabled(null != listener);
    }

    @Override
    public void setOnIndoorChangeListener(MTMap.OnIndoorChangeListener listener) {
        mapObserver.setOnIndoorStateChangeListener(listener);
    }

    @Override
    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter adapter) {
        // Markers fetch the adapter through their listener at use time, so this also affects
        // existing markers.
        infoWindowAdapter = adapter;
    }

    @Override
    public void setOnMapMaskClickListener(MTMap.OnMapMaskClickListener listener) {
        mapObserver.setOnModalLayerClickListener(listener);
    }

    @Override
    public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) {
        mapObserver.setOnMarkerSelectChangeListener(listener);
    }

    @Override
    public void setOnLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        // Forwarded to the location helper, which owns the location state.
        locationHelper.setOnLocationChangedListener(listener);
    }

    @Override
    public MyLocationStyle getMyLocationStyle() {
        return locationHelper.getMyLocationStyle();
    }

    @Override
    public void setMyLocationStyle(MyLocationStyle style) {
        locationHelper.setMyLocationStyle(style);
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        locationHelper.setMyLocationEnabled(enabled);
    }

    @Override
    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * One native weather effect is created on first use and shared; each call returns a new
     * wrapper of the requested class around it, and a class not listed here gives null.
     */
    @Override
    public <T extends WeatherEffect> T getWeatherEffect(Class<T> clazz) {
        if (null == weatherEffect) {
            weatherEffect = (IMTWeatherEffect) ProxyFactory.create(new MTWeatherEffect(), IMTWeatherEffect.class);
            weatherEffect.initJNIInstance(getNativeEngine().getNativePtr());
        }

        WeatherEffect effect = null;
        if (clazz == WeatherEffect.HotEffect.class) {
            effect = new WeatherEffect.HotEffect(weatherEffect);
        }
        if (clazz == WeatherEffect.RainEffect.class) {
            effect = new WeatherEffect.RainEffect(weatherEffect);
        }
        if (clazz == WeatherEffect.SnowEffect.class) {
            effect = new WeatherEffect.SnowEffect(weatherEffect);
        }
        if (clazz == WeatherEffect.DustEffect.class) {
            effect = new WeatherEffect.DustEffect(weatherEffect);
        }
        if (clazz == WeatherEffect.SpringBloomEffect.class) {
            effect = new WeatherEffect.SpringBloomEffect(weatherEffect);
        }

        return (T) effect;
    }

    @Override
    public void resetRenderFps() {
        nativeEngine.resetRenderFps();
    }

    @Override
    public void setGlobalRenderFps(int fps) {
        nativeEngine.setGlobalRenderFps(fps);
    }

    @Override
    public void refreshContinuously(boolean refresh) {
        nativeEngine.refreshContinuously(refresh);
    }

    @Override
    public void showTrafficLight(boolean enabled) {
        nativeEngine.showTrafficLight(enabled);
    }

    @Override
    public void setCameraEyeParams(String cameraEyeParams) {
        if (!TextUtils.isEmpty(cameraEyeParams)) {
            nativeEngine.setCameraEyeParams(cameraEyeParams);
        }
    }

    @Override
    @Deprecated
    public void setRenderFps(int fps) {
        nativeEngine.setRenderFps(fps);
    }

    @Override
    public void fitElement(List<RemovableOverlay> markers, boolean isAnimate, boolean fitMarker, boolean fitOverlay, int edge) {
        // Uses the same edge on all four sides.
        fitElement(markers, isAnimate, fitMarker, fitOverlay, edge, edge, edge, edge);
    }

    @Override
    @Deprecated
    public void setViewInfoWindowEnabled(boolean enabled) {
        // deprecated
    }

    @Override
    public void getMapScreenShot(MTMap.OnMapScreenShotListener listener) {
        // The engine takes the snapshot and calls the listener itself; the partial version passes
        // the rectangle along.
        nativeEngine.takeSnapshot(listener);
    }

    @Override
    public void getPartialScreenShot(MTMap.OnMapScreenShotListener listener, int x, int y, int width, int height) {
        nativeEngine.takeSnapshot(listener, x, y, width, height);
    }

    @Override
    public boolean isIndoorEnabled() {
        return getIndoorOverlay().isIndoorEnabled();
    }

    @Override
    public void fitAllElement(boolean isAnimate, boolean fitMarker, boolean fitOverlay, int edge) {
        // Uses the same edge on all four sides.
        fitAllElement(isAnimate, fitMarker, fitOverlay, edge, edge, edge, edge);
    }

    /**
     * Null entries are skipped and every other entry must implement IMapElement; markers are split
     * from other overlays by id so the engine can fit each group according to fitMarker and
     * fitOverlay.
     */
    @Override
    public void fitElement(List<RemovableOverlay> marker, boolean isAnimate, boolean fitMarker, boolean fitOverlay, int edgeLeft, int edgeTop, int edgeRight, int edgeBottom) {
        if (null == marker) {
            return;
        }

        List<String> markerIds = new ArrayList<>();
        List<String> otherOverlayId = new ArrayList<>();

        for (int i = 0; i < marker.size(); i++) {
            IMapElement element = (IMapElement) marker.get(i);
            if (null == element) {
                continue;
            }

            if (element instanceof IMarker) {
                markerIds.add(element.getId());
            } else {
                otherOverlayId.add(element.getId());
            }
        }
        nativeEngine.fitElement(markerIds, otherOverlayId, isAnimate, fitMarker, fitOverlay, edgeLeft, edgeTop, edgeRight, edgeBottom);
    }

    @Override
    public void fitAllElement(boolean isAnimate, boolean fitMarker, boolean fitOverlay, int edgeLeft, int edgeTop, int edgeRight, int edgeBottom) {
        nativeEngine.fitAllElement(isAnimate, fitMarker, fitOverlay, edgeLeft, edgeTop, edgeRight, edgeBottom);
    }

    /**
     * The deprecated dynamic-map feature methods here do nothing; createAndInitDynamicMap and the
     * DynamicMap object are the working path.
     */
    @Override
    @Deprecated
    public void resetDynamicMapFeatures(String mapType) {
        //停用
    }

    @Override
    @Deprecated
    public void setDynamicMapFeature(String mapType, String featureId, String queryBy, String values) {
        //停用
    }

    @Override
    @Deprecated
    public void setDynamicMapGeoJSON(String mapType, String data) {
        //停用
    }

    @Override
    @Deprecated
    public void removeDynamicMap(String mapType) {
        //停用
    }

    @Override
    @Deprecated
    public void removeDynamicMapGeoJSON(String mapType) {
        //停用
    }

    @Override
    @Deprecated
    public void removeDynamicMapGeoJSON(String dynamicMapID, String arrowGeoJsonKey) {
        //停用
    }

    @Override
    @Deprecated
    public void resetDynamicMapFeature(String mapType, String featureId) {
        //停用
    }

    @Override
    @Deprecated
    public void addDynamicMapGeoJSON(String optionsGeoJSON, String featureType, String fillColor) {

    }

    @Override
    public void setPreloadParentTileLevel(int preloadParentLevel) {
        nativeEngine.setPreloadParentTileLevel(preloadParentLevel);
    }

    @Override
    public boolean isMapMaskEnabled() {
        return nativeEngine.isModalLayerEnabled();
    }

    @Override
    public void setMapMaskEnabled(boolean enabled) {
        // The gesture handler and the engine both track the mask so gestures and drawing agree.
        gestureHandler.setMaskEnabled(enabled);
        nativeEngine.setModalLayerEnabled(enabled);
    }

    @Override
    public void setMapMaskColor(int argb) {
        nativeEngine.setModalLayerColor(argb);
    }

    @Override
    public void setMapAnimationEnabled(boolean enabled) {
        nativeEngine.setMapAnimationEnabled(enabled);
    }

    @Override
    public void setMapWatermark(boolean enabled, String watermark) {
        nativeEngine.setMapWatermark(enabled, watermark);
    }

    @Override
    public void queryIndoorState() {
        getIndoorOverlay().queryIndoorState();
    }


    @Override
    public void setZoomMode(ZoomMode zoomMode) {
        // A null mode is ignored; otherwise its integer value goes to the engine.
        if (null == zoomMode) {
            return;
        }

        int mode = zoomMode.getValue();
        nativeEngine.setZoomMode(mode);
    }

    @Override
    public ZoomMode getZoomMode() {
        // Maps the engine's integer back to one of the three known modes; any other value gives
        // null.
        int mode = nativeEngine.getZoomMode();

        ZoomMode value = null;
        if (ZoomMode.MEITUAN.getValue() == mode) {
            value = ZoomMode.MEITUAN;
        } else if (ZoomMode.TENCENT.getValue() == mode) {
            value = ZoomMode.TENCENT;
        } else if (ZoomMode.AMAP.getValue() == mode) {
            value = ZoomMode.AMAP;
        }

        return value;
    }

    @Override
    public String getMapContentApprovalNumber() {
        // Static engine value, not tied to this instance.
        return NativeEngine.getMapApprovalNumber();
    }

    @Override
    @Deprecated
    public void setCameraCenterProportion(float xRatio, float yRatio) {
        // Deprecated form that always asks for bounce.
        nativeEngine.setCameraCenterProportion(xRatio, yRatio, true);
    }

    @Override
    @Deprecated
    public void setCameraCenterProportion(float xRatio, float yRatio, boolean bounce) {
        nativeEngine.setCameraCenterProportion(xRatio, yRatio, bounce);
    }

    /**
     * Indoor calls here go through getIndoorOverlay, which creates and attaches the overlay on
     * first use.
     */
    @Override
    public void setIndoorEntranceZoomLevel(double zoomLevel) {
        getIndoorOverlay().setIndoorEntranceZoomLevel(zoomLevel);
    }

    @Override
    public double getIndoorEntranceZoomLevel() {
        return getIndoorOverlay().getIndoorEntranceZoomLevel();
    }

    @Override
    public void setIndoorMaskColor(int color) {
        getIndoorOverlay().setIndoorMaskColor(color);
    }

    @Override
    public void setIndoorQueryBox(float begin_X, float begin_Y, float end_X, float end_Y) {
        getIndoorOverlay().setIndoorQueryBox(begin_X, begin_Y, end_X, end_Y);
    }

    @Override
    public void showFallbackFloor(String mapIdName) {
        getIndoorOverlay().showFallbackFloor(mapIdName);
    }

    @Override
    @Deprecated
    public void setIndoorPosition(LatLng latLng, String floorId, String floorOrdinalString, int radius) {
    }

    @Override
    public void setVisibleIndoorPoiProperties(String floorId, String withProperties) {
        getIndoorOverlay().setVisibleIndoorPoiList(floorId,withProperties);
    }

    @Override
    public void setIndoorFloor(int floor) {
        getIndoorOverlay().setIndoorFloor(floor);
    }

    @Override
    public void setIndoorFloor(String poiId, String floorId, int positionState) {
        getIndoorOverlay().setIndoorFloor(poiId,floorId,positionState);
    }

    @Override
    public void setCustomMapStylePath(String path, boolean needBackground) {
        // An empty path is ignored, so the current style stays.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        nativeEngine.setMapStyle(path, needBackground);
    }

    @Override
    public void setMapStyleColor(String color, boolean needBackground) {
        // An empty color is ignored.
        if (!TextUtils.isEmpty(color)) {
            nativeEngine.setMapStyleColor(color, needBackground);
        }
    }

    @Override
    public void setHandDrawMapEnable(boolean enable) {
    }

    @Override
    public void setCustomMapStylePath(String path) {
        // Same as the two-argument form with no background.
        setCustomMapStylePath(path, false);
    }

    @Override
    public void setMapStyleColor(String color) {
        setMapStyleColor(color, false);
    }

    @Override
    public String getCustomMapStylePath() {
        return nativeEngine.getMapStyle();
    }

    @Override
    public void setCustomSatelliteUri(String uri) {
        // An empty URI is ignored.
        if (!TextUtils.isEmpty(uri)) {
            nativeEngine.setCustomSatelliteUri(uri);
        }
    }

    @Override
    public void setIndoorFloorWithID(String floorId, String currentPoiId) {
        getIndoorOverlay().setIndoorFloorWithID(floorId, currentPoiId);
    }

    @Override
    public void setIndoorHighlightEnabled(boolean enable) {
        getIndoorOverlay().setIndoorHighlightEnabled(enable);
    }

    @Override
    public void setIndoorHighlightPreference(List<String> preference) {
        getIndoorOverlay().setIndoorHighlightPreference(preference);
    }

    @Override
    @Deprecated
    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        getIndoorOverlay().setIndoorEnabled(enabled);
    }

    @Override
    public void setIndoorEnabled(boolean enabled, boolean showFloorControl) {
        getIndoorOverlay().setIndoorEnabled(enabled, showFloorControl);
    }

    @Override
    public void setRestrictBounds(LatLngBounds latLngBounds, RestrictBoundsFitMode restrictBoundsFitMode) {
        // Defaults to ignoring the zoom level.
        setRestrictBounds(latLngBounds, restrictBoundsFitMode, true);
    }

    @Override
    public void queryScreenPOIs(List<PointD> points) {
        // A null list is ignored.
        if (null == points) {
            return;
        }

        nativeEngine.queryScreenPOIs(points);
    }

    @Override
    public boolean getIsInitBackgroundSurface(){ return initBackgroundSurface;}

    // endregion

    @Override
    public void setMapAnchor(float x, float y, boolean isBottomAnchor) {
        // Every anchor goes to the engine; logAnchorRatio records only values outside the open
        // range 0 to 1.
        nativeEngine.setMapAnchor(x, y, isBottomAnchor);
        logAnchorRatio(x, y);
    }

    @Override
    @Deprecated
    public void enableMultipleInfowindow(boolean enableMultiple) {
        setMultiInfoWindowEnabled(enableMultiple);
    }

    @Override
    public void setRestrictBounds(LatLngBounds latLngBounds, RestrictBoundsFitMode restrictBoundsFitMode, boolean ignoreZoomLevel) {
        nativeEngine.setRestrictBounds(latLngBounds, restrictBoundsFitMode, ignoreZoomLevel);
    }

    @Override
    public void setTileCacheRatio(String tile, float ratio) {
        // An empty tile name is ignored.
        if(!TextUtils.isEmpty(tile)) {
            nativeEngine.setTileCacheRatio(tile, ratio);
        }
    }

    @Override
    public void setTileCacheType(String tile, TileCacheType type) {
        // Requires a non-empty tile name and a type.
        if(!TextUtils.isEmpty(tile) && null != type) {
            nativeEngine.setTileCacheType(tile, type);
        }
    }

    /**
     * For example x=0.5, y=0.5 returns at once, while x=1.0 appends an entry with the time, both
     * ratios and the engine's map size. Once the text passes 9800 characters nothing more is
     * appended; the last entry may take it past that.
     */
    private void logAnchorRatio(float x, float y) {
        if (0 < x && x < 1 && 0 < y && y < 1) {
            return;
        }

        if (null == logBuilder) {
            logBuilder = new StringBuilder();
        }

        // limit string length
        if (9800 < logBuilder.length()) {
            return;
        }

        int width = nativeEngine.getMapWidth();
        int height = nativeEngine.getMapHeight();

        logBuilder.append("{");
        logBuilder.append("time:").append(TimeUtil.getFormattedTime()).append(", ");
        logBuilder.append("ratioX:").append(x).append(", ");
        logBuilder.append("ratioY:").append(y).append(", ");
        logBuilder.append("mapW:").append(width).append(", ");
        logBuilder.append("mapH:").append(height);
        logBuilder.append("}");
    }
}
