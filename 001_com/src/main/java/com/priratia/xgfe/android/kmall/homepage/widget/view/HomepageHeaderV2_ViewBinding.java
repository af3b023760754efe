/*
 * Looks up each child view of a HomepageHeaderV2 by id and writes it into the header's public
 * fields, the work the @BindView annotations describe. The two-argument constructor does all the
 * lookups, and the one-argument form passes the header itself as the view to search. Each lookup
 * goes through Utils.findRequiredViewAsType, which fails when an id is absent or the view has a
 * different type, so a layout that lacks a child stops binding instead of leaving that field null.
 * Like the header, the constructors first ask PatchProxy whether a replacement is registered on
 * patchRedirect.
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
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneLayout;

/**
 * Unbinder whose constructor does all the binding work.
 */
public class HomepageHeaderV2_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Header whose fields this binding fills in.
   */
  private HomepageHeaderV2 target;

  /**
   * this(target, target) runs before the PatchProxy check, so the header's fields are already set
   * when that check happens.
   */
  public HomepageHeaderV2_ViewBinding(HomepageHeaderV2 target) {
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "5aca8ab061d4dc2d15dd3e991a0a1da6", 4611686018427387904L, new Class[]{HomepageHeaderV2.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "5aca8ab061d4dc2d15dd3e991a0a1da6", new Class[]{HomepageHeaderV2.class}, Void.TYPE);
    }
  }

  /**
   * source is the view tree searched for ids, and target is the object whose fields are set.
   */
  public HomepageHeaderV2_ViewBinding(HomepageHeaderV2 target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "5c1b20c47325b9f6a3741ec503d6ca27", 4611686018427387904L, new Class[]{HomepageHeaderV2.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "5c1b20c47325b9f6a3741ec503d6ca27", new Class[]{HomepageHeaderV2.class, View.class}, Void.TYPE);
    } else {
      this.target = target;
      // Each string names the field in the error raised when its view is missing, for example
      // field 'bgPrimaryArea' for bg_primary_area.
      target.bgPrimaryArea =
          Utils.findRequiredViewAsType(source, R.id.bg_primary_area, "field 'bgPrimaryArea'", NewHeaderPrimaryAreaLayout.class);
      target.layoutPriceZone = Utils.findRequiredViewAsType(source, R.id.layout_price_zone, "field 'layoutPriceZone'", PriceZoneLayout.class);
      target.adBannerLayout = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBannerLayout'", HomeAdBannerLayout.class);
      target.hotSaleTileView = Utils.findRequiredViewAsType(source, R.id.hot_tile_view, "field 'hotSaleTileView'", HotSaleTileView.class);
      target.llGradient = Utils.findRequiredViewAsType(source, R.id.ll_gradient, "field 'llGradient'", LinearLayout.class);
      target.promptInfoView = Utils.findRequiredViewAsType(source, R.id.view_prompt_info, "field 'promptInfoView'", PromptInfoView.class);
      target.homeServiceInfoLayout =
          Utils.findRequiredViewAsType(source, R.id.layout_service_info, "field 'homeServiceInfoLayout'", HomeServiceInfoLayout.class);
      target.layoutSecKillHotSale =
          Utils.findRequiredViewAsType(source, R.id.layout_sec_kill_hot_sale, "field 'layoutSecKillHotSale'", RecommendSeKillHotSaleLayout.class);
      target.layoutTile = Utils.findRequiredViewAsType(source, R.id.layout_recommend_tile, "field 'layoutTile'", RecommendedTileLayout.class);
    }
  }

  @Override
  public void unbind() {

  }
}
