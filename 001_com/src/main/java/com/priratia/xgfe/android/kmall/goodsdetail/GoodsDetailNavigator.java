package com.priratia.xgfe.android.kmall.goodsdetail;

import android.content.Context;
import android.view.View;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSameKind;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods detail's same-kind and similar goods blocks: where their taps go and what they report (cid
 * page_csu_detail). The reports' event ids are in no file, so they go out with none: the cid and values only.
 */
public final class GoodsDetailNavigator {

    private static final String NO_BID = "";

    private GoodsDetailNavigator() {
    }

    /** A same-kind goods card tapped. */
    public static void reportClick(View card, KMGoodsDetailSameKind.SameKindGoodsItem item) {
        ReportHelper.reportClick(card, NO_BID, GoodsDetailReporter.CID, sameKindGoods(item));
    }

    /** A same-kind goods added to the cart from its card. */
    public static void reportAddCart(View card, KMGoodsDetailSameKind.SameKindGoodsItem item) {
        ReportHelper.reportClick(card, NO_BID, GoodsDetailReporter.CID, sameKindGoods(item));
    }

    /** A same-kind goods card shown. */
    public static void reportExposure(View card, KMGoodsDetailSameKind.SameKindGoodsItem item) {
        ReportHelper.reportView(card, NO_BID, GoodsDetailReporter.CID, sameKindGoods(item));
    }

    /** The same-kind block's title tapped. */
    public static void reportSameKindClick(View block, String groupId, long chengZaiCsuId) {
        ReportHelper.reportClick(block, NO_BID, GoodsDetailReporter.CID, sameKind(groupId, chengZaiCsuId));
    }

    /** The same-kind block shown. */
    public static void reportSameKindExposure(View block, String groupId, long chengZaiCsuId) {
        ReportHelper.reportView(block, NO_BID, GoodsDetailReporter.CID, sameKind(groupId, chengZaiCsuId));
    }

    /**
     * The similar block's aggregate card tapped (its link opens next): the tap is reported with the goods the card
     * stands for.
     */
    public static void openCsuDetail(Context context, long chengZaiCsuId) {
        ReportHelper.reportClick(context, NO_BID, GoodsDetailReporter.CID, custom(chengZai(chengZaiCsuId)));
    }

    /** The similar block's aggregate card shown, reported with the goods the card stands for. */
    public static void openCsuPreview(Context context, long chengZaiCsuId) {
        ReportHelper.reportView(context, NO_BID, GoodsDetailReporter.CID, custom(chengZai(chengZaiCsuId)));
    }

    /** The similar block's header card tapped (its page opens next). */
    public static void reportSimilarClick(Context context, long csuId) {
        ReportHelper.reportClick(context, NO_BID, GoodsDetailReporter.CID, custom(csu(csuId)));
    }

    /** The similar block shown. */
    public static void reportSimilarExposure(Context context, long csuId) {
        ReportHelper.reportView(context, NO_BID, GoodsDetailReporter.CID, custom(csu(csuId)));
    }

    /** A similar goods card tapped; {@code scheduleFlag} tells a presale goods. */
    public static void reportClick(Context context, long csuId, long chengZaiCsuId, String scheduleFlag) {
        Map<String, Object> values = similarGoods(csuId, chengZaiCsuId);
        values.put("is_presale", scheduleFlag);
        ReportHelper.reportClick(context, NO_BID, GoodsDetailReporter.CID, custom(values));
    }

    /** A similar goods added to the cart from its card; {@code promotionType} 1 is a presale goods. */
    public static void reportAddCart(Context context, long csuId, long chengZaiCsuId, int promotionType) {
        Map<String, Object> values = similarGoods(csuId, chengZaiCsuId);
        values.put("promotion_type", promotionType);
        ReportHelper.reportClick(context, NO_BID, GoodsDetailReporter.CID, custom(values));
    }

    /** A similar goods card shown, with its presale flag, its promotion tag and its activity icon. */
    public static void reportExposure(Context context, long csuId, long chengZaiCsuId, String scheduleFlag,
                                      String tagContent, String activityIcon) {
        Map<String, Object> values = similarGoods(csuId, chengZaiCsuId);
        values.put("is_presale", scheduleFlag);
        values.put("tag_content", tagContent);
        values.put("activity_icon", activityIcon);
        ReportHelper.reportView(context, NO_BID, GoodsDetailReporter.CID, custom(values));
    }

    private static Map<String, Object> csu(long csuId) {
        Map<String, Object> values = new HashMap<>();
        values.put("csu_id", csuId);
        return values;
    }

    private static Map<String, Object> similarGoods(long csuId, long chengZaiCsuId) {
        Map<String, Object> values = csu(csuId);
        values.put("chengzai_csu_id", chengZaiCsuId);
        return values;
    }

    private static Map<String, Object> chengZai(long chengZaiCsuId) {
        Map<String, Object> values = new HashMap<>();
        values.put("chengzai_csu_id", chengZaiCsuId);
        return values;
    }

    private static Map<String, Object> sameKindGoods(KMGoodsDetailSameKind.SameKindGoodsItem item) {
        Map<String, Object> values = new HashMap<>();
        values.put("csu_id", item.csuCode);
        values.put("group_id", item.getGroupId());
        values.put("chengzai_csu_id", item.chengZaiCsuId);
        values.put("warehouseId", item.getWareHouseId());
        return custom(values);
    }

    private static Map<String, Object> sameKind(String groupId, long chengZaiCsuId) {
        Map<String, Object> values = new HashMap<>();
        values.put("group_id", groupId);
        values.put("chengzai_csu_id", chengZaiCsuId);
        return custom(values);
    }

    private static Map<String, Object> custom(Map<String, Object> values) {
        Map<String, Object> params = new HashMap<>();
        params.put("custom", values);
        return params;
    }
}
