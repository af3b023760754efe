package com.sankuai.meituan.mapsdk.core.render.model;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

/**
 * A renderer layer that draws one feature source: shown or hidden, its drawing order and the zoom
 * range it is drawn in. Its feature id names the annotation that owns it.
 */
public class RenderFeature {
    public final MapRenderer renderer;
    public final String featureId;
    public final FeatureSource source;
    public final long nativeId;

    public RenderFeature(MapRenderer renderer, String featureId, FeatureSource source) {
        this.renderer = renderer;
        this.featureId = featureId;
        this.source = source;
        this.nativeId = renderer == null ? 0 : renderer.createLayer(featureId, source.nativeId);
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setVisible(boolean visible) {
        if (renderer != null) {
            renderer.setLayerVisible(nativeId, visible);
        }
    }

    public void setZIndex(float order, SymbolPlacement placement) {
        if (renderer != null) {
            renderer.setLayerOrder(nativeId, order, placement.getValue());
        }
    }

    private float minZoom = 0f;
    private float maxZoom = 30f;

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        if (renderer != null) {
            renderer.setLayerZoomRange(nativeId, minZoom, maxZoom);
        }
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        if (renderer != null) {
            renderer.setLayerZoomRange(nativeId, minZoom, maxZoom);
        }
    }

    /** A layer that is not interactive is passed over by the renderer's queries. */
    public void setInteractive(boolean interactive) {
        if (renderer != null) {
            renderer.setLayerInteractive(nativeId, interactive);
        }
    }

    /** A style property of the layer, by its number. */
    public void setProperty(int key, Object value) {
        if (renderer != null) {
            renderer.setLayerProperty(nativeId, key, value);
        }
    }
}
