/*
 * Attaches the after-sale row's title, description and icon views to AfterSaleDescItem.Holder by
 * id, and clears them again in unbind. It installs no click listener; the icon's click action is
 * set by the model in bind. A second unbind throws, since target is nulled before the fields are
 * cleared.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleDescItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleDescItem.Holder target;
    @UiThread
    public AfterSaleDescItem$Holder_ViewBinding(AfterSaleDescItem.Holder target, View source) {
        // When PatchProxy accepts the redirect, accessDispatch runs instead and no views are
        // assigned, leaving target null.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "791a6e8c5ad9965582e07c847ac8f1f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "791a6e8c5ad9965582e07c847ac8f1f4");
            return;
        }this.target = target;
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
        target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
        // The icon is required as well, so a layout without iv_item_icon fails here even if
        // showIcon is never turned on.
        target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        final AfterSaleDescItem.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvItemTitle = null;
        target.tvItemDesc = null;
        target.ivItemIcon = null;
    }
}
