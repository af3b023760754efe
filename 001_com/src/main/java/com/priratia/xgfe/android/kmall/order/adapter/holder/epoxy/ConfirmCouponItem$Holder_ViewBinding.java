/*
 * Connects a ConfirmCouponItem.Holder to its row. The two coupon TextViews are looked up by id,
 * and the source view itself, not a child, gets a debouncing listener that forwards clicks to
 * Holder.click. unbind clears both fields, detaches the listener and drops both references. A
 * second call throws because target is already null.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmCouponItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ConfirmCouponItem.Holder target;
    public View rootView;

    @UiThread
    public ConfirmCouponItem$Holder_ViewBinding(final ConfirmCouponItem.Holder target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement in changeQuickRedirect, that replacement takes the
        // call and no field is filled.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c97ea387d84c986212340b513302e215", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c97ea387d84c986212340b513302e215");
            return;
        }
        this.target = target;
        // Both lookups are required: a layout missing either id, or holding a non-TextView there,
        // makes the lookup throw with the quoted field name in its message.
        target.tvLeftCouponMsg = Utils.findRequiredViewAsType(source, R.id.leftCouponMsg, "field 'tvLeftCouponMsg'", TextView.class);
        target.tvRightCouponResult = Utils.findRequiredViewAsType(source, R.id.rightCouponResult, "field 'tvRightCouponResult'", TextView.class);
        // The whole row is clickable. This matches the bare @OnClick on Holder.click, which names
        // no id.
        this.rootView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "819eaa6032aeac608902afa697e0c681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "819eaa6032aeac608902afa697e0c681");
            return;
        }
        ConfirmCouponItem.Holder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvLeftCouponMsg = null;
            target.tvRightCouponResult = null;
            // The listener must be cleared before rootView is nulled, since this field is the only
            // way back to the view.
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            return;
        }
        // Reached on a second unbind, so a double release fails loudly instead of passing
        // silently.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
