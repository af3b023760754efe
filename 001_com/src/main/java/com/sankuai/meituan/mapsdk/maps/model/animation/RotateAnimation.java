package com.sankuai.meituan.mapsdk.maps.model.animation;

/** Turns a marker from one angle to another (degrees) about a pivot given as anchor fractions. */
public class RotateAnimation extends Animation {
    private final float fromdegree;
    private final float todegree;
    private final float pivotx;
    private final float pivoty;

    public RotateAnimation(float fromdegree, float todegree, float pivotx, float pivoty) {
        super();
        this.type = AnimationType.ROTATE;
        this.fromdegree = fromdegree;
        this.todegree = todegree;
        this.pivotx = pivotx;
        this.pivoty = pivoty;
    }

    public float getFromdegree() {
        return fromdegree;
    }

    public float getTodegree() {
        return todegree;
    }

    public float getPivotx() {
        return pivotx;
    }

    public float getPivoty() {
        return pivoty;
    }
}
