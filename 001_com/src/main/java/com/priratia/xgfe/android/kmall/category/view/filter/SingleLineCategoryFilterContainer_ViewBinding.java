/*
 * Fills and clears the two bound fields of a SingleLineCategoryFilterContainer: the two-argument
 * constructor finds each required view by id under a source view and stores it into the target,
 * and unbind nulls them. The one-argument constructor binds against the target itself. Both
 * constructors first check PatchProxy for a registered replacement.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SingleLineCategoryFilterContainer_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference used by unbind; null after the bindings are cleared.
     */
    public SingleLineCategoryFilterContainer target;

    @UiThread
    public SingleLineCategoryFilterContainer_ViewBinding(SingleLineCategoryFilterContainer target) {
        // The delegated constructor binds the views before this constructor's patch check runs.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d408d99d61d7e0e6ddb2b85fde2cdf15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d408d99d61d7e0e6ddb2b85fde2cdf15");
        }
    }

    @UiThread
    public SingleLineCategoryFilterContainer_ViewBinding(SingleLineCategoryFilterContainer target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02e704c702f9a688f6da09b6fd0e2ffd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02e704c702f9a688f6da09b6fd0e2ffd");
            // Returning here skips binding, leaving target null so unbind later throws.
            return;
        }
        this.target = target;
        target.singleLineCategoryFilterView = Utils.findRequiredViewAsType(source, R.id.layout_category_single_line, "field 'singleLineCategoryFilterView'", SingleLineCategoryFilterView.class);
        // Either lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_category_expand, "field 'llExpand'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SingleLineCategoryFilterContainer target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields marks the bindings as gone for any later unbind.
        this.target = null;
        target.singleLineCategoryFilterView = null;
        target.llExpand = null;
    }
}
