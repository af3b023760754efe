/*
 * A RelativeLayout for one product line on the confirm-order screen, filled from a package goods
 * entry, a gift, or a whole order. The constructor inflates the layout and binds the fields, so a
 * view is ready to fill as soon as it exists, and inflateInto appends a new one to a container.
 * Each bind method sets the picture, title, unit, quantity text, pre-order flag and total price,
 * then passes deposit data to setDepositInfo. setDepositInfo shows or hides the deposit box and
 * its triangle together.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.DiscountFlagBinder;
import com.priratia.xgfe.android.kmall.order.widget.view.TitleTagView;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public final class ConfirmOrderItemView extends RelativeLayout {

  @BindView(R.id.order_goods_icon)
  public ImageView icon;
  @BindView(R.id.order_goods_title)
  public TextView title;
  @BindView(R.id.order_goods_delete_price)
  public RmbView originPrice;
  @BindView(R.id.order_goods_price)
  public RmbView goodsPrice;
  @BindView(R.id.order_goods_quantity)
  public TextView quantity;
  @BindView(R.id.order_goods_unit)
  public TextView unit;
  @BindView(R.id.order_goods_deposit_box)
  public View depositBox;
  @BindView(R.id.order_goods_deposit_tag)
  public TextView depositTag;
  @BindView(R.id.order_goods_deposit_name)
  public TextView depositName;
  @BindView(R.id.order_goods_deposit_price)
  public RmbView depositPrice;
  @BindView(R.id.order_goods_deposit_quantity)
  public TextView depositQuantity;
  @BindView(R.id.tv_deposit_total_price)
  public TextView tvDepositTotalPrice;
  @BindView(R.id.top_triangle)
  public ImageView topTriangle;
  @BindView(R.id.tv_pre_order_flag)
  public TextView tvPreOrderFlag;
  @BindView(R.id.tv_remedy_desc)
  public TextView tvRemedyDesc;
  @BindView(R.id.tv_total_price)
  public TextView tvTotalPrice;
  @BindView(R.id.title_tag_view)
  public TitleTagView titleTagView;


  public ConfirmOrderItemView(Context context) {
    super(context);
    // attachToRoot is true, so the layout's views become children of this view; ButterKnife.bind
    // has to run after this line because it looks up the ids among those children.
    LayoutInflater.from(context).inflate(R.layout.view_confirm_order_item_base, this, true);
    ButterKnife.bind(this);
  }

  /** A new line, added at the end of the container. */
  public static ConfirmOrderItemView inflateInto(ViewGroup container) {
    ConfirmOrderItemView view = new ConfirmOrderItemView(container.getContext());
    container.addView(view);
    return view;
  }

  public void bindGoods(@NonNull KMConfirmOrder.PkgGoods goods) {
      String picUrl = ListUtils.getOrDefault(goods.picUrl, "");
      ImageLoadStrategy.load(icon, picUrl, ImageLoadStrategy.DEFAULT_TYPE);
      title.setText(goods.spuTitle);
      unit.setVisibility(View.VISIBLE);
      unit.setText(goods.skuUnitDesc);
      quantity.setVisibility(View.VISIBLE);
      // The quantity text is written only when both quantity and price are non-null. For example,
      // price 12.5 and quantity 3 give "¥12.5 " followed by cart_unit_quantity formatted with 3.
      // If either is null the view stays visible with whatever text it already had.
      if (goods.quantity != null && goods.price != null) {
          String price = goods.price.toString();
          String unitQty = getContext()
                  .getString(R.string.cart_unit_quantity, goods.quantity);
          quantity.setText("¥" + price + " " + unitQty);
      }
      // Only remedyModel 1 shows the pre-order flag; every other value hides it.
      tvPreOrderFlag.setVisibility(goods.remedyModel == 1 ? View.VISIBLE : View.GONE);
      // The remedy description copies the flag's visibility, so the two appear and disappear
      // together.
      tvRemedyDesc.setVisibility(tvPreOrderFlag.getVisibility());
      tvTotalPrice.setText(DiscountFlagBinder.formatTotalPrice(goods.totalSkuQuantity, goods.salesUnit, goods.totalPrice));
      // Goods carry their own deposit data, while bindGift and bindOrder receive it from the
      // caller.
      setDepositInfo(goods.depositInfo);

  }

  public void bindGift(@NonNull GiftInfo gift, @Nullable DepositInfo depositInfo) {
    ImageLoadStrategy.load(icon, ListUtils.getOrDefault(gift.picUrls, ""), ImageLoadStrategy.DEFAULT_TYPE);
    title.setText(gift.spuTitle);
    unit.setVisibility(VISIBLE);
    unit.setText(gift.skuUnitDesc);
    quantity.setVisibility(View.VISIBLE);
    // For a gift the quantity line has no price prefix and is always written, because there is no
    // null check here.
    quantity.setText(getContext()
        .getString(R.string.cart_unit_quantity,
            gift.quantity));
    // Both price views are hidden, since a gift line shows no price.
    goodsPrice.setVisibility(View.GONE);
    originPrice.setVisibility(View.GONE);
    tvPreOrderFlag.setVisibility(gift.remedyModel == 1 ? View.VISIBLE : View.GONE);
    // For gifts the remedy description stays hidden even when the pre-order flag is shown.
    tvRemedyDesc.setVisibility(View.GONE);
    // A null total price is passed, so the total line is formatted from the quantity and sales
    // unit alone.
    tvTotalPrice.setText(DiscountFlagBinder.formatTotalPrice(gift.totalSkuQuantity, gift.salesUnit, null));
    setDepositInfo(depositInfo);
    setActivityTags(gift.activityTags);
  }

  public void bindOrder(@NonNull KMConfirmOrder order, @Nullable DepositInfo depositInfo) {
    // The fields are filled the same way as in bindGoods, but the deposit comes from the caller
    // and the order's activity tags are also applied.
    ImageLoadStrategy.load(icon, ListUtils.getOrDefault(order.picUrls, ""), ImageLoadStrategy.DEFAULT_TYPE);
    title.setText(order.spuTitle);
    unit.setVisibility(View.VISIBLE);
    unit.setText(order.skuUnitDesc);
    quantity.setVisibility(View.VISIBLE);
    if (order.quantity != null && order.price != null) {
        String price = order.price.toString();
        String unitQty = getContext()
                .getString(R.string.cart_unit_quantity,
                        order.quantity);
        quantity.setText("¥" + price + " " + unitQty);
    }
    tvPreOrderFlag.setVisibility(order.remedyModel == 1 ? View.VISIBLE : View.GONE);
    tvRemedyDesc.setVisibility(tvPreOrderFlag.getVisibility());
    tvTotalPrice.setText(DiscountFlagBinder.formatTotalPrice(order.totalSkuQuantity, order.salesUnit, order.totalPrice));
    setDepositInfo(depositInfo);
    setActivityTags(order.activityTags);
  }

  private void setActivityTags(List<String> tags) {
    // The tag list is handed to TitleTagView unchanged, so null or empty lists are handled by
    // setTags.
    titleTagView.setTags(tags);
  }

  private void setDepositInfo(@Nullable DepositInfo deposit) {
    // A null deposit hides both the box and the triangle above it; a non-null one shows both.
    if (deposit == null) {
      depositBox.setVisibility(View.GONE);
      topTriangle.setVisibility(View.GONE);
    } else {
      depositBox.setVisibility(VISIBLE);
      topTriangle.setVisibility(View.VISIBLE);
      depositName.setText(deposit.packageName);
      depositPrice.setRmbValue(deposit.price);
      // The quantity text is built piece by piece. For example, price 2 and packageCount 3 give
      // "¥2 × 3", and a null price gives just "× 3".
      StringBuilder strBuilder = new StringBuilder();
      if (deposit.price != null) {
        strBuilder.append("¥").append(deposit.price.toString()).append(" ");
      }
      strBuilder.append("× ").append(deposit.packageCount);
      depositQuantity.setText(strBuilder.toString());
      // The deposit total is formatted by the same helper as the goods total, using the deposit's
      // own SKU quantity, unit and total price.
      tvDepositTotalPrice.setText(DiscountFlagBinder.formatTotalPrice(deposit.getSkuQuantity(), deposit.skuUnit, deposit.totalPrice));
    }
  }
}
