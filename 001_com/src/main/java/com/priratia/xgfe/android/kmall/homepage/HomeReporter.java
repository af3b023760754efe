package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.bean.CarouselBanner;
import com.priratia.xgfe.android.kmall.homepage.data.bean.DailyPromotionData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;

import java.util.Map;

/**
 * The reports of the home feed's cards (carousel, daily promotion, scene topic, rank and often-bought
 * cards): each goes out on the home list's page with the card's values. Their event ids are in no
 * file, so they go out with none.
 */
public final class HomeReporter {

    static final String CID = "page_csu_list";
    private static final String NO_BID = "";

    private HomeReporter() {
    }

    /** A slide of the feed's carousel shown, {@code index} its place, {@code feedPosition} the carousel's. */
    public static void reportCarouselItem(Object view, CarouselBanner.CarouselBean bean, int index, int feedPosition) {
        ReportHelper.reportView(view, NO_BID, CID, carouselParams(bean, index, feedPosition));
    }

    /** A banner slide of the carousel tapped. */
    public static void reportBannerClick(Object view, CarouselBanner.CarouselBean bean, int index, int feedPosition) {
        ReportHelper.reportClick(view, NO_BID, CID, carouselParams(bean, index, feedPosition));
    }

    /** A daily promotion slide of the carousel tapped. */
    public static void reportClick(Object view, CarouselBanner.CarouselBean bean, int index, int feedPosition) {
        ReportHelper.reportClick(view, NO_BID, CID, carouselParams(bean, index, feedPosition));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> carouselParams(CarouselBanner.CarouselBean bean, int index, int feedPosition) {
        Map<String, Object> params = ReportHelper.buildParams("index", index);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("feed_index", feedPosition);
        if (bean != null) {
            custom.put("banner_id", bean.bannerId);
            custom.put("type", bean.type);
            custom.put("url", bean.link);
        }
        return params;
    }

    /** A scene topic card (rank or activity) at feed position {@code position} shown. */
    public static void reportCardExposure(Object view, SceneTopicData topic, int position) {
        ReportHelper.reportView(view, NO_BID, CID, topicParams(topic, position));
    }

    /** A scene topic card tapped. */
    public static void reportCardClick(Object view, SceneTopicData topic, int position) {
        ReportHelper.reportClick(view, NO_BID, CID, topicParams(topic, position));
    }

    /** A goods of a rank card tapped. */
    public static void reportGoodsClick(Object view, OftenBuyGoodsData goods, SceneTopicData topic, int position) {
        ReportHelper.reportClick(view, NO_BID, CID, goodsParams(goods, topic, position));
    }

    /** A goods of a rank card shown. */
    public static void reportGoodsExpose(Object view, OftenBuyGoodsData goods, SceneTopicData topic, int position) {
        ReportHelper.reportView(view, NO_BID, CID, goodsParams(goods, topic, position));
    }

    /** A goods of an activity card tapped. */
    public static void reportCardGoodsClick(Object view, OftenBuyGoodsData goods, SceneTopicData topic, int position) {
        ReportHelper.reportClick(view, NO_BID, CID, goodsParams(goods, topic, position));
    }

    /** A goods of an activity card, with its cart button. */
    public static void reportGoodsAddCart(Object view, OftenBuyGoodsData goods, SceneTopicData topic, int position) {
        ReportHelper.reportView(view, NO_BID, CID, goodsParams(goods, topic, position));
    }

    /** The daily promotion card at feed position {@code feedIndex} tapped on its activity {@code index}. */
    @SuppressWarnings("unchecked")
    public static void reportDailyPromotionClick(Object view, String link, int index, int feedIndex) {
        Map<String, Object> params = ReportHelper.buildParams("index", index);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("feed_index", feedIndex);
        custom.put("url", link);
        ReportHelper.reportClick(view, NO_BID, CID, params);
    }

    /** An activity of the daily promotion card shown. */
    public static void reportDailyActivityExposure(Object view, DailyPromotionData.DailyActivity activity) {
        ReportHelper.reportView(view, NO_BID, CID, dailyActivityParams(activity));
    }

    /** An activity of the daily promotion card tapped. */
    public static void reportDailyActivityClick(Object view, DailyPromotionData.DailyActivity activity) {
        ReportHelper.reportClick(view, NO_BID, CID, dailyActivityParams(activity));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> dailyActivityParams(DailyPromotionData.DailyActivity activity) {
        Map<String, Object> params = ReportHelper.buildParams("index", activity.bannerIndex);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("feed_index", activity.feedIndex);
        custom.put("promotion_id", activity.promotionId);
        custom.put("coupon_id", activity.couponId);
        if (activity.goods != null) {
            custom.put("csu_id", activity.goods.csuCode);
        }
        return params;
    }

    /** The often-bought card's "more" tapped. */
    public static void reportClick(Object view) {
        ReportHelper.reportClick(view, NO_BID, CID, null);
    }

    /** The often-bought card shown. */
    public static void reportModuleExposure(Object view) {
        ReportHelper.reportView(view, NO_BID, CID, null);
    }

    /** A goods of the often-bought card shown, {@code index} its place in the card. */
    public static void reportGoodsExposure(Object view, OftenBuyGoodsData goods, int index) {
        ReportHelper.reportView(view, NO_BID, CID, goodsParams(goods, null, index));
    }

    /** A goods of the often-bought card tapped. */
    public static void reportItemClick(Object view, OftenBuyGoodsData goods, int index) {
        ReportHelper.reportClick(view, NO_BID, CID, goodsParams(goods, null, index));
    }

    /** The cart button of an often-bought goods reached its limit. */
    public static void reportAddCartClick(Object view, OftenBuyGoodsData goods, int index) {
        ReportHelper.reportClick(view, NO_BID, CID, goodsParams(goods, null, index));
    }

    /** The cart button of an often-bought goods (second version) reached its limit. */
    public static void reportLimitReached(Object view, OftenBuyGoodsData goods, int index) {
        ReportHelper.reportClick(view, NO_BID, CID, goodsParams(goods, null, index));
    }

    /** A recommended word of the guess-wanted card tapped. */
    public static void reportClick(Object view, int csuIndex, String word, String reason, String tabName) {
        ReportHelper.reportClick(view, NO_BID, CID, wordParams(csuIndex, word, reason, tabName));
    }

    /** A recommended word of the guess-wanted card shown. */
    public static void reportExpose(Object view, int csuIndex, String word, String reason, String tabName) {
        ReportHelper.reportView(view, NO_BID, CID, wordParams(csuIndex, word, reason, tabName));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> wordParams(int csuIndex, String word, String reason, String tabName) {
        Map<String, Object> params = ReportHelper.buildParams("index", csuIndex);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("keyword", word);
        custom.put("reason", reason);
        custom.put("tab_name", tabName);
        return params;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> goodsParams(OftenBuyGoodsData goods, SceneTopicData topic, int position) {
        Map<String, Object> params = topicParams(topic, position);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("csu_id", goods.csuCode);
        custom.put("goods_request_id", goods.requestId);
        return params;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> topicParams(SceneTopicData topic, int position) {
        Map<String, Object> params = ReportHelper.buildParams("index", position);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        if (topic != null) {
            custom.put("card_id", topic.cardId);
            custom.put("card_type", topic.cardTpe);
            custom.put("request_id", topic.requestId);
        }
        return params;
    }

    /** A feed goods card tapped ({@code cardType}: the card's kind). */
    public static void reportClick(Object view, OftenBuyGoodsData goods, int csuIndex, long csuCode, String cardType) {
        ReportHelper.reportClick(view, NO_BID, CID, foodsCardParams(goods, csuIndex, csuCode, cardType));
    }

    /** A feed goods card shown. */
    public static void reportExposure(Object view, OftenBuyGoodsData goods, int csuIndex, long csuCode, String cardType) {
        ReportHelper.reportView(view, NO_BID, CID, foodsCardParams(goods, csuIndex, csuCode, cardType));
    }

    /** A goods card's cover video started. */
    @SuppressWarnings("unchecked")
    public static void reportGifPlay(Object view, Long csuCode, int index) {
        Map<String, Object> params = topicParams(null, index);
        ((Map<String, Object>) params.get("custom")).put("csu_id", csuCode);
        ReportHelper.reportView(view, NO_BID, CID, params);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> foodsCardParams(OftenBuyGoodsData goods, int csuIndex, long csuCode, String cardType) {
        Map<String, Object> params = goodsParams(goods, null, csuIndex);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("csu_id", csuCode);
        custom.put("card_type", cardType);
        return params;
    }
}
