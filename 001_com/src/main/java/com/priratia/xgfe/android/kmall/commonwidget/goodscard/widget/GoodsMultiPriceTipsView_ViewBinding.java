/*
 * ButterKnife binding for GoodsMultiPriceTipsView that fills logoIV and tipsTV from the ids
 * iv_logo and tv_tips in the given source view and sets both to null on unbind. The lookups run in
 * order, so if iv_logo fails, tipsTV is never looked up. unbind may be called only once.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsMultiPriceTipsView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsMultiPriceTipsView target;

    @UiThread
    public GoodsMultiPriceTipsView_ViewBinding(GoodsMultiPriceTipsView target) {
        // The tips view itself is the search root for both ids.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b537eedff0853ab72caad1ddc8623840", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b537eedff0853ab72caad1ddc8623840");
            return;
        }
    }

    @UiThread
    public GoodsMultiPriceTipsView_ViewBinding(GoodsMultiPriceTipsView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "ab54574e20d3573d76581ffee86f4cc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "ab54574e20d3573d76581ffee86f4cc9");
            return;
        }
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong type, naming the field in the
        // message.
        target.logoIV = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIV'", DPImageView.class);
        target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTV'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsMultiPriceTipsView target = this.target;
        if (target == null) {
            // This is reached on a repeated unbind, because the first call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Both fields become null, so bindTag would throw on the tips view after unbinding.
        target.logoIV = null;
        target.tipsTV = null;
    }
}
