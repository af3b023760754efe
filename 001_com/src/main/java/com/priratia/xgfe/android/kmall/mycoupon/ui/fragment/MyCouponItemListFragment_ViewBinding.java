/*
 * Binds five views from a coupon-list fragment's inflated layout to that fragment's fields, and
 * clears them again. The constructor looks up each view by resource id, requires it to exist with
 * the field's type, and records the fragment as target. unbind nulls the target and the same five
 * fields. The constructor must run before the fragment reads those fields, and after unbind they
 * are null again.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.mycoupon.widget.CouponBannerView;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponLimitTipsView;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponPageStateView;

public final class MyCouponItemListFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the fragment between construction and unbind; null means this binder is already
     * unbound or never bound.
     */
    public MyCouponItemListFragment target;

    @UiThread
    public MyCouponItemListFragment_ViewBinding(MyCouponItemListFragment myCouponItemListFragment, View view) {
        Object[] objArr = {myCouponItemListFragment, view};
        ChangeQuickRedirect changeQuickRedirect = MyCouponItemListFragment_ViewBinding.changeQuickRedirect;
        // If PatchProxy reports an active redirect for this constructor, the arguments are handed
        // to it and none of the views below are bound, leaving target null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0ddd33ee3445e540a5562d2ee79a8dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0ddd33ee3445e540a5562d2ee79a8dae");
            return;
        }
        this.target = myCouponItemListFragment;
        // findRequiredViewAsType fails if the id is absent from the view or the found view is not
        // of the given class; the quoted field name is used in that error.
        myCouponItemListFragment.vRecyclerView = Utils.findRequiredViewAsType(view, R.id.vRecyclerView, "field 'vRecyclerView'", RecyclerView.class);
        myCouponItemListFragment.vPageState = Utils.findRequiredViewAsType(view, R.id.vPageState, "field 'vPageState'", MyCouponPageStateView.class);
        myCouponItemListFragment.couponBannerView = Utils.findRequiredViewAsType(view, R.id.view_coupon_banner, "field 'couponBannerView'", CouponBannerView.class);
        myCouponItemListFragment.tvTopExpireTips = Utils.findRequiredViewAsType(view, R.id.tv_top_expire_tips, "field 'tvTopExpireTips'", TextView.class);
        myCouponItemListFragment.vLimitTipsView = Utils.findRequiredViewAsType(view, R.id.vLimitTips, "field 'vLimitTipsView'", MyCouponLimitTipsView.class);
    }

    @Override
    public void unbind() {
        MyCouponItemListFragment myCouponItemListFragment = this.target;
        // A second call finds target null and returns early, so repeated unbinding does nothing.
        if (myCouponItemListFragment == null) {
            return;
        }
        this.target = null;
        myCouponItemListFragment.vRecyclerView = null;
        myCouponItemListFragment.vPageState = null;
        myCouponItemListFragment.couponBannerView = null;
        myCouponItemListFragment.tvTopExpireTips = null;
        myCouponItemListFragment.vLimitTipsView = null;
    }
}
