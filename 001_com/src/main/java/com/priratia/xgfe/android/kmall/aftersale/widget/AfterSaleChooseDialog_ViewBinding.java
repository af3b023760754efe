/*
 * Binds AfterSaleChooseDialog's title, close icon, item container and confirm button, looking them
 * up under the dialog window's decor view. The one-argument constructor delegates to the
 * two-argument one, PatchProxy can replace either constructor, and unbind only drops the dialog
 * reference.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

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

public class AfterSaleChooseDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleChooseDialog target;

    @UiThread
    public AfterSaleChooseDialog_ViewBinding(AfterSaleChooseDialog target) {
        // The delegated constructor has already bound the views, or run its replacement, before
        // this patch check, and nothing follows the check to skip.
        this(target, target.getWindow().getDecorView());
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec95b1a1cecfd12fcbd6d75a4329483f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec95b1a1cecfd12fcbd6d75a4329483f");
        }
    }

    @UiThread
    public AfterSaleChooseDialog_ViewBinding(AfterSaleChooseDialog target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = AfterSaleChooseDialog_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06fdb8191827469844f3061f3be7fafc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06fdb8191827469844f3061f3be7fafc");
            // A registered replacement returns before any view is looked up, so target stays null
            // and unbind does nothing.
            return;
        }
        this.target = target;
        // Each lookup throws if its id is missing or the view is not of the given class; the
        // dialog's initViews, createItemView and markSelected use these four fields directly.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
        target.vItemsContainer = Utils.findRequiredViewAsType(source, R.id.vItemsContainer, "field 'vItemsContainer'", LinearLayout.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        // Repeat calls return at once; the dialog's view fields keep the views assigned above.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
