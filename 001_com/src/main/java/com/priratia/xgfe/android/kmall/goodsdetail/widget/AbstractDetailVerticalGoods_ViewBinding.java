/*
 * Binds the suggested-goods card's child views to the widget's fields by resource id, using the
 * same ids its @BindView annotations name. The one-argument constructor uses the widget itself as
 * the root view and forwards to the two-argument constructor, which performs the lookups. Each
 * constructor first checks PatchProxy for a replacement body and forwards the call through
 * accessDispatch when one is present.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailSuggestCartButton;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class AbstractDetailVerticalGoods_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public AbstractDetailVerticalGoods target;

  @UiThread
  public AbstractDetailVerticalGoods_ViewBinding(AbstractDetailVerticalGoods target) {
    // The widget is its own source because initView inflates the layout as its children. The
    // delegated binding finishes before the patch check below.
    this(target, target);

    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e4d7a51756237ffc1a4eef464f0761d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e4d7a51756237ffc1a4eef464f0761d");
    }
  }

  @UiThread
  public AbstractDetailVerticalGoods_ViewBinding(AbstractDetailVerticalGoods target, View source) {
    Object[] objArr = {target, source};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods_ViewBinding.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a3d1a8b7c981bf9088a420266ecc14a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a3d1a8b7c981bf9088a420266ecc14a");
      // Returning here on a patched call leaves target and every view field unassigned.
      return;
    }
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // so the layout and these types must stay in step.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsTitle, "field 'tvGoodsTitle'", TextView.class);
    target.brandTV = Utils.findRequiredViewAsType(source, R.id.brandTV, "field 'brandTV'", TextView.class);
    target.skuDesc = Utils.findRequiredViewAsType(source, R.id.skuDesc, "field 'skuDesc'", TextView.class);
    target.rmbView = Utils.findRequiredViewAsType(source, R.id.rmbView, "field 'rmbView'", RmbView.class);
    target.tvVisibleForLogin = Utils.findRequiredViewAsType(source, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
    target.detailSuggestCartButton = Utils.findRequiredViewAsType(source, R.id.cartButton, "field 'detailSuggestCartButton'", DetailSuggestCartButton.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
