/*
 * Shows a banner with the goods' sales error text and, when the goods has similar items, a
 * collapsible panel of similar-goods cards plus a "find more" entry. bindData picks one of three
 * states. With no error text the whole view is hidden. With error text but no similar goods only
 * the plain title shows. With both, the panel opens expanded and the cards are filled. The title
 * click toggles between showExpanded and showCollapsed, and the background click collapses. The
 * more entry updates the search statistics tag before routing to search, and each path sends an
 * analytics event keyed by the goods' code and sales error type.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.android.common.statistics.Statistics;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailSimilarLayout extends LinearLayout {
  @BindView(R.id.tvTitle)
  public TextView tvTitle;
  @BindView(R.id.llMoreSimilarGoods)
  public LinearLayout llMoreSimilarGoods;
  @BindView(R.id.llSimilarGoodsContainer)
  public LinearLayout llSimilarGoodsContainer;
  @BindView(R.id.flBg)
  public View flBg;
  @BindDimen(R.dimen.common_10_dp)
  public int bounds;
  /**
   * Set true by showExpanded and false by showCollapsed. onTitleClick reads it to pick the
   * direction, and hideAll leaves it unchanged.
   */
  public boolean expanded;
  /**
   * Assigned only in bindData. It gates title toggling, so a title without similar goods ignores
   * clicks.
   */
  public boolean hasSimilarGoods;
  /**
   * Loaded once in initView and shown right of the title: the down arrow while expanded, the up
   * arrow while collapsed.
   */
  public Drawable arrowDownDrawable;
  public Drawable arrowUpDrawable;

  /**
   * Assigned only when bindData sees non-empty error text. The show, hide and report methods all
   * dereference it, so they depend on such a bind having happened first.
   */
  public KMGoodsDetail goodsDetail;

  public GoodsDetailSimilarLayout(Context context) {
    super(context);
    initView(context);
  }

  public GoodsDetailSimilarLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // attachToRoot true makes the inflated views children of this, which lets
    // ButterKnife.bind(this) on the next line find their ids.
    LayoutInflater.from(context).inflate(R.layout.layout_detail_similar_goods, this, true);
    ButterKnife.bind(this);
    arrowDownDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down_ff3b0a);
    arrowUpDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up_ff3b0a);
    // setCompoundDrawables uses each drawable's own bounds, so both arrows are sized here to 11dp
    // by 6dp. The null checks cover getDrawable returning null.
    if (arrowUpDrawable != null) {
      arrowUpDrawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 11.0F), DensityUtils.dp2px(getContext(), 6.0F));
    }
    if (arrowDownDrawable != null) {
      arrowDownDrawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 11.0F), DensityUtils.dp2px(getContext(), 6.0F));
    }
    ClickLintUtils.bindClick(flBg, RxLogger.wrap(this::onFlBgClick));
    ClickLintUtils.bindClick(tvTitle, RxLogger.wrap(this::onTitleClick));
    ClickLintUtils.bindClick(llMoreSimilarGoods, RxLogger.wrap(this::onMoreClick));
  }

  private void onFlBgClick(Void ignored) {
    showCollapsed();
  }

  /**
   * Does nothing until bindData has found similar goods. Otherwise it flips the panel and then
   * sends the matching click event.
   */
  private void onTitleClick(Void v) {
    if (hasSimilarGoods) {
      if(expanded) {
        showCollapsed();
        reportExpandClick();
      } else {
        showExpanded();
        reportCollapseClick();
      }
    }
  }

  private void onMoreClick(Void ignored) {
    updateSearchTag();
    // updateSearchTag runs first so the search page's statistics see the refreshed "search" tag.
    // The goods' food tag is passed as the query.
    Router.getInstance().openSearch(2, llMoreSimilarGoods.getContext(), goodsDetail.getFoodTag(), "findMore");
    reportMoreClick();
  }

  private void updateSearchTag() {
    // Reuses an existing tag map so its other keys survive, and creates a fresh one only when none
    // exists.
    Map<String, Object> tagMap = Statistics.getChannel().getTag("search");
    if (tagMap == null) {
      tagMap = new HashMap<>();
    }
    tagMap.put("source_from", "\u5546\u54c1\u8be6\u60c5\u9875");
    tagMap.put("trigger", "findMore");
    Statistics.getChannel().updateTag("search", tagMap);
  }

  @SuppressLint("TypeForceCastDetector")
  public void bindData(@NonNull KMGoodsDetail goodsDetail) {
    // Null or empty error text hides the view and returns early, leaving goodsDetail and the state
    // from any earlier bind untouched.
    if (TextUtils.isEmpty(goodsDetail.getSalesErrorInfo())) {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    this.goodsDetail = goodsDetail;
    this.hasSimilarGoods = ListUtils.isNotEmpty(goodsDetail.getSimilarGoods());
    if (hasSimilarGoods) {
      showExpanded();
      List<KMGoodsDetail.DetailSuggestGoods> similarGoods = goodsDetail.getSimilarGoods();
      // Iterates over the fixed card slots in the layout, not over the list. With 3 slots and 2
      // goods, slots 0 and 1 are bound and shown, and getSafely returns null for slot 2, which
      // becomes INVISIBLE and so keeps its space. Goods beyond the slot count are not shown.
      int count = llSimilarGoodsContainer.getChildCount();
      for (int i = 0; i < count; i++) {
        KMGoodsDetail.DetailSuggestGoods detailSuggestGoods = ListUtils.getSafely(similarGoods, i, null);
        View child = llSimilarGoodsContainer.getChildAt(i);
        if (detailSuggestGoods != null) {
          child.setVisibility(VISIBLE);
          // Each slot's first child is cast to DetailSimilarCard and bound. A slot that is not a
          // ViewGroup is made visible but left unbound.
          if (child instanceof ViewGroup) {
            DetailSimilarCard card = (DetailSimilarCard) (((ViewGroup) child).getChildAt(0));
            card.bind(detailSuggestGoods, goodsDetail);
          }
        } else {
          child.setVisibility(INVISIBLE);
        }
      }
      // Sent once per bind that has similar goods, after the cards are filled.
      reportExposure();
    } else {
      // Leaves only the error text, with no arrow, since there is nothing to expand.
      hideAll();
    }
  }

  private void showExpanded() {
    expanded = true;
    flBg.setVisibility(VISIBLE);
    llMoreSimilarGoods.setVisibility(VISIBLE);
    llSimilarGoodsContainer.setVisibility(VISIBLE);
    tvTitle.setCompoundDrawables(null, null, arrowDownDrawable, null);
    tvTitle.setText(goodsDetail.getSalesErrorInfo());
  }

  private void showCollapsed() {
    expanded = false;
    flBg.setVisibility(GONE);
    llMoreSimilarGoods.setVisibility(GONE);
    llSimilarGoodsContainer.setVisibility(GONE);
    tvTitle.setCompoundDrawables(null, null, arrowUpDrawable, null);
    tvTitle.setText(goodsDetail.getSalesErrorInfo());
  }

  private void hideAll() {
    llMoreSimilarGoods.setVisibility(GONE);
    llSimilarGoodsContainer.setVisibility(GONE);
    flBg.setVisibility(GONE);
    tvTitle.setCompoundDrawables(null, null, null, null);
    tvTitle.setText(goodsDetail.getSalesErrorInfo());
  }


  /**
   * Each report wraps its fields in a map under "custom" and sends it with its own event id for
   * the "page_csu_detail" page. This one also repeats the source and trigger set on the search
   * tag.
   */
  private void reportMoreClick() {
    Map<String, Object> map = new HashMap<>(2);
    map.put("csu_id", goodsDetail.getCsuCode());
    map.put("status", goodsDetail.getSalesErrorType());
    map.put("source_from", "\u5546\u54c1\u8be6\u60c5\u9875");
    map.put("trigger", "findMore");
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("custom", map);
    ReportUtils.reportClick(this, "b_kuailv_xi5geny1_mc", "page_csu_detail", customMap);
  }

  private void reportExposure() {
    Map<String, Object> map = new HashMap<>(2);
    map.put("csu_id", goodsDetail.getCsuCode());
    map.put("status", goodsDetail.getSalesErrorType());
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("custom", map);
    ReportUtils.reportView(this, "b_kuailv_xi5geny1_mv", "page_csu_detail", customMap);
  }

  private void reportCollapseClick() {
    Map<String, Object> map = new HashMap<>(2);
    map.put("csu_id", goodsDetail.getCsuCode());
    map.put("status", goodsDetail.getSalesErrorType());
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("custom", map);
    ReportUtils.reportClick(this, "b_kuailv_harzt2ei_mc", "page_csu_detail", customMap);
  }

  private void reportExpandClick() {
    Map<String, Object> map = new HashMap<>(2);
    map.put("csu_id", goodsDetail.getCsuCode());
    map.put("status", goodsDetail.getSalesErrorType());
    Map<String, Object> customMap = new HashMap<>(1);
    customMap.put("custom", map);
    ReportUtils.reportClick(this, "b_kuailv_r5oshbq8_mc", "page_csu_detail", customMap);
  }
}
