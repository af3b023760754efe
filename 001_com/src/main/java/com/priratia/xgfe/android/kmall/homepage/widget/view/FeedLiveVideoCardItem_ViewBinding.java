/*
 * Binds the live-video card's three @BindView fields from its inflated children and clears them on
 * unbind. ButterKnife.bind on the card drives it through the two-argument constructor.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class FeedLiveVideoCardItem_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;
  public FeedLiveVideoCardItem target;

  @UiThread
  public FeedLiveVideoCardItem_ViewBinding(FeedLiveVideoCardItem target) {
    // All three lookups run in the delegated constructor, before this constructor's own patch
    // check.
    this(target, target);
    Object[] args = {target};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "65b4075a56c3abfc9a8ed4647d7080a8",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "65b4075a56c3abfc9a8ed4647d7080a8");
    }
  }

  @UiThread
  public FeedLiveVideoCardItem_ViewBinding(FeedLiveVideoCardItem target, View source) {
    Object[] args = {target, source};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "39cddd6872f5d3b73f0738c3a4a917b5",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "39cddd6872f5d3b73f0738c3a4a917b5");
      return;
    }
    // A missing id or a view of the wrong type makes the lookup throw, and the error names the
    // field from its description string.
    this.target = target;
    target.iconGifImg = Utils.findRequiredViewAsType(source, R.id.feed_icon_gif, "field 'iconGifImg'", DPImageView.class);
    target.rmbSalesPriceView = Utils.findRequiredViewAsType(source, R.id.rmb_sales_price, "field 'rmbSalesPriceView'", TextView.class);
    target.tvUnLoginDesc = Utils.findRequiredViewAsType(source, R.id.tv_unLogin_desc, "field 'tvUnLoginDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedLiveVideoCardItem target = this.target;
    if (target != null) {
      this.target = null;
      target.iconGifImg = null;
      target.rmbSalesPriceView = null;
      target.tvUnLoginDesc = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
