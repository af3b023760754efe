/*
 * Wires the three child views of HomeFeedRecommendButton by resource id and clears them again on
 * unbind. The two-argument constructor does the lookups; unbind nulls the same fields, and the
 * target, so stale views are no longer held.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class HomeFeedRecommendButton_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedRecommendButton target;

    @UiThread
    public HomeFeedRecommendButton_ViewBinding(HomeFeedRecommendButton target) {
        // The button itself is the view searched for its children; the two-argument body has
        // already run before the check below.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "6d9bba9a49e7389bee5b5e8fb2c22564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "6d9bba9a49e7389bee5b5e8fb2c22564");
        }
    }

    @UiThread
    public HomeFeedRecommendButton_ViewBinding(HomeFeedRecommendButton target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "a3b8c37a176956c0ac8de2ebfed264db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "a3b8c37a176956c0ac8de2ebfed264db");
            return;
        }
        this.target = target;

        // Each lookup fails at bind time if the id is missing from the layout or its view has
        // another type.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.addCart, "field 'ivAdd'", ImageButton.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.cartNum, "field 'tvCartNum'", TextView.class);
        target.tvRareStock = Utils.findRequiredViewAsType(source, R.id.rareStock, "field 'tvRareStock'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and returns without touching the button.
        if (target == null) {
            return;
        }
        target.ivAdd = null;
        target.tvCartNum = null;
        target.tvRareStock = null;
        target = null;
    }

}
