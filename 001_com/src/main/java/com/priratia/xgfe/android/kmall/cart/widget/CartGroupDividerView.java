/*
 * A blank view used as a fixed-height gap: it always measures to the full screen width and to
 * dividerHeight converted with DensityUtils.dpToPx, whatever its parent asks. The one- and
 * two-argument constructors chain into the three-argument one, which sets a default of 10; the
 * (Context, int) constructor takes the height directly.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public class CartGroupDividerView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to DensityUtils.dpToPx at measure time, so it is given in dp and not in pixels.
     */
    private int dividerHeight;

    public CartGroupDividerView(Context context) {
        this(context, null);
        // The chained constructor has already run, and set dividerHeight to 10, before this check;
        // a patch found here runs after that.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "42495e43ab89fdef92aee21e4daff91b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context},
                    this, changeQuickRedirect, false, "42495e43ab89fdef92aee21e4daff91b");
        }
    }

    public CartGroupDividerView(Context context, AttributeSet set) {
        this(context, set, 0);
        if (PatchProxy.isSupport(new Object[]{context, set}, this, changeQuickRedirect, false, "1b930354a5fc2cfc0c1452849f376f08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, set},
                    this, changeQuickRedirect, false, "1b930354a5fc2cfc0c1452849f376f08");
        }
    }

    public CartGroupDividerView(Context context, AttributeSet set, int defAttr) {
        super(context, set, defAttr);
        if (PatchProxy.isSupport(new Object[]{context, set, new Integer(defAttr)},
                this, changeQuickRedirect, false, "837fd4c88b211b5a833d234ccd177b74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, set, new Integer(defAttr)},
                    this, changeQuickRedirect, false, "837fd4c88b211b5a833d234ccd177b74");
        } else {
            dividerHeight = 10;
        }
    }

    public CartGroupDividerView(Context context, int height) {
        // Calls super(context) directly, so no AttributeSet is applied and the default of 10 is
        // never set.
        super(context);
        if (PatchProxy.isSupport(
                new Object[]{context, new Integer(height)}, this, changeQuickRedirect, false, "eb90a7bd0189a285b47ccc1310b5b1fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(height)},
                    this, changeQuickRedirect, false, "eb90a7bd0189a285b47ccc1310b5b1fe");
        } else {
            dividerHeight = height;
        }
    }

    @Override
    public void onMeasure(int spec1, int spec2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(spec1), new Integer(spec2)},
                this, changeQuickRedirect, false, "bf92188aa7b8ac098d471a396fdb95c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(spec1), new Integer(spec2)},
                    this, changeQuickRedirect, false, "bf92188aa7b8ac098d471a396fdb95c8");
        } else {
            // Both measure specs are ignored: neither an exact nor an at-most limit from the
            // parent changes the size set below.
            int mHeightPx = DensityUtils.dpToPx(getContext(), (float) dividerHeight);
            setMeasuredDimension(DensityUtils.screenWidth(getContext()), mHeightPx);
        }
    }
}
