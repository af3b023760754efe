/*
 * Wires the group header holder's single TextView to R.id.tvCouponGroup under the holder's root
 * view, and nulls it again in unbind, which throws if called a second time.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CouponPickAdapter$CouponGroupViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CouponPickAdapter.CouponGroupViewHolder target;

    public CouponPickAdapter$CouponGroupViewHolder_ViewBinding(CouponPickAdapter.CouponGroupViewHolder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect,
                false, "", 4611686018427387904L, new Class[]{CouponPickAdapter.CouponGroupViewHolder.class,
                        View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect,
                    false, "", new Class[]{CouponPickAdapter.CouponGroupViewHolder.class,
                            View.class}, Void.TYPE);
            // A patched constructor returns before target is stored, so tvCouponGroup stays unset
            // and a later unbind throws.
            return;
        }
        this.target = target;
        target.tvCouponGroup = Utils.findRequiredViewAsType(source, R.id.tvCouponGroup,
                "field 'tvCouponGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponPickAdapter.CouponGroupViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so the null check above catches a repeated unbind.
        this.target = null;
        target.tvCouponGroup = null;
    }
}
