package com.priratia.xgfe.android.kmall.utils.lottie;

import android.content.Context;
import android.support.annotation.RawRes;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * Loads Lottie compositions off the main thread; the listener gets the composition, or null when
 * the resource can't be parsed. The returned task cancels the pending delivery.
 */
public final class LottieCompositionLoader {

    public static final LottieCompositionLoader INSTANCE = new LottieCompositionLoader();

    private LottieCompositionLoader() {
    }

    public Cancellable loadRaw(Context context, @RawRes int rawRes, OnCompositionLoadedListener listener) {
        return LottieComposition.Factory.fromRawFile(context, rawRes, listener);
    }
}
