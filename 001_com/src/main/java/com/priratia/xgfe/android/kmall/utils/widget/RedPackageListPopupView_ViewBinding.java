/*
 * Butter Knife binding that fills the red package popup's title image, list, bottom button and
 * close button fields from its layout, and sets them back to null on unbind. Binding happens once,
 * in the constructor, and an unbind after an earlier unbind throws.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

public class RedPackageListPopupView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RedPackageListPopupView target;

    @UiThread
    public RedPackageListPopupView_ViewBinding(RedPackageListPopupView target) {
        // The popup is both the target and the root view searched for the four ids.
        this(target, target);
    }

    @UiThread
    public RedPackageListPopupView_ViewBinding(RedPackageListPopupView target, View view) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, so a layout
        // without any of the four views fails here.
        target.titleIV = Utils.findRequiredViewAsType(view, R.id.iv_title_img, "field 'titleIV'", ImageView.class);
        target.redPackageRV = Utils.findRequiredViewAsType(view, R.id.rv_red_package_list, "field 'redPackageRV'", RecyclerView.class);
        target.bottomButtonIV = Utils.findRequiredViewAsType(view, R.id.iv_bottom_button, "field 'bottomButtonIV'", ImageView.class);
        target.closeIV = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'closeIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        RedPackageListPopupView target = this.target;
        if (target == null) {
            // This guard makes a repeated unbind throw instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind sees null and throws.
        this.target = null;

        target.titleIV = null;
        target.redPackageRV = null;
        target.bottomButtonIV = null;
        target.closeIV = null;
    }
}
