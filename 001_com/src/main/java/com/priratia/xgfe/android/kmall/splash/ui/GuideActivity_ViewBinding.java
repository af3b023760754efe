/*
 * Binds GuideActivity's guidePageView from a source view. The one-argument constructor uses the
 * window's decor view as that source. unbind clears the field and the stored target, and it may
 * succeed only once.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.module.view.GuidePageView;

public class GuideActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // Delegation binds first, so the patch check that follows runs only after the view is
        // already found.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "620e25bcf054eb17501d3f031d186f3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "620e25bcf054eb17501d3f031d186f3b");
            return;
        }
    }

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "f1554c129ee62f74887f45e0014f9af5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "f1554c129ee62f74887f45e0014f9af5");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a GuidePageView,
        // so a layout change fails at bind time.
        target.guidePageView = Utils.findRequiredViewAsType(source, R.id.guideViewPager, "field 'guidePageView'", GuidePageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target drops this binding's reference to the activity.
        this.target = null;

        target.guidePageView = null;
    }
}
