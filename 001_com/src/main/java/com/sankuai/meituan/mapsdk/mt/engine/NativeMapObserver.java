/*
 * Links one native engine to the Java listeners. The constructor finds the engine by its pointer,
 * registers itself as the engine's observer and keeps the engine's map. Camera and tap listeners
 * are passed straight on to that map, but map-loaded listeners are held here and fired by
 * onMapLoaded. An internal camera listener turns each camera change into an invalidate request and
 * each finished change into a stable signal for the MapEventListener. destroy removes that
 * internal listener and drops the listeners held here.
 */
package com.sankuai.meituan.mapsdk.mt.engine;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.mt.LocationHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the native engine tells the Java side: map loaded (the sync listener on the render side
 * first, then the render-thread listeners, then the others on the main thread), camera moves
 * (each move asks for a frame, a settled camera makes the map stable) and the taps, which the
 * engine's map hands to the listeners set here.
 */
public class NativeMapObserver {
    /** The engine's own events for its controller. */
    public interface MapEventListener {
        void onMapStable();

        void onLocationSourceChange(boolean locationSource);

        void onInvalidate();
    }

    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapImpl map;
    private final MTMap.OnCameraChangeListener engineCameraListener;
    private MapEventListener mapEventListener;
    private MTMap.OnMapLoadedListener loadedListenerSync;
    /**
     * Copy-on-write lists let onMapLoaded loop over a snapshot while another thread adds or clears
     * listeners, with no ConcurrentModificationException.
     */
    private final List<MTMap.OnMapLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<MTMap.OnRenderThreadMapLoadedListener> renderThreadLoadedListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a true written by the thread running onMapLoaded is seen by
     * addOnMapLoadedListener and isMapLoaded on other threads.
     */
    private volatile boolean mapLoaded;
    private MTMap.OnInfoWindowClickListener infoWindowClickListener;
    private MTMap.OnIndoorChangeListener indoorChangeListener;
    private MTMap.OnMapMaskClickListener modalLayerClickListener;

    public NativeMapObserver(long enginePointer) {
        // The pointer must resolve to an engine: it is used at once to register this observer and
        // to fetch the map.
        NativeEngine engine = NativeEngine.fromPointer(enginePointer);
        engine.setObserver(this);
        map = engine.getMap();
        engineCameraListener = new MTMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Events that arrive before setMapEventListener, or after destroy, are dropped.
                if (mapEventListener != null) {
                    mapEventListener.onInvalidate();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (mapEventListener != null) {
                    mapEventListener.onMapStable();
                }
            }
        };
        // Kept in a field so that destroy can remove this exact instance; it sits on the map next
        // to any app listeners added later.
        map.addOnCameraChangeListener(engineCameraListener);
    }

    public void setMapEventListener(MapEventListener listener) {
        this.mapEventListener = listener;
    }

    // Map loaded
    public void setOnMapLoadedListenerSync(MTMap.OnMapLoadedListener listener) {
        // There is only one sync listener. It is called directly on the thread running
        // onMapLoaded, before all the others, and it is not replayed if it is set after the load.
        this.loadedListenerSync = listener;
    }

    /** Replaces the listeners added so far. */
    public void setOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        // Clears first, so passing null leaves no listeners at all.
        loadedListeners.clear();
        addOnMapLoadedListener(listener);
    }

    /** A listener added after the map has loaded is told at once, on the main thread. */
    public void addOnMapLoadedListener(final MTMap.OnMapLoadedListener listener) {
        if (listener == null) {
            return;
        }
        loadedListeners.add(listener);
        // The listener also stays in the list, so any later onMapLoaded call posts it again.
        if (mapLoaded) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void addOnRenderThreadMapLoadedListener(MTMap.OnRenderThreadMapLoadedListener listener) {
        // Nulls are ignored, and there is no replay: a render-thread listener added after the load
        // is never told.
        if (listener != null) {
            renderThreadLoadedListeners.add(listener);
        }
    }

    public boolean isMapLoaded() {
        return mapLoaded;
    }

    /** The engine drew its first frame. */
    void onMapLoaded() {
        // The flag is set before any callback runs, so a listener added during the callbacks below
        // is replayed by addOnMapLoadedListener instead of being missed.
        mapLoaded = true;
        if (loadedListenerSync != null) {
            loadedListenerSync.onMapLoaded();
        }
        // Called synchronously on the calling thread, in the order they were added; if one throws,
        // the rest of the loop and the main-thread posts below are skipped.
        for (MTMap.OnRenderThreadMapLoadedListener listener : renderThreadLoadedListeners) {
            listener.onRenderThreadMapLoaded();
        }
        for (final MTMap.OnMapLoadedListener listener : loadedListeners) {
            // Each listener gets its own post, so they run one after another on the main thread,
            // in list order, after this method has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    // Camera
    public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        map.setOnCameraChangeListener(listener);
    }

    public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        map.addOnCameraChangeListener(listener);
    }

    public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        map.removeOnCameraChangeListener(listener);
    }

    /** The engine's camera moves are carried out at once, so the move's callback is told it finished. */
    public void setCameraCancelCallback(final MTMap.CancelableCallback callback) {
        if (callback == null) {
            return;
        }
        // Posted rather than called, so onFinish never runs inside the caller's own call and
        // always runs on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    // Location
    public void setLocationSource(LocationSource locationSource, LocationHelper locationHelper) {
        // The helper gets the new source first; then the listener hears true for a non-null source
        // and false when the source is cleared with null.
        locationHelper.setLocationSource(locationSource);
        if (mapEventListener != null) {
            mapEventListener.onLocationSourceChange(locationSource != null);
        }
    }

    // Taps and the other listeners
    public void setOnMapClickListener(MTMap.OnMapClickListener listener) {
        map.setOnMapClickListener(listener);
    }

    public void setOnMapLongClickListener(MTMap.OnMapLongClickListener listener) {
        map.setOnMapLongClickListener(listener);
    }

    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(listener);
    }

    public void setOnMarkerDragListener(MTMap.OnMarkerDragListener listener) {
        map.setOnMarkerDragListener(listener);
    }

    public void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener listener) {
        map.setOnMapPoiClickListener(listener);
    }

    public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener) {
        map.setOnMapAoiClickListener(listener);
    }

    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener listener) {
        map.setOnPolylineClickListener(listener);
    }

    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener listener) {
        map.setOnPolygonClickListener(listener);
    }

    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener listener) {
        // Kept here as well as on the map, so getInfoWindowClickListener can answer without asking
        // the map.
        this.infoWindowClickListener = listener;
        map.setOnInfoWindowClickListener(listener);
    }

    public MTMap.OnInfoWindowClickListener getInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    public void setOnLocationIconClickListener(MTMap.OnLocationIconClickListener listener) {
        map.setOnLocationIconClickListener(listener);
    }

    public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) {
        map.setOnMarkerSelectChangeListener(listener);
    }

    public void setOnPOIsStableListener(MTMap.OnPOIsStableListener listener) {
        map.setOnPOIsStableListener(listener);
    }

    /** The renderer draws no buildings, so indoor changes never come; the listener is kept. */
    public void setOnIndoorStateChangeListener(MTMap.OnIndoorChangeListener listener) {
        this.indoorChangeListener = listener;
    }

    public void setOnModalLayerClickListener(MTMap.OnMapMaskClickListener listener) {
        this.modalLayerClickListener = listener;
    }

    /** The engine is gone: no more events. */
    public void destroy() {
        // Removes the same instance the constructor added, so camera changes stop reaching the
        // MapEventListener; app listeners on the map stay in place.
        map.removeOnCameraChangeListener(engineCameraListener);
        mapEventListener = null;
        loadedListenerSync = null;
        // After this, a late onMapLoaded still sets the flag but tells no one.
        loadedListeners.clear();
        renderThreadLoadedListeners.clear();
    }
}
