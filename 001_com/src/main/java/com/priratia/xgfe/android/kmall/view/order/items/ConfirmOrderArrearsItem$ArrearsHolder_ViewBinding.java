/*
 * Wires the holder's tvArrears field to the TextView under R.id.tv_arrears in the inflated source
 * view, and clears it on unbind.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ConfirmOrderArrearsItem$ArrearsHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private ConfirmOrderArrearsItem.ArrearsHolder holder;

    public ConfirmOrderArrearsItem$ArrearsHolder_ViewBinding(ConfirmOrderArrearsItem.ArrearsHolder holder, View source) {
        // If PatchProxy reports a redirect for this constructor, accessDispatch handles the call
        // and the method returns before any field is assigned.
        if (PatchProxy.isSupport(new Object[]{holder, source}, this, patchRedirect, false, "66c401d61d9f4af263b7eeae3a222ec4", 4611686018427387904L, new Class[]{ConfirmOrderArrearsItem.ArrearsHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, source}, this, patchRedirect, false, "66c401d61d9f4af263b7eeae3a222ec4", new Class[]{ConfirmOrderArrearsItem.ArrearsHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.tvArrears = Utils.a(source, R.id.tv_arrears, "field 'tvArrears'", TextView.class);
    }

    @Override
    public void unbind() {
        // The null check turns a second unbind into a no-op; both references are set to null, so
        // this binder no longer reaches the TextView or the holder.
        if (this.holder != null) {
            this.holder.tvArrears = null;
            this.holder = null;
        }
    }
}
