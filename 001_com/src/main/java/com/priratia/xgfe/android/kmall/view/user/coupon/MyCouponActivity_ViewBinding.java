/*
 * Connects MyCouponActivity's five @BindView fields to views in the given root view, used when
 * ButterKnife.bind is called with the activity. The constructor looks each view up by id and
 * assigns it to the activity field. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingRecyclerView;

public class MyCouponActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyCouponActivity target;

    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        // Java requires the this() call first, so the views are bound before the patch check runs;
        // a registered patch cannot skip that binding.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[] { target }, this, changeQuickRedirect, false,
                "632259486755b9de4818db0c13f514b3", 4611686018427387904L,
                new Class[] { MyCouponActivity.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { target }, this, changeQuickRedirect, false,
                    "632259486755b9de4818db0c13f514b3", new Class[] { MyCouponActivity.class },
                    Void.TYPE);
            return;
        }
    }

    public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
        if (PatchProxy.isSupport(new Object[] { target, source }, this, changeQuickRedirect, false,
                "e8941a01ab5b8dd90f1d1c3f1e42f282", 4611686018427387904L,
                new Class[] { MyCouponActivity.class, View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { target, source }, this, changeQuickRedirect,
                    false, "e8941a01ab5b8dd90f1d1c3f1e42f282",
                    new Class[] { MyCouponActivity.class, View.class }, Void.TYPE);
            return;
        }
        // Kept only so that unbind can clear the same activity's fields later.
        this.target = target;

        // Each lookup throws if the id is missing from the layout, naming the field in the
        // message. The AsType variants also check the view's class.
        target.emptyInfoView = Utils.findRequiredView(source, R.id.emptyInfoMyCoupon, "field 'emptyInfoView'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshMyCoupon,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewMyCoupon, "field 'recyclerView'",
                SimplePagingRecyclerView.class);
        target.btnBack = Utils.findRequiredView(source, R.id.btnBackMyCoupon, "field 'btnBack'");
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingViewMyCoupon, "field 'loadingView'",
                KMallLoadingView.class);
    }

    @Override
    public void unbind() {
        MyCouponActivity target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding references to its views after
        // unbinding.
        target.emptyInfoView = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.btnBack = null;
        target.loadingView = null;
    }
}
