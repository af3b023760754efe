/*
 * Moves a marker in a straight line from where it sits when the animator is built to a
 * TranslateAnimation's target. LatLngEvaluator blends the two coordinates for each frame's
 * fraction, and applyAnimatedValue writes the result to the marker.
 */
package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.TranslateAnimation;

public class TranslateMapAnimator extends MapAnimator {
    static {
        PaladinLoader.record(382767381633053678L);
    }

    public TranslateMapAnimator(MarkerData markerData, Animation animation) {
        super(markerData,animation);
        // The start is captured now, so moving the marker before playback does not change where
        // the animation begins.
        LatLng start = markerData.getPosition();
        LatLng target = ((TranslateAnimation) animation).getTarget();
        setObjectValues(start, target);
        setEvaluator(new LatLngEvaluator());
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animation) {
        markerData.setPosition((LatLng) animation.getAnimatedValue());
    }

    /**
     * Interpolates latitude and longitude linearly: from (30, 120) to (32, 121) at fraction 0.5 it
     * gives (31, 120.5), and each call returns a new LatLng.
     */
    public static class LatLngEvaluator implements TypeEvaluator<LatLng> {

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            double latdiff = endValue.latitude - startValue.latitude;
            double lngdiff = endValue.longitude - startValue.longitude;
            double lat = startValue.latitude + latdiff * fraction;
            double lng = startValue.longitude + lngdiff * fraction;
            return new LatLng(lat, lng);
        }
    }
}
