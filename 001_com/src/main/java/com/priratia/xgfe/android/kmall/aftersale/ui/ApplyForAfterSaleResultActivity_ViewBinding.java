/*
 * Looks up the activity's five bound views and stores them in its fields, as ButterKnife.bind
 * expects. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument constructor, which does the lookups. unbind only drops the
 * reference to the target.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ApplyForAfterSaleResultActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ApplyForAfterSaleResultActivity target;

    @UiThread
    public ApplyForAfterSaleResultActivity_ViewBinding(ApplyForAfterSaleResultActivity target) {
        // The delegating call runs first, so the lookups are finished before this constructor's
        // own patch check.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "");
            return;
        }
    }

    @UiThread
    public ApplyForAfterSaleResultActivity_ViewBinding(ApplyForAfterSaleResultActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "");
            return;
        }
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when an id is missing from the layout,
        // naming the field in the message; the AsType form also checks that the view is a
        // TextView.
        target.vBack = Utils.findRequiredView(source, R.id.back, "field 'vBack'");
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
        target.tvSuccessContent = Utils.findRequiredViewAsType(source, R.id.tvSuccessContent, "field 'tvSuccessContent'", TextView.class);
        target.tvCheckProgress = Utils.findRequiredViewAsType(source, R.id.tvCheckProgress, "field 'tvCheckProgress'", TextView.class);
        target.tvClose = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose'");

    }

    @Override
    public void unbind() {
        // A second call to unbind finds target already null and returns at once.
        if (this.target == null) {
            return;
        }
        this.target = null;
    }
}
