/*
 * Animation tagged EMERGE that carries one target LatLng; the constructor keeps the given
 * reference without a null check, and getTarget returns that same object.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * 出现动画
 */
public class EmergeAnimation extends com.sankuai.meituan.mapsdk.maps.model.animation.Animation {
    static {
        b.c(8405679683104941809L);
    }

    private LatLng target;

    /**
     * @param target 目标点的经纬度
     */
    public EmergeAnimation(LatLng target) {
        super();
        this.type = AnimationType.EMERGE;
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
