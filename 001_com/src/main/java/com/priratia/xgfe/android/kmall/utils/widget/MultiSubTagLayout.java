/*
 * Declares a tag layout that adds nothing of its own to CsuGoodsTagLayout. Each of its three
 * constructors calls the matching superclass constructor and then runs the PatchProxy check.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiSubTagLayout extends CsuGoodsTagLayout {
    /**
     * Static handle used only by the patch checks in this class's constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect22;
    public MultiSubTagLayout(Context context) {
        super(context);
        // The patch check runs after the superclass constructor has completed, so the inherited
        // setup always runs first.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect22, false, "197654d7b75416cabbb43b2b757af550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect22, false, "197654d7b75416cabbb43b2b757af550");
        }
    }

    public MultiSubTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect22, false, "bda0ccd570b7b6c657e9c8465dd2430b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect22, false, "bda0ccd570b7b6c657e9c8465dd2430b");
        }
    }

    public MultiSubTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect22, false, "5324e45d744b1c3895f9d65aeb951c12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect22, false, "5324e45d744b1c3895f9d65aeb951c12");
        }
    }

}
