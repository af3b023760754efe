/*
 * Fills MyCouponActivity's five annotated view fields by looking each one up by resource id under
 * a root view, and sets them back to null in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each constructor first asks PatchProxy.isSupport
 * whether the call should go through PatchProxy.accessDispatch.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;

public class MyCouponActivity_ViewBinding implements Unbinder {
    /**
     * Static handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept until unbind; null means the bindings are cleared or were never made.
     */
    private MyCouponActivity target;

    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        this(target, target.getWindow().getDecorView());

        // This check runs after the delegated constructor has already bound the fields.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "9824017247e12a1757d80c9770c05d00", 4611686018427387904L, new Class[]{MyCouponActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "9824017247e12a1757d80c9770c05d00", new Class[]{MyCouponActivity.class}, Void.TYPE);
        }
    }

    public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {

        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "c5c8e8a58fbbdad6e8099dc654e79816", 4611686018427387904L, new Class[]{MyCouponActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "c5c8e8a58fbbdad6e8099dc654e79816", new Class[]{MyCouponActivity.class, View.class}, Void.TYPE);
            // A dispatched call returns before any field is bound, leaving target null, so a later
            // unbind throws.
            return;
        }
        this.target = target;

        // The quoted string names the field for the lookup, and the typed lookups also pass the
        // expected view class.
        target.emptyInfoView = butterknife.internal.b.a(source, R.id.emptyInfoMyCoupon, "field 'emptyInfoView'");
        target.swipeRefreshLayout = butterknife.internal.b.a(source, R.id.swipeRefreshMyCoupon, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = butterknife.internal.b.a(source, R.id.recyclerViewMyCoupon, "field 'recyclerView'", SimplePagingRecyclerView.class);
        target.btnBack = butterknife.internal.b.a(source, R.id.btnBackMyCoupon, "field 'btnBack'");
        target.loadingView = butterknife.internal.b.a(source, R.id.loadingViewMyCoupon, "field 'loadingView'", KMallLoadingView.class);
    }

    @Override
    public void unbind() {
        MyCouponActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds references to its views after
        // unbinding.
        target.emptyInfoView = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.btnBack = null;
        target.loadingView = null;
    }
}
