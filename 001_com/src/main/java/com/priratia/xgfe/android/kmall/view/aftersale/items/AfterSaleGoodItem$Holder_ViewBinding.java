/*
 * Wires the four text views of an after-sale goods row into an AfterSaleGoodItem.Holder, and
 * clears them on unbind. Each field is found by id in the given root view. The field names do not
 * always match the ids; for example, tvFlag is read from the discount-flag id.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleGoodItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private AfterSaleGoodItem.Holder target;

    public AfterSaleGoodItem$Holder_ViewBinding(AfterSaleGoodItem.Holder target, View source) {
        // If PatchProxy reports a redirect for this constructor, the call goes through
        // accessDispatch instead, and the lookups are skipped.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "a1265f2a4f1b0704b668f25c15b4a004", 4611686018427387904L, new Class[]{AfterSaleGoodItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "a1265f2a4f1b0704b668f25c15b4a004", new Class[]{AfterSaleGoodItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // Throws if the id is missing or the view is not a TextView. The quoted field name appears
        // in the error message.
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_discount_flag, "field 'tvFlag'", TextView.class);
        target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvDisplayName'", TextView.class);
        target.tvUnitDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_unit, "field 'tvUnitDesc'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_good_quantity, "field 'tvQuantity'", TextView.class);
    }

    @Override
    public void unbind() {
        AfterSaleGoodItem.Holder target = this.target;
        // Setting target to null first means a second unbind reaches the IllegalStateException.
        if (target != null) {
            this.target = null;
            target.tvFlag = null;
            target.tvDisplayName = null;
            target.tvUnitDesc = null;
            target.tvQuantity = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
