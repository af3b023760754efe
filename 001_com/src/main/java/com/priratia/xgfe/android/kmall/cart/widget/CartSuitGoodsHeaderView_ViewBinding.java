/*
 * Connects a CartSuitGoodsHeaderView to its inflated layout. It looks up each child by id, casts
 * it into the target's public fields, and attaches the listeners that call onSelectClicked and
 * onRootViewLongClicked. The listener views are kept in fields so that unbind can detach the
 * listeners and clear the target's fields. Lookups through Utils throw when an id is absent or the
 * view has another type.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.widget.CartGoodsTagLayout;

public class CartSuitGoodsHeaderView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartSuitGoodsHeaderView target;
    private View pickView;
    private View rootView;


    public CartSuitGoodsHeaderView_ViewBinding(CartSuitGoodsHeaderView target) {
        // Uses the header itself as the search root, so it must run after the layout is inflated
        // into it; the PatchProxy check runs only after the delegated constructor has finished
        // binding.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "a860782fdfbce8ea17cde52f0ce28bab", 4611686018427387904L, new Class[]{CartSuitGoodsHeaderView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "a860782fdfbce8ea17cde52f0ce28bab", new Class[]{CartSuitGoodsHeaderView.class}, Void.TYPE);
        }
    }

    public CartSuitGoodsHeaderView_ViewBinding(CartSuitGoodsHeaderView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "e31b8d090b856c1f845945ea7522f7b6", 4611686018427387904L, new Class[]{CartSuitGoodsHeaderView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "e31b8d090b856c1f845945ea7522f7b6", new Class[]{CartSuitGoodsHeaderView.class, View.class}, Void.TYPE);
        } else {
            this.target = target;
            // ivPick is both a bound field and a click source, so it is found once as a plain View
            // and then cast, and the uncast reference is kept for unbind.
            View view = Utils.findRequiredView(source, R.id.ivPick, "field 'ivPick' and method 'onSelectClicked'");
            target.ivPick = Utils.castView(view, R.id.ivPick, "field 'ivPick'", ImageView.class);
            pickView = view;
            // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables
            // itself, so rapid taps do not send several selection toggles.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View p0) {
                    if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "a735e6abe6ed7285236fd4a2ffc4dbc9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "a735e6abe6ed7285236fd4a2ffc4dbc9", new Class[]{View.class}, Void.TYPE);
                    } else {
                        target.onSelectClicked();
                    }
                }
            });
            target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
            target.tvBuyTips = Utils.findRequiredViewAsType(source, R.id.tvBuyTips, "field 'tvBuyTips'", TextView.class);
            target.vTagLayout = Utils.findRequiredViewAsType(source, R.id.vTagLayout, "field 'vTagLayout'", CartGoodsTagLayout.class);
            // vRootView has no field on the target; it is found only so the long-click listener
            // can be attached.
            view = Utils.findRequiredView(source, R.id.vRootView, "method 'onRootViewLongClicked'");
            rootView = view;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View p0) {
                    // The handler's boolean result decides whether the long click is consumed.
                    return PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "031741c82beb10b5c55a6ede12cd3d2e", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "031741c82beb10b5c55a6ede12cd3d2e", new Class[]{View.class}, Boolean.TYPE)).booleanValue() : target.onRootViewLongClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        CartSuitGoodsHeaderView target = this.target;
        // A second unbind returns here, so the listener views are cleared only once.
        if (target == null) {
            return;
        }
        this.target = null;
        // After this, any method of the target that touches these views fails until the target is
        // bound again.
        target.ivPick = null;
        target.tvTitle = null;
        target.tvBuyTips = null;
        target.vTagLayout = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released target.
        pickView.setOnClickListener(null);
        pickView = null;
        rootView.setOnLongClickListener(null);
        rootView = null;
    }
}
