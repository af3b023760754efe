package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;

import java.util.Map;

/**
 * The home marketplace cards' reports: a goods picture or cell shown or tapped, the header or its
 * button tapped, on the home list's page with the card's values. No file names their event ids, so they go out with none.
 */
public final class HeaderAreaHelper {

    private static final String NO_BID = "";

    private HeaderAreaHelper() {
    }

    /** A goods of a marketplace card in style {@code styleName} at feed position {@code position} shown. */
    public static void reportGoodsExposure(Object view, KMMarketplace.GoodsItem goods, String styleName, int position) {
        Map<String, Object> params = goodsParams(goods, position);
        custom(params).put("style", styleName);
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, params);
    }

    /** A goods of a marketplace card tapped. */
    public static void reportGoodsClick(Object view, KMMarketplace.GoodsItem goods, int position) {
        ReportHelper.reportClick(view, NO_BID, HomeReporter.CID, goodsParams(goods, position));
    }

    /** A marketplace card's title or subtitle tapped. */
    public static void handleHeaderClick(Object view, KMMarketplace.HeaderArea header) {
        ReportHelper.reportClick(view, NO_BID, HomeReporter.CID, headerParams(header, "header"));
    }

    /** A marketplace card's action button tapped. */
    public static void handleActionButtonClick(Object view, KMMarketplace.HeaderArea header) {
        ReportHelper.reportClick(view, NO_BID, HomeReporter.CID, headerParams(header, "action_button"));
    }

    private static Map<String, Object> headerParams(KMMarketplace.HeaderArea header, String area) {
        Map<String, Object> params = ReportHelper.buildParams("area", area);
        Map<String, Object> custom = custom(params);
        custom.put("title", header.title);
        custom.put("url", header.actionLink);
        custom.put("index", header.currentIndex);
        custom.put("statistics", header.statistics);
        return params;
    }

    private static Map<String, Object> goodsParams(KMMarketplace.GoodsItem goods, int position) {
        Map<String, Object> params = ReportHelper.buildParams("index", position);
        Map<String, Object> custom = custom(params);
        if (goods != null) {
            custom.put("csu_id", goods.csuCode);
            custom.put("goods_index", goods.index);
            custom.put("url", goods.actionLink);
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> custom(Map<String, Object> params) {
        return (Map<String, Object>) params.get("custom");
    }
}
