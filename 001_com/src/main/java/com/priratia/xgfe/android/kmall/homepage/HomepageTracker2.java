package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Map;

/**
 * The reports of the home feed's scene topic and video cards: the card shown, one of its goods tapped. They go
 * out on the home list's page with the card's and the goods' values; their event ids are in no file,
 * so they go out with none.
 */
public final class HomepageTracker2 {

    private static final String NO_BID = "";

    private HomepageTracker2() {
    }

    /** A card's exposure went out (the report names the card's class in the log). */
    public static void logReport(Class<?> card) {
        LogUtils2.logInfo("home feed card reported: {0}", card.getSimpleName());
    }

    /** The scene topic card at feed position {@code position} shown. */
    public static void reportSceneTopic(Object view, SceneTopicData topic, int position) {
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, HomeReporter.topicParams(topic, position));
    }

    /** A goods of the scene topic card at feed position {@code position} tapped. */
    public static void reportGoodsClick(Object view, OftenBuyGoodsData goods, SceneTopicData topic, int position) {
        ReportHelper.reportClick(view, NO_BID, HomeReporter.CID, HomeReporter.goodsParams(goods, topic, position));
    }

    /** A goods card of kind {@code cardType} (the video card's "video") at feed position {@code position} shown. */
    public static void trackExposure(Object view, OftenBuyGoodsData goods, int position, String cardType) {
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, cardParams(goods, position, cardType));
    }

    /** Its button (the goods' btnName) shown. */
    public static void trackButtonExposure(Object view, OftenBuyGoodsData goods, int position, long csuCode, String cardType) {
        Map<String, Object> params = cardParams(goods, position, cardType);
        custom(params).put("button_csu_id", csuCode);
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, params);
    }

    /** The card's link opened from the area {@code modId}. */
    public static void trackClick(Object view, OftenBuyGoodsData goods, int position, String cardType, String modId) {
        Map<String, Object> params = cardParams(goods, position, cardType);
        custom(params).put("mod_id", modId);
        ReportHelper.reportClick(view, NO_BID, HomeReporter.CID, params);
    }

    /** The card's cover video shown. */
    public static void trackVideoExposure(Object view, Long csuCode, int position, OftenBuyGoodsData goods) {
        Map<String, Object> params = cardParams(goods, position, "video");
        custom(params).put("video_csu_id", csuCode);
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, params);
    }

    private static Map<String, Object> cardParams(OftenBuyGoodsData goods, int position, String cardType) {
        Map<String, Object> params = HomeReporter.goodsParams(goods, null, position);
        custom(params).put("card_type", cardType);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> custom(Map<String, Object> params) {
        return (Map<String, Object>) params.get("custom");
    }

    /** A goods card's cover picture started playing its animation. */
    public static void reportGifPlay(Object view, long csuCode, int position) {
        Map<String, Object> params = HomeReporter.topicParams(null, position);
        custom(params).put("csu_id", csuCode);
        custom(params).put("card_type", "gif");
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, params);
    }

    /** A feed goods card shown, of the kind {@code cardType}. */
    public static void reportGoodsExpose(Object view, KMGoodsCard.CsuGoodsCard goods, int position, String cardType) {
        Map<String, Object> params = HomeReporter.topicParams(null, position);
        custom(params).put("csu_id", goods.csuCode);
        custom(params).put("card_type", cardType);
        ReportHelper.reportView(view, NO_BID, HomeReporter.CID, params);
    }

    /** The similar-goods entry of a card tapped ({@code cardType}: where it sits). */
    public static void reportSimilarInfoClick(Object view, OftenBuyGoodsData goods, int position, long csuCode, String cardType) {
        Map<String, Object> params = cardParams(goods, position, cardType);
        custom(params).put("similar_csu_id", csuCode);
        ReportHelper.reportClick(view, NO_BID, HomeReporter.CID, params);
    }
}
