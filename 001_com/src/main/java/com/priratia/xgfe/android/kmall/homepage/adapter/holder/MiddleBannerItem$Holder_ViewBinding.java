/*
 * Attaches MiddleBannerItem.Holder to its item view. The constructor finds the ImageView by id and
 * stores it in ivMiddleBanner. unbind later clears the field and the kept holder, and a second
 * unbind throws.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MiddleBannerItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null after unbind; a repeated unbind is detected by this null.
     */
    private MiddleBannerItem.Holder target;

    public MiddleBannerItem$Holder_ViewBinding(MiddleBannerItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, quickRedirect, false, "21cb042a828a3dfa64f3d8384068833b", 4611686018427387904L, new Class[]{MiddleBannerItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, quickRedirect, false, "21cb042a828a3dfa64f3d8384068833b", new Class[]{MiddleBannerItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = holder;
        // Throws if no view with this id exists, using the quoted field name in the message.
        holder.ivMiddleBanner = Utils.findRequiredViewAsType(view, R.id.ivMiddleBanner, "field 'ivMiddleBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        MiddleBannerItem.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so a repeated unbind stops at the null check.
        this.target = null;
        target.ivMiddleBanner = null;
    }
}
