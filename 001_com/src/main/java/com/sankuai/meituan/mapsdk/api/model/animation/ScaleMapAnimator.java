/*
 * Animates a marker's scale from a ScaleAnimation by interpolating between its X start and end
 * factors and passing each frame's value to a single setScale call.
 */
package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.ValueAnimator;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.ScaleAnimation;

public class ScaleMapAnimator extends MapAnimator {
    static {
        PaladinLoader.record(-3160547949714868131L);
    }

    public ScaleMapAnimator(MarkerData markerData, Animation animation) {
        super(markerData,animation);
        // Only the X factors are read here, so the one value set per frame comes from these two
        // numbers alone.
        float fromx = ((ScaleAnimation) animation).getFromX();
        float tox = ((ScaleAnimation) animation).getToX();
        setObjectValues(fromx, tox);
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animation) {
        // The Float values given to setObjectValues come back here as the animated value, which is
        // why the cast to float matches them.
        markerData.setScale((float) animation.getAnimatedValue());
    }
}
