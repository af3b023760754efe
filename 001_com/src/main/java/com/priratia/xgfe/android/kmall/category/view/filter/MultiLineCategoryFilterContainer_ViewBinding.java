/*
 * Fills and clears the two bound fields of a MultiLineCategoryFilterContainer: the two-argument
 * constructor looks up each required view by id under a source view and stores it into the target,
 * and unbind nulls those fields again. The one-argument constructor uses the target itself as the
 * source. Each constructor first asks PatchProxy whether a replacement is registered.
 */
package com.priratia.xgfe.android.kmall.category.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class MultiLineCategoryFilterContainer_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so unbind knows which container to clear; null once bindings are cleared.
     */
    public MultiLineCategoryFilterContainer target;

    @UiThread
    public MultiLineCategoryFilterContainer_ViewBinding(MultiLineCategoryFilterContainer target) {
        // Delegating first means the views are already bound by the time this constructor's own
        // patch check runs.
        this(target, target);
        Object[] objArr = new Object[]{target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e2484d2da631a4211a508317f990267c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e2484d2da631a4211a508317f990267c");
        }
    }

    @UiThread
    public MultiLineCategoryFilterContainer_ViewBinding(MultiLineCategoryFilterContainer target, View source) {
        Object[] objArr = new Object[]{target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "de41759454b896bee37e2bbe93862fb9", 4611686018427387904L)) {
            // Returning here leaves target null and the container's fields unset, so a later
            // unbind throws.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "de41759454b896bee37e2bbe93862fb9");
            return;
        }
        this.target = target;
        // A missing id or a view of the wrong type fails with an exception whose message names the
        // field from this string.
        target.multiLineCategoryFilterView = Utils.findRequiredViewAsType(source, R.id.layout_category_multi_line, "field 'multiLineCategoryFilterView'", MultiLineCategoryFilterView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_category_more, "field 'tvMore'", FontScaleTextView.class);
    }

    @Override
    public void unbind() {
        MultiLineCategoryFilterContainer target = this.target;
        if (target == null) {
            // Calling unbind twice ends here, since the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.multiLineCategoryFilterView = null;
        target.tvMore = null;
    }
}
