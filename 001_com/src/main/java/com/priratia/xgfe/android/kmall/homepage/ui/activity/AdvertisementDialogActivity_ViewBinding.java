/*
 * Binds AdvertisementDialogActivity's close button and advert image from a view tree, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * unbind nulls both fields and can run only once per binding.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AdvertisementDialogActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdvertisementDialogActivity target;

    @UiThread
    public AdvertisementDialogActivity_ViewBinding(AdvertisementDialogActivity target) {
        // The two-argument constructor runs first, so the views are already bound by the time the
        // PatchProxy check below runs.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "7e31f863a78d7e16ec64d7c3ae8a3f3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "7e31f863a78d7e16ec64d7c3ae8a3f3e");
        }
    }

    @UiThread
    public AdvertisementDialogActivity_ViewBinding(AdvertisementDialogActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "4c4a62a5680d7786d96eb32d47e13724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "4c4a62a5680d7786d96eb32d47e13724");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, and
        // names the field in the message.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.ivAD = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ivAD'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisementDialogActivity target = this.target;
        // A second unbind call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivAD = null;
    }
}
