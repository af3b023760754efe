/*
 * Connects the fourteen widgets of a GoodsListViewHolder row to its fields by id and clears them
 * again. The constructor checks each view against its field's type, so a missing id or a different
 * widget class fails at bind time, with the field named in the message. unbind nulls all fourteen
 * fields and drops the target, and a second call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.main.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartButton;

public class GoodsListViewHolder_ViewBinding<T extends GoodsListViewHolder> implements Unbinder {
  protected T target;

  public GoodsListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // clickAreaView is the only untyped lookup, so any view with that id is accepted.
    target.clickAreaView = Utils.findRequiredView(source, R.id.click_area, "field 'clickAreaView'");
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.ivGoodsImg, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    // Field names and ids do not always match: tvGoodsUnit reads mGoodsUnit and ivPreSell reads
    // ivPresellImg. Renaming one side means checking the other.
    target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.mGoodsUnit, "field 'tvGoodsUnit'", TextView.class);
    target.tvGoodsCu = Utils.findRequiredViewAsType(source, R.id.tvGoodsCu, "field 'tvGoodsCu'", TextView.class);
    target.tvGoodsCoupon = Utils.findRequiredViewAsType(source, R.id.tvGoodsCoupon, "field 'tvGoodsCoupon'", TextView.class);
    target.tvGoodsSignedTag = Utils.findRequiredViewAsType(source, R.id.tvGoodsSignedTag, "field 'tvGoodsSignedTag'", TextView.class);
    // Both prices are RmbView, so the layout must use that widget at these ids.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", RmbView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tvPriceOrigin, "field 'tvPriceOrigin'", RmbView.class);
    target.vCartButton = Utils.findRequiredViewAsType(source, R.id.vCartButton, "field 'vCartButton'", CartButton.class);
    target.removeCollectButton = Utils.findRequiredViewAsType(source, R.id.remove_collect, "field 'removeCollectButton'", Button.class);
    target.ivPreSell = Utils.findRequiredViewAsType(source, R.id.ivPresellImg, "field 'ivPreSell'", ImageView.class);
    target.ivXinPinYuGao = Utils.findRequiredViewAsType(source, R.id.ivXinPinYuGao, "field 'ivXinPinYuGao'", ImageView.class);
    target.tvOutOfStock = Utils.findRequiredViewAsType(source, R.id.tvOutOfStock, "field 'tvOutOfStock'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clickAreaView = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsUnit = null;
    target.tvGoodsCu = null;
    target.tvGoodsCoupon = null;
    target.tvGoodsSignedTag = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.vCartButton = null;
    target.removeCollectButton = null;
    target.ivPreSell = null;
    target.ivXinPinYuGao = null;
    target.tvOutOfStock = null;

    // Clearing the target last arms the guard above.
    this.target = null;
  }
}
