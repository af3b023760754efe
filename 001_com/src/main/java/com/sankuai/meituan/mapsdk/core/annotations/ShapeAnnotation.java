/*
 * Each operation is applied to both models: createModel builds them, remove releases the shape and
 * point parts before calling the superclass, and setVisible and setZIndex update both features.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureSource;
import com.sankuai.meituan.mapsdk.core.render.model.RenderFeature;
import com.sankuai.meituan.mapsdk.core.render.model.RenderGroup;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils2;

/**
 * Base class for annotations drawn with two render features: the main one and a shape one.
 */
public abstract class ShapeAnnotation extends MapAnnotation {
    public FeatureSource pointModel;
    public RenderFeature shapeModel;

    public ShapeAnnotation(AnnotationManager layer) {
        super(layer);
    }

    @Override
    public void createModel() {
        MapEngine controller = layer.getController();
        // A renderItem already set before this call is reused; otherwise a new group is made.
        if (renderItem == null) {
            renderItem = new RenderGroup(layer.getRenderer(), null,
                    true);
        }
        renderFeature = controller.createFeature(null, renderItem);
        // The main feature does not take part in interaction.
        renderFeature.setInteractive(false);
        renderProperties = renderItem.addFeature();
        renderProperties.setProperty("id", renderFeature.getFeatureId());

        pointModel = new RenderGroup(layer.getRenderer(), null, true);
        // The shape feature gets its own RenderGroup, so the two can be released separately.
        shapeModel = controller.createFeature(null, pointModel);
    }

    @Override
    public void remove() {
        // Repeated calls do nothing; the shape and point parts are released before super.remove.
        if (isRemoved()) {
            return;
        }
        // shape
        mapState.removeRenderFeature(shapeModel);
        layer.removeFromAllMaps(shapeModel.getFeatureId());
        shapeModel = null;

        // point
        mapState.removeFeatureSource(pointModel);
        pointModel = null;

        super.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // After removal the shape model is null, hence the guard.
        if (!isRemoved()) {
            shapeModel.setVisible(visible);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        // The value is stored even after removal, while the features are updated only before it.
        this.zIndex = zIndex;
        // The engine gets a positive value derived from the z-index, which may be negative.
        float realZIndex = MapUtils2.negativeToPositive(zIndex);
        if (!isRemoved()) {
            renderFeature.setZIndex(realZIndex, symbolPlacement);
            shapeModel.setZIndex(realZIndex, symbolPlacement);
        }
    }
}
