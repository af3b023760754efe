/*
 * Lays out one card for each discount package of a goods card and reuses card views across
 * rebinds. bindCards first hands the current cards to a pool. It then hides the layout when the
 * package list is empty, or shows it and adds a card for each non-null package in list order. Each
 * card is taken from the pool or built by createCard, added as a child, then filled with its
 * package data. Statistics are applied only when a card is first built, so a reused card keeps the
 * statistics it was created with.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class PkgContainerLayout extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Pool of package cards owned by this layout; recycleCards fills it and addCard draws from it.
   */
  public ViewPool<MainListPkgCard> cardPool = new ViewPool<>();

  public PkgContainerLayout(Context context) {
    super(context);
  }

  public PkgContainerLayout(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PkgContainerLayout(Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public PkgContainerLayout(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void bindCards(KMGoodsCard kmGoodsCard, String pageCode) {
    Object[] args = {kmGoodsCard, pageCode};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    // Same as the three-argument form, with no statistics data.
    bindCards(kmGoodsCard, pageCode, null);
  }

  public void bindCards(KMGoodsCard kmGoodsCard, String pageCode, GoodsStatisticData statisticData) {
    Object[] args = {kmGoodsCard, pageCode, statisticData};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    // Without a context nothing can be inflated, so the whole bind is skipped, including recycling
    // and visibility changes.
    if (getContext() == null) {
      return;
    }
    // Recycling runs before any new card is added, so cards from the previous bind can be reused
    // in this one.
    recycleCards();
    if (ListUtils.isNotEmpty(kmGoodsCard.pkgList)) {
      setVisibility(VISIBLE);
      // Null packages are dropped; for example, a list of A, null, B yields two cards, A then B.
      Stream.of(kmGoodsCard.pkgList)
          .filter(pkg -> pkg != null)
          .forEach(kmrdp -> addCard(pageCode, statisticData, kmrdp));
    } else {
      setVisibility(GONE);
    }
  }

  public final void addCard(String pageCode, GoodsStatisticData statisticData, KMResDiscountPackage kmrdp) {
    Object[] args = {pageCode, statisticData, kmrdp};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    // The lambda gives the pool a way to build a fresh card with this bind's page code and
    // statistics.
    MainListPkgCard card = cardPool.obtain(getContext(), () -> createCard(pageCode, statisticData));
    // The card is attached before updateData, so it fills its content while already a child of
    // this layout.
    addView(card);
    card.updateData(kmrdp);
  }

  public final MainListPkgCard createCard(String pageCode, GoodsStatisticData statisticData) {
    Object[] args = {pageCode, statisticData};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      return (MainListPkgCard) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
    }
    // Statistics are set only here, at creation, and never on a card taken from the pool.
    MainListPkgCard card = MainListPkgCard.create(getContext(), pageCode, true);
    card.setGoodsStatisticData(statisticData);
    return card;
  }

  private void recycleCards() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    cardPool.recycle(this, MainListPkgCard.class);
  }
}
