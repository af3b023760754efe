/*
 * Binds the two image views of BannerPromotionPopupView by resource id and clears them again on
 * unbind. The one-argument constructor treats the pop view as its own source, so the lookups
 * search inside it. unbind nulls both fields and may run only once.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class BannerPromotionPopupView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BannerPromotionPopupView target;

    @UiThread
    public BannerPromotionPopupView_ViewBinding(BannerPromotionPopupView target) {
        // A Java constructor must delegate first, so the views are already bound when the
        // PatchProxy check below runs.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "8bab561cc418eed2b8819653fd6efd31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "8bab561cc418eed2b8819653fd6efd31");
            return;
        }
    }

    @UiThread
    public BannerPromotionPopupView_ViewBinding(BannerPromotionPopupView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f1772511d03f8b88b213788be37e17dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f1772511d03f8b88b213788be37e17dd");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not an
        // ImageView; the quoted field name appears in that error.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.ivAD = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ivAD'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerPromotionPopupView target = this.target;
        // target doubles as the "still bound" flag: the first unbind clears it and a second call
        // throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivAD = null;
    }
}
