/*
 * Base adapter that picks one concrete MapAdapter when a view is created and forwards the
 * MapAdapter calls to it. Each getInnerMapView call records the context and lets the subclass's
 * resolveMapType set mapType and call createAdapter. It then asks the newly built delegate for the
 * view. createAdapter instantiates the adapter class for mapType by reflection, passes textureMode
 * to that class's boolean constructor, and hands it the stored MapViewOptions.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.ReflectionUtils;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapAdapter;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

/**
 * 地图适配器基类，实现 {@link MapAdapter} 接口。
 */
public abstract class BaseMapAdapter implements MapAdapter {

    protected int mapType;
    protected MapAdapter delegate; // 真正的适配器对象，用于委托。
    /**
     * Forwarded only when createAdapter runs; options set after the delegate is built are not
     * passed on to it by this class.
     */
    private MapViewOptions mapViewOptions;
    protected boolean textureMode = false;
    /**
     * Constructor signature looked up on every adapter class: a single boolean, which receives
     * textureMode.
     */
    private static final Class[] ctorParamTypes = {boolean.class};
    protected Context context;

    BaseMapAdapter() {
    }

    protected abstract void resolveMapType();

    @Override
    public View getInnerMapView(Context context) {
        this.context = context;
        resolveMapType();
        // The delegate is replaced on every call, so a second getInnerMapView call yields a view
        // from a new adapter instance.
        return this.delegate.getInnerMapView(context);
    }

    @Override
    public View getInnerMapView(Context context, AttributeSet attrs) {
        this.context = context;
        resolveMapType();
        return this.delegate.getInnerMapView(context, attrs);
    }

    @Override
    public View getInnerMapView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        resolveMapType();
        return this.delegate.getInnerMapView(context, attrs, defStyle);
    }

    @Override
    public IMapView getMapView() {
        // Needs a prior getInnerMapView call; until then delegate is still null.
        return this.delegate.getMapView();
    }

    @Override
    public MTMap getMap() {
        return this.delegate.getMap();
    }

    @Override
    public int getMapType() {
        // Before any view has been created there is no delegate, so the type set by the
        // constructor or by resolveMapType is returned instead.
        if (this.delegate != null) {
            return this.delegate.getMapType();
        } else {
            return this.mapType;
        }
    }

    protected void createAdapter() {
        // Only types 0 to 3 have an adapter class name; any other value, such as -1, stops here
        // with IllegalStateException.
        if (this.mapType == 1) {
            // 腾讯适配器
            this.delegate = (MapAdapter) ReflectionUtils
                    .newInstance("com.sankuai.meituan.mapsdk.tencentadapter.TencentMapAdapter",
                            ctorParamTypes, textureMode);
        } else if (this.mapType == 2) {
            // 百度
            this.delegate = (MapAdapter) ReflectionUtils.newInstance(
                    "com.sankuai.meituan.mapsdk.baiduadapter.BaiduMapAdapter",
                    ctorParamTypes, textureMode);
        } else if (this.mapType == 0) {
            // 高德适配器
            this.delegate = (MapAdapter) ReflectionUtils.newInstance(
                    "com.sankuai.meituan.mapsdk.gaodeadapter.GaodeMapAdapter",
                    ctorParamTypes, textureMode);
        } else if (this.mapType == 3) {
            // MT底图适配器
            this.delegate = (MapAdapter) ReflectionUtils.newInstance(
                    "com.sankuai.meituan.mapsdk.mtmapadapter.NativeMapAdapter",
                    ctorParamTypes, textureMode);
        } else {
            MapLogger.error("mtmap_adapter_create_fail:" + mapType);
            throw new IllegalStateException("地图类型错误，请检查config地图类型，或地图SDK是否正确初始化。 mapType=" + this.mapType);
        }

        // A null result from ReflectionUtils is treated as the provider module being absent.
        if (this.delegate == null) {
            MapLogger.error("mtmap_adapter_create_fail:" + mapType);
            throw new IllegalArgumentException("please check target module exist");
        }
        delegate.setMapViewOptions(mapViewOptions);
    }

    @Override
    public void setMapViewOptions(MapViewOptions options) {
        mapViewOptions = options;
    }
}
