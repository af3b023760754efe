/*
 * Connects the title TextView of a PkgTitleItem.Holder to a view from an inflated layout and later
 * lets it go. The constructor stores the holder and fills tvPkgTitle using the R.id.tv_pkg_title
 * id. unbind clears both the stored holder and that field, so it relies on the constructor having
 * run first.
 */
package com.priratia.xgfe.android.kmall.view.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PkgTitleItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PkgTitleItem.Holder holder;

    public PkgTitleItem$Holder_ViewBinding(PkgTitleItem.Holder holder, View view) {
        // If PatchProxy reports a redirect for this call, accessDispatch runs instead and the
        // binding below is skipped.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "6bd966966b88fabce5fa4c6488eb2e72", 4611686018427387904L, new Class[]{PkgTitleItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "6bd966966b88fabce5fa4c6488eb2e72", new Class[]{PkgTitleItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.tvPkgTitle = butterknife.internal.b.a(view, R.id.tv_pkg_title, "field 'tvPkgTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PkgTitleItem.Holder holder = this.holder;
        this.holder = null;
        holder.tvPkgTitle = null;
    }
}
