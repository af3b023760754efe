/*
 * Keeps the map's annotations in registries keyed by id: concurrent maps for polygons, circles,
 * polylines and ground overlays, which addAnnotation fills by element type, and synchronized lists
 * for markers and point labels. clearAllAnnotations tears the four maps down. Elements that remove
 * themselves call removeFromAllMaps, so entries can vanish while a sweep is running. Annotations
 * queued through addOverlay are each notified once by onMapChanged and then dropped from the
 * queue. The lookup methods scan these registries, and nextId hands out ids from an increasing
 * counter.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.AnnotationType;
import com.sankuai.meituan.mapsdk.core.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.core.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.core.interfaces.OnMapChangedListener;
import com.sankuai.meituan.mapsdk.core.interfaces.PolygonElement;
import com.sankuai.meituan.mapsdk.core.interfaces.PolylineElement;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 覆盖图管理
 */
@UiThread
public final class AnnotationManager implements OnMapChangedListener {

    static {
        PaladinLoader.register(-3889770330850185334L);
    }

    /**
     * Filled only through addAnnotation and emptied through removeFromAllMaps or clearAll.
     */
    public final Map<String, PolygonElement> polygons = new ConcurrentHashMap<>();
    public final Map<String, CircleElement> circles = new ConcurrentHashMap<>();
    public final Map<String, PolylineElement> polylines = new ConcurrentHashMap<>();
    /**
     * @see Marker2
     */
    public volatile List<Marker2> markers = Collections.synchronizedList(new ArrayList<Marker2>());
    public final Map<String, AnnotationType> groundOverlays = new ConcurrentHashMap<>();
    /**
     * 待通知重置的覆盖图
     */
    public final CopyOnWriteArraySet<MapAnnotation> overlays = new CopyOnWriteArraySet<>();
    /**
     * The collaborators below are fixed at construction; getters hand them to annotations such as
     * MapAnnotation.
     */
    public final LayerHost layerHost;
    public BitmapDescriptor defaultMarkerIcon;
    public final MapRenderer renderer;
    public final MapEngine controller;
    public final InfoWindowManager bridge;
    /**
     * The first id nextId returns is 1000, then 1001, and so on, because it uses a post-increment.
     */
    public int idSeed = 1000;
    /**
     * Scanned in order by getLabelById.
     */
    public volatile List<InfoWindow> pointLabels = Collections.synchronizedList(new ArrayList<InfoWindow>());
    public volatile Map<String, Marker2> markerIndex = new ConcurrentHashMap<>();
    public MapImpl map;

    /**
     * The renderer is read from the map, and one default marker icon is built here for the
     * manager's whole life.
     */
    public AnnotationManager(MapImpl map, LayerHost layerHost, InfoWindowManager bridge, MapEngine controller) {
        this.map = map;
        this.renderer = map.getRenderer();
        this.controller = controller;
        this.layerHost = layerHost;
        this.bridge = bridge;
        defaultMarkerIcon = BitmapDescriptorFactory.defaultMarker();
    }

    /**
     * Copies the keys into a list first, so iteration runs over a fixed snapshot while removals
     * shrink the map underneath.
     */
    private void clearAll(final Map<String, ? extends MapElement> mLayerMap) {
        if (mLayerMap.isEmpty()) {
            return;
        }
        Set<String> layerIds = mLayerMap.keySet();
        List<String> removeIds = new ArrayList<>();
        removeIds.addAll(layerIds);

        for (String id : removeIds) {
            // An entry can already be gone because an earlier step in this loop called
            // removeFromAllMaps, so null is skipped.
            final MapElement mapLayer = mLayerMap.get(id);
            if (mapLayer == null) {
                continue;
            }
            // A MapReset element is not removed itself: active markers are deactivated, inactive
            // ones removed, and the engine's primary and secondary sources and features are torn
            // down; a copy of the marker list is iterated so it can change meanwhile.
            if (mapLayer instanceof MapReset) {
                for (final Marker2 markerOptions : new ArrayList<>(markers)) {
                    if (markerOptions.isActive()) {
                        markerOptions.deactivate();
                    } else {
                        markerOptions.remove();
                    }
                }
                // Each engine slot is removed and then set to null, so a second MapReset element
                // in the same pass finds nothing left to remove.
                if (this.controller.getPrimarySource() != null) {
                    this.controller.removeFeatureSource(this.controller.getPrimarySource());
                    this.controller.setPrimarySource(null);
                }
                if (this.controller.getPrimaryFeature() != null) {
                    // The feature's id leaves every registry before the render feature is dropped,
                    // so later loop steps see null for it.
                    removeFromAllMaps(this.controller.getPrimaryFeature().getFeatureId());
                    this.controller.removeRenderFeature(this.controller.getPrimaryFeature());
                    this.controller.setPrimaryFeature(null);
                }
                if (this.controller.getSecondarySource() != null) {
                    this.controller.removeFeatureSource(this.controller.getSecondarySource());
                    this.controller.setSecondarySource(null);
                }
                if (this.controller.getSecondaryFeature() != null) {
                    removeFromAllMaps(this.controller.getSecondaryFeature().getFeatureId());
                    this.controller.removeRenderFeature(this.controller.getSecondaryFeature());
                    this.controller.setSecondaryFeature(null);
                }
            } else {
                // Other elements run their own teardown, which for MapAnnotation also removes its
                // id from these maps.
                mapLayer.remove();
            }
        }
    }

    /**
     * Only event code 11 acts; each queued annotation gets onLayerReset once and leaves the set,
     * and removing during the loop is allowed because the copy-on-write set iterates a snapshot.
     */
    @Override
    public void onMapChanged(int what, CameraPosition cameraPosition) {
        if (what == 11) {
            if (overlays.size() > 0) {
                for (final MapAnnotation layer : overlays) {
                    layer.onLayerReset();
                    overlays.remove(layer);
                }
            }
        }
    }

    /**
     * Checks run in this order, so an element matching several interfaces lands only in the first
     * matching map; one matching none is not stored, and a repeated id replaces the earlier entry.
     */
    @UiThread
    public void addAnnotation(String id, MapElement layer) {
        if (layer instanceof PolygonElement) {
            polygons.put(id, (PolygonElement) layer);
        } else if (layer instanceof CircleElement) {
            circles.put(id, (CircleElement) layer);
        } else if (layer instanceof PolylineElement) {
            polylines.put(id, (PolylineElement) layer);
        } else if (layer instanceof AnnotationType) {
            groundOverlays.put(id, (AnnotationType) layer);
        }
    }

    /**
     * Markers are cleared only as a side effect of a MapReset element found in one of these maps.
     */
    @UiThread
    public void clearAllAnnotations() {
        clearAll(polygons);
        clearAll(circles);
        clearAll(polylines);
        clearAll(groundOverlays);
    }

    /**
     * Builds a new list each call holding the ArrowImpl entries among polylines; a null from a
     * concurrently removed key simply fails the instanceof test.
     */
    public Collection<ArrowImpl> getInteractiveOverlays() {
        List<ArrowImpl> interactiveOverlays = new ArrayList<>();
        for (String id : polylines.keySet()) {
            PolylineElement layer = polylines.get(id);
            if (layer instanceof ArrowImpl) {
                interactiveOverlays.add((ArrowImpl) layer);
            }
        }
        return interactiveOverlays;
    }

    /**
     * Returns false for an empty list and stops at the first active marker.
     */
    public boolean hasActiveMarker() {
        for (Marker2 marker : markers) {
            if (marker.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches when the given id contains the heat overlay's source id as a substring, so
     * "heat_12_x" matches a source with id "heat_12"; it returns the first such overlay in map
     * order, and id must not be null.
     */
    public HeatOverlayImpl findOverlayByIds(String id) {
        Set<String> ids = polylines.keySet();
        for (String s : ids) {
            PolylineElement layer = polylines.get(s);
            if (layer instanceof HeatOverlayImpl) {
                HeatOverlayImpl heatOverlay = (HeatOverlayImpl) layer;
                FeatureSource renderItem = heatOverlay.renderItem;
                if (renderItem != null && id.contains(renderItem.getId())) {
                    return heatOverlay;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan; TextUtils.equals also treats two null ids as equal.
     */
    public InfoWindow getLabelById(String id) {
        for (InfoWindow mapPointLabel : pointLabels) {
            if (TextUtils.equals(mapPointLabel.getId(), id)) {
                return mapPointLabel;
            }
        }
        return null;
    }

    /**
     * Linear scan with the same null handling as getLabelById.
     */
    public Marker2 getMarkerById(String id) {
        for (Marker2 mapMarker : markers) {
            if (TextUtils.equals(mapMarker.getId(), id)) {
                return mapMarker;
            }
        }
        return null;
    }

    /**
     * Searches only the polylines map and returns null for any other element type.
     */
    public CustomOverlay getOverlayById(String id) {
        PolylineElement layer = polylines.get(id);
        if (layer instanceof CustomOverlay) {
            return (CustomOverlay) layer;
        }
        return null;
    }

    /**
     * Takes the text before the first underscore, e.g. "abc_7" gives "abc", and looks it up in
     * circles, returning it only if it is a PolylineImpl; an id without an underscore gives null.
     */
    public PolylineImpl getLayerByPrefix(String id) {
        if (id.contains("_")) {
            String layerType = id.substring(0, id.indexOf("_"));
            CircleElement layer = circles.get(layerType);
            if (layer instanceof PolylineImpl) {
                return (PolylineImpl) layer;
            }
        }
        return null;
    }

    /**
     * Removing an absent id is harmless, and the marker and label lists are not touched.
     */
    public void removeFromAllMaps(final String id) {
        polygons.remove(id);
        circles.remove(id);
        polylines.remove(id);
        groundOverlays.remove(id);
    }

    /**
     * Backed by a set, so adding the same annotation twice queues it once until the next code-11
     * event.
     */
    public void addOverlay(final MapAnnotation mapLayer) {
        overlays.add(mapLayer);
    }

    public int nextId() {
        return idSeed++;
    }

    public LayerHost getLayerHost() {
        return layerHost;
    }

    public InfoWindowManager getBridge() {
        return bridge;
    }

    public MapEngine getController() {
        return controller;
    }

    public MapImpl getMap() {
        return map;
    }

    /**
     * Returns the live synchronized list itself, so callers see later changes.
     */
    public Collection<Marker2> getMarkers() {
        return markers;
    }

    public MapRenderer getRenderer() {
        return renderer;
    }
}
