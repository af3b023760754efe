package com.priratia.xgfe.android.kmall.gray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * The app-wide gray (colourless) display state that the NeedGray layouts draw by.
 */
public final class GrayManager {

    private static final BehaviorSubject<Boolean> GRAY_STATE = BehaviorSubject.create(false);

    private GrayManager() {
    }

    public static boolean isGrayEnabled() {
        return GRAY_STATE.getValue();
    }

    /** Makes the paint draw without colour saturation. */
    public static void applyPaint(Paint paint) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Tells the observer of each later change of the state, until the view is detached. */
    public static void addObserver(View view, Action1<Boolean> observer) {
        final Subscription subscription = GRAY_STATE.distinctUntilChanged().skip(1).subscribe(observer);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                subscription.unsubscribe();
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /** Turns the gray mode on or off (the skin's needGray); the gray layouts follow. */
    public static void setGrayEnabled(boolean enabled) {
        GRAY_STATE.onNext(enabled);
    }
}
