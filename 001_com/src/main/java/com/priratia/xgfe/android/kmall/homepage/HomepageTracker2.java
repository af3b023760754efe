package com.priratia.xgfe.android.kmall.homepage;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.SceneTopicData;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * The reports of the home feed's scene topic cards: the card shown, one of its goods tapped. They go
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
}
