package com.sankuai.waimai.mach.component.cover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * The cover's animations: a card stepping one depth forward, the front card flipping out, and
 * switching the container between its flipper and its expanded row.
 */
public final class CoverAnimations {
    private static final long SHOW_DURATION = 300;

    private CoverAnimations() {
    }

    /** One depth forward: offsetY further down, to the given scale, alpha and x offset. */
    public static AnimatorSet createStepAnimator(View v, float offsetY, float scale, float alpha, float translationX, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), v.getTranslationY() + offsetY),
                ObjectAnimator.ofFloat(v, View.SCALE_X, v.getScaleX(), scale),
                ObjectAnimator.ofFloat(v, View.ALPHA, v.getAlpha(), alpha),
                ObjectAnimator.ofFloat(v, View.TRANSLATION_X, v.getTranslationX(), translationX));
        set.setDuration(duration);
        return set;
    }

    /** The front card leaves: it moves up by spacing and fades out. */
    public static AnimatorSet createFlipAnimator(View v, float spacing, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), v.getTranslationY() - spacing),
                ObjectAnimator.ofFloat(v, View.ALPHA, v.getAlpha(), 0f));
        set.setDuration(duration);
        return set;
    }

    /** Stops what the view is animating and puts it back in place, opaque. */
    public static void resetView(View v) {
        v.animate().cancel();
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setAlpha(1f);
    }

    /**
     * Shows the view (fading in, offset px to the side) and hides its siblings in the parent, or
     * hides the view.
     */
    public static void showView(ViewGroup parent, View v, boolean show, int offset) {
        if (!show) {
            v.setVisibility(View.INVISIBLE);
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != v) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        v.setTranslationX(offset);
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1f).setDuration(SHOW_DURATION);
    }
}
