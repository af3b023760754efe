/*
 * Lottie view that loads raw-resource animations through a shared loader and keeps the pending
 * load in loadTask, so a newer request cancels the older one. setAnimation cancels any earlier
 * load and starts a new one whose listener wraps this view. applyComposition shows a loaded
 * composition, or on null falls back to a placeholder drawable and logs an error. setImageResource
 * also cancels, so a load that finishes later cannot overwrite a static image set afterwards.
 */
package com.priratia.xgfe.android.kmall.utils.lottie;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class XGLottieAnimationView extends LottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handle of the composition load still in flight, or null when nothing is pending;
     * cancelLoading cancels it and resets it to null.
     */
    @Nullable
    public Cancellable loadTask;

    public XGLottieAnimationView(Context context) {
        super(context);
    }

    public XGLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XGLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAnimation(final int rawRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rawRes)}, this, changeQuickRedirect, false, "f33b8d83e678090f27bfb131b4846088", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rawRes)}, this, changeQuickRedirect, false, "f33b8d83e678090f27bfb131b4846088");
            return;
        }
        // Without a context the loader cannot be called, so the request is dropped before
        // cancelLoading and any earlier load keeps running.
        if (this.getContext() == null) {
            return;
        }

        // Cancelling first leaves only the newest request able to deliver a composition to this
        // view.
        cancelLoading();
        loadTask = LottieCompositionLoader.INSTANCE.loadRaw(this.getContext(), rawRes, new CompositionLoadedListener(this));
    }

    public final void applyComposition(LottieComposition composition) {
        if (PatchProxy.isSupport(new Object[]{composition}, this, changeQuickRedirect, false, "dff4758d4f5c40db5ea5bdf94a6621a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{composition}, this, changeQuickRedirect, false, "dff4758d4f5c40db5ea5bdf94a6621a5");
            return;
        }
        if (composition != null) {
            setComposition(composition);
        } else {
            // The placeholder goes through the overridden setImageResource, which also cancels and
            // clears loadTask.
            setImageResource(R.drawable.img_ph_list);
            LogUtils2.logError("lottie动画出错，composition=null", new Object[0]);
        }
    }


    @Override
    public void setImageResource(int resId) {
        cancelLoading();
        super.setImageResource(resId);
    }

    private void cancelLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fda34f408da8a87bb63236816bd2aaa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fda34f408da8a87bb63236816bd2aaa2");
            return;
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }
}
