/*
 * Adapter built for a caller-chosen map type. A config type other than -2 overwrites mapType, and
 * that overwrite persists for later view creations.
 */
package com.sankuai.meituan.mapsdk.maps;

/**
 * 指定创建底图类型的适配器。
 */
public class SpecialMapAdapter extends BaseMapAdapter {


    SpecialMapAdapter(int mapType, boolean textureMode) {
        this.mapType = mapType;
        this.textureMode = textureMode;
    }

    /**
     * 根据 {@link #mapType} 来创建底图适配器，配置了底图类型时以配置为准。
     */
    @Override
    protected void resolveMapType() {
        //根据配置切换底图
        if(MapsInitializer.getConfigType() != -2){
            mapType = MapsInitializer.getConfigType();
        }
        createAdapter();
    }
}
