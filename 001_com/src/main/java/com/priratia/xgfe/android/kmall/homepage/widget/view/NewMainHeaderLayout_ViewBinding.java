/*
 * Connects NewMainHeaderLayout's seven @BindView fields to views found under a source root, and
 * clears them again. ButterKnife.bind(this) in the header reaches this class, whose two-argument
 * constructor looks up each id. unbind nulls the same fields, after which the header methods that
 * use them would throw NullPointerException.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewMainHeaderLayout_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect patchRedirect;
  private NewMainHeaderLayout target;

  public NewMainHeaderLayout_ViewBinding(NewMainHeaderLayout target) {
    // The header itself serves as the root to search.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "bfb86e6d9a2c170b9c16e3e2c3a3c8db", 4611686018427387904L, new Class[]{NewMainHeaderLayout.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "bfb86e6d9a2c170b9c16e3e2c3a3c8db", new Class[]{NewMainHeaderLayout.class}, Void.TYPE);
    }
  }

  public NewMainHeaderLayout_ViewBinding(NewMainHeaderLayout target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "fa293a08e85c66c13d079a8afbb64497", 4611686018427387904L, new Class[]{NewMainHeaderLayout.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "fa293a08e85c66c13d079a8afbb64497", new Class[]{NewMainHeaderLayout.class, View.class}, Void.TYPE);
      return;
    }
    // Kept so that unbind knows which instance to clear.
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent. The
    // AsType variants also cast the view to the declared class.
    target.innerLayout = Utils.findRequiredView(source, R.id.innerLayout, "field 'innerLayout'");
    target.kingKongLayout = Utils.findRequiredViewAsType(source, R.id.kingkong_layout, "field 'kingKongLayout'", ABKingKongLayout.class);
    target.primaryBannerView = Utils.findRequiredViewAsType(source, R.id.primary_banner, "field 'primaryBannerView'", ABPrimaryBannerView.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.sec_activity, "field 'activityLayout'", NActivityRootLayout.class);
    target.adBannerLayout = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBannerLayout'", HomeAdBannerLayout.class);
    target.extraTenBottom = Utils.findRequiredView(source, R.id.extra_ten_bottom, "field 'extraTenBottom'");
    target.fakeSearchArea = Utils.findRequiredView(source, R.id.fake_search_area, "field 'fakeSearchArea'");
  }

  @Override
  public void unbind() {
    NewMainHeaderLayout target = this.target;
    // A second unbind returns here, since the first call already cleared target.
    if (target == null) {
      return;
    }
    this.target = null;

    target.innerLayout = null;
    target.kingKongLayout = null;
    target.primaryBannerView = null;
    target.activityLayout = null;
    target.adBannerLayout = null;
    target.extraTenBottom = null;
    target.fakeSearchArea = null;
  }
}
