/*
 * Attaches PrimaryBannerItem.Holder to its item view. The constructor finds the DPImageView with
 * id ivPrimaryBanner and stores it in ivBanner. unbind clears that field and the kept holder, and
 * a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PrimaryBannerItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null after unbind, which makes a repeated unbind throw IllegalStateException.
     */
    private PrimaryBannerItem.Holder target;

    public PrimaryBannerItem$Holder_ViewBinding(PrimaryBannerItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "8d75410016ceddc6bbefbee228e7dfd3", 4611686018427387904L, new Class[]{PrimaryBannerItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "8d75410016ceddc6bbefbee228e7dfd3", new Class[]{PrimaryBannerItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = holder;
        // Throws if the id is absent from the view, naming ivBanner in the message.
        holder.ivBanner = Utils.findRequiredViewAsType(view, R.id.ivPrimaryBanner, "field 'ivBanner'", DPImageView.class);
    }

    @Override
    public void unbind() {
        PrimaryBannerItem.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so a second unbind stops at the null check.
        this.target = null;
        target.ivBanner = null;
    }
}
