package com.priratia.xgfe.android.kmall.common.statistics;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.vo.ShareChanelEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The older version's report calls, one graph-wide instance. Each event goes out under the cid of
 * the page's report data, with the fields the page passes, in order; the code names no bid for
 * them.
 */
public class StatisticReport {

    /** The coupon dialog was shown (on each resume) for the coupon {@code couponId}. */
    public void reportCouponDialogShow(String couponId, ReportData reportData) {
        ReportHelper.reportExposure(reportData, reportData.getCid(), couponId);
    }

    /** The coupon dialog was closed by either of its buttons. */
    public void reportCouponDialogDismiss(String couponId, ReportData reportData) {
        ReportHelper.report(reportData, reportData.getCid(), couponId);
    }

    /** The sales page shown (on each resume) for its promotion. */
    public void reportPageShow(String promotionId, ReportData reportData) {
        ReportHelper.reportPage(reportData, reportData.getCid(), fields(promotionId));
    }

    /** A share channel tapped. */
    public void reportShareClick(String id, String cid, ShareChanelEnum channel, ReportData reportData) {
        ReportHelper.reportClick(reportData, "", cid, fields(id, cid, String.valueOf(channel)));
    }

    /** A share through a channel done. */
    public void reportShareSuccess(String id, String cid, ShareChanelEnum channel, ReportData reportData) {
        ReportHelper.reportView(reportData, "", cid, fields(id, cid, String.valueOf(channel)));
    }

    /**
     * Goods put in the cart: the goods' code and, as the options choose, the page's promotion and
     * the buyer's source.
     */
    public void reportAddToCart(String csuCode, ReportData reportData, ReportOptions options) {
        List<Object> values = new ArrayList<>();
        if (options.csu) {
            values.add(csuCode);
        }
        if (options.promotion) {
            values.add(reportData.getPromotionId());
        }
        if (options.source) {
            values.add(String.valueOf(reportData.getSource()));
        }
        ReportHelper.reportClick(reportData, "", reportData.getCid(), fields(values.toArray()));
    }

    /** A home banner came into view while the home tab shows. */
    public void reportBannerExposure(String bannerId, String url, ReportData reportData) {
        ReportHelper.reportView(reportData, "", reportData.getCid(), fields(bannerId, url));
    }

    /** A home banner tapped. */
    public void reportBannerClick(String bannerId, String url, ReportData reportData) {
        ReportHelper.reportClick(reportData, "", reportData.getCid(), fields(bannerId, url));
    }

    /** A home activity block's picture tapped. */
    public void reportActivityClick(String activityId, String url, ReportData reportData) {
        ReportHelper.reportClick(reportData, "", reportData.getCid(), fields(activityId, url));
    }

    /** The home page shown. */
    public void reportPageView(ReportData reportData) {
        ReportHelper.reportPage(reportData, reportData.getCid(), fields());
    }

    /** The home activity block came into view (once until the top bar folds away). */
    public void reportActivityExposure(String activityId, String activityName, ReportData reportData) {
        ReportHelper.reportView(reportData, "", reportData.getCid(), fields(activityId, activityName));
    }

    /**
     * A home category tab (or one of its child categories) chosen: the id is the tab's, or
     * "tab-child".
     */
    public void reportCategory(String categoryId, ReportData reportData) {
        ReportHelper.reportClick(reportData, "", reportData.getCid(), fields(categoryId));
    }

    /** Goods put in the cart by a cart button: the goods and, when tracked, the page's add source. */
    public void report(String csuId, ReportData reportData, ReportOptions options) {
        ReportHelper.reportClick(reportData, "", reportData.getCid(), fields(cartValues(csuId, reportData, options)));
    }

    /** A cart button's tap that put nothing in the cart (no stock left): the same values, as a view. */
    public void reportSilently(String csuId, ReportData reportData, ReportOptions options) {
        ReportHelper.reportView(reportData, "", reportData.getCid(), fields(cartValues(csuId, reportData, options)));
    }

    /** A goods row tapped (to the goods' detail): the goods' code, tags and sales type. */
    public void reportGoodsClick(String csuCode, String tags, String salesType, ReportData reportData,
                                 ReportOptions options) {
        ReportHelper.reportClick(reportData, "", reportData.getCid(), fields(csuCode, tags, salesType));
    }

    /** A goods row shown, with the same values; reported only when the options say it came into view. */
    public void reportGoodsExposure(String csuCode, String tags, String salesType, ReportData reportData,
                                    ReportOptions options) {
        if (options.exposed) {
            ReportHelper.reportView(reportData, "", reportData.getCid(), fields(csuCode, tags, salesType));
        }
    }

    private static Object[] cartValues(String csuId, ReportData reportData, ReportOptions options) {
        return options.track && reportData.addSource != null
                ? new Object[]{csuId, String.valueOf(reportData.addSource)} : new Object[]{csuId};
    }

    private static Map<String, Object> fields(Object... values) {
        return ReportHelper.buildParams("fields", Arrays.asList(values));
    }
}
