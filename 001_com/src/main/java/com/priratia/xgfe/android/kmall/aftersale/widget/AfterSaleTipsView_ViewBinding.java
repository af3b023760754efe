/*
 * Fills the tvTips field of AfterSaleTipsView by looking up its id. The view itself serves as the
 * search root, because the layout was inflated directly into it.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget;

import butterknife.internal.Utils;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleTipsView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AfterSaleTipsView target;

    @UiThread
    public AfterSaleTipsView_ViewBinding(AfterSaleTipsView target) {
        // The view is passed as both target and source, because its children sit directly under
        // it.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "ab3f7c9bf9059cce8bf3de6de35680da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "ab3f7c9bf9059cce8bf3de6de35680da");
        }
    }

    @UiThread
    public AfterSaleTipsView_ViewBinding(AfterSaleTipsView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "2dc597f8cfb09ad7e4eca37c6e1ca47d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "2dc597f8cfb09ad7e4eca37c6e1ca47d");
            return;
        }
        this.target = target;

        // This throws when the layout has no TextView with this id, so the tips layout must
        // contain one.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and does nothing.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
