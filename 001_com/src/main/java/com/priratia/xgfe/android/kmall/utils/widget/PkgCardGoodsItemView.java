/*
 * Shows one goods entry inside a discount package card and handles taps on it. bindGoods stores
 * the product code, the package id and the sales-error text in fields. It then sets the image,
 * quantity, unit, price or sign-price label, an out-of-sale overlay and the add icon. pkgItemClick
 * and reportItemClick later read those stored fields to open the detail page and send a click
 * event. Views are inflated and bound once in the constructor, so a pooled instance can be bound
 * again and again, and each bind resets every view it touches.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;

import java.util.HashMap;
import java.util.Map;

public final class PkgCardGoodsItemView extends FrameLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.ivGoods)
  public ImageView ivGoods;
  @BindView(R.id.tvQuantity)
  public TextView tvQuantity;
  @BindView(R.id.tvSkuUnit)
  public TextView tvSkuUnit;
  @BindView(R.id.rmbPrice)
  public RmbView tvPrice;
  @BindView(R.id.tvSignPrice)
  public TextView tvSignPrice;
  @BindView(R.id.tvIsComing)
  public TextView tvIsComing;
  @BindView(R.id.imgPkgAddView)
  public ImageView imgPkgAddView;

  /**
   * Product code of the bound goods, set by bindGoods and passed to the goods detail route on
   * click.
   */
  public long csuCode;

  // 用于上报埋点
  public long suitId;
  /**
   * Sales-type error of the bound goods; null or empty is reported as is_outofstock 0, anything
   * else as 1.
   */
  public String salesTypeError;
  /**
   * Base statistics attached by the owning card; when null, reportItemClick builds a plain map
   * instead.
   */
  public GoodsStatisticData statisticData;

  @NonNull
  public static PkgCardGoodsItemView create(@NonNull Context context) {
    Object[] args = {context};
    // When a patch is registered for this method, PatchProxy runs it and the body below is
    // skipped; the other methods use the same guard.
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
      return (PkgCardGoodsItemView) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "");
    }
    // Factory for the standard item layout; the constructor also accepts other layouts, as long as
    // they carry the same view ids.
    return new PkgCardGoodsItemView(R.layout.pkg_goods_item_layout, context);
  }

  public PkgCardGoodsItemView(@LayoutRes int layoutId, @NonNull Context context) {
    super(context);
    // Inflate with attachToRoot true, so the layout's views are children of this FrameLayout
    // before ButterKnife looks them up by id.
    LayoutInflater.from(context).inflate(layoutId, this, true);
    ButterKnife.bind(this);
  }

  public void bindGoods(KMResDiscountPackage.KMResDiscountPkgGoods goods, long suitId, @Nullable String visibleForLogin) {
    Object[] args = {goods, suitId, visibleForLogin};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    // These three fields feed the click handler and the click report, which run long after
    // binding.
    csuCode = goods.csuCode;
    // 用于上报埋点
    this.suitId = suitId;
    this.salesTypeError = goods.salesTypeErrorInfo;

    ImageLoadStrategy.load(ivGoods, goods.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
    // The quantity label appears only for more than one piece; a quantity of 1 or 0 hides it.
    if (goods.quantity > 1) {
      tvQuantity.setVisibility(VISIBLE);
      tvQuantity.setText(String.format("", goods.quantity));
    } else {
      tvQuantity.setVisibility(GONE);
    }
    tvSkuUnit.setText(goods.skuUnit);
    // A non-null visibleForLogin means prices are withheld, so the price view is hidden; the text
    // itself is not shown by this item.
    if (null == visibleForLogin) {
      tvPrice.setVisibility(VISIBLE);
      tvPrice.setRmbValue(goods.price);
    } else {
      tvPrice.setVisibility(GONE);
    }
    // 账单价,优先级比visibleForLogin高
    if (!TextUtils.isEmpty(goods.signPriceDesc)) {
      tvSignPrice.setVisibility(VISIBLE);
      tvSignPrice.setText(goods.signPriceDesc);
      tvPrice.setVisibility(GONE);
    } else {
      tvSignPrice.setVisibility(GONE);
    }
    // Goods that cannot be sold are dimmed to 30% opacity with the error text shown; otherwise the
    // label is INVISIBLE rather than GONE, so it keeps its space.
    if (Strings.isNullOrEmpty(goods.salesTypeErrorInfo)) {
      ivGoods.setAlpha(1f);
      tvIsComing.setVisibility(INVISIBLE);
    } else {
      ivGoods.setAlpha(0.3f);
      tvIsComing.setVisibility(VISIBLE);
      tvIsComing.setText(goods.salesTypeErrorInfo);
    }
    // Reset on every bind because a pooled item may have had the icon hidden by hideAddButton for
    // an earlier package.
    imgPkgAddView.setVisibility(VISIBLE);
  }

  public void setStatisticData(GoodsStatisticData statisticData) {
    this.statisticData = statisticData;
  }

  /**
   * The package card calls this on the last item it adds.
   */
  public void hideAddButton() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    imgPkgAddView.setVisibility(GONE);
  }

  @OnClick
  public void pkgItemClick() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    // Navigation runs before the report, so a report that returns early does not stop the detail
    // page from opening.
    Router.getInstance().openGoodsDetail(csuCode, getContext());
    reportItemClick();
  }

  /**
   * Sends nothing when no report key is registered for this view.
   */
  public void reportItemClick() {
    String reportKey = ReportBuilder.getInstance().getReportKey(this);
    if (TextUtils.isEmpty(reportKey)) {
      return;
    }

    if (statisticData != null) {
      // The clone is stored back into the field and receives the extra keys below.
      statisticData = statisticData.cloneSelf();

      // Values here are strings; the fallback branch below puts the raw long and int values.
      statisticData.addData("suit_id", String.valueOf(suitId));
      statisticData.addData("", String.valueOf(csuCode));
      statisticData.addData("is_outofstock", Strings.isNullOrEmpty(salesTypeError) ? "0" : "1");

      Map<String, Object> map = new HashMap<>();
      map.put("custom", statisticData.getDataMap());
      ReportUtils.reportClick(this, "", reportKey, map);
    } else {
      // Without statistics, only the package id, the product code and the out-of-stock flag are
      // sent, as numbers.
      Map<String, Object> cusVal = new HashMap<>();
      cusVal.put("suit_id", suitId);
      cusVal.put("", csuCode);
      cusVal.put("is_outofstock", Strings.isNullOrEmpty(salesTypeError) ? 0 : 1);

      Map<String, Object> map = new HashMap<>();
      map.put("custom", cusVal);
      ReportUtils.reportClick(this, "", reportKey, map);
    }
  }
}
