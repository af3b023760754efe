/*
 * Binds CartCouponListActivity's views, its back-button click and its couponListStr resource, and
 * later clears them. The two-argument constructor looks up each view under a root view and throws
 * if a required one is missing; the one-argument form uses the window's decor view as that root.
 * unbind drops the view references and the click listener, and a second call does nothing because
 * target is already null.
 */
package com.priratia.xgfe.android.kmall.cart.ui.activity;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartCouponListActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set during construction and cleared by unbind; a null value marks the binding as released.
     */
    private CartCouponListActivity target;
    /**
     * Kept only so unbind can detach the click listener installed on it.
     */
    private View viewBack;

    public CartCouponListActivity_ViewBinding(CartCouponListActivity cartCouponListActivity) {
        this(cartCouponListActivity, cartCouponListActivity.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{cartCouponListActivity}, this, changeQuickRedirect, false, "b89d6563eee935a0f0c478a6f76e0436", 4611686018427387904L, new Class[]{CartCouponListActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartCouponListActivity}, this, changeQuickRedirect, false, "b89d6563eee935a0f0c478a6f76e0436", new Class[]{CartCouponListActivity.class}, Void.TYPE);
        }
    }

    public CartCouponListActivity_ViewBinding(final CartCouponListActivity cartCouponListActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{cartCouponListActivity, view}, this, changeQuickRedirect, false, "f6d9ddd66f331b3969b1db041855adc8", 4611686018427387904L, new Class[]{CartCouponListActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartCouponListActivity, view}, this, changeQuickRedirect, false, "f6d9ddd66f331b3969b1db041855adc8", new Class[]{CartCouponListActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = cartCouponListActivity;
        cartCouponListActivity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        cartCouponListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        cartCouponListActivity.emptyView = Utils.findRequiredView(view, R.id.empty_view, "field 'emptyView'");
        // The back view is needed only for its click, so it is held here rather than on the
        // activity.
        this.viewBack = Utils.findRequiredView(view, R.id.back, "method 'onClickBack'");
        // DebouncingOnClickListener ignores a click that follows right after another, so a quick
        // double tap calls onClickBack once.
        this.viewBack.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, false, "9fc5955fb39dc463de6e4c4df6ac7b30", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, false, "9fc5955fb39dc463de6e4c4df6ac7b30", new Class[]{View.class}, Void.TYPE);
                } else {
                    cartCouponListActivity.onClickBack();
                }
            }
        });
        Resources resources = view.getContext().getResources();
        // Read from the root view's context resources, giving the same string as the @BindString
        // field on the activity.
        cartCouponListActivity.couponListStr = resources.getString(R.string.coupon_list);
    }

    @Override
    public void unbind() {
        CartCouponListActivity cartCouponListActivity = this.target;
        if (cartCouponListActivity == null) {
            return;
        }
        // Clearing target first makes any later unbind call return at the null check above.
        this.target = null;
        cartCouponListActivity.title = null;
        cartCouponListActivity.recyclerView = null;
        cartCouponListActivity.emptyView = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
