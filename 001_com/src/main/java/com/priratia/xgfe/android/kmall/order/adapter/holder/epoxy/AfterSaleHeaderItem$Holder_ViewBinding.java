/*
 * Binds the views of an after-sale header row to a holder's fields. The constructor looks up the
 * container, title and time views inside the given root view and stores the holder as target, and
 * unbind later drops that reference.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleHeaderItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleHeaderItem.Holder target;

    @UiThread
    public AfterSaleHeaderItem$Holder_ViewBinding(AfterSaleHeaderItem.Holder holder, View view) {
        // When PatchProxy reports support for this constructor, the arguments go to accessDispatch
        // instead, and none of the holder fields below is set.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "774406a47a655345d681200246f64525", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "774406a47a655345d681200246f64525");
        } else {
            this.target = holder;
            // findRequiredView fails on a missing id instead of returning null, so the inflated
            // layout must contain all three ids.
            holder.vContainer = Utils.findRequiredView(view, R.id.lyt_container, "field 'vContainer'");
            holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
            holder.tvUpdateTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvUpdateTime'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
