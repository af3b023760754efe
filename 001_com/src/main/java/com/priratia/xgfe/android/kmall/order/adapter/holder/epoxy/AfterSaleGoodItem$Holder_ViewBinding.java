/*
 * Looks up the four text views of a goods row by id and stores them in an
 * AfterSaleGoodItem.Holder, then clears them again in unbind. The constructor is marked for the UI
 * thread. unbind throws IllegalStateException if the binding was already cleared, so it must be
 * called only once.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleGoodItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleGoodItem.Holder target;

    @UiThread
    public AfterSaleGoodItem$Holder_ViewBinding(AfterSaleGoodItem.Holder target, View source) {
        // If PatchProxy claims the call, accessDispatch handles it and no views are looked up.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "7e0464e566416418c2617fefffa4fcbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "7e0464e566416418c2617fefffa4fcbc");
            return;
        }
        this.target = target;

        // The discount flag view is stored as tvFlag. Each lookup throws, naming the field, if its
        // id is missing from source.
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_discount_flag, "field 'tvFlag'", TextView.class);
        target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvDisplayName'", TextView.class);
        target.tvUnitDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_unit, "field 'tvUnitDesc'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_good_quantity, "field 'tvQuantity'", TextView.class);
    }

    @Override
    public void unbind() {
        AfterSaleGoodItem.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvFlag = null;
        target.tvDisplayName = null;
        target.tvUnitDesc = null;
        target.tvQuantity = null;
    }
}
