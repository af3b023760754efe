/*
 * Binds the coupon activity's tab layout view. The one-argument constructor searches the window's
 * decor view and delegates to the two-argument constructor, which stores the target and assigns
 * its vTabLayout field. unbind later drops the stored target.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponTabLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {
    public MyCouponActivity target;
    public static ChangeQuickRedirect changeQuickRedirect;

    @UiThread
    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        // The decor view is the root of the whole window, so the lookup covers the activity's full
        // inflated content. This delegation runs before the patch check below.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = MyCouponActivity_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a6f9598a4cb0bb9077768b2b4ba71d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a6f9598a4cb0bb9077768b2b4ba71d4");
        }
    }

    @UiThread
    public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = MyCouponActivity_ViewBinding.changeQuickRedirect;
        // When a Robust patch handles this constructor, the patched code runs instead, and the
        // target is neither stored nor bound.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4c9bc16b029ab8309bc94bdd8224fb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4c9bc16b029ab8309bc94bdd8224fb2");
            return;
        }
        this.target = target;
        // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not a
        // MyCouponTabLayout.
        target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.vTabLayout, "field 'vTabLayout'", MyCouponTabLayout.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind call returns here without effect.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
