/*
 * Links each public view field of NewGoodsImageView to a child of a source view by id, and nulls
 * those fields on unbind. The one-argument constructor searches the view's own hierarchy, and
 * ButterKnife.bind(this) in initView uses this class. A binding can be unbound only once.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NewGoodsImageView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the bound view until unbind; a null value means the bindings were already cleared.
   */
  public NewGoodsImageView target;

  @UiThread
  public NewGoodsImageView_ViewBinding(NewGoodsImageView target) {
    // Passes the target as both the target and the source, so every lookup searches the view's own
    // inflated children.
    this(target, target);
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "89fc3de0cdf07cdafc86c4b54745e6c0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "89fc3de0cdf07cdafc86c4b54745e6c0");
      return;
    }
  }

  @UiThread
  public NewGoodsImageView_ViewBinding(NewGoodsImageView target, View source) {
    if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "1408a928ff59f6338ac1ca5c9720ece4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "1408a928ff59f6338ac1ca5c9720ece4");
      return;
    }
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.rootGoodsImgFL = Utils.findRequiredViewAsType(source, R.id.fl_root_goods_image, "field 'rootGoodsImgFL'", FrameLayout.class);
    target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'goodsImgIV'", DPImageView.class);
    target.middleImgTag = Utils.findRequiredViewAsType(source, R.id.tag_middle_image, "field 'middleImgTag'", GoodsCardTagLayoutInImage.class);
    target.leftTopImgTag = Utils.findRequiredViewAsType(source, R.id.tag_left_top_image, "field 'leftTopImgTag'", GoodsCardTagLayoutInImageForLeftTop.class);
    // maskView is declared as a plain View, so it is looked up with no type check.
    target.maskView = Utils.findRequiredView(source, R.id.view_mask, "field 'maskView'");
    target.goodsErrorInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_error_info, "field 'goodsErrorInfoTV'", TextView.class);
    target.salesTimeTipTV = Utils.findRequiredViewAsType(source, R.id.tv_sales_time_tip, "field 'salesTimeTipTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewGoodsImageView target = this.target;
    // A second unbind call throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    // Nulling the fields releases the child views; calling bindGoods after this would fail on the
    // null fields.
    target.rootGoodsImgFL = null;
    target.goodsImgIV = null;
    target.middleImgTag = null;
    target.leftTopImgTag = null;
    target.maskView = null;
    target.goodsErrorInfoTV = null;
    target.salesTimeTipTV = null;
  }
}
