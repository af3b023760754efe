/*
 * Fills a MainBannerItem.Holder with its background layout and banner pager. Each view is looked
 * up by id in the inflated item view and cast to its declared type, and unbind leaves both
 * references in place.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.widget.view.XGProportionalLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class MainBannerItem$Holder_ViewBinding implements Unbinder {

  /**
   * Patch hook for this class: when it is set and supports a method, PatchProxy runs the patch and
   * the method's own body is skipped.
   */
  public static ChangeQuickRedirect patchRedirect;
  private MainBannerItem.Holder target;

  /**
   * Both lookups are required, so a missing id or a view of another type raises an error that
   * names the field. The item layout must therefore define both ids.
   */
  public MainBannerItem$Holder_ViewBinding(MainBannerItem.Holder target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "cf4d825ddc6473d6f70e6fdb029d7663", 4611686018427387904L, new Class[]{MainBannerItem.Holder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "cf4d825ddc6473d6f70e6fdb029d7663", new Class[]{MainBannerItem.Holder.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;
    target.mainBannerBgLayout = Utils.findRequiredViewAsType(source, R.id.top_banner_layout, "field 'mainBannerBgLayout'", XGProportionalLayout.class);
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
