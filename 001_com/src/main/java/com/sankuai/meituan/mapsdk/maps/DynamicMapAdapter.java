/*
 * Adapter that reads its map type from MapsInitializer each time a view is created; the config
 * type wins whenever it is not -2.
 */
package com.sankuai.meituan.mapsdk.maps;

/**
 * 动态切换底图的适配器。
 */
public class DynamicMapAdapter extends com.sankuai.meituan.mapsdk.maps.BaseMapAdapter {

    DynamicMapAdapter(boolean textureMode) {
        this.textureMode = textureMode;
    }


    /**
     * 根据 {@link MapsInitializer} 中的地图类型来判断。
     */
    @Override
    protected void resolveMapType() {
        this.mapType = MapsInitializer.getMapType();
        //根据配置切换底图
        if(MapsInitializer.getConfigType() != -2) {
            mapType = MapsInitializer.getConfigType();
        }
        createAdapter();
    }
}
