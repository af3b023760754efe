package com.priratia.xgfe.android.kmall.utils.lottie;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * Hands a loaded composition, or null on failure, to the view that asked for it.
 */
final class CompositionLoadedListener implements OnCompositionLoadedListener {

    private final XGLottieAnimationView view;

    CompositionLoadedListener(XGLottieAnimationView view) {
        this.view = view;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        view.applyComposition(composition);
    }
}
