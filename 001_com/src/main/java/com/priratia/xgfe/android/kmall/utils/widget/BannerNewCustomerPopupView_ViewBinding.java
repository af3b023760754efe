/*
 * Butter Knife binding that fills the popup's close button and banner image fields from its layout
 * and clears them in unbind. An instance binds when it is constructed and can be unbound only
 * once.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class BannerNewCustomerPopupView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BannerNewCustomerPopupView target;

    @UiThread
    public BannerNewCustomerPopupView_ViewBinding(BannerNewCustomerPopupView target) {
        // The popup itself is the root view searched for the ids.
        this(target, target);
    }

    @UiThread
    public BannerNewCustomerPopupView_ViewBinding(BannerNewCustomerPopupView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // it names the field in the message.
        target.ivClose = Utils.findRequiredViewAsType(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.popImg = Utils.findRequiredViewAsType(view, R.id.pop_img, "field 'popImg'", DPImageView.class);
    }

    @Override
    public void unbind() {
        BannerNewCustomerPopupView target = this.target;
        if (target == null) {
            // A second unbind fails here because target was already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.ivClose = null;
        target.popImg = null;
    }
}
