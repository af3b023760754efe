/*
 * Binds the six views of GoodsPropertyAndRecommendInSubView by id lookup in a source view and
 * clears them again on unbind, following ButterKnife's Unbinder contract. The one-argument
 * constructor uses the target as its own source. unbind may run only once.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsPropertyAndRecommendInSubView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held from binding until unbind; a null value is the marker that the bindings were already
     * cleared.
     */
    public GoodsPropertyAndRecommendInSubView target;

    @UiThread
    public GoodsPropertyAndRecommendInSubView_ViewBinding(GoodsPropertyAndRecommendInSubView target) {
        // The delegating call has to come first, so the binding is already done when the
        // PatchProxy check below runs.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false,
                "705d024025d89819443335f23bb685cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false,
                    "705d024025d89819443335f23bb685cb");
        }
    }

    @UiThread
    public GoodsPropertyAndRecommendInSubView_ViewBinding(GoodsPropertyAndRecommendInSubView target, View source) {
        // When dispatched, this constructor assigns no fields itself and returns.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
                "070f8b726ca989b7f082d6bcef800c91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
                    "070f8b726ca989b7f082d6bcef800c91");
            return;
        }
        this.target = target;

        // findRequiredViewAsType finds each view by id under source and casts it to the given
        // class; the quoted field name is used in the error it raises when a view is absent or of
        // another type.
        target.propertyLayout = Utils.findRequiredViewAsType(source, R.id.ll_property, "field 'propertyLayout'", LinearLayout.class);
        target.titleTagTV = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'titleTagTV'", TextView.class);
        target.propertyTagLayout = Utils.findRequiredViewAsType(source, R.id.layout_property_tags, "field 'propertyTagLayout'", GoodsPropertyTagLayout.class);
        target.repurchaseTagLayout = Utils.findRequiredViewAsType(source, R.id.layout_repurchase_reason, "field 'repurchaseTagLayout'", GoodsCardTagLayout.class);
        target.repurchaseTagLayoutNew = Utils.findRequiredViewAsType(source, R.id.layout_repurchase_reason_new, "field 'repurchaseTagLayoutNew'", GoodsCardTagLayout.class);
        target.propertyTagLayoutNew = Utils.findRequiredViewAsType(source, R.id.layout_property_tags_new, "field 'propertyTagLayoutNew'", GoodsPropertyTagLayout.class);

    }

    @Override
    public void unbind() {
        // A local copy keeps the target reachable after the field is nulled, so its views can
        // still be cleared.
        GoodsPropertyAndRecommendInSubView target = this.target;
        if (target == null) {
            // A second unbind fails here rather than passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // All six view fields are nulled, so the target's bind methods would hit null references
        // if they ran after unbind.
        target.propertyLayout = null;
        target.titleTagTV = null;
        target.propertyTagLayout = null;
        target.repurchaseTagLayout = null;
        target.repurchaseTagLayoutNew = null;
        target.propertyTagLayoutNew = null;
    }
}
