/*
 * Loading view variant that adds one extra view after it is inflated from XML. The added view
 * spans the full width, takes its height from the mainFragmentGradientShadow dimension and uses
 * the bg_main_gradient_shadow drawable as its background. Everything else comes from
 * KMallLoadingView, and the constructors only pass their arguments on.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainFragmentLoadingView extends KMallLoadingView {

    /**
     * Robust redirect slot. Each constructor and onFinishInflate checks PatchProxy.isSupport and,
     * when it reports support, dispatches through PatchProxy.accessDispatch and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MainFragmentLoadingView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "49a02782a1cb216f91d1266f0d63210d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "49a02782a1cb216f91d1266f0d63210d");
            return;
        }
    }

    public MainFragmentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "54fe12f0f97fb4ae31a381a4ff89977b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "54fe12f0f97fb4ae31a381a4ff89977b");
            return;
        }
    }

    public MainFragmentLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bb2cb3cac6bdf0d720c59f5d049d3edb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bb2cb3cac6bdf0d720c59f5d049d3edb");
            return;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03a4b5cf6b3619345aad53cd274b1225", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03a4b5cf6b3619345aad53cd274b1225");
            return;
        }
        // super runs first, so the parent finishes its own inflation handling before the extra
        // view is added.
        super.onFinishInflate();
        // The view is skipped in the layout editor preview, where isInEditMode is true, so the
        // preview shows only the XML content.
        if (!isInEditMode()) {
            // A new view is built on each onFinishInflate call, so every call adds another one.
            View gradientView = new View(getContext());
            gradientView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.mainFragmentGradientShadow)));
            gradientView.setBackground(getResources().getDrawable(R.drawable.bg_main_gradient_shadow));
            // addView is called without an index, so the new view goes after the children already
            // inflated from XML.
            addView(gradientView);
        }
    }
}
