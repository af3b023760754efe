/*
 * Frame layout that builds a MaskView during construction and hands it a MeasureCallback, keeping
 * both in private fields. The one- and two-argument constructors delegate down to the
 * three-argument one, which does this setup, so every creation path builds the mask view.
 * MeasureCallback declares no methods, so the callback is an empty anonymous implementation.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GuideView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GuideView(Context context) {
        // The chained constructor runs first, so its setup is already done before this
        // constructor's patch check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3f4f40a712c6035d9280738ff905754a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3f4f40a712c6035d9280738ff905754a");
        }
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3f773e949686d3c467ed237624584101", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3f773e949686d3c467ed237624584101");
        }
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "339a2cafec5e349cabba6035cea91e50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "339a2cafec5e349cabba6035cea91e50");
            return;
        }
        callback = new MeasureCallback() {
        };
        maskView = new MaskView(context);
        maskView.setMeasureCallback(callback);
    }

    public interface MeasureCallback {
    }

    private MeasureCallback callback;
    private MaskView maskView;


}
