package com.sankuai.meituan.mapsdk.core.render.model;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

/**
 * The feature source of a shape or model annotation. With autoRefresh each new feature is drawn
 * at once; without, the group is drawn on refresh.
 */
public class RenderGroup extends RenderLabel {
    public final boolean autoRefresh;
    public final RenderMode renderMode;

    public RenderGroup(MapRenderer renderer, String sourceId, boolean autoRefresh) {
        this(renderer, sourceId, autoRefresh, RenderMode.RenderThread);
    }

    public RenderGroup(MapRenderer renderer, String sourceId, boolean autoRefresh, RenderMode renderMode) {
        super(renderer, sourceId, null);
        this.autoRefresh = autoRefresh;
        this.renderMode = renderMode;
    }

    @Override
    public Feature addFeature() {
        Feature feature = super.addFeature();
        if (autoRefresh) {
            refresh();
        }
        return feature;
    }
}
