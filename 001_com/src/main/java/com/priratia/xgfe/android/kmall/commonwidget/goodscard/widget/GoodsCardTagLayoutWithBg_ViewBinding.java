/*
 * ButterKnife binding for GoodsCardTagLayoutWithBg that fills rootLY with the view whose id is
 * ly_root and clears it again on unbind. The one-argument constructor uses the layout itself as
 * the search root. unbind may run only once per binding.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsCardTagLayoutWithBg_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsCardTagLayoutWithBg target;

    @UiThread
    public GoodsCardTagLayoutWithBg_ViewBinding(GoodsCardTagLayoutWithBg target) {
        // The layout is both target and source, so ly_root is searched for among the layout's own
        // inflated children.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "6aa9fc5f3d959a38f922beffeedff53c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "6aa9fc5f3d959a38f922beffeedff53c");
            return;
        }
    }

    @UiThread
    public GoodsCardTagLayoutWithBg_ViewBinding(GoodsCardTagLayoutWithBg target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "a4d422bbd192dad632f9998ea42142da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "a4d422bbd192dad632f9998ea42142da");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if ly_root is missing or is not a LinearLayout, and its
        // message names rootLY.
        target.rootLY = Utils.findRequiredViewAsType(source, R.id.ly_root, "field 'rootLY'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodsCardTagLayoutWithBg target = this.target;
        if (target == null) {
            // A second call to unbind ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // From here on rootLY is null, so bindTag on the layout would throw until it is bound
        // again.
        target.rootLY = null;
    }
}
