package com.priratia.xgfe.android.kmall.search;

import android.text.TextUtils;
import android.view.View;

import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchBeforeRecommend;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search result page's filter, sort and list reports. Each goes out with the search's
 * statistics (keyword, request, filter and sort state: {@link SearchBaseStatistics#toValLabMap()})
 * and what it is about; no file names these events' ids, so they go out with none.
 */
public final class SearchTracker2 {

    private static final String NO_BID = "";

    private SearchTracker2() {
    }

    /** The keyword of the multi-query tips tapped: the search runs again with it. */
    public static void trackTipsKeywordClick(SearchBaseStatistics statistics) {
        ReportHelper.reportClick(statistics, NO_BID, null, params(statistics));
    }

    /** A filter card or filter shown for the first time. */
    public static void reportFilterItemExposure(SearchBaseStatistics statistics, KMResSearchResult.FilterItem item) {
        ReportHelper.reportView(statistics, NO_BID, null, itemParams(statistics, item));
    }

    /** A filter card or filter tapped. */
    public static void reportFilterItemClick(SearchBaseStatistics statistics, KMResSearchResult.FilterItem item) {
        ReportHelper.reportClick(statistics, NO_BID, null, itemParams(statistics, item));
    }

    /** The quick filter bar of a result shown (first page or a sort/filter change), with its filters' names. */
    @SuppressWarnings("unchecked")
    public static void reportQuickFilterExposure(SearchBaseStatistics statistics, List<KMResSearchResult.FilterItem> filters) {
        Map<String, Object> params = params(statistics);
        List<String> names = new ArrayList<>();
        if (filters != null) {
            for (KMResSearchResult.FilterItem filter : filters) {
                if (filter != null) {
                    names.add(filter.name);
                }
            }
        }
        ((Map<String, Object>) params.get("custom")).put("filter_list", TextUtils.join(",", names));
        ReportHelper.reportView(statistics, NO_BID, null, params);
    }

    /** The filter bar shown with the first page of a result. */
    public static void reportFilterBarExposure(SearchBaseStatistics statistics) {
        ReportHelper.reportView(statistics, NO_BID, null, params(statistics));
    }

    /** The filter bar shown again with a later page or a changed result. */
    public static void reportSecondaryFilterExposure(SearchBaseStatistics statistics) {
        ReportHelper.reportView(statistics, NO_BID, null, params(statistics));
    }

    /** The sort bar shown with a result (its names are the statistics' button list). */
    public static void reportSortBarExposure(SearchBaseStatistics statistics) {
        ReportHelper.reportView(statistics, NO_BID, null, params(statistics));
    }

    /** The sort bar shown again when the buyer comes back to the result. */
    public static void reportSortBarExposureOnReturn(SearchBaseStatistics statistics) {
        ReportHelper.reportView(statistics, NO_BID, null, params(statistics));
    }

    /**
     * The filter status of the bars for the reports, into {@code status}: each checked filter's name
     * to "1", each filter with checked sub filters to their names joined by "/".
     */
    public static Map<String, String> buildFilterStatusMap(List<KMResSearchResult.FilterItem> filters, Map<String, String> status) {
        for (KMResSearchResult.FilterItem filter : filters) {
            if (filter == null) {
                continue;
            }
            if (filter.getCheckCount() > 0) {
                status.put(filter.name, filter.formatComplexText());
            } else if (filter.checked) {
                status.put(filter.name, "1");
            }
        }
        return status;
    }

    /** A seller row of the result shown (laid out). */
    public static void reportSellerView(Object view, KMResSearchResult.SellerInfo seller) {
        ReportHelper.reportView(view, NO_BID, cidOf(view), sellerParams(seller));
    }

    /** A seller row of the result first seen on screen. */
    public static void reportSellerExposure(Object view, KMResSearchResult.SellerInfo seller) {
        ReportHelper.reportView(view, NO_BID, cidOf(view), sellerParams(seller));
    }

    /** A seller row tapped: its page opens. */
    public static void reportSellerClick(Object view, KMResSearchResult.SellerInfo seller) {
        ReportHelper.reportClick(view, NO_BID, cidOf(view), sellerParams(seller));
    }

    /** A goods of a seller row shown, at its place in the row. */
    public static void reportGoodsExposure(Object view, int position, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportView(view, NO_BID, cidOf(view), goodsParams(position, goods.csuCode));
    }

    /** A goods of a seller row tapped: its detail opens. */
    public static void reportGoodsClick(Object view, int position, KMGoodsCard.CsuGoodsCard goods) {
        ReportHelper.reportClick(view, NO_BID, cidOf(view), goodsParams(position, goods.csuCode));
    }

    /** A rank or often-bought module of the search page shown. */
    public static void reportRankExpose(Object view, KMResSearchBeforeRecommend.RankData rank) {
        ReportHelper.reportView(view, NO_BID, cidOf(view), rankParams(rank));
    }

    /** The head of a rank or often-bought module tapped: its list opens. */
    public static void reportRankClick(Object view, KMResSearchBeforeRecommend.RankData rank) {
        ReportHelper.reportClick(view, NO_BID, cidOf(view), rankParams(rank));
    }

    /** A goods of the often-bought module shown. */
    public static void reportOftenBuyGoodsExposure(Object view, SearchOftenBuyGoods goods) {
        ReportHelper.reportView(view, NO_BID, cidOf(view), moduleGoodsParams(goods));
    }

    /** A goods of the often-bought module tapped. */
    public static void reportOftenBuyGoodsClick(Object view, SearchOftenBuyGoods goods) {
        ReportHelper.reportClick(view, NO_BID, cidOf(view), moduleGoodsParams(goods));
    }

    /** A goods of a rank module shown. */
    public static void reportGoodsExposure(Object view, SearchOftenBuyGoods goods) {
        ReportHelper.reportView(view, NO_BID, cidOf(view), moduleGoodsParams(goods));
    }

    /** A goods of a rank module tapped. */
    public static void reportGoodsClick(Object view, SearchOftenBuyGoods goods) {
        ReportHelper.reportClick(view, NO_BID, cidOf(view), moduleGoodsParams(goods));
    }

    /** A goods of a module added to the cart. */
    public static void reportAddCartClick(Object view, SearchOftenBuyGoods goods) {
        ReportHelper.reportClick(view, NO_BID, cidOf(view), moduleGoodsParams(goods));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rankParams(KMResSearchBeforeRecommend.RankData rank) {
        Map<String, Object> params = ReportHelper.buildParams("module_type", rank.moduleType);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("tab_index", rank.tabIndex);
        custom.put("title", rank.mainTitle);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> moduleGoodsParams(SearchOftenBuyGoods goods) {
        Map<String, Object> params = goodsParams(goods.csuIndex, goods.csuCode);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("module_type", goods.moduleType);
        custom.put("request_id", goods.requestId);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> goodsParams(int position, long csuCode) {
        Map<String, Object> params = ReportHelper.buildParams("csu_id", csuCode);
        ((Map<String, Object>) params.get("custom")).put("index", position);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sellerParams(KMResSearchResult.SellerInfo seller) {
        Map<String, Object> params = ReportHelper.buildParams("seller_id", seller.getSellerId());
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("index", seller.getIndex());
        custom.put("show_promotion", seller.getShowPromotion());
        return params;
    }

    /** The cid of the page that shows the view; none for what is not a view. */
    private static String cidOf(Object view) {
        return view instanceof View ? ReportBuilder.getInstance().getCid((View) view) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> itemParams(SearchBaseStatistics statistics, KMResSearchResult.FilterItem item) {
        Map<String, Object> params = params(statistics);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("filter_name", item.name);
        custom.put("filter_id", item.filterId);
        custom.put("filter_index", item.index);
        return params;
    }

    /** The statistics' fields, on a copy, so that what one report adds stays out of the next. */
    private static Map<String, Object> params(SearchBaseStatistics statistics) {
        if (statistics == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("custom", new HashMap<String, Object>());
            return params;
        }
        return statistics.copy().toValLabMap();
    }
}
