/*
 * Animation tagged FRAME that carries an array of bitmap frames for the icon.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;

public class FrameAnimation extends com.sankuai.meituan.mapsdk.maps.model.animation.Animation {
    static {
        b.c(-3505435354582676074L);
    }

    private BitmapDescriptor[] frameIcons;
    public FrameAnimation(BitmapDescriptor[] frameIcons) {
        super();
        this.type = AnimationType.FRAME;
        // The array reference is kept as is, so later changes to it by the caller show through
        // getFrameIcons; null or empty arrays are not rejected.
        this.frameIcons = frameIcons;
    }

    public BitmapDescriptor[] getFrameIcons() {
        return frameIcons;
    }
}
