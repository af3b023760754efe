/*
 * Base class for map elements that own one render feature and one feature source in the map
 * engine. The constructor either lets the subclass build them in createModel and records the
 * element in AnnotationManager under its feature id, or adopts a given feature and source and adds
 * a Feature carrying an "id" property. Setters store the value and push it to the render feature
 * unless the element is removed. remove tears down the element in the map, the engine and the
 * manager, then nulls its references, so most later calls return early. equals and hashCode use
 * the feature and source ids while the element is live.
 */
package com.sankuai.meituan.mapsdk.core.annotations;

import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.core.MapEngine;
import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.MapProjectionImpl;
import com.sankuai.meituan.mapsdk.core.interfaces.MapElement;
import com.sankuai.meituan.mapsdk.core.render.model.Feature;
import com.sankuai.meituan.mapsdk.core.render.model.FeatureSource;
import com.sankuai.meituan.mapsdk.core.render.model.RenderFeature;
import com.sankuai.meituan.mapsdk.core.render.model.SymbolPlacement;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils2;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

/**
 * 覆盖图基类
 */
public abstract class MapAnnotation implements MapElement {

    /**
     * Null once remove has run.
     */
    public RenderFeature renderFeature;
    public FeatureSource renderItem;
    public Feature renderProperties;
    public Object object;
    public final AnnotationManager layer;
    /**
     * Volatile so the flag set by remove is seen on other threads; once true, most setters do
     * nothing.
     */
    public volatile boolean removed = false;
    public MapEngine mapState;
    public float zIndex;
    public Object userData;
    public float alpha = 1.0f;
    public boolean visible = true;
    public boolean clickable = false;
    /**
     * Both start at the map's zoom limits and are kept in map units; the render feature gets a
     * renderer-converted value.
     */
    public float maxZoom;
    public float minZoom;
    public SymbolPlacement symbolPlacement = SymbolPlacement.SymbolAbove;

    /**
     * Passing nulls sends construction down the createModel path.
     */
    public MapAnnotation(final AnnotationManager layer) {
        this(layer, null, null);
    }

    /**
     * On the createModel path the subclass must set renderFeature before the addAnnotation call,
     * whose key is its feature id; adopted features are not added to the manager's maps here.
     */
    public MapAnnotation(final AnnotationManager layer, final RenderFeature renderFeature, final FeatureSource renderItem) {
        this.layer = layer;
        this.mapState = layer.getController();
        this.maxZoom = layer.getMap().getMaxZoomLevel();
        this.minZoom = layer.getMap().getMinZoomLevel();
        if (renderFeature == null || renderItem == null) {
            createModel();
            layer.addAnnotation(this.renderFeature.getFeatureId(), this);
        } else {
            this.renderFeature = renderFeature;
            this.renderItem = renderItem;
            this.renderProperties = renderItem.addFeature();
            this.renderProperties.setProperty("id", renderFeature.getFeatureId());
        }
    }

    /**
     * Built from the current time in milliseconds, e.g. "Typeface_" followed by that count.
     */
    public static String generateTypefaceId() {
        return "Typeface_" + System.currentTimeMillis();
    }

    /**
     * A removed element equals only itself; otherwise both sides need non-null feature and source,
     * equal feature ids, and a passing final id check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (isRemoved()) {
            return false;
        }
        MapAnnotation rhs = (MapAnnotation) obj;
        if (renderFeature == null || rhs.renderFeature == null || renderItem == null || rhs.renderItem == null) {
            return false;
        }
        if (!TextUtils.equals(renderFeature.getFeatureId(), rhs.renderFeature.getFeatureId())) {
            return false;
        }
        return TextUtils.equals(renderItem.getId(), rhs.getId());
    }

    /**
     * Returns an empty string after removal, because renderFeature is null by then.
     */
    @Override
    public String getId() {
        if (isRemoved()) {
            return "";
        }
        return renderFeature.getFeatureId();
    }

    public float getAlpha() {
        return alpha;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Queues this element for a single onLayerReset on the next code-11 map change; removed
     * elements are not queued.
     */
    public void register() {
        if (isRemoved()) {
            return;
        }
        layer.addOverlay(this);
    }

    public Object getUserData() {
        return userData;
    }

    public abstract void createModel();

    @Override
    public float getZIndex() {
        return zIndex;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Logs every time it is asked while the flag is set.
     */
    public boolean isRemoved() {
        if (removed) {
            MapLogger.log("layer was removed");
        }
        return removed;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Empty by default; called once per register() when the manager handles a code-11 change.
     */
    public void onLayerReset() {

    }

    /**
     * While live it combines the feature id and source id with the usual 31 multiplier; after
     * removal both are null, so the identity hash is used.
     */
    @Override
    public int hashCode() {
        if (isRemoved()) {
            return super.hashCode();
        }
        int result = renderFeature.getFeatureId().hashCode();
        result = 31 * result + renderItem.getId().hashCode();
        return result;
    }

    /**
     * Returns null when the manager has no map; otherwise casts the projection's inner object.
     */
    public MapProjectionImpl getProjection() {
        MapImpl map = layer.getMap();
        if (map == null) {
            return null;
        }
        return (MapProjectionImpl) map.getProjection().getIProjection();
    }

    /**
     * Order matters: the element is unregistered and flagged first, then its feature and source
     * are dropped from the engine, and its id leaves the manager's maps while renderFeature is
     * still non-null, before both references are cleared.
     */
    @Override
    public void remove() {
        if (isRemoved()) {
            return;
        }
        layer.getMap().removeElement(this);
        layer.getController().unregisterAnnotation(this);
        removed = true;

        layer.getController().removeRenderFeature(this.renderFeature);
        layer.getController().removeFeatureSource(this.renderItem);
        layer.removeFromAllMaps(this.renderFeature.getFeatureId());
        this.renderFeature = null;
        this.renderItem = null;
    }

    /**
     * Only the stored field changes, after limitToUnitInterval; nothing is sent to the render
     * feature here.
     */
    @Override
    public void setAlpha(float alpha) {
        if (isRemoved()) {
            return;
        }
        this.alpha = MapUtils2.limitToUnitInterval(alpha);
    }

    /**
     * Reapplies the current z-index so the new placement reaches the render feature; setZIndex
     * skips that step after removal.
     */
    public void setLevel(int level) {
        symbolPlacement = MapUtils2.getSymbolPlacement(level);
        setZIndex(zIndex);
    }

    /**
     * Keeps the map-unit value and sends the renderer's converted zoom to the render feature.
     */
    public void setMaxZoomLevel(float maxZoom) {
        if (isRemoved()) {
            return;
        }
        this.maxZoom = maxZoom;
        renderFeature.setMaxZoom((float) layer.getRenderer().toRenderZoom(this.maxZoom));
    }

    public void setMinZoomLevel(float minZoom) {
        if (isRemoved()) {
            return;
        }
        this.minZoom = minZoom;
        renderFeature.setMinZoom((float) layer.getRenderer().toRenderZoom(this.minZoom));
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * The render feature is updated before the field; both steps are skipped after removal.
     */
    @Override
    public void setVisible(boolean visible) {
        if (isRemoved()) {
            return;
        }
        this.renderFeature.setVisible(visible);
        this.visible = visible;
    }

    /**
     * The field is updated even after removal; only the render feature call, which gets the offset
     * from negativeToPositive and the current placement, is skipped.
     */
    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        float offset = MapUtils2.negativeToPositive(zIndex);
        if (isRemoved()) {
            return;
        }
        this.renderFeature.setZIndex(offset, symbolPlacement);
    }

    /**
     * Passes the value to normalizeConvenient.
     */
    public int toRenderValue(int value) {
        return MapUtils2.normalizeConvenient(value);
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * E.g. "a" gives "{a}", and null gives "{null}" because StringBuilder appends a null string as
     * "null".
     */
    public String wrapInBraces(String string) {
        StringBuilder sb = new StringBuilder();
        sb.append("{").append(string).append("}");
        return sb.toString();
    }

}
