/*
 * Attaches a PrimaryBannerItem.Holder to its inflated view by filling ivBanner from the view with
 * id ivPrimaryBanner, and clears it again in unbind. The constructor stores the holder so unbind
 * can reach it, and a second unbind finds holder null and returns at once.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist.banner;

import android.view.View;

import butterknife.Unbinder;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class PrimaryBannerItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private PrimaryBannerItem.Holder holder;

  public PrimaryBannerItem$Holder_ViewBinding(PrimaryBannerItem.Holder target,
      View source) {
    // When a patch is registered for this constructor, it runs instead and ivBanner is left
    // unfilled.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "0e1ab0e391e08f2fc1ce71f3ac34a494", 4611686018427387904L, new Class[]{PrimaryBannerItem.Holder.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "0e1ab0e391e08f2fc1ce71f3ac34a494", new Class[]{PrimaryBannerItem.Holder.class, View.class}, Void.TYPE);
      return;
    }
    this.holder = target;

    target.ivBanner = butterknife.internal.b.a(source, R.id.ivPrimaryBanner, "field 'ivBanner'", DPImageView.class);
  }

  @Override
  public void unbind() {
    PrimaryBannerItem.Holder target = this.holder;
    if (target == null) {
      return;
    }
    this.holder = null;

    target.ivBanner = null;
  }

}
