/*
 * Abstract goods cell for a scene-topic shelf. It inflates a layout chosen by the subclass into
 * itself, binds six child views through ButterKnife, and fills them from one goods record and its
 * shelf on each bindData call. bindData runs one binder per view and ends by installing a click
 * listener that opens the goods link and reports the click with the stored position. A non-empty
 * signPriceDesc replaces the price and hides the description and original price. A non-null
 * couponInfo switches the price to estimatedPerPrice and fixes the rank icon's size. Most methods
 * first ask PatchProxy for a redirect and run it instead of their own body when one is supported.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.HomepageTracker2;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.squareup.picasso.Picasso;

public abstract class BaseSceneTopicGoodsItemView extends RelativeLayout {

  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.iv_goods_img)
  public DPImageView goodsImgIV;
  @BindView(R.id.iv_rank_icon)
  public ImageView rankIconIV;
  @BindView(R.id.tv_goods_title)
  public TextView goodsTitleTV;
  @BindView(R.id.tv_goods_price_desc)
  public TextView goodsDescTV;
  @BindView(R.id.tv_goods_price)
  public TextView goodsPriceTV;
  @BindView(R.id.tv_goods_origin_price)
  public TextView originPriceTV;
  /**
   * Row index from the latest bindData call, kept only so that the click report can send it.
   */
  public int position;

  public BaseSceneTopicGoodsItemView(Context context) {
    super(context);
    init();
  }

  public BaseSceneTopicGoodsItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BaseSceneTopicGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Every constructor calls this, so getLayoutId runs before any subclass field initializer. The
   * inflate must come before ButterKnife.bind, because the binding looks up required child views
   * by id and would throw on an empty view.
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    ButterKnife.bind(this);
  }

  /**
   * The layout must contain every id the binding requires. Because this runs during super
   * construction, an override cannot rely on subclass instance fields.
   */
  public abstract int getLayoutId();

  /**
   * Size passed to PriceFormatter.format for the price text; it is read on every bindPrice call.
   */
  public abstract int getPriceSize();

  /**
   * If either argument is null, nothing is changed, so a recycled view keeps the previous item's
   * content and click listener. position is stored before the binders run. The binders write their
   * view on both branches, so state left by an earlier item is overwritten.
   */
  public void bindData(OftenBuyGoodsData itemData, SceneTopicData customShelf, int position) {
    Object[] args = {itemData, customShelf, Integer.valueOf(position)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "c6342be1db89ccdc2af03dfdfb6da4be",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "c6342be1db89ccdc2af03dfdfb6da4be");
    } else if (itemData != null && customShelf != null) {
      this.position = position;
      loadImage(itemData);
      bindRankIcon(itemData, customShelf);
      bindTitle(itemData);
      bindDesc(itemData);
      bindPrice(itemData, customShelf);
      bindOriginPrice(itemData);
      bindClickListener(itemData, customShelf);
    }
  }

  public boolean hasSignPriceDesc(@NonNull OftenBuyGoodsData itemData) {
    return !TextUtils.isEmpty(itemData.signPriceDesc);
  }

  /**
   * With a URL, placeholders show while the image loads and the image gets a 5 dp corner radius.
   * With a null or empty URL, the placeholder itself is set as the image.
   */
  public void loadImage(@NonNull OftenBuyGoodsData itemData) {
    if (!TextUtils.isEmpty(itemData.picUrl)) {
      this.goodsImgIV.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setPlaceholders(
          R.drawable.img_ph_list, R.drawable.img_ph_list, R.drawable.img_ph_list);
      this.goodsImgIV.setImage(itemData.picUrl).setCornerRadius(DensityUtils.dp2px(getContext(), 5.0f), true, true, false, false);
      return;
    }
    this.goodsImgIV.setImageResource(R.drawable.img_ph_list);
  }

  public void bindRankIcon(@NonNull OftenBuyGoodsData itemData, @NonNull SceneTopicData customShelf) {
    Object[] args = {itemData, customShelf};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "4ea519a75e207cea98604fea7c4b9ba8",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "4ea519a75e207cea98604fea7c4b9ba8");
    } else if (!TextUtils.isEmpty(itemData.rankIcon)) {
      this.rankIconIV.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams layoutParams = this.rankIconIV.getLayoutParams();
      // On a coupon shelf the icon is forced to 48 by 18 dp. Otherwise -2, the WRAP_CONTENT value,
      // lets the loaded image size it. Both branches write the params, so a recycled view does not
      // keep the other mode's size.
      if (customShelf.couponInfo != null) {
        layoutParams.height = (int) DensityUtils.dp2px(getContext(), 18);
        layoutParams.width = (int) DensityUtils.dp2px(getContext(), 48);
      } else {
        layoutParams.width = -2;
        layoutParams.height = -2;
      }
      this.rankIconIV.setLayoutParams(layoutParams);
      Picasso.with(getContext()).load(itemData.rankIcon).into(this.rankIconIV);
    } else {
      this.rankIconIV.setVisibility(View.GONE);
    }
  }

  public void bindTitle(@NonNull OftenBuyGoodsData itemData) {
    Object[] args = {itemData};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "92e4a5742eb80cf1e02b79645b0e548d",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "92e4a5742eb80cf1e02b79645b0e548d");
    } else if (!TextUtils.isEmpty(itemData.spuTitle)) {
      this.goodsTitleTV.setVisibility(View.VISIBLE);
      this.goodsTitleTV.setText(itemData.spuTitle);
    } else {
      // INVISIBLE rather than GONE keeps the title's space, so neighbouring views keep their place
      // when the title is missing.
      this.goodsTitleTV.setVisibility(View.INVISIBLE);
    }
  }

  public void bindDesc(@NonNull OftenBuyGoodsData itemData) {
    Object[] args = {itemData};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "ef706c029ab5148e533772fa3430f94d",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "ef706c029ab5148e533772fa3430f94d");
    } else if (!TextUtils.isEmpty(itemData.priceDesc) && !hasSignPriceDesc(itemData)) {
      this.goodsDescTV.setVisibility(View.VISIBLE);
      this.goodsDescTV.setText(itemData.priceDesc);
    } else {
      this.goodsDescTV.setVisibility(View.GONE);
    }
  }

  /**
   * Coupon shelf: a non-empty estimatedPerPrice such as "3.5" with no signPriceDesc is formatted
   * with unit, and any signPriceDesc is shown as raw text; with neither, the view is hidden and
   * price is never read. Plain shelf: a signPriceDesc wins over price, a non-empty price alone is
   * formatted, and an empty price with no signPriceDesc hides the view.
   */
  public void bindPrice(@NonNull OftenBuyGoodsData itemData, @NonNull SceneTopicData customShelf) {
    Object[] args = {itemData, customShelf};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "b89dcb49db12e03e837d4aff8b3b81a7",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "b89dcb49db12e03e837d4aff8b3b81a7");
    } else if (customShelf.couponInfo != null) {
      if (!TextUtils.isEmpty(itemData.estimatedPerPrice) && !hasSignPriceDesc(itemData)) {
        this.goodsPriceTV.setText(PriceFormatter.format(getContext(), itemData.estimatedPerPrice, itemData.unit, getPriceSize()));
        this.goodsPriceTV.setVisibility(View.VISIBLE);
      } else if (hasSignPriceDesc(itemData)) {
        this.goodsPriceTV.setVisibility(View.VISIBLE);
        this.goodsPriceTV.setText(itemData.signPriceDesc);
      } else {
        this.goodsPriceTV.setVisibility(View.GONE);
      }
    } else if (TextUtils.isEmpty(itemData.price) || hasSignPriceDesc(itemData)) {
      if (hasSignPriceDesc(itemData)) {
        this.goodsPriceTV.setVisibility(View.VISIBLE);
        this.goodsPriceTV.setText(itemData.signPriceDesc);
        return;
      }
      this.goodsPriceTV.setVisibility(View.GONE);
    } else {
      this.goodsPriceTV.setText(PriceFormatter.format(getContext(), itemData.price, itemData.unit, getPriceSize()));
      this.goodsPriceTV.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hidden when originPrice is empty or a signPriceDesc is present, matching the price rules. When
   * shown, the text is set raw, without PriceFormatter.
   */
  public void bindOriginPrice(@NonNull OftenBuyGoodsData itemData) {
    if (TextUtils.isEmpty(itemData.originPrice) || hasSignPriceDesc(itemData)) {
      this.originPriceTV.setVisibility(View.GONE);
      return;
    }
    this.originPriceTV.setVisibility(View.VISIBLE);
    this.originPriceTV.setText(itemData.originPrice);
    // strike through the original price
    this.originPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
  }

  public void bindClickListener(@NonNull OftenBuyGoodsData itemData, @NonNull SceneTopicData customShelf) {
    Object[] args = {itemData, customShelf};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "78cfefbd9ae6d29f42510bbcfb86279c",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "78cfefbd9ae6d29f42510bbcfb86279c");
    } else {
      // Each bind replaces the previous listener. The lambda captures this call's itemData and
      // customShelf, so clicks use the latest binding rather than an older item.
      setOnClickListener(v -> onItemClick(itemData, customShelf, v));
    }
  }

  /**
   * Final, so subclasses keep this order: first open itemData.actionLink through Router, then
   * report the click with the position stored by bindData.
   */
  public final void onItemClick(OftenBuyGoodsData itemData, SceneTopicData customShelf, View v) {
    Object[] args = {itemData, customShelf, v};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, false, "f6cf5519f51d85cc6f6658e9178421cc",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, redirect, false, "f6cf5519f51d85cc6f6658e9178421cc");
      return;
    }
    Router.getInstance().open(getContext(), itemData.actionLink);
    HomepageTracker2.reportGoodsClick(this, itemData, customShelf, this.position);
  }
}
