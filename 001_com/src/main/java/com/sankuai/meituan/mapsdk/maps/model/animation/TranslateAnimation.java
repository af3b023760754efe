/*
 * Animation tagged TRANSLATE that stores one destination LatLng; the constructor keeps the given
 * reference without a null check, and getTarget returns that same object.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * 移动动画
 */
public class TranslateAnimation extends com.sankuai.meituan.mapsdk.maps.model.animation.Animation{

    static {
        b.c(-5457045692613615566L);
    }
    private LatLng target;

    /**
     * @param target 目标点的经纬度
     */
    public TranslateAnimation(LatLng target) {
        super();
        this.type = AnimationType.TRANSLATE;
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
