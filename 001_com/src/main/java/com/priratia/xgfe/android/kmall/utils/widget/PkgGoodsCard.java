/*
 * Base view for one discount package card: a title with tags, a login notice or prices, a
 * scrolling row of goods items and a cart button. Subclasses supply the page code and a hook for
 * clearing items. init inflates the layout and binds the views in every constructor, and
 * bindPackage then fills the card from one package. bindPackage picks one of two cart buttons
 * first, because the chosen activeCartButton is the one that later receives the page code and is
 * shown or hidden by updateErrorInfo. Goods item views come from a pool and go back to it on each
 * bind.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.MultiSpecSubCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public abstract class PkgGoodsCard extends FrameLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.titleClickArea)
  public RelativeLayout titleClickArea;
  @BindView(R.id.tvTitle)
  public TextView tvTitle;
  @BindView(R.id.visibleForLogin)
  public UnLoginTextView tvVisibleForLogin;
  @BindView(R.id.salesPrice)
  public RmbView salesPrice;
  @BindView(R.id.priceLayout)
  public LinearLayout priceLayout;
  @BindView(R.id.originPrice)
  public RmbView originPrice;
  @BindView(R.id.pkgTotalNumber)
  public TextView tvPkgTotalNumber;
  @BindView(R.id.bottom_line)
  public View bottomLine;
  /**
   * The two cart button variants share one slot; bindPackage always shows exactly one of them.
   */
  @BindView(R.id.vCartButton)
  public MultiSpecSubCartButton oldCartButton;
  @BindView(R.id.newListCartBtn)
  public NewListCartButton newListCartBtn;
  @BindView(R.id.tv_error_info)
  public TextView tvErrorInfo;
  @BindView(R.id.scrollContent)
  public LinearLayout scrollLinearLayout;
  @BindView(R.id.titleTagLayout)
  public PkgTagLayout titleTagLayout;
  @BindView(R.id.bottomTagLayout)
  public PkgTagLayout bottomTagLayout;

  public LayoutInflater inflater;
  /**
   * Product code opened when the title area is tapped; each bind sets it from the package.
   */
  public long defaultCsuCode;

  /**
   * The button in use. NewListCartButton can be assigned here, so it is a MultiSpecSubCartButton
   * subtype.
   */
  public MultiSpecSubCartButton activeCartButton;

  public final ViewPool<PkgCardGoodsItemView> goodsItemPool = new ViewPool<>();
  /**
   * Not set in this class; while it is false, bindPackage calls clearGoodsItems after adding the
   * goods items.
   */
  public boolean recycled;

  public PkgGoodsCard(@NonNull Context context) {
    super(context);
    init();
  }


  public PkgGoodsCard(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PkgGoodsCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(21)
  public PkgGoodsCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    inflater = LayoutInflater.from(getContext());
    // Inflating and binding live in init, so all four constructors produce a fully bound card.
    inflater.inflate(R.layout.pkg_layout, this, true);
    ButterKnife.bind(this);
    // Defaults to the old button, so activeCartButton is not null before the first bindPackage.
    activeCartButton = oldCartButton;
  }


  public void bindPackage(KMResDiscountPackage kmrdp, GoodsStatisticData statisticData) {
    Object[] args = {kmrdp, statisticData};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }

    if (kmrdp.newGoodsCard) {
      oldCartButton.setVisibility(GONE);
      bottomLine.setVisibility(GONE);
      newListCartBtn.setVisibility(VISIBLE);
      activeCartButton = newListCartBtn;
    } else {
      oldCartButton.setVisibility(VISIBLE);
      bottomLine.setVisibility(VISIBLE);
      newListCartBtn.setVisibility(GONE);
      activeCartButton = oldCartButton;
    }

    defaultCsuCode = kmrdp.defaultCsuCode;
    tvTitle.setText(kmrdp.name);
    // A null visibleForLogin means prices may be shown: the sale price, the original price and the
    // bottom tags appear; otherwise the login notice replaces them. The tags are set in both
    // cases; only their visibility differs.
    if (null == kmrdp.visibleForLogin) {
      tvVisibleForLogin.setVisibility(GONE);
      priceLayout.setVisibility(VISIBLE);
      salesPrice.setRmbValue(kmrdp.salesPrice);

      originPrice.setRmbValue(kmrdp.originPrice);
      bottomTagLayout.setVisibility(VISIBLE);
    } else {
      tvVisibleForLogin.setVisibility(VISIBLE);
      tvVisibleForLogin.setText(kmrdp.visibleForLogin);
      priceLayout.setVisibility(GONE);
      bottomTagLayout.setVisibility(GONE);
    }
    titleTagLayout.setTitleTags(kmrdp);
    bottomTagLayout.setBottomTags(kmrdp);

    // Recycle before removeAllViews, while the previous items are still children of the scroll
    // layout.
    goodsItemPool.recycle(scrollLinearLayout, PkgCardGoodsItemView.class);
    scrollLinearLayout.removeAllViews();

    // map runs addGoodsItem for every goods entry in order, and findLast keeps the last view,
    // which loses its add icon; for example, three goods give three items, with icons on the first
    // two only.
    if (ListUtils.isNotEmpty(kmrdp.goodsList) && getContext() != null) {
      Stream.of(kmrdp.goodsList)
          .map(goods -> addGoodsItem(kmrdp, statisticData, goods))
          .findLast()
          .ifPresent(PkgCardGoodsItemView::hideAddButton);
    }

    if (!recycled) {
      clearGoodsItems();
    }

    // Must follow the button choice above, so the page code goes to the button that is actually
    // shown.
    activeCartButton.setPageCode(getPageCode());

    updateErrorInfo(kmrdp);
  }

  /**
   * Takes a pooled or new item, binds it with the package id and login text, and adds it to the
   * scroll row; it returns the view so bindPackage can pick the last one.
   */
  public final PkgCardGoodsItemView addGoodsItem(KMResDiscountPackage kmrdp, GoodsStatisticData statisticData,
      KMResDiscountPackage.KMResDiscountPkgGoods goods) {
    Object[] args = {kmrdp, statisticData, goods};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      return (PkgCardGoodsItemView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
    }
    PkgCardGoodsItemView goodsItemView =
        goodsItemPool.obtain(getContext(), this::createGoodsItem);

    goodsItemView.bindGoods(goods, kmrdp.id, kmrdp.visibleForLogin);
    goodsItemView.setStatisticData(statisticData);
    scrollLinearLayout.addView(goodsItemView);
    return goodsItemView;
  }

  public final PkgCardGoodsItemView createGoodsItem() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      return (PkgCardGoodsItemView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
    }
    return PkgCardGoodsItemView.create(getContext());
  }

  public abstract void clearGoodsItems();

  public abstract String getPageCode();


  /**
   * Sales-time text wins over a sales-type error. Either one hides the cart button and shows the
   * message, grey for time and in the primary color for the error; with neither, the button shows
   * again.
   */
  private void updateErrorInfo(KMResDiscountPackage kmrdp) {
    Object[] args = {kmrdp};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    if (!TextUtils.isEmpty(kmrdp.salesTimeInfo)) {
      activeCartButton.setVisibility(GONE);
      tvErrorInfo.setVisibility(VISIBLE);
      tvErrorInfo.setText(kmrdp.salesTimeInfo);
      tvErrorInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
    } else if (!TextUtils.isEmpty(kmrdp.salesTypeErrorInfo)) {
      activeCartButton.setVisibility(GONE);
      tvErrorInfo.setVisibility(VISIBLE);
      tvErrorInfo.setText(kmrdp.salesTypeErrorInfo);
      tvErrorInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
    } else {
      activeCartButton.setVisibility(VISIBLE);
      tvErrorInfo.setVisibility(GONE);
    }
  }


  /**
   * Tapping the title opens the package's default product, not any single goods item.
   */
  @OnClick(R.id.titleClickArea)
  public void jumpToDetail() {
    Router.getInstance().openGoodsDetail(defaultCsuCode, getContext());
  }
}
