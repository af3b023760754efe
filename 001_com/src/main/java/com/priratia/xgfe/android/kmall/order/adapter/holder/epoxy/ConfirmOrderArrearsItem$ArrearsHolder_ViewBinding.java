/*
 * Connects a ConfirmOrderArrearsItem.ArrearsHolder to its row by filling tvArrears from the
 * required tv_arrears view, and clears that field on unbind. No click handling is set up, so the
 * binding keeps only target. A second unbind throws because target is already null.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.Utils;

public class ConfirmOrderArrearsItem$ArrearsHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ConfirmOrderArrearsItem.ArrearsHolder target;

    @UiThread
    public ConfirmOrderArrearsItem$ArrearsHolder_ViewBinding(ConfirmOrderArrearsItem.ArrearsHolder target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy finds a replacement in changeQuickRedirect, the replacement runs instead
        // and tvArrears stays unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c21aa63d5319ff9e10a198d804578373", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c21aa63d5319ff9e10a198d804578373");
            return;
        }
        this.target = target;
        // Throws if tv_arrears is missing or is not a TextView, naming tvArrears in the message.
        target.tvArrears = Utils.findRequiredViewAsType(source, R.id.tv_arrears, "field 'tvArrears'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "347c7f940a22bb90bd7a9917668d2817", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "347c7f940a22bb90bd7a9917668d2817");
            return;
        }
        ConfirmOrderArrearsItem.ArrearsHolder target = this.target;
        // target is reset first so the null check above catches any repeat call.
        if (target != null) {
            this.target = null;
            target.tvArrears = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
