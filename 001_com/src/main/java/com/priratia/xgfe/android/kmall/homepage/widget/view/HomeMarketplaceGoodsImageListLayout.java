/*
 * Shows one horizontal row of goods images for the home marketplace, sized and styled by a
 * LayoutStyle that must be set before the constructor builds the image views. bindGoods stores the
 * list and fills one image per column. It hides the whole row when there are too few items. A
 * click on an image reports the click, then routes to login or to the item's web link. Exposure
 * reporting walks the stored list and keeps its done state on the list's first item, so reports
 * repeat only when a different list is bound.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlStrategy;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HeaderAreaHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.HomeMarketplaceViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeMarketplaceGoodsImageListLayout extends LinearLayout implements Reportable {

  /**
   * Last list passed to bindGoods; it may hold more items than columns, and exposure reporting
   * covers every one of them.
   */
  private List<KMMarketplace.GoodsItem> goodsItems;
  /**
   * One image view per column, built by initViews and indexed in the same order as goodsItems.
   */
  private List<DPImageView> imageViews = new ArrayList<>();
  private int imageHeight;
  /**
   * Field initializers run after the super call, so the three XML-style constructors keep this
   * normal style at position 0.
   */
  private LayoutStyle style = LayoutStyle.createNormal(0);

  public HomeMarketplaceGoodsImageListLayout(Context context) {
    this(context, (AttributeSet) null);
  }

  public HomeMarketplaceGoodsImageListLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeMarketplaceGoodsImageListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public HomeMarketplaceGoodsImageListLayout(Context context, LayoutStyle style) {
    super(context, null);
    // Must be assigned before initViews, which reads the style to count and size the image views.
    this.style = style;
    initViews(context);
  }

  @Override
  public void reportExposure() {
    // Skipped when the list is empty or its first item already carries the reported flag.
    if (ListUtils.isNotEmpty(goodsItems) && !isReported()){
      for (int i = 0, count = ListUtils.size(goodsItems); i < count; i++) {
        // Every item in the list is reported with this style's name and position, not only the
        // ones shown.
        HeaderAreaHelper.reportGoodsExposure(this, ListUtils.get(goodsItems, i), style.styleName, style.position);
      }
      // the flag on the first item marks the whole list as reported
      KMMarketplace.GoodsItem goodsItem = (KMMarketplace.GoodsItem) ListUtils
          .getFirst(this.goodsItems, null);
      if (goodsItem != null) {
        goodsItem.reported = true;
      }
    }
  }

  @Override
  public boolean isReported() {
    // With no first item, the list counts as not reported.
    boolean result = false;
    KMMarketplace.GoodsItem goodsItem = (KMMarketplace.GoodsItem) ListUtils
        .getFirst(this.goodsItems, null);
    if (goodsItem != null) {
      result = goodsItem.reported;
    }
    return result;
  }

  private void initViews(Context context) {
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    // Clearing both keeps imageViews matching the child views if this runs again.
    imageViews.clear();
    removeAllViews();

    // Spacing goes on both sides of each image, so neighbouring images sit two spacings apart.
    int horizontalMargin = DensityUtils.dp2px(context, style.spacing);
    // Screen width less the style's padding, split into quarters whatever the column count. At
    // density 3 on a 1080 px screen, normal padding 86 dp is 258 px, giving (1080 - 258) / 4 = 205
    // px wide and 205 px tall at scale 1. FullSpan padding 67 dp gives 879 / 4 = 219 px wide and
    // 164 px tall at scale 0.75.
    int imageWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, style.padding)) / 4;
    // A LayoutStyle made with new rather than a factory has scale 0, which gives zero height.
    imageHeight = (int) (imageWidth * style.scale);
    for (int i = 0; i < style.columns; i++) {
      DPImageView imageView = new DPImageView(context);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          imageWidth, imageHeight);
      layoutParams.rightMargin = horizontalMargin;
      layoutParams.leftMargin = horizontalMargin;
      imageView.setLayoutParams(layoutParams);
      // FIT_XY stretches each picture into the fixed box, so the style's ratio, not the picture,
      // decides the shape.
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setCornerRadius((float) DensityUtils.dp2px(context, style.cornerRadius));
      imageView.setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE).setPlaceholders(R.drawable.icon_goods_default,
          R.drawable.icon_goods_default, R.drawable.icon_goods_default);
      imageViews.add(imageView);
      addView(imageView, layoutParams);
    }
  }

  public void bindGoods(List<KMMarketplace.GoodsItem> goodsItems) {
    this.goodsItems = goodsItems;
    // Fewer items than columns hides the row instead of leaving gaps; items past the column count
    // are not drawn.
    if (ListUtils.size(goodsItems) < style.columns) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
      for (int i = 0; i < style.columns; i++) {
        DPImageView imageView = ListUtils.get(imageViews, i);
        KMMarketplace.GoodsItem goodsItem = ListUtils.get(goodsItems, i);
        // A null pair is skipped, so that image keeps whatever it showed before.
        if (imageView != null && goodsItem != null) {
          bindItem(imageView, goodsItem);
        }
      }
    }
  }

  private void bindItem(DPImageView imageView, KMMarketplace.GoodsItem goodsItem) {
    imageView.setVisibility(View.VISIBLE);
    // A URL that is empty after resizing falls back to the local list placeholder.
    String imageUrl = resizeImageUrl(goodsItem.getPicUrl());
    if (!TextUtils.isEmpty(imageUrl)) {
      imageView.setImage(imageUrl);
    } else {
      imageView.setImageResource(R.drawable.img_ph_list);
    }
    // Each bind sets a fresh click action that captures this goodsItem.
    ViewClickUtils.setClickAction(imageView, RxLogger.wrapAction(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        jumpToLandingPage(goodsItem, aVoid);
      }
    }));
  }

  private void jumpToLandingPage(KMMarketplace.GoodsItem goodsItem, Void p) {
    // The click is reported before any check, so it is logged even when the user goes to login or
    // the link is empty.
    HeaderAreaHelper.reportGoodsClick(this, goodsItem, style.position);
    if (!UserManager.getInstance().isLoggedIn()) {
      XGRouterHelps.getInstance().routeToLoginAgent(getContext());
    } else if (!TextUtils.isEmpty(goodsItem.actionLink)) {
      // Signals on the shared view model that a landing page is opening, before the web view route
      // starts.
      HomeMarketplaceViewModel.INSTANCE.jumpLandingPageOp.emit(true);
      XGRouterHelps.getInstance().routeToKNBWebView(goodsItem.actionLink, getContext());
    } else {
      LogUtils2.logError("HomeMarketplaceGoodsImageListLayout点击跳转落地页失败，跳转链接为空");
    }
  }

  private String resizeImageUrl(String url){
    // Styles below scale 1 (fullSpan, v2 and v3 at 0.75) keep the URL as given. The normal style
    // at 1 passes it through ImageUrlStrategy.buildUrl with 100 and keeps the original if that
    // comes back empty.
    if (style.scale < 1) {
      return url;
    } else {
      String imageUrl = ImageUrlStrategy.buildUrl(url, 100);
      if (!TextUtils.isEmpty(imageUrl)) {
        return imageUrl;
      } else {
        return url;
      }
    }
  }

  /**
   * Public mutable settings that initViews reads once for sizing; padding, spacing and
   * cornerRadius are in dp, and position and styleName only go to the report calls.
   */
  public static class LayoutStyle {

    public int padding = 86;
    public int spacing = 6;
    public int columns = 4;
    /**
     * Height-to-width ratio of each image; it stays 0 unless a factory sets it.
     */
    public float scale;
    public int position;
    public int cornerRadius = 4;
    public String styleName = "normal";

    public static LayoutStyle createNormal(int position) {
      LayoutStyle style = new LayoutStyle();
      style.padding = 86;
      style.spacing = 6;
      style.columns = 4;
      style.scale = 1f;
      style.cornerRadius = 4;
      style.styleName = "normal";
      style.position = position;
      return style;
    }

    public static LayoutStyle createFullSpan(int position){
      LayoutStyle style = new LayoutStyle();
      style.padding = 67;
      style.spacing = 4;
      style.columns = 4;
      style.scale = 0.75f;
      style.cornerRadius = 6;
      style.styleName = "fullSpan";
      style.position = position;
      return style;
    }

    public static LayoutStyle createV2(int position){
      LayoutStyle style = new LayoutStyle();
      style.padding = 67;
      style.spacing = 3;
      style.columns = 2;
      style.scale = 0.75f;
      style.cornerRadius = 6;
      style.styleName = "v2";
      style.position = position;
      return style;
    }

    /**
     * Same values as v2 except styleName, so reports can tell the two apart.
     */
    public static LayoutStyle createV3(int position){
      LayoutStyle style = new LayoutStyle();
      style.padding = 67;
      style.spacing = 3;
      style.columns = 2;
      style.scale = 0.75f;
      style.cornerRadius = 6;
      style.styleName = "v3";
      style.position = position;
      return style;
    }
  }
}
