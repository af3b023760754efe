/*
 * Binds ChooseOnlineServiceDialog's five view fields by resource id and nulls them on unbind. The
 * single-argument constructor uses the dialog window's decor view as the lookup root and delegates
 * to the two-argument constructor. unbind clears target before the fields, so only the first call
 * succeeds.
 */
package com.priratia.xgfe.android.kmall.homepage.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ChooseOnlineServiceDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null between a completed constructor and unbind.
     */
    public ChooseOnlineServiceDialog target;

    @UiThread
    public ChooseOnlineServiceDialog_ViewBinding(ChooseOnlineServiceDialog target) {
        // Delegates before the patch check, so the lookups in the other constructor have already
        // run when the check below is reached.
        this(target, target.getWindow().getDecorView());

        Object[] objects = new Object[]{target};
        // A supported redirect receives the dialog, but the delegated constructor has already done
        // the binding.
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }
    }

    @UiThread
    public ChooseOnlineServiceDialog_ViewBinding(ChooseOnlineServiceDialog target, View source) {

        Object[] objects = new Object[]{target, source};
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another class.
        // After this, the dialog's bindData can dereference these fields.
        target.autoAfterSaleLY = Utils.findRequiredViewAsType(source, R.id.ly_auto_after_sale, "field 'autoAfterSaleLY'", LinearLayout.class);
        target.autoAfterSaleTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_auto_after_sale_title, "field 'autoAfterSaleTitleTV'", TextView.class);
        target.descListLY = Utils.findRequiredViewAsType(source, R.id.ly_desc_list, "field 'descListLY'", LinearLayout.class);
        target.customerServiceTV = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'customerServiceTV'", TextView.class);
        target.closeIV = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'closeIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        Object[] objects = new Object[0];
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "");
            return;
        }

        ChooseOnlineServiceDialog target = this.target;
        // A repeat unbind throws here, and the dialog's fields stay null from the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoAfterSaleLY = null;
        target.autoAfterSaleTitleTV = null;
        target.descListLY = null;
        target.customerServiceTV = null;
        target.closeIV = null;
    }
}
