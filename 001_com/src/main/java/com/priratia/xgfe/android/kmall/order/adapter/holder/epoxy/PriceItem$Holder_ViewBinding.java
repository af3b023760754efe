/*
 * Connects a PriceItem.Holder to the views of an inflated price row. The constructor looks up each
 * view by id and stores it in the holder's public fields, and unbind() later sets those fields to
 * null so the holder stops referencing the view tree. A binding is built once, and unbind may then
 * be called only once.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class PriceItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PriceItem.Holder target;

    public PriceItem$Holder_ViewBinding(PriceItem.Holder holder, View view) {
        // When PatchProxy reports a redirect for this constructor, the patched code runs in its
        // place, and none of the lookups below happen.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "8d9232a627100c6e7679e5060c3019a2", 4611686018427387904L, new Class[]{PriceItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "8d9232a627100c6e7679e5060c3019a2", new Class[]{PriceItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = holder;
        // Each lookup throws if the id is missing from the view, and the message names the field.
        // The typed lookups also throw when the view is not of the given class.
        holder.topPadding = Utils.findRequiredView(view, R.id.price_top_padding, "field 'topPadding'");
        holder.bottomPadding = Utils.findRequiredView(view, R.id.price_bottom_padding, "field 'bottomPadding'");
        holder.title = Utils.findRequiredViewAsType(view, R.id.price_title, "field 'title'", TextView.class);
        holder.price = Utils.findRequiredViewAsType(view, R.id.price_amount, "field 'price'", RmbView.class);
        holder.icon = Utils.findRequiredViewAsType(view, R.id.price_desc_icon, "field 'icon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PriceItem.Holder holder = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.topPadding = null;
        holder.bottomPadding = null;
        holder.title = null;
        holder.price = null;
        holder.icon = null;
    }
}
