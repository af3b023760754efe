/*
 * Holds the start and end opacity of a fade, tagged ALPHA so code that reads getType knows to cast
 * to this class and read these two values.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;

/**
 * 透明度动画
 */
public class AlphaAnimation extends com.sankuai.meituan.mapsdk.maps.model.animation.Animation {
    static {
        b.c(306193288940025747L);
    }

    /**
     * Both defaults are always replaced by the only constructor, so 0 and 1 are never seen.
     */
    private float fromAlpha = 0f;
    private float toAlpha = 1f;

    /**
     * 0-1
     */
    public AlphaAnimation(float fromAlpha, float toAlpha) {
        super();
        this.type = AnimationType.ALPHA;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }
}
