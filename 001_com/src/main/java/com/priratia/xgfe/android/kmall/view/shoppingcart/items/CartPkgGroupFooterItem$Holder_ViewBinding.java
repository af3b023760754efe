/*
 * Fills the five view fields of a footer Holder by calling Utils.a on the source view, once per
 * field, each with its R.id and a field description, and sets them all back to null in unbind. The
 * holder is kept in a field so that unbind can reach the same object later. A second unbind call
 * finds that field null and throws.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.NewCartCartButton;

public class CartPkgGroupFooterItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartPkgGroupFooterItem.Holder holder;

    public CartPkgGroupFooterItem$Holder_ViewBinding(CartPkgGroupFooterItem.Holder holder, View source) {
        // When PatchProxy reports a patch for this constructor, the call goes to the patch and
        // returns early, so the holder's fields are not assigned here.
        if (PatchProxy.isSupport(new Object[]{holder, source}, this, changeQuickRedirect, false, "f3ae5e1d9c8d545fe61dad5c116a2060", 4611686018427387904L, new Class[]{CartPkgGroupFooterItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, source}, this, changeQuickRedirect, false, "f3ae5e1d9c8d545fe61dad5c116a2060", new Class[]{CartPkgGroupFooterItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        // Kept so that unbind can clear this same holder. A non-null value also shows that the
        // binding has not been cleared yet.
        this.holder = holder;
        holder.originRmbView = Utils.a(source, R.id.origin_rmb_view, "field 'originRmbView'", RmbView.class);
        holder.salesRmbView = Utils.a(source, R.id.sales_rmb_view, "field 'salesRmbView'", RmbView.class);
        holder.vCartButton = Utils.a(source, R.id.cartButton, "field 'vCartButton'", NewCartCartButton.class);
        holder.tvRareStockMsg = Utils.a(source, R.id.tvRareStockMsg, "field 'tvRareStockMsg'", TextView.class);
        holder.vSpace = Utils.a(source, R.id.space_view, "field 'vSpace'", Space.class);

    }

    @Override
    public void unbind() {
        CartPkgGroupFooterItem.Holder holder = this.holder;
        // A null holder means unbind already ran, so a repeated call fails loudly instead of doing
        // nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the view fields, so the binding drops its reference to the
        // holder.
        this.holder = null;
        holder.originRmbView = null;
        holder.salesRmbView = null;
        holder.vCartButton = null;
        holder.tvRareStockMsg = null;
        holder.vSpace = null;
    }
}
