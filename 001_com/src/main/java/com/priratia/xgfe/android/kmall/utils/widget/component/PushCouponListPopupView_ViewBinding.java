/*
 * Binds the popup's view fields by looking up each id in a source view, and clears them again on
 * unbind. The one-argument constructor uses the popup itself as the source. Each constructor first
 * asks PatchProxy whether to dispatch the call instead. In the two-argument form, a dispatched
 * call returns before any field is bound.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;

public class PushCouponListPopupView_ViewBinding implements Unbinder {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PushCouponListPopupView target;

    public PushCouponListPopupView_ViewBinding(PushCouponListPopupView target) {
        this(target, target);
        // Runs only after this(target, target) has finished, so any dispatch here happens after
        // the fields are already bound.
        if (PatchProxy.isSupport(new Object[] {target}, this, changeQuickRedirect, false, "513f7a10a8024b0cd107a3a7e4b7f9fa", 4611686018427387904L, new Class[] {PushCouponListPopupView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {target}, this, changeQuickRedirect, false, "513f7a10a8024b0cd107a3a7e4b7f9fa", new Class[] {PushCouponListPopupView.class}, Void.TYPE);
        }
    }

    public PushCouponListPopupView_ViewBinding(PushCouponListPopupView target, View source) {
        if (PatchProxy.isSupport(new Object[] {target, source}, this, changeQuickRedirect, false, "6019de86d3e2646ecc8995b6831dd231", 4611686018427387904L, new Class[] {PushCouponListPopupView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {target, source}, this, changeQuickRedirect, false, "6019de86d3e2646ecc8995b6831dd231", new Class[] {PushCouponListPopupView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Each required lookup fails if the id is missing or the view has the wrong type, so the
        // layout must contain all five ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tvShowDetail, "field 'tvShowDetail'",
                TextView.class);
        // Kept as a plain View, so this lookup has no type check.
        target.vGoToUse = Utils.findRequiredView(source, R.id.vGoToUse, "field 'vGoToUse'");
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                SimplePagingRecyclerView.class);
    }

    @Override
    public void unbind() {
        PushCouponListPopupView target = this.target;
        // A second unbind finds target already null and does nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulling the fields drops the popup's references to its views.
        target.tvTitle = null;
        target.tvShowDetail = null;
        target.vGoToUse = null;
        target.ivClose = null;
        target.recyclerView = null;
    }
}
