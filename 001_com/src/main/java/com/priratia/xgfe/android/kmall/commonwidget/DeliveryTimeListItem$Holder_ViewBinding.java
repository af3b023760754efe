/*
 * Butter Knife view binding for DeliveryTimeListItem.Holder. The constructor finds the time
 * TextView and the icon view in the inflated row and stores both on the holder. It keeps the
 * holder so that unbind can null both fields. A repeated unbind returns early, because the stored
 * holder has already been cleared.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DeliveryTimeListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeliveryTimeListItem.Holder holder;

    @UiThread
    public DeliveryTimeListItem$Holder_ViewBinding(DeliveryTimeListItem.Holder holder, View view) {
        // When PatchProxy reports a patch for this constructor, the patched code runs instead and
        // neither view is bound.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "da0508f582162e0f07af341ccd466f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "da0508f582162e0f07af341ccd466f45");
            return;
        }
        this.holder = holder;
        holder.timeTv = Utils.findRequiredViewAsType(view, R.id.time_text, "field 'timeTv'", TextView.class);
        // The icon is looked up as a plain View with no type cast, so any view type at that id is
        // accepted, but a missing id still throws.
        holder.timeIcon = Utils.findRequiredView(view, R.id.time_icon, "field 'timeIcon'");
    }

    @Override
    public void unbind() {
        DeliveryTimeListItem.Holder target = holder;
        if (target == null) {
            return;
        }
        holder = null;
        target.timeTv = null;
        target.timeIcon = null;
    }
}
