/*
 * Creates the render model for a label: a RenderLabel item, an engine feature bound to it, and a
 * property entry that stores the feature's id under "id", linking the entry to the feature.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.interfaces.AnnotationType;
import com.sankuai.meituan.mapsdk.core.render.model.RenderLabel;

public abstract class LabelAnnotation extends MapAnnotation implements AnnotationType {

    public LabelAnnotation(AnnotationManager layer) {
        super(layer);
    }

    @Override
    public void createModel() {
        MapEngine controller = layer.getController();
        renderItem = new RenderLabel(layer.getRenderer(), null, null);
        renderFeature = controller.createFeature(null, renderItem);
        renderProperties = renderItem.addFeature();
        renderProperties.setProperty("id", renderFeature.getFeatureId());
    }

}
