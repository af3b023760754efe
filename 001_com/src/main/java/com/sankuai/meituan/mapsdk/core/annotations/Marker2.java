package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.AnnotationType;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureSource;
import com.sankuai.meituan.mapsdk.core.render.model.RenderFeature;
import com.sankuai.meituan.mapsdk.core.render.model.RenderLabel;
import com.sankuai.meituan.mapsdk.maps.interfaces.IClickableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

/**
 * A marker: a point feature, drawn with its icon at its position, clickable, and selected (active)
 * or not. Its tap can show an info window (a view) over it. All markers are features of the
 * engine's primary source, drawn by its primary render feature; point labels (info windows) of
 * the secondary ones. The store keeps the group once, under the render feature's id: clearing the
 * map resets the markers together.
 */
public class Marker2 extends MapAnnotation implements MapReset, MarkerData, IClickableOverlay, AnnotationType {

    /**
     * Set while markers are added in a batch and more follow: the source is drawn once, when the
     * last one comes.
     */
    public static boolean moreInBatch = false;

    public LatLng position;
    public BitmapDescriptor icon;
    public boolean active;
    public boolean draggable;
    public String title;
    public String snippet;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public float scale = 1f;
    public int offsetX;
    public int offsetY;
    public BaseInfoWindow infoWindow;
    public int screenX;
    public int screenY;

    public final String markerId;

    public Marker2(AnnotationManager layer, MarkerOptions options) {
        this(layer, options, false);
    }

    public Marker2(AnnotationManager layer, MarkerOptions options, boolean secondary) {
        super(layer, groupFeature(layer, secondary), groupSource(layer, secondary));
        markerId = "marker-" + layer.nextId();
        renderProperties.setProperty("id", markerId);
        if (!layer.groundOverlays.containsKey(renderFeature.getFeatureId())) {
            layer.addAnnotation(renderFeature.getFeatureId(), this);
        }
        clickable = true;
        draggable = options.isDraggable();
        title = options.getTitle();
        snippet = options.getSnippet();
        setIcon(options.getIcon() != null ? options.getIcon() : layer.defaultMarkerIcon);
        setClickable(true);
        setPosition(options.getPosition());
        addToStore();
        if (!moreInBatch) {
            renderItem.refresh();
        }
    }

    /** The group's render feature, made with its source on the first marker (or label). */
    private static RenderFeature groupFeature(AnnotationManager layer, boolean secondary) {
        MapEngine engine = layer.getController();
        if ((secondary ? engine.getSecondaryFeature() : engine.getPrimaryFeature()) == null) {
            FeatureSource source = new RenderLabel(layer.getRenderer(), null, null);
            RenderFeature feature = engine.createFeature(null, source);
            if (secondary) {
                engine.setSecondarySource(source);
                engine.setSecondaryFeature(feature);
            } else {
                engine.setPrimarySource(source);
                engine.setPrimaryFeature(feature);
            }
        }
        return secondary ? engine.getSecondaryFeature() : engine.getPrimaryFeature();
    }

    private static FeatureSource groupSource(AnnotationManager layer, boolean secondary) {
        return secondary ? layer.getController().getSecondarySource() : layer.getController().getPrimarySource();
    }

    /** Markers share the group's feature; a marker has an id of its own. */
    @Override
    public String getId() {
        return removed ? "" : markerId;
    }

    /** Markers are made with their group's feature: nothing to make. */
    @Override
    public void createModel() {
    }

    public void addToStore() {
        layer.markers.add(this);
    }

    public void removeFromStore() {
        layer.markers.remove(this);
        layer.markerIndex.values().remove(this);
    }

    /** The icon goes to the renderer under a name of this marker's. */
    public void setIcon(BitmapDescriptor icon) {
        if (removed || icon == null) {
            return;
        }
        this.icon = icon;
        String imageName = "marker-icon-" + getId();
        layer.getLayerHost().addImage(imageName, icon.getBitmap());
        renderProperties.setProperty("icon-image", imageName);
    }

    @Override
    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public BitmapDescriptor[] getIcons() {
        return icon == null ? null : new BitmapDescriptor[] {icon};
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public float getAnchorU() {
        return anchorU;
    }

    @Override
    public float getAnchorV() {
        return anchorV;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /** Moves the marker; its pixel on screen (for a marker held at a pixel) is taken anew. */
    @Override
    public void setPosition(LatLng position) {
        refreshPosition(position);
        if (position != null && !removed) {
            Point screen = layer.getMap().getProjection().toScreenLocation(position);
            if (screen != null) {
                screenX = screen.x;
                screenY = screen.y;
            }
        }
    }

    /** Moves the marker and keeps its pixel (a marker held at a pixel, after the camera moved). */
    public void refreshPosition(LatLng position) {
        if (removed || position == null) {
            return;
        }
        this.position = position;
        layer.getRenderer().setFeaturePoint(renderItem.nativeId, renderProperties.id, position);
        if (infoWindow != null) {
            infoWindow.updatePosition();
        }
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    @Override
    public void setScale(float scale) {
        if (!removed) {
            this.scale = scale;
            renderProperties.setProperty("icon-scale", scale);
        }
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {
        if (!removed) {
            anchorU = anchorX;
            anchorV = anchorY;
            renderProperties.setProperty("icon-anchor", new float[] {anchorX, anchorY});
        }
    }

    @Override
    public void setRotateAngle(float angle) {
        if (!removed) {
            renderProperties.setProperty("icon-rotate", angle);
        }
    }

    /** An unclickable marker is passed over by the renderer's queries. */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (!removed) {
            renderProperties.setProperty("clickable", clickable);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    /** Markers made here never move the camera when tapped. */
    public boolean isMoveCameraOnClick() {
        return false;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** No marker is locked against dragging. */
    public boolean isDragLocked() {
        return false;
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null && infoWindow.shown;
    }

    /**
     * Shows an info window over the marker in the map's view: the adapter's view, or the title
     * and text; not when info windows are off or the map has no view.
     */
    public void showInfoWindow() {
        InfoWindowManager manager = layer.getBridge();
        if (removed || infoWindow != null || manager == null || !manager.isInfoWindowEnabled()
                || manager.getMap().getMapContainer() == null) {
            return;
        }
        MarkerInfoWindow window = new MarkerInfoWindow(this, manager);
        if (window.showInfoWindow()) {
            infoWindow = window;
        }
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow.remove();
            infoWindow = null;
        }
    }

    /** Hides or shows this marker alone: its group's other markers stay. */
    @Override
    public void setVisible(boolean visible) {
        if (!removed) {
            this.visible = visible;
            renderProperties.setProperty("visible", visible);
        }
    }

    /** Orders this marker among its group's. */
    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        if (!removed) {
            renderProperties.setProperty("z-index", zIndex);
        }
    }

    /** Takes this marker's feature out of the group's source; the group stays for the others. */
    @Override
    public void remove() {
        if (removed) {
            return;
        }
        hideInfoWindow();
        removeFromStore();
        layer.getMap().removeElement(this);
        layer.getController().unregisterAnnotation(this);
        removed = true;
        renderItem.removeFeature(renderProperties);
        renderFeature = null;
        renderItem = null;
    }
}
