/*
 * Adds a strip with a gradient-shadow background to the inherited KMallLoadingView container once
 * it has been inflated from XML. Its width matches the parent, and its height and drawable come
 * from app resources. The two constructors only pass their arguments to the parent. As in the rest
 * of the app, each method first checks PatchProxy for a registered replacement.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainFragmentLoadingView extends KMallLoadingView {
    public static ChangeQuickRedirect patchRedirect;
    public MainFragmentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike onFinishInflate, the constructors have no return after the dispatch, since their
        // own body after super is empty anyway.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "79f30374b5cd5920b1b68d65f2483dc4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "79f30374b5cd5920b1b68d65f2483dc4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MainFragmentLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "74011787be66e9b22e549014daf05d09", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "74011787be66e9b22e549014daf05d09", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Runs once inflation has finished, so the shadow is appended after any children declared in
     * XML.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8eee42def66008e8427aa20353da2f04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8eee42def66008e8427aa20353da2f04", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // In the layout editor preview no shadow strip is added.
        if (!isInEditMode()) {
            View rectView = new View(getContext());
            // Width follows the parent; height is the mainFragmentGradientShadow dimension
            // converted to whole pixels.
            rectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.mainFragmentGradientShadow)));
            rectView.setBackground(getResources().getDrawable(R.drawable.bg_main_gradient_shadow));
            // As the last child it is drawn after, and so over, the earlier children in the
            // default drawing order.
            addView(rectView);
        }
    }

}
