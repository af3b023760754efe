/*
 * Binds a HeaderItem.Holder to its order time and order state text views and clears them again.
 * Unless PatchProxy dispatches it elsewhere, the constructor finds both views by required ID
 * lookups, which throw when an ID is missing. unbind nulls both fields and may run only once.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HeaderItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a bound constructor sets it and again after unbind; a null value makes unbind
     * throw.
     */
    private HeaderItem.Holder target;

    public HeaderItem$Holder_ViewBinding(final HeaderItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false,
                "58e1fa383557a27b03457490073c7302", 4611686018427387904L,
                new Class[]{HeaderItem.Holder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false,
                    "58e1fa383557a27b03457490073c7302", new Class[]{HeaderItem.Holder.class, View.class}, void.class);
            return;
        }
        this.target = holder;
        holder.tvOrderTime = Utils.findRequiredViewAsType(view, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        holder.tvOrderState = Utils.findRequiredViewAsType(view, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    }

    @Override
    public void unbind() {
        HeaderItem.Holder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.tvOrderTime = null;
        holder.tvOrderState = null;
    }
}
