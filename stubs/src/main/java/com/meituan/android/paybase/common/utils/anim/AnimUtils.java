// Stand-in for the pay SDK's animation helper (not in the first commit): a failed check shakes the view.
package com.meituan.android.paybase.common.utils.anim;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    public static void playFailAnimation(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }
}
