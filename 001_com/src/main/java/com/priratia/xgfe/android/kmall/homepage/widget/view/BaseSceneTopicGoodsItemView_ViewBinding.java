/*
 * Fills the item view's six @BindView fields from its inflated children and clears them again on
 * unbind. ButterKnife.bind on a view reaches the two-argument constructor, passing the view as its
 * own source.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class BaseSceneTopicGoodsItemView_ViewBinding implements Unbinder {

  public static ChangeQuickRedirect changeQuickRedirect;
  public BaseSceneTopicGoodsItemView target;

  @UiThread
  public BaseSceneTopicGoodsItemView_ViewBinding(BaseSceneTopicGoodsItemView target) {
    // Delegates with the view as its own source, so all lookups finish before the patch check
    // below runs.
    this(target, target);
    Object[] args = {target};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "bb7be2d1ba714a28f4018e5a95b04d13",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "bb7be2d1ba714a28f4018e5a95b04d13");
    }
  }

  /**
   * Each lookup requires its id in source and casts the view to the listed type. A missing id or a
   * wrong type throws, and the error names the field from the description string.
   */
  @UiThread
  public BaseSceneTopicGoodsItemView_ViewBinding(BaseSceneTopicGoodsItemView target, View source) {
    Object[] args = {target, source};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "c7002c3a56d21391e6e90ddbc9e53995",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "c7002c3a56d21391e6e90ddbc9e53995");
      return;
    }
    // Kept so that unbind can find the view whose fields it must null.
    this.target = target;
    target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", DPImageView.class);
    target.rankIconIV = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon, "field 'rankIconIV'", ImageView.class);
    target.goodsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'goodsTitleTV'", TextView.class);
    target.goodsDescTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_desc, "field 'goodsDescTV'", TextView.class);
    target.goodsPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'goodsPriceTV'", TextView.class);
    target.originPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_origin_price, "field 'originPriceTV'", TextView.class);
  }

  /**
   * Unbinding works only once. The first call nulls the six fields and the target reference; a
   * second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseSceneTopicGoodsItemView target = this.target;
    if (target != null) {
      this.target = null;
      target.goodsImgIV = null;
      target.rankIconIV = null;
      target.goodsTitleTV = null;
      target.goodsDescTV = null;
      target.goodsPriceTV = null;
      target.originPriceTV = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
