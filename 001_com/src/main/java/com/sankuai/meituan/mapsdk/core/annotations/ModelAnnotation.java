/*
 * Creates the render model for a polygon-type annotation: a RenderGroup driven in RenderThread
 * mode, an engine feature bound to it with engine property 4002 set to false, and a property entry
 * that stores the feature id under "id". The second constructor passes an existing feature and
 * source to the superclass.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.PolygonElement;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureSource;
import com.sankuai.meituan.mapsdk.core.render.model.RenderFeature;
import com.sankuai.meituan.mapsdk.core.render.model.RenderGroup;
import com.sankuai.meituan.mapsdk.core.render.model.RenderMode;

public abstract class ModelAnnotation extends MapAnnotation implements PolygonElement {

    public ModelAnnotation(AnnotationManager layer) {
        super(layer);
    }
    public ModelAnnotation(AnnotationManager layer, RenderFeature feature,
                           FeatureSource source) {
        super(layer, feature, source);
    }

    @Override
    public void createModel() {
        MapEngine controller = layer.getController();
        renderItem = new RenderGroup(layer.getRenderer(), null, false,
                RenderMode.RenderThread);
        renderFeature = controller.createFeature(null, renderItem);
        renderFeature.setProperty(4002, false);
        renderProperties = renderItem.addFeature();
        renderProperties.setProperty("id", renderFeature.getFeatureId());
    }
}
