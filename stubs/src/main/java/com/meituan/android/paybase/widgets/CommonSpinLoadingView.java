// Stand-in for the pay SDK's spinning loading icon (outside code, not served): a view that turns
// while it spins.
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An ImageView spinning endlessly about its centre, one linear turn per 800 ms, until stopSpin
 * clears it.
 */
public class CommonSpinLoadingView extends ImageView {

    public CommonSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startSpin() {
        RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        startSpin();
    }

    public void stopSpin() {
        clearAnimation();
    }
}
