/*
 * Shows one sub-item of a multi-spec goods entry as a card: it inflates a layout, binds its views,
 * and then fills the price, tags, cart button and arrival-notice button from a KMResGoodsListCsu
 * in bindGoods. It also sends analytics for impressions, item clicks, cart changes and
 * arrival-notice clicks, in one of two modes. When a GoodsStatisticData is set, events go out as
 * module view or click reports built from it. Otherwise the page key, index, tab type and
 * timestamps are looked up through ReportHelper2 for this view, and the page key picks which
 * ReportHelper call runs. Reports about arrival notices first fetch the notice for the goods code
 * through ArrivalNoticeViewModel and report only when the notice is visible. setPage and
 * setGoodsStatisticData should come before bindGoods, and bindGoods before any report or click,
 * because those read page, statisticData and the bound goods.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel.ArrivalNoticeViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.ArrivalNoticeButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.MultiSpecSubCartButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWService;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper2;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.GoodsPriceBinder;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class MultiSpecSubGoodsCard extends FrameLayout {
  /**
   * Set only by bindGoods, and only to a non-null value. Nearly every report and click path reads
   * its fields directly; reportCsuIndex is the one path that checks it for null first.
   */
  private KMResGoodsListCsu goodsCsu;
  /**
   * Starts at 0. The value 1 picks the csu-list report calls, and 2 marks the cart button as
   * coming from the cart recommendation. Only page 2 lets reportCsuIndex report.
   */
  private int page;
  protected String pageCode;
  /**
   * Decides the reporting mode. Each report entry point checks it first: when non-null, events go
   * through module view or click reports built from its data map and ids; when null, values come
   * from ReportHelper2 lookups on this view.
   */
  private GoodsStatisticData statisticData;
  /**
   * Taken from the shared ArrivalNoticeViewModel instance once per card, and queried each time an
   * arrival-notice report is subscribed.
   */
  private ArrivalNoticeViewModel arrivalNoticeViewModel = ArrivalNoticeViewModel.getInstance();
  @BindView public GoodsListPromotionTagLayout vTagLayout;
  @BindView public RmbView vSalesRmbView;
  @BindView public RmbView vOriginRmbView;
  @BindView public TextView tvSpec;
  @BindView public TextView tvSkuUnit;
  @BindView public GoodsListAssistTagLayout assistTagLayout;
  @BindView public MultiSpecSubCartButton vCartButton;
  @BindView public UnLoginTextView tvVisibleForLogin;
  @BindView public ArrivalNoticeButton arrivalNoticeButton;
  @BindView public LinearLayout priceAndUnit;

  public MultiSpecSubGoodsCard(int layoutId, Context context, String pageCode) {
    super(context);
    LayoutInflater.from(context).inflate(layoutId, this, true);
    ButterKnife.bind(this);
    this.pageCode = pageCode;
  }

  public static PageTracker createPageTracker(Context context, String pageCode) {
    return new PageTracker(context, pageCode);
  }

  /**
   * Each call returns a new tracker for the given context; the module code passed is fixed.
   */
  public static ModuleTracker createModuleTracker(Context context) {
    return new ModuleTracker(context, "0003");
  }

  public void setPage(int page) {
    this.page = page;
  }

  public void setGoodsStatisticData(GoodsStatisticData statisticData) {
    this.statisticData = statisticData;
  }

  /**
   * A null goods is ignored and leaves any earlier binding in place. goodsCsu is assigned before
   * bindCartButton because that method reads the field rather than taking a parameter.
   */
  public final void bindGoods(KMResGoodsListCsu goods) {
    if (goods == null) {
      return;
    }
    this.goodsCsu = goods;
    // bindCartButton reads page and pageCode, so a later setPage has no effect on the cart button
    // until the next bindGoods.
    bindCartButton();

    arrivalNoticeButton.bindGoods(goods, new ArrivalNoticeCallback(this));
    assistTagLayout.setGoods(this.goodsCsu, false);
    vTagLayout.setGoods(this.goodsCsu);
    // A null visibleForLogin shows the price row. Any non-null text hides the price row, shows
    // that text in the login view, and puts skuUnitDesc in tvSpec in place of the bound price.
    if (null == goods.visibleForLogin) {
      priceAndUnit.setVisibility(VISIBLE);
      tvVisibleForLogin.setVisibility(GONE);
      GoodsPriceBinder.bindPrice(tvSpec, vSalesRmbView, tvSkuUnit, vOriginRmbView, goodsCsu);
    } else {
      tvSpec.setText(goodsCsu.skuUnitDesc);
      priceAndUnit.setVisibility(View.GONE);
      tvVisibleForLogin.setVisibility(VISIBLE);
      tvVisibleForLogin.setText(goods.visibleForLogin);
    }
    // statisticData is read here, so setGoodsStatisticData must come earlier for this goods code
    // to be added to its data.
    if (statisticData != null) {
      statisticData.addData("", String.valueOf(goods.csuCode));
    }
  }

  /**
   * Reports the click before routing, so the report still reads this card's page key and index
   * while the current screen is shown.
   */
  @OnClick
  public void onItemViewClick() {
    reportItemClick();

    //跳转到商品详情页
    XGRouterHelps.getInstance().routeToGoodsDetailByGoodsList(goodsCsu.csuCode, getContext());
  }

  ///上报曝光

  private void reportExposure() {
    // The statistic data map goes under the "custom" key; the exposure bid and cid come from the
    // same statisticData.
    Map<String, Object> map = new HashMap<>();
    map.put("custom", statisticData.getDataMap());
    ReportHelper.reportModuleView(this, statisticData.getExposureBid(), statisticData.getCid(), map);
  }

  /**
   * In statistic mode it marks the goods as reported and sends both the module exposure and the
   * arrival-notice exposure. Otherwise an empty page key stops all reporting, and the page key
   * picks the report calls below.
   */
  public final void reportImpression() {
    if (statisticData != null) {
      goodsCsu.reported = true;
      reportExposure();
      reportArrivalNotice();
    } else {
      ReportHelper2 reportHelper = ReportHelper2.getInstance();
      String pageKey = reportHelper.getPageKey(this);
      if (TextUtils.isEmpty(pageKey)) {
        return;
      }
      String eventKey = reportHelper.getExposureEventKey(this);
      Long startTimestamp = reportHelper.getStartTimestamp(this, null);
      Long endTimestamp = reportHelper.getEndTimestamp(this, null);
      String pageNumKey = reportHelper.getPageNumKey(this);
      int index = reportHelper.getIndex(this, 0);
      // Example: pageKey "page_csu_list" with page 1 calls reportCsuListExposure with flag 0 when
      // salesTypeErrorInfo is empty and 1 when it has text. Any other page value uses the
      // goods-list exposure and the page-action arrival report.
      if ("page_csu_list".equals(pageKey)) {
        if (page == 1) {
          int type = reportHelper.getTabType(this, 0);
          ReportHelper.reportCsuListExposure(this, pageKey, goodsCsu.csuCode,
              TextUtils.isEmpty(goodsCsu.salesTypeErrorInfo) ? 0 : 1,
              eventKey, index, ReportHelper.getTabName(type), startTimestamp,
              endTimestamp, pageNumKey, goodsCsu.requestId, goodsCsu.strategies, goodsCsu.simCsus,
              null, null, null);

          reportDetail(pageKey, startTimestamp, endTimestamp, pageNumKey, index, type);
        } else {
          int type = reportHelper.getTabType(this, 0);
          ReportHelper.reportGoodsListExposure(this, pageKey, goodsCsu.csuCode,
              goodsCsu.salesTypeErrorInfo, type, goodsCsu.requestId, index);
          reportPageAction(pageKey, index);
        }
      } else if ("page_shop".equals(pageKey)) {
        // On shop pages only the csu index is reported, and only when page is 2.
        reportCsuIndex("");
      } else if ("page_search".equals(pageKey)) {
        // The reported flag lives on the goods object, so a search exposure goes out once per
        // bound goods object, however many impressions the card gets. The statistic-mode branch
        // sets this flag but never reads it.
        if (!goodsCsu.reported) {
          ReportHelper.reportSearchExposure(this, pageKey, goodsCsu.csuCode, index,
              goodsCsu.salesTypeErrorInfo, null, null, null, null);
          reportSearch(pageKey, index);
          goodsCsu.reported = true;
        }
      } else if ("page_category".equals(pageKey)) {
        // Category pages pass the "category" tag value from ReportHelper2; the fallback branch
        // below passes an empty tag.
        ReportHelper.reportGoodsExposure(this, eventKey, pageKey, goodsCsu.csuCode,
            goodsCsu.salesTypeErrorInfo, startTimestamp, endTimestamp, index,
            goodsCsu.requestId, null, null, null, reportHelper.getTagValue(this, "category"));
        reportWithCategory(reportHelper, pageKey, startTimestamp, endTimestamp, index);
      } else {
        ReportHelper.reportGoodsExposure(this, eventKey, pageKey, goodsCsu.csuCode,
            goodsCsu.salesTypeErrorInfo, startTimestamp, endTimestamp, index,
            goodsCsu.requestId, null, null, null, "");
        reportWithTimes(pageKey, startTimestamp, endTimestamp, index);
      }
    }
  }

  /**
   * The report runs asynchronously, when the arrival-notice observable emits. The page key,
   * timestamps and index are captured now, so they match the impression rather than the time of
   * emission.
   */
  private void reportWithTimes(final String pageKey, final Long startTimestamp,
      final Long endTimestamp, final int index) {
    subscribeArrivalNotice(new ExposureReportAction(this, pageKey, startTimestamp, endTimestamp,
        index));
  }

  /**
   * Reports the arrival exposure only when isArrivalNoticeVisible accepts the bean. It uses an
   * empty event key and tag, and a null arrival time when the bean carries none.
   */
  public final void reportWithBean(final String pageKey, final Long startTimestamp,
      final Long endTimestamp, final int index, GoodsArrivalNoticeBean bean) {
    if (isArrivalNoticeVisible(bean)) {
      ReportHelper.reportGoodsArrivalExposure(this, "", pageKey, goodsCsu.csuCode,
          goodsCsu.salesTypeErrorInfo, startTimestamp, endTimestamp, index,
          goodsCsu.requestId, null, null, null, "", getEstimateArrivalTime(bean));
    }
  }

  private void reportWithCategory(ReportHelper2 reportHelper, final String pageKey,
      final Long startTimestamp, final Long endTimestamp, final int index) {
    subscribeArrivalNotice(
        new CategoryExposureReportAction(this, pageKey, startTimestamp, endTimestamp, index,
            reportHelper));
  }

  private void reportSearch(final String pageKey, final int index) {
    subscribeArrivalNotice(new SearchReportAction(this, pageKey, index));
  }

  /**
   * Same rule as reportWithBean, but for the goods-list arrival exposure, which takes only page
   * key, goods code, error info, request id and index.
   */
  public final void reportRequestWithBean(final String pageKey, final int index,
      GoodsArrivalNoticeBean bean) {
    if (isArrivalNoticeVisible(bean)) {
      ReportHelper.reportGoodsListArrivalExposure(this, pageKey, goodsCsu.csuCode,
          goodsCsu.salesTypeErrorInfo, goodsCsu.requestId, index, getEstimateArrivalTime(bean));
    }
  }

  /**
   * Same as reportWithBean except that the tag is the "category" value read from ReportHelper2 at
   * the time of the call.
   */
  public final void reportWithCategoryBean(final String pageKey, final Long startTimestamp,
      final Long endTimestamp, final int index, ReportHelper2 reportHelper,
      GoodsArrivalNoticeBean bean) {
    if (isArrivalNoticeVisible(bean)) {
      ReportHelper.reportGoodsArrivalExposure(this, "", pageKey, goodsCsu.csuCode,
          goodsCsu.salesTypeErrorInfo, startTimestamp, endTimestamp, index, goodsCsu.requestId,
          null, null, null, reportHelper.getTagValue(this, "category"),
          getEstimateArrivalTime(bean));
    }
  }

  private void reportPageAction(final String pageKey, final int index) {
    subscribeArrivalNotice(new PageActionReportAction(this, pageKey, index));
  }

  /**
   * Returns null unless the bean, its notice and a non-empty estimateArrivalTime are all present.
   * An empty time therefore becomes null.
   */
  public String getEstimateArrivalTime(GoodsArrivalNoticeBean bean) {
    String estimateArrivalTime = null;
    if (bean != null && bean.arrivalNotice != null &&
        !TextUtils.isEmpty(bean.arrivalNotice.estimateArrivalTime)) {
      estimateArrivalTime = bean.arrivalNotice.estimateArrivalTime;
    }
    return estimateArrivalTime;
  }

  /**
   * Sends the search-page arrival exposure under the same visibility rule.
   */
  public final void reportIndexWithBean(final String pageKey, final int index, GoodsArrivalNoticeBean
      bean) {
    if (isArrivalNoticeVisible(bean)) {
      ReportHelper.reportSearchArrivalExposure(this, pageKey, goodsCsu.csuCode, index,
          goodsCsu.salesTypeErrorInfo, null, null, null, null, null, getEstimateArrivalTime(bean));
    }
  }

  /**
   * Unlike getEstimateArrivalTime, this passes an empty estimateArrivalTime through unchanged and
   * returns null only for a null info.
   */
  private String extractArrivalTime(ArrivalNoticeInfo info) {
    String time = null;
    if (info != null) {
      time = info.estimateArrivalTime;
    }
    return time;
  }

  private void reportDetail(String pageKey, Long startTimestamp, Long endTimestamp,
      String pageNumKey, int index, int type) {
    subscribeArrivalNotice(
        new DetailReportAction(this, pageKey, index, type, startTimestamp, endTimestamp,
            pageNumKey));
  }

  /**
   * Mirrors the csu-list impression call but with an empty event key and an arrival time added.
   * The tab name is derived from type through ReportHelper.getTabName.
   */
  public final void reportFullWithBean(String pageKey, int index, int type, Long startTimestamp,
      Long endTimestamp,
      String pageNumKey, GoodsArrivalNoticeBean bean) {
    if (isArrivalNoticeVisible(bean)) {
      ReportHelper.reportCsuListArrivalExposure(this, pageKey, goodsCsu.csuCode,
          TextUtils.isEmpty(goodsCsu.salesTypeErrorInfo) ? 0 : 1,
          "", index, ReportHelper.getTabName(type), startTimestamp, endTimestamp,
          pageNumKey, goodsCsu.requestId, goodsCsu.strategies, goodsCsu.simCsus, null,
          null, null, getEstimateArrivalTime(bean));
    }
  }

  /**
   * Statistic-mode arrival exposure: when the notice is visible, putArrivalTime writes
   * arrival_time into the map from getDataMap before that map goes under "custom" with an empty
   * bid.
   */
  private void reportArrivalNotice() {
    subscribeArrivalNotice(new Action1<GoodsArrivalNoticeBean>() {
      @Override
      public void call(GoodsArrivalNoticeBean goodsArrivalNoticeBean) {
        if (isArrivalNoticeVisible(goodsArrivalNoticeBean)) {
          Map<String, Object> map = new HashMap<>();
          putArrivalTime(getEstimateArrivalTime(goodsArrivalNoticeBean));
          map.put("custom", statisticData.getDataMap());
          ReportHelper.reportModuleView(this, "", statisticData.getCid(), map);
        }
      }
    });
  }
  ///上报曝光 end

  ///上报加车事件
  private void bindCartButton() {
    vCartButton.bindGoods(goodsCsu);
    vCartButton.setPageCode(pageCode);
    vCartButton.setFromCartRecommend(page == 2);
    vCartButton.setOnAddCartCallBack(AddCartCallback.INSTANCE);
    vCartButton.setReporter(new CartButtonBase.CartButtonReporter() {
      @Override
      public void onAdd() {
        // An add sends two reports: the analytics add event, then a ProjectWService record keyed
        // by the button's goods id.
        reportAddCart();
        reportAddToCart(vCartButton.getGoodsId());
      }

      @Override
      public void onReduce() {
        reportReduceCart();
      }

      @Override
      public void onCountChanged(int count) {
        // count is the new count reported by the button, passed to reportCartCount unchanged.
        reportCartCount(count);
      }
    });
  }

  /**
   * The page key is the statistic cid in statistic mode and the ReportHelper2 page key otherwise.
   * Unlike other paths, an empty page key does not stop this record.
   */
  private void reportAddToCart(Long cartId) {
    ReportHelper2 reportHelper = ReportHelper2.getInstance();

    String pageKey;
    if (statisticData != null) {
      pageKey = statisticData.getCid();
    } else {
      pageKey = reportHelper.getPageKey(this);
    }

    int type = reportHelper.getTabType(this, 0);
    ProjectWService.getInstance().recordAddCart(cartId, pageKey, ReportHelper.getTabName(type));
  }

  private void reportAddBid() {
    Map<String, Object> map = new HashMap<>();
    map.put("custom", statisticData.getDataMap());
    ReportHelper.reportModuleClick(this, statisticData.getAddBid(), statisticData.getCid(), map);
  }

  /**
   * Here the index lookup defaults to -1, while impressions default to 0. page 1 uses the csu-list
   * add call with the plain tab name; any other page uses resolveReportTab.
   */
  private void reportAddCart() {
    ReportHelper2 reportHelper = ReportHelper2.getInstance();
    if (statisticData != null) {
      reportAddBid();
    } else {
      String pageKey = reportHelper.getPageKey(this);
      if (TextUtils.isEmpty(pageKey)) {
        return;
      }
      Long startTimestamp = reportHelper.getStartTimestamp(this, null);
      Long endTimestamp = reportHelper.getEndTimestamp(this, null);
      String eventKey = reportHelper.getPageNumKey(this);
      int index = reportHelper.getIndex(this, -1);
      int type = reportHelper.getTabType(this, 0);
      if (page == 1) {
        ReportHelper.reportCsuListAddCart(this, pageKey, goodsCsu.csuCode, index,
            ReportHelper.getTabName(type),
            startTimestamp, endTimestamp, eventKey, goodsCsu.requestId,
            goodsCsu.strategies, goodsCsu.simCsus, null);
      } else {
        ReportHelper.reportGoodsListAddCart(this, pageKey, goodsCsu.csuCode, index,
            resolveReportTab(type),
            goodsCsu.requestId, startTimestamp, endTimestamp);
      }
    }
  }

  /**
   * Tab order: a non-empty getReportTabName wins; else on "page_category" the "category" tag
   * value; else the name for type. Example: with getReportTabName returning null on a category
   * page, the category tag is used.
   */
  private String resolveReportTab(int type) {
    String tab = getReportTabName();
    if (TextUtils.isEmpty(tab)) {
      ReportHelper2 reportHelper = ReportHelper2.getInstance();
      if ("page_category".equals(reportHelper.getPageKey(this))) {
        tab = reportHelper.getTagValue(this, "category");
      } else {
        tab = ReportHelper.getTabName(type);
      }
    }
    return tab;
  }

  /**
   * Returns null here, so resolveReportTab falls through to its lookups; a subclass can override
   * it to supply a fixed tab.
   */
  public String getReportTabName() {
    return null;
  }

  private void reportReduceBid() {
    Map<String, Object> map = new HashMap<>();
    map.put("custom", statisticData.getDataMap());
    ReportHelper.reportModuleClick(this, statisticData.getReduceBid(),
        statisticData.getCid(), map);
  }

  /**
   * Mirrors reportAddCart for the reduce event, with the same page split and the same -1 index
   * default.
   */
  private void reportReduceCart() {
    ReportHelper2 reportHelper = ReportHelper2.getInstance();
    if (statisticData != null) {
      reportReduceBid();
    } else {
      String pageKey = reportHelper.getPageKey(this);
      if (TextUtils.isEmpty(pageKey)) {
        return;
      }
      Long startTimestamp = reportHelper.getStartTimestamp(this, null);
      Long endTimestamp = reportHelper.getEndTimestamp(this, null);
      String eventKey = reportHelper.getPageNumKey(this);
      int index = reportHelper.getIndex(this, -1);
      int type = reportHelper.getTabType(this, 0);
      if (page == 1) {
        ReportHelper.reportCsuListReduceCart(this, pageKey, goodsCsu.csuCode, index,
            ReportHelper.getTabName(type),
            startTimestamp, endTimestamp, eventKey, goodsCsu.requestId,
            goodsCsu.strategies, goodsCsu.simCsus, null);
      } else {
        ReportHelper.reportGoodsListReduceCart(this, pageKey, goodsCsu.csuCode, index,
            resolveReportTab(type),
            goodsCsu.requestId, startTimestamp, endTimestamp);
      }
    }
  }

  private void reportUpdateBid() {
    Map<String, Object> map = new HashMap<>();
    map.put("custom", statisticData.getDataMap());
    ReportHelper.reportModuleClick(this, statisticData.getUpdateBid(),
        statisticData.getCid(), map);
  }

  /**
   * Has no page split: the update call always uses resolveReportTab and the pageNumKey as event
   * key, and it carries the new count.
   */
  private void reportCartCount(int amount) {
    if (statisticData != null) {
      reportUpdateBid();
    } else {
      ReportHelper2 reportHelper = ReportHelper2.getInstance();
      String pageKey = reportHelper.getPageKey(this);
      if (TextUtils.isEmpty(pageKey)) {
        return;
      }
      Long startTimestamp = reportHelper.getStartTimestamp(this, null);
      Long endTimestamp = reportHelper.getEndTimestamp(this, null);
      String eventKey = reportHelper.getPageNumKey(this);
      int index = reportHelper.getIndex(this, -1);
      int type = reportHelper.getTabType(this, 0);
      ReportHelper.reportGoodsListUpdateCart(this, pageKey, goodsCsu.csuCode, index,
          resolveReportTab(type),
          amount, goodsCsu.requestId, startTimestamp, endTimestamp, eventKey,
          goodsCsu.strategies, goodsCsu.simCsus, null);
    }
  }

  private void reportClickBid() {
    Map<String, Object> map = new HashMap<>();
    map.put("custom", statisticData.getDataMap());
    ReportHelper.reportModuleClick(this, statisticData.getClickBid(),
        statisticData.getCid(), map);
  }

  /**
   * Statistic mode sends the click bid. Otherwise page key decides: csu-list splits on page, shop
   * reports the csu index, and any other key sends a generic goods click.
   */
  private void reportItemClick() {
    if (statisticData != null) {
      reportClickBid();
    } else {
      ReportHelper2 reportHelper = ReportHelper2.getInstance();
      String pageKey = reportHelper.getPageKey(this);
      if (TextUtils.isEmpty(pageKey)) {
        return;
      }

      int index = reportHelper.getIndex(this, -1);
      String event = reportHelper.getClickEventKey(this);
      String tabName = ReportHelper.getTabName(reportHelper.getTabType(this, 0));
      Long startTimestamp = reportHelper.getStartTimestamp(this, null);
      Long endTimestamp = reportHelper.getEndTimestamp(this, null);
      String pageNumKey = reportHelper.getPageNumKey(this);

      if ("page_csu_list".equals(pageKey)) {
        if (page == 1) {
          ReportHelper.reportCsuListClick(this, pageKey, goodsCsu.csuCode,
              TextUtils.isEmpty(goodsCsu.salesTypeErrorInfo) ? 0 : 1,
              event, index, tabName, startTimestamp,
              endTimestamp, pageNumKey, goodsCsu.requestId,
              goodsCsu.strategies, goodsCsu.simCsus, null);
        } else {
          // The tab type is looked up again here, giving the same value as the one already used to
          // build tabName.
          int type = reportHelper.getTabType(this, 0);
          ReportHelper.reportGoodsListClick(this, pageKey, goodsCsu.csuCode, index, type,
              goodsCsu.requestId, startTimestamp, endTimestamp);
        }
      } else if ("page_shop".equals(pageKey)) {
        reportCsuIndex("");
      } else {
        // 非品类页不带起止时间
        if (!"page_category".equals(pageKey)) {
          startTimestamp = null;
          endTimestamp = null;
        }
        if (!"".equals(pageKey)) {
          pageNumKey = null;
        } else {
          pageNumKey = reportHelper.getPageNum(this);
        }
        ReportHelper.reportGoodsClick(this, event, pageKey, goodsCsu.csuCode, index,
            startTimestamp, endTimestamp, pageNumKey, goodsCsu.requestId, null);
      }
    }
  }
  /// end 上报加车事件

  private void reportArrivalInfo(ArrivalNoticeInfo info) {
    if (statisticData != null) {
      Map<String, Object> map = new HashMap<>();
      putArrivalTime(extractArrivalTime(info));
      map.put("custom", statisticData.getDataMap());
      ReportHelper.reportModuleClick(this, "", statisticData.getCid(), map);
    } else {
      ReportHelper2 reportHelper = ReportHelper2.getInstance();
      String pageKey = reportHelper.getPageKey(this);
      if (TextUtils.isEmpty(pageKey)) {
        return;
      }

      int index = reportHelper.getIndex(this, -1);
      int type = reportHelper.getTabType(this, 0);
      String tabName = ReportHelper.getTabName(type);

      Long startTimestamp = reportHelper.getStartTimestamp(this, null);
      Long endTimestamp = reportHelper.getEndTimestamp(this, null);
      String pageNumKey = reportHelper.getPageNumKey(this);

      if ("page_csu_list".equals(pageKey)) {
        if (page == 1) {
          // The arrival time comes from extractArrivalTime, so an empty time is sent as empty
          // rather than null.
          ReportHelper.reportCsuListArrivalClick(this, pageKey, goodsCsu.csuCode,
              TextUtils.isEmpty(goodsCsu.salesTypeErrorInfo) ? 0 : 1,
              "", index, tabName, startTimestamp, endTimestamp, pageNumKey,
              goodsCsu.requestId,
              goodsCsu.strategies, goodsCsu.simCsus, null,
              extractArrivalTime(info));
        } else {
          ReportHelper.reportGoodsListArrivalClick(this, pageKey, goodsCsu.csuCode, index,
              goodsCsu.requestId, startTimestamp, endTimestamp, extractArrivalTime(info));
        }
      } else {
        // 非品类页不带起止时间
        if (!"page_category".equals(pageKey)) {
          startTimestamp = null;
          endTimestamp = null;
        }
        if (!"".equals(pageKey)) {
          pageNumKey = null;
        } else {
          pageNumKey = reportHelper.getPageNum(this);
        }
        ReportHelper.reportGoodsArrivalClick(this, "", pageKey, goodsCsu.csuCode, index,
            startTimestamp, endTimestamp, pageNumKey, goodsCsu.requestId, null,
            extractArrivalTime(info));
      }
    }
  }

  /**
   * Writes nothing when there is no statistic data or the time is null or empty, so an earlier
   * arrival_time entry in that map is left as it was.
   */
  private void putArrivalTime(String estimateArrivalTime) {
    if (statisticData != null && !TextUtils.isEmpty(estimateArrivalTime)) {
      statisticData.getDataMap().put("arrival_time", estimateArrivalTime);
    }
  }

  /**
   * Reports only when page is 2, goods are bound and ReportHelper2 knows an index; -1 is the
   * default used to detect a missing index. Example: index 3 sends a custom map with csu_index 3
   * plus the goods code.
   */
  private void reportCsuIndex(String pageNumKey) {
    if (page != 2 || goodsCsu == null) {
      return;
    }
    int index = ReportHelper2.getInstance().getIndex(this, -1);
    if (index != -1) {
      Map<String, Object> map = ReportHelper.newCustomMap("csu_index", index);
      map.put("", goodsCsu.csuCode);
      ReportHelper.reportModuleClick(this, pageNumKey, "", map);
    }
  }

  /**
   * True only when the bean and its notice exist, the arrival-notice button is currently VISIBLE
   * and the notice type is 0. The check runs when the notice arrives, so the button's visibility
   * at that moment decides.
   */
  private boolean isArrivalNoticeVisible(GoodsArrivalNoticeBean bean) {
    boolean hasVisibleNotice = false;
    if (bean != null
        && bean.arrivalNotice != null
        && arrivalNoticeButton.getVisibility() == VISIBLE
        && bean.arrivalNotice.arrivalNoticeType == 0) {
      hasVisibleNotice = true;
    }
    return hasVisibleNotice;
  }

  /**
   * Fetches the notice for the bound goods code. bindView ties the subscription to this view, so
   * it ends when the view is detached and a late result does not report. The action is wrapped by
   * RxLogger before subscribing.
   */
  private void subscribeArrivalNotice(Action1<GoodsArrivalNoticeBean> action) {
    arrivalNoticeViewModel.getArrivalNotice(goodsCsu.csuCode)
        .compose(RxLifecycleAndroid.bindView(this))
        .compose(RxSchedulers.<GoodsArrivalNoticeBean>applySchedulers())
        .subscribe(RxLogger.wrapAction(action));
  }

  /**
   * Public entry for an arrival-notice result; it forwards the info to the click report.
   */
  public final void onArrivalInfo(ArrivalNoticeInfo info) {
    reportArrivalInfo(info);
  }
}
