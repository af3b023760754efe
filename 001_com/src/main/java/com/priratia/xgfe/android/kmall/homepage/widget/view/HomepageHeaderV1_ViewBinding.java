/*
 * Copies views from an inflated header into the fourteen @BindView fields of HomepageHeaderV1 and
 * later clears them. The two-argument constructor looks up each id under source, casts it to the
 * field's type and stores the target. unbind then nulls the same fields and the stored target
 * exactly once, so a second unbind fails. Both constructors first offer the call to the patch
 * redirect.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.servicecard.HomeServiceInfoLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendSeKillHotSaleLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.recommended.RecommendedTileLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.newcustomer.NewCustomerLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneLayout;

public class HomepageHeaderV1_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The header whose fields this binding fills; it is null once unbound, which is how unbind
     * detects a repeated call.
     */
    private HomepageHeaderV1 target;

    /**
     * Uses the header as its own lookup source, which matches views inflated directly into the
     * header.
     */
    public HomepageHeaderV1_ViewBinding(HomepageHeaderV1 target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "1f2fd21308eacb046d3e1481549e5d5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "1f2fd21308eacb046d3e1481549e5d5f");
        }
    }

    public HomepageHeaderV1_ViewBinding(HomepageHeaderV1 target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "c564c541ad04920dbb4e185553ccd140", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "c564c541ad04920dbb4e185553ccd140");
            // A patched call returns before the target is stored or any field is filled.
            return;
        }
        this.target = target;
        // Each lookup throws IllegalStateException, with the quoted field name in its message,
        // when the id is missing under source or its view has another type. A layout without any
        // one of these ids therefore fails here rather than at first use.
        target.layoutPrimaryArea = Utils.findRequiredViewAsType(source, R.id.primary_area, "field 'layoutPrimaryArea'", PrimaryAreaLayout.class);
        target.layoutPriceZone = Utils.findRequiredViewAsType(source, R.id.layout_price_zone, "field 'layoutPriceZone'", PriceZoneLayout.class);
        target.adBannerLayout = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBannerLayout'", HomeAdBannerLayout.class);
        target.hotSaleTileView = Utils.findRequiredViewAsType(source, R.id.hot_tile_view, "field 'hotSaleTileView'", HotSaleTileView.class);
        target.llGradient = Utils.findRequiredViewAsType(source, R.id.ll_gradient, "field 'llGradient'", LinearLayout.class);
        target.homeServiceInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_service_info, "field 'homeServiceInfoLayout'", HomeServiceInfoLayout.class);
        target.marketplaceLayout = Utils.findRequiredViewAsType(source, R.id.layout_marketplace, "field 'marketplaceLayout'", HomeMarketplaceLayout.class);
        target.layoutSecKillHotSale = Utils.findRequiredViewAsType(source, R.id.layout_sec_kill_hot_sale, "field 'layoutSecKillHotSale'", RecommendSeKillHotSaleLayout.class);
        target.layoutTile = Utils.findRequiredViewAsType(source, R.id.layout_recommend_tile, "field 'layoutTile'", RecommendedTileLayout.class);
        target.layoutNewCustomer = Utils.findRequiredViewAsType(source, R.id.layout_new_customer, "field 'layoutNewCustomer'", NewCustomerLayout.class);
        target.layoutPromotionTask = Utils.findRequiredViewAsType(source, R.id.layout_promotion_task_layout, "field 'layoutPromotionTask'", FrameLayout.class);
        target.layoutMachRecommendTile = Utils.findRequiredViewAsType(source, R.id.layout_mach_recommend_tile, "field 'layoutMachRecommendTile'", FrameLayout.class);
        target.layoutMachDailyPromotion = Utils.findRequiredViewAsType(source, R.id.layout_every_day_promotion, "field 'layoutMachDailyPromotion'", FrameLayout.class);
        target.layoutHomeBannerCouponList = Utils.findRequiredViewAsType(source, R.id.layout_home_banner_coupon_list, "field 'layoutHomeBannerCouponList'", HomeBannerCouponListLayout.class);
    }

    @Override
    public void unbind() {
        HomepageHeaderV1 target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call is rejected by the
        // check above.
        this.target = null;

        // Once these are null, only the header methods that null-check their view
        // (applyGradientBackground, setServiceInfo, resumeServiceInfo, pauseServiceInfo) skip
        // their work quietly.
        target.layoutPrimaryArea = null;
        target.layoutPriceZone = null;
        target.adBannerLayout = null;
        target.hotSaleTileView = null;
        target.llGradient = null;
        target.homeServiceInfoLayout = null;
        target.marketplaceLayout = null;
        target.layoutSecKillHotSale = null;
        target.layoutTile = null;
        target.layoutNewCustomer = null;
        target.layoutPromotionTask = null;
        target.layoutMachRecommendTile = null;
        target.layoutMachDailyPromotion = null;
        target.layoutHomeBannerCouponList = null;
    }
}
