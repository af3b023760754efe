/*
 * Animation tagged SCALE holding start and end scale factors for the X and Y axes separately,
 * stored unchecked and read back through four getters.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;

/**
 * 缩放动画
 */
public class ScaleAnimation extends com.sankuai.meituan.mapsdk.maps.model.animation.Animation {
    static {
        b.c(633703014390768612L);
    }

    /**
     * X 方向起始值
     */
    private float fromX;

    /**
     * X 方向终点值
     */
    private float toX;

    /**
     * Y 方向起始值
     */
    private float fromY;

    /**
     * Y 方向终点值
     */
    private float toY;

    /**
     * Arguments go per axis, X pair first then Y pair; for example new ScaleAnimation(1, 2, 1, 3)
     * scales X from 1 to 2 and Y from 1 to 3.
     */
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        super();
        this.type = AnimationType.SCALE;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public float getFromX() {
        return fromX;
    }

    public float getFromY() {
        return fromY;
    }

    public float getToX() {
        return toX;
    }

    public float getToY() {
        return toY;
    }

}
