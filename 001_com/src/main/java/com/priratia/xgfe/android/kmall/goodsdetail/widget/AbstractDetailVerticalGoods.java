/*
 * Shows one suggested goods item as a card: image, title, brand tag, unit text, price or
 * price-hiding text, error line and a cart button. Construction inflates the layout into the
 * widget and binds its views. bindWithPosition then stores the item, the parent goods detail and
 * the position, fills the views from the item, wires the image click and the cart button, and
 * reports an exposure. Subclasses supply the report payload and the event ids used by every click,
 * exposure and add-cart report. Many methods first offer the call to PatchProxy and skip their own
 * body when it forwards the call.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.meituan.android.common.ui.utils.ColorUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailSuggestCartButton;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;

public abstract class AbstractDetailVerticalGoods extends RelativeLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  @BindView(R.id.goodsImage)
  public ImageView goodsImage;
  @BindView(R.id.goodsTitle)
  public TextView tvGoodsTitle;
  @BindView(R.id.brandTV)
  public TextView brandTV;
  @BindView(R.id.skuDesc)
  public TextView skuDesc;
  @BindView(R.id.rmbView)
  public RmbView rmbView;
  @BindView(R.id.visibleForLogin)
  public UnLoginTextView tvVisibleForLogin;
  @BindView(R.id.cartButton)
  public DetailSuggestCartButton detailSuggestCartButton;
  @BindView(R.id.tv_error_info)
  public TextView tvErrorInfo;
  public KMGoodsDetail.DetailSuggestGoods suggestGoods;
  public KMGoodsDetail goodsDetail;
  /**
   * Stays -1 unless bindWithPosition is given another value; bind always passes -1.
   */
  public int position = -1;

  public AbstractDetailVerticalGoods(Context context) {
    super(context);
    initView(context);
  }

  public AbstractDetailVerticalGoods(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AbstractDetailVerticalGoods(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_goods_detail_suggest, this, true);
    int padding = DensityUtils.dp2px(getContext(), 8.0F);
    setPadding(padding, 0, padding, 0);
    ButterKnife.bind(this);
  }

  public void bind(@NonNull KMGoodsDetail.DetailSuggestGoods suggestGoods,
                   @NonNull KMGoodsDetail goodsDetail) {
    Object[] objArr = {suggestGoods, goodsDetail};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea9b85598dd1570e68bfd42b22509b77", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea9b85598dd1570e68bfd42b22509b77");
    } else {
      bindWithPosition(suggestGoods, goodsDetail, -1);
    }
  }

  /**
   * The fields are set before any view update because bindCartButton reads suggestGoods from the
   * field rather than from the argument.
   */
  public void bindWithPosition(@NonNull KMGoodsDetail.DetailSuggestGoods suggestGoods,
      @NonNull KMGoodsDetail goodsDetail, int position) {
    Object[] objArr = {suggestGoods, goodsDetail, new Integer(position)};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bbffd1cb605856290dc92b61d65fdf2e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bbffd1cb605856290dc92b61d65fdf2e");
      return;
    }
    this.suggestGoods = suggestGoods;
    this.goodsDetail = goodsDetail;
    this.position = position;
    loadImage(suggestGoods);
    updateErrorInfo(suggestGoods.salesTypeErrorInfo);
    updateTitle(suggestGoods);
    skuDesc.setText(suggestGoods.skuUnitDesc);
    // The price shows only when both visibleForLogin and signPriceDesc are empty; otherwise the
    // text view takes its place. INVISIBLE rather than GONE keeps the hidden view's space, so the
    // card layout does not shift between the two cases.
    if(TextUtils.isEmpty(suggestGoods.visibleForLogin) && TextUtils.isEmpty(suggestGoods.signPriceDesc)) {
      tvVisibleForLogin.setVisibility(View.INVISIBLE);
      rmbView.setVisibility(View.VISIBLE);
      rmbView.setRmbValueWithUnit(suggestGoods.salesPrice, suggestGoods.skuUnit);
    } else {
      rmbView.setVisibility(View.INVISIBLE);
      tvVisibleForLogin.setVisibility(View.VISIBLE);
      // visibleForLogin wins over signPriceDesc, and the view is enabled only when visibleForLogin
      // is non-empty. For example, an empty visibleForLogin with signPriceDesc set shows the sign
      // price text in a disabled view.
      tvVisibleForLogin.setText(!TextUtils.isEmpty(suggestGoods.visibleForLogin)?suggestGoods.visibleForLogin:suggestGoods.signPriceDesc);
      tvVisibleForLogin.setEnabled(TextUtils.isEmpty(suggestGoods.visibleForLogin)?false:true);
    }
    updateBrand(suggestGoods);
    // Each bind replaces the image click action with one that captures this item, so a click opens
    // that item's goods detail and then reports the click.
    ClickLintUtils.setClickAction(goodsImage, RxLogger.wrapAction(aVoid -> onGoodsClick(suggestGoods, aVoid)));
    bindCartButton();
    // An exposure is reported on every bind, including a rebind of the same item.
    reportExposure();
  }

  public final void onGoodsClick(KMGoodsDetail.DetailSuggestGoods suggestGoods, Void aVoid) {
    Object[] objArr = {suggestGoods, aVoid};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d682dcceef0655687e455c6a2d4baa6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d682dcceef0655687e455c6a2d4baa6");
      return;
    }
    // csuCode is unboxed here, so a null code throws before routing or reporting.
    Router.getInstance().openGoodsDetail(suggestGoods.csuCode.longValue(), getContext());
    reportClick();
  }

  private void updateTitle(@NonNull KMGoodsDetail.DetailSuggestGoods suggestGoods) {
    Object[] objArr = {suggestGoods};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a8bb2fedfbdddbdaa2f9fa3a2742012", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a8bb2fedfbdddbdaa2f9fa3a2742012");
      return;
    }
    tvGoodsTitle.setText(suggestGoods.title);
    // Error text dims the title to half opacity; loadImage dims the image further, to 0.3, under
    // the same condition.
    if(!TextUtils.isEmpty(suggestGoods.salesTypeErrorInfo)) {
      tvGoodsTitle.setAlpha(0.5f);
    } else {
      tvGoodsTitle.setAlpha(1f);
    }
  }

  private void loadImage(@NonNull KMGoodsDetail.DetailSuggestGoods suggestGoods){
    Object[] objArr = {suggestGoods};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c50fe59c45f8aaa5ce8e8cec3041cc7d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c50fe59c45f8aaa5ce8e8cec3041cc7d");
      return;
    }
    ImageLoadStrategy.load(goodsImage, suggestGoods.picUrl, ImageLoadStrategy.GOODS_IMAGE_OPTION);
    if(TextUtils.isEmpty(suggestGoods.salesTypeErrorInfo)) {
      goodsImage.setAlpha(1f);
    } else {
      goodsImage.setAlpha(0.3f);
    }
  }

  private void updateErrorInfo(String errorInfo) {
    Object[] objArr = {errorInfo};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a07a81cfd93d4dca70b09b1e02e6637", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a07a81cfd93d4dca70b09b1e02e6637");
      return;
    }
    if(TextUtils.isEmpty(errorInfo)) {
      // GONE drops the line from the layout entirely when there is no error text, unlike the price
      // views in bindWithPosition.
      tvErrorInfo.setVisibility(GONE);
    } else {
      tvErrorInfo.setVisibility(VISIBLE);
      tvErrorInfo.setText(errorInfo);
    }
  }

  private void updateBrand(@NonNull KMGoodsDetail.DetailSuggestGoods suggestGoods) {
    Object[] objArr = {suggestGoods};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9919ca74bea46132c10fe87fc145bde", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9919ca74bea46132c10fe87fc145bde");
      return;
    }
    // With no brand object there is no brand tag, and colors and background are built only when a
    // brand exists.
    if(suggestGoods.brand == null) {
      brandTV.setVisibility(GONE);
      return;
    }
    int strokeWidth = DensityUtils.dp2px(getContext(), 1.0F);
    // The background color comes from the first entry of bgColor, or from pickColor's transparent
    // default when the array is null or empty. The transparent resource color is passed as the
    // parse fallback.
    int bgColor = ColorUtils.parseColor(pickColor(suggestGoods.brand.bgColor), ContextCompat.getColor(getContext(), R.color.transparent));
    brandTV.setVisibility(VISIBLE);
    brandTV.setText(suggestGoods.brand.content);
    brandTV.setTextColor(ColorUtils.parseColor(suggestGoods.brand.textColor, ContextCompat.getColor(getContext(), R.color.white)));
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(bgColor);
    gradientDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 2.0F));
    // The border defaults to the background color, so a brand without borderColor shows no outline
    // distinct from its fill.
    gradientDrawable.setStroke(strokeWidth, ColorUtils.parseColor(suggestGoods.brand.borderColor, bgColor));
    brandTV.setBackground(gradientDrawable);
    brandTV.setIncludeFontPadding(false);
    brandTV.setPadding(DensityUtils.dp2px(getContext(), 4.0F), 0, DensityUtils.dp2px(getContext(), 4.0F), 0);
  }

  // First configured color, or fully transparent when none is given
  private String pickColor(String[] colors) {
    if (colors == null || colors.length == 0) {
      return "#00FFFFFF";
    }
    return colors[0];
  }

  /**
   * Click, exposure and add-cart reports all wrap the subclass map under the "custom" key on the
   * same page id. They differ only in the event id that the subclass returns for each.
   */
  private void reportClick() {
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("custom", getCommonReportMap());
    ReportUtils.click(this, getCardClickBid(), "page_csu_detail", custom);
  }

  private void reportExposure() {
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("custom", getCommonReportMap());
    ReportUtils.expose(this, getCardExposureBid(), "page_csu_detail", custom);
  }

  private void reportAddCart() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d7f8685a37bdf6bc9444ff0c5d14715", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d7f8685a37bdf6bc9444ff0c5d14715");
      return;
    }
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("custom", getCommonReportMap());
    ReportUtils.click(this, getAddCartBid(), "page_csu_detail", custom);
  }

  private void bindCartButton() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = AbstractDetailVerticalGoods.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8e0cce4b53dcfbf914d5f435b9b7ac24", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e0cce4b53dcfbf914d5f435b9b7ac24");
      return;
    }
    // The button gets the item's code, unit, minimum quantity and error state, so bindWithPosition
    // must have stored the item before this runs.
    detailSuggestCartButton.setCartItem(suggestGoods.csuCode, Integer.MAX_VALUE,
        suggestGoods.skuUnit, suggestGoods.minQuantity, suggestGoods.isErrorState(), null);
    // The add-cart callback is handed to the shared VisibleRectPublisher instance.
    detailSuggestCartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
    detailSuggestCartButton.setReporter(new CartButtonBase.CartActionListener() {
      @Override
      public void onCountSet(int count) {
      }

      @Override
      public void onRefresh() {
      }

      // Of the listener callbacks, only onLimitReached does anything: it sends the add-cart report
      // and a correlation track for the button's current goods id.
      @Override
      public void onLimitReached() {
        AbstractDetailVerticalGoods.this.reportAddCart();
        AbstractDetailVerticalGoods.this.reportCorrelation(AbstractDetailVerticalGoods.this.detailSuggestCartButton.getGoodsId());
      }
    });
  }

  /**
   * Subclass hooks: the map placed under "custom" in each report, and the event ids for card
   * click, card exposure and add-cart.
   */
  public abstract HashMap<String, Object> getCommonReportMap();

  public abstract String getCardClickBid();

  public abstract String getCardExposureBid();

  public abstract String getAddCartBid();

  /**
   * Tracks the given code against the detail page under the correlation label.
   */
  private void reportCorrelation(Long csuCode) {
    ProjectWTracker.getInstance().track(csuCode, "page_csu_detail", "correlation");
  }

  /**
   * Static entry points that let other code run the private add-cart report and correlation track
   * on a given card.
   */
  public static void reportAddCartFor(AbstractDetailVerticalGoods AbstractDetailVerticalGoods) {
    AbstractDetailVerticalGoods.reportAddCart();
  }

  public static void reportCorrelationFor(AbstractDetailVerticalGoods AbstractDetailVerticalGoods, Long csuCode) {
    AbstractDetailVerticalGoods.reportCorrelation(csuCode);
  }
}
