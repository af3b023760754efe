/*
 * Wires an address row's views to AddressItem.Holder. The constructor looks up four required text
 * views in the given root view, stores them on the holder, and makes a tap anywhere on the root
 * call the holder's clickItem. unbind reverses this: it clears the holder's view fields and the
 * root's click listener. Because unbind nulls target before clearing, it can run only once per
 * binding.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AddressItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AddressItem.Holder target;
    /**
     * Kept so unbind can remove the click listener installed on this same view.
     */
    public View rootView;
    @UiThread
    public AddressItem$Holder_ViewBinding(final AddressItem.Holder target, View source) {
        // If PatchProxy reports a redirect, accessDispatch takes over and none of the views below
        // are looked up, so target and rootView stay null.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "e23190648c2d2f73d1757358dc9ccd2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "e23190648c2d2f73d1757358dc9ccd2e");
            return;
        }this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the
        // quoted field name appears in that error.
        target.tvPOI = Utils.findRequiredViewAsType(source, R.id.order_address_poi, "field 'tvPOI'", TextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.order_address_user, "field 'tvUser'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.order_address_tel, "field 'tvTel'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.order_address_detail, "field 'tvAddress'", TextView.class);
        rootView = source;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a burst
        // of taps leads to a single clickItem call.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View view) {
                    target.clickItem();
                }
            });
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        final AddressItem.Holder target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvPOI = null;
        target.tvUser = null;
        target.tvTel = null;
        target.tvAddress = null;
        // Detaching the listener stops later taps on the root from calling clickItem on a holder
        // whose views are now null.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
