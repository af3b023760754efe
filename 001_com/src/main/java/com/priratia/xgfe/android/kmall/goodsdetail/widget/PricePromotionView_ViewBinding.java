/*
 * Binds PricePromotionView's fields to child views of a source view and clears them again. The
 * two-argument constructor looks up each id in the source and casts the result to the field's
 * type. unbind nulls the same fields and the target reference, so each binding can be released
 * only once. Both constructors run the same PatchProxy redirect check as the host view; unbind
 * does not.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.timecounter.DetailTimeCounterViewBase;

public class PricePromotionView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind, and it doubles as the flag that rejects a second
     * unbind.
     */
    public PricePromotionView target;

    @UiThread
    public PricePromotionView_ViewBinding(PricePromotionView target) {
        // Uses the target itself as the source, so ids are searched among the view's own children.
        // The delegation must come first in a constructor, so the redirect check here only runs
        // after binding is done.
        this(target, target);
        Object[] args = {target};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "79abe50de1bc258c501695c9bc4fb783",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "79abe50de1bc258c501695c9bc4fb783");
            return;
        }
    }

    @UiThread
    public PricePromotionView_ViewBinding(PricePromotionView target, View source) {
        Object[] args = {target, source};
        ChangeQuickRedirect changeQuickRedirect = PricePromotionView_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "837dcdc48eba560e3687b8a4c6a50e98",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "837dcdc48eba560e3687b8a4c6a50e98");
            return;
        }
        this.target = target;
        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view has another type, so the layout must contain all twelve ids.
        target.rlPriceInfo = Utils.findRequiredViewAsType(source, R.id.rl_price_info, "field 'rlPriceInfo'", RelativeLayout.class);
        target.rmbSalesPrice = Utils.findRequiredViewAsType(source, R.id.rmb_sales_price, "field 'rmbSalesPrice'", RmbView.class);
        target.rmbSalesPriceSmall = Utils.findRequiredViewAsType(source, R.id.rmb_sales_price_small, "field 'rmbSalesPriceSmall'", RmbView.class);
        target.rmbOriginalPrice = Utils.findRequiredViewAsType(source, R.id.rmb_original_price, "field 'rmbOriginalPrice'", RmbView.class);
        target.tvSalesCondition = Utils.findRequiredViewAsType(source, R.id.tv_sale_condition, "field 'tvSalesCondition'", TextView.class);
        // Bound as a plain ViewGroup, since the host only works with its layout params.
        target.llInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'llInfoContainer'", ViewGroup.class);
        target.tvSignPrice = Utils.findRequiredViewAsType(source, R.id.tv_sign_price, "field 'tvSignPrice'", TextView.class);
        target.tvEstimatePrice = Utils.findRequiredViewAsType(source, R.id.tvEstimatePrice, "field 'tvEstimatePrice'", FontScaleTextView.class);
        target.tvUnLoginDesc = Utils.findRequiredViewAsType(source, R.id.tv_unLogin_desc, "field 'tvUnLoginDesc'", FontScaleTextView.class);
        target.llRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_right_container, "field 'llRightContainer'", ViewGroup.class);
        target.secKillCountdown = Utils.findRequiredViewAsType(source, R.id.seckill_count_down, "field 'secKillCountdown'", DetailTimeCounterViewBase.class);
        target.llImageContainer = Utils.findRequiredViewAsType(source, R.id.llImageContainer, "field 'llImageContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the host reachable for clearing its fields after this.target is
        // nulled.
        PricePromotionView target = this.target;
        if (target == null) {
            // A second unbind fails loudly rather than silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields drops the host's references to the views; any later use of them in
        // the host would throw NullPointerException.
        target.rlPriceInfo = null;
        target.rmbSalesPrice = null;
        target.rmbSalesPriceSmall = null;
        target.rmbOriginalPrice = null;
        target.tvSalesCondition = null;
        target.llInfoContainer = null;
        target.tvSignPrice = null;
        target.tvEstimatePrice = null;
        target.tvUnLoginDesc = null;
        target.llRightContainer = null;
        target.secKillCountdown = null;
        target.llImageContainer = null;
    }
}
