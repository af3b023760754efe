/*
 * Wires the holder's list field to the view found under R.id.cart_item_list inside the inflated
 * source view, and clears it again on unbind.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CardListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CardListItem.Holder holder;

    public CardListItem$Holder_ViewBinding(CardListItem.Holder holder, View source) {
        // When PatchProxy reports a redirect for this constructor, the call goes through
        // accessDispatch and returns early, so neither field below is assigned.
        if (PatchProxy.isSupport(new Object[]{holder, source}, this, patchRedirect, false, "9235f4592d981e0030a490892baff60a", 4611686018427387904L, new Class[]{CardListItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, source}, this, patchRedirect, false, "9235f4592d981e0030a490892baff60a", new Class[]{CardListItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.list = Utils.a(source, R.id.cart_item_list, "field 'list'", EpoxyRecyclerView.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind call do nothing, and dropping the holder reference
        // means this binder no longer keeps it.
        if (this.holder != null) {
            this.holder.list = null;
            this.holder = null;
        }
    }
}
