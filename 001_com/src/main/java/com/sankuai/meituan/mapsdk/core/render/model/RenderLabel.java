package com.sankuai.meituan.mapsdk.core.render.model;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

/**
 * The feature source of a single-feature annotation (a marker, a label, an overlay): created in
 * the renderer, drawn by its annotation's layer. Changes are drawn as they are made.
 */
public class RenderLabel extends FeatureSource {
    public final String sourceLayer;
    public boolean enabled = true;

    public RenderLabel(MapRenderer renderer, String sourceId, String sourceLayer) {
        super(renderer, sourceId);
        this.sourceLayer = sourceLayer;
        this.nativeId = renderer == null ? 0 : renderer.createSource(this.sourceId);
    }

    @Override
    public void refresh() {
        if (renderer != null) {
            renderer.setFeatureNum(nativeId, featureCount);
        }
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        boolean changed = this.enabled != enabled;
        this.enabled = enabled;
        return changed;
    }
}
