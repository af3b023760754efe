/*
 * Drives a marker's rotation from a RotateAnimation: the constructor fixes the negated start and
 * end degrees as the animator's values, and every frame re-applies the animation's pivot as the
 * marker anchor before setting the interpolated angle.
 */
package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.ValueAnimator;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.RotateAnimation;

public class RotateMapAnimator extends MapAnimator {
    static {
        PaladinLoader.record(-1517799671355965230L);
    }

    public RotateMapAnimator(MarkerData markerData, Animation animation) {
        super(markerData,animation);
        // 标记的旋转角度取动画角度的相反数
        float fromDegree = 0.0f - ((RotateAnimation) animation).getFromdegree();
        float toDegree = 0.0f - ((RotateAnimation) animation).getTodegree();
        setObjectValues(fromDegree, toDegree);
    }

    @Override
    public void applyAnimatedValue(ValueAnimator animation) {
        markerData.setAnchor(((RotateAnimation) this.animation).getPivotx(), ((RotateAnimation) this.animation).getPivoty());
        markerData.setRotateAngle((float) animation.getAnimatedValue());
    }
}
