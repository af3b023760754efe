/*
 * Wires the three views of an after-sale description row into an AfterSaleDescItem.Holder, and
 * clears them again. The constructor finds each view by id in the given root view and stores it in
 * the holder's public fields. unbind sets those fields and the target to null, and it can succeed
 * only once for each binding.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleDescItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private AfterSaleDescItem.Holder target;

    public AfterSaleDescItem$Holder_ViewBinding(AfterSaleDescItem.Holder target, View source) {
        // If PatchProxy reports a redirect for this constructor, the call goes through
        // accessDispatch instead. The lookups below are then skipped and target stays unset.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "fc1588307c63bed06819074bf7fb827d", 4611686018427387904L, new Class[]{AfterSaleDescItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "fc1588307c63bed06819074bf7fb827d", new Class[]{AfterSaleDescItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The
        // quoted field name is used in that error message.
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
        target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
        target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AfterSaleDescItem.Holder target = this.target;
        // Setting target to null first marks the binding as spent. A second unbind then finds it
        // null and throws.
        if (target != null) {
            this.target = null;
            target.tvItemTitle = null;
            target.tvItemDesc = null;
            target.ivItemIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
