/*
 * Does the view lookup behind ButterKnife.bind for HomepageHeaderV3. The constructor finds each of
 * ten required child views by id inside source, casts it to the field's declared type and stores
 * it in the target's public field. unbind reverses this by nulling each of those fields and the
 * stored target. A binding can be unbound once; a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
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

public class HomepageHeaderV3_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by the binding constructor and cleared by unbind; its null state marks the bindings as
     * already cleared.
     */
    private HomepageHeaderV3 target;

    public HomepageHeaderV3_ViewBinding(HomepageHeaderV3 target) {
        // Uses the header itself as the view to search, so the ids must lie inside its own
        // hierarchy. The patch check below runs only after the delegated constructor has finished
        // binding.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "ab2fdcf8ae7153464c26b5972ea29877", 4611686018427387904L, new Class[]{HomepageHeaderV3.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "ab2fdcf8ae7153464c26b5972ea29877", new Class[]{HomepageHeaderV3.class}, Void.TYPE);
        }
    }

    public HomepageHeaderV3_ViewBinding(HomepageHeaderV3 target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "1e2e5c9371eeb3e9f8a333d0e90ad0e6", 4611686018427387904L, new Class[]{HomepageHeaderV3.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "1e2e5c9371eeb3e9f8a333d0e90ad0e6", new Class[]{HomepageHeaderV3.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // Each lookup throws IllegalStateException, naming the field from its description string,
        // when the id is absent or the view has another type. Binding therefore fills all ten
        // fields in this order or stops at the first failure, with earlier fields already
        // assigned.
        target.layoutPrimaryArea = Utils.findRequiredViewAsType(source, R.id.primary_area, "field 'layoutPrimaryArea'", PrimaryAreaLayout.class);
        target.layoutPriceZone = Utils.findRequiredViewAsType(source, R.id.layout_price_zone, "field 'layoutPriceZone'", PriceZoneLayout.class);
        target.adBannerLayout = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBannerLayout'", HomeAdBannerLayout.class);
        target.hotSaleTileView = Utils.findRequiredViewAsType(source, R.id.hot_tile_view, "field 'hotSaleTileView'", HotSaleTileView.class);
        target.llGradient = Utils.findRequiredViewAsType(source, R.id.ll_gradient, "field 'llGradient'", LinearLayout.class);
        target.promptInfoView = Utils.findRequiredViewAsType(source, R.id.view_prompt_info, "field 'promptInfoView'", PromptInfoView.class);
        target.homeServiceInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_service_info, "field 'homeServiceInfoLayout'", HomeServiceInfoLayout.class);
        target.layoutSecKillHotSale = Utils.findRequiredViewAsType(source, R.id.layout_sec_kill_hot_sale, "field 'layoutSecKillHotSale'", RecommendSeKillHotSaleLayout.class);
        target.layoutTile = Utils.findRequiredViewAsType(source, R.id.layout_recommend_tile, "field 'layoutTile'", RecommendedTileLayout.class);
        target.layoutNewCustomer = Utils.findRequiredViewAsType(source, R.id.layout_new_customer, "field 'layoutNewCustomer'", NewCustomerLayout.class);
    }

    @Override
    public void unbind() {
        HomepageHeaderV3 target = this.target;
        // The first unbind nulls target, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After these assignments, HomepageHeaderV3 methods that use a view without a null check
        // would throw NullPointerException. setGradientBackground and the guarded show methods
        // simply do nothing.
        target.layoutPrimaryArea = null;
        target.layoutPriceZone = null;
        target.adBannerLayout = null;
        target.hotSaleTileView = null;
        target.llGradient = null;
        target.promptInfoView = null;
        target.homeServiceInfoLayout = null;
        target.layoutSecKillHotSale = null;
        target.layoutTile = null;
        target.layoutNewCustomer = null;
    }
}
