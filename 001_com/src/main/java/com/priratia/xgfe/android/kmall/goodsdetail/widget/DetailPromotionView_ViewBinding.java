/*
 * Binds DetailPromotionView's promotion container to the LinearLayout with id vPromotionLayout
 * found under a source view, and clears that field again on unbind. The one-argument constructor
 * uses the target itself as the source.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailPromotionView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DetailPromotionView target;

    @UiThread
    public DetailPromotionView_ViewBinding(DetailPromotionView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "1451d460b0e14a5ea54e3577b875fc35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "1451d460b0e14a5ea54e3577b875fc35");
        }
    }

    @UiThread
    public DetailPromotionView_ViewBinding(DetailPromotionView target, View source) {
        // When PatchProxy reports a replacement for this constructor through changeQuickRedirect,
        // the call is routed there and no field is bound.
        boolean isSupport = PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "446492390e2f8682bd14df49ddaa28f4", 4611686018427387904L);
        if (isSupport) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "446492390e2f8682bd14df49ddaa28f4");
            return;
        }
        this.target = target;
        // Throws if the id is missing or the view is not a LinearLayout; the quoted field name
        // appears in that error.
        target.vPromotionLayout = Utils.findRequiredViewAsType(source, R.id.vPromotionLayout, "field 'vPromotionLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetailPromotionView target = this.target;
        // unbind works once: the first call nulls target, so a second call throws here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vPromotionLayout = null;
    }
}
