/*
 * Binds the two views of one cancel-reason row, the reason text and its radio button, from a row
 * view onto an OrderCancelReasonActivity.VH, and clears them again on unbind.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class OrderCancelReasonActivity$VH_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderCancelReasonActivity.VH target;


    @UiThread
    public OrderCancelReasonActivity$VH_ViewBinding(OrderCancelReasonActivity.VH target, View source) {
        // If PatchProxy.isSupport reports a redirect for this constructor, the call goes to
        // accessDispatch and no field is bound.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "483b5f65e8021f03bf14903aa5dfa0e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "483b5f65e8021f03bf14903aa5dfa0e7");
            return;
        }
        this.target = target;


        // findRequiredViewAsType throws, naming the field, when the id is missing or holds another
        // view type, so the row layout must contain both ids.
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);

        target.radioButton = Utils.findRequiredViewAsType(source, R.id.reason_select, "field 'radioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind finds target null and does nothing.
        if (target == null) {
            return;
        }
        target.reason = null;
        target.radioButton = null;
        target = null;
    }

}
