/*
 * Fills the two view fields of MainBannerItem.Holder from the item view by resource id and clears
 * them again on unbind. The binding keeps the holder until unbind, and a second unbind throws
 * because the holder reference is already null.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.widget.view.XGProportionalLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class MainBannerItem$Holder_ViewBinding implements Unbinder {
  private MainBannerItem.Holder holder;

  public MainBannerItem$Holder_ViewBinding(MainBannerItem.Holder holder, View source) {
    this.holder = holder;

    holder.mainBannerBgLayout = Utils.a(source, R.id.top_banner_layout, "field 'mainBannerBgLayout'", XGProportionalLayout.class);
    holder.ultraViewPager = Utils.a(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBannerItem.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the null check above catches a repeated call.
    this.holder = null;

    holder.mainBannerBgLayout = null;
    holder.ultraViewPager = null;
  }
}
