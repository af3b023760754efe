/*
 * A FrameLayout that, from any of its three constructors, adds one 48dp square ImageView with an
 * error-tip drawable as a faint background. Each constructor and addErrorIcon first ask PatchProxy
 * whether a redirect applies. If one does, they dispatch to it and skip their own body. The view
 * never intercepts touches, so events reach its children in the usual way.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.uimanager.PixelUtil;
import com.meituan.android.mrn.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleErrorView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Converted from dp once, when the class is initialised, and shared by every instance after
     * that.
     */
    private static final int iconSize = ((int) PixelUtil.toPixelFromDIP(48.0f));

    public CircleErrorView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "5c43d19bd762b1d492465acbfc7cdd97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "5c43d19bd762b1d492465acbfc7cdd97");
            return;
        }
        addErrorIcon(context);
    }

    public CircleErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "dabbbd97563d953b56911a6bdc749a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "dabbbd97563d953b56911a6bdc749a96");
            return;
        }
        addErrorIcon(context);
    }

    public CircleErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "5f776bc7d59442c9fa55d1a3c5a54e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "5f776bc7d59442c9fa55d1a3c5a54e1e");
            return;
        }
        addErrorIcon(context);
    }

    private void addErrorIcon(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a741bc156723d73ee7fee63f9cca897c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a741bc156723d73ee7fee63f9cca897c");
            return;
        }
        ImageView img = new ImageView(context);
        // LayoutParams resolves to FrameLayout.LayoutParams, inherited as a nested type, so the
        // icon gets a fixed width and height of iconSize pixels.
        img.setLayoutParams(new LayoutParams(iconSize, iconSize));
        img.setBackgroundResource(R.drawable.mrn_error_tip_internal);
        // An alpha of 80 out of 255 leaves the background about 31% opaque. getBackground() is
        // non-null here because a resource was set on the line before.
        img.getBackground().setAlpha(80);
        addView(img);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means this layout never claims a gesture for itself, so touch events go
        // down to child views as usual.
        return false;
    }
}
