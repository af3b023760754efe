package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.core.annotations.MapAnnotation;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureSource;
import com.sankuai.meituan.mapsdk.core.render.model.RenderFeature;

/**
 * The annotations' side of the renderer: makes and drops their render features (layers) and
 * feature sources, and keeps the shared primary and secondary source and feature that batched
 * annotations draw into.
 */
public class MapEngine {
    private final MapRenderer renderer;
    private FeatureSource primarySource;
    private RenderFeature primaryFeature;
    private FeatureSource secondarySource;
    private RenderFeature secondaryFeature;

    public MapEngine(MapRenderer renderer) {
        this.renderer = renderer;
    }

    /** A layer that draws the source; a null id gets one from the nano clock. */
    public RenderFeature createFeature(String id, FeatureSource source) {
        return new RenderFeature(renderer, id != null ? id : "msa-layer-" + System.nanoTime(), source);
    }

    public void removeRenderFeature(RenderFeature feature) {
        if (feature != null && renderer != null) {
            renderer.removeLayer(feature.nativeId);
        }
    }

    public void removeFeatureSource(FeatureSource source) {
        if (source != null && renderer != null) {
            renderer.removeSource(source.nativeId);
        }
    }

    /** A removed annotation gets no more layer resets. */
    public void unregisterAnnotation(MapAnnotation annotation) {
        annotation.layer.overlays.remove(annotation);
    }

    public FeatureSource getPrimarySource() {
        return primarySource;
    }

    public void setPrimarySource(FeatureSource primarySource) {
        this.primarySource = primarySource;
    }

    public RenderFeature getPrimaryFeature() {
        return primaryFeature;
    }

    public void setPrimaryFeature(RenderFeature primaryFeature) {
        this.primaryFeature = primaryFeature;
    }

    public FeatureSource getSecondarySource() {
        return secondarySource;
    }

    public void setSecondarySource(FeatureSource secondarySource) {
        this.secondarySource = secondarySource;
    }

    public RenderFeature getSecondaryFeature() {
        return secondaryFeature;
    }

    public void setSecondaryFeature(RenderFeature secondaryFeature) {
        this.secondaryFeature = secondaryFeature;
    }
}
