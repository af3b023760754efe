/*
 * A package card in a goods list that binds a discount package, hooks its cart button to analytics
 * callbacks, and sends exposure, add, remove and count-change reports. Each report first looks up
 * a cid from ReportBuilder for this view. When ReportBuilder also returns statistic data, a
 * cloneSelf copy gets the package fields added and is sent under a "custom" key. Otherwise a
 * fallback ReportUtils call is made with category ids captured into reportIds. Exposure goes
 * through clearGoodsItems, which relies on the package's reported flag. bindPackage must run
 * before any report, because every report path reads discountPackage.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.common.base.Strings;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.HashMap;
import java.util.Map;

public class GoodsListPkgGoodsCardView extends PkgGoodsCard implements Reportable {

    /**
     * Set by bindPackage and returned from getPageCode.
     */
    public String pageCode;

    /**
     * Set by bindPackage; isReported and every report method dereference it, so calling them
     * before binding throws a NullPointerException.
     */
    public KMResDiscountPackage discountPackage;

    // Ids captured for reports sent without statistic data.
    public Long[] reportIds = new Long[2];

    /**
     * Holds the statistic data built by the most recent report call. It is overwritten on each
     * report and is null whenever ReportBuilder returned none.
     */
    public GoodsStatisticData statisticData;

    public GoodsListPkgGoodsCardView(@NonNull Context context) {
        super(context);
    }

    public GoodsListPkgGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListPkgGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsListPkgGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Hides the total-count label, binds through the inherited overload using statistic data
     * looked up for this view, then reattaches cart-button callbacks for the new package.
     */
    public void bindPackage(KMResDiscountPackage discountPackage, String pageCode) {
        this.pageCode = pageCode;

        this.discountPackage = discountPackage;

        tvPkgTotalNumber.setVisibility(GONE);

        bindPackage(discountPackage, ReportBuilder.getInstance().getStatisticData(this));

        updateErrorInfo(discountPackage);
    }

    @Override
    public void clearGoodsItems() {
        // The flag lives on the package bean rather than the view, so rebinding the same package
        // object to another card does not report it again.
        if (discountPackage.reported) {
            return;
        }
        // Report the package once and mark it as reported.
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        String cid = reportBuilder.getCid(this);

        // Without a cid nothing is sent and reported stays false, so a later exposure call can try
        // again.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        statisticData = reportBuilder.getStatisticData(this);
        if(statisticData != null) {
            statisticData = statisticData.cloneSelf();
            reportWithData(cid);
        } else {
            reportWithoutData();
        }

        // Set only after one of the two report paths has run.
        discountPackage.reported = true;
    }

    private void reportWithData(@NonNull String cid) {
        if(statisticData == null) {
            return;
        }
        statisticData.addData("suit_id", String.valueOf(discountPackage.id));
        statisticData.addData("request_id", discountPackage.requestId);
        // Becomes "1" when salesTypeErrorInfo holds any text and "0" when it is null or empty.
        statisticData.addData("is_outofstock", Strings.isNullOrEmpty(discountPackage.salesTypeErrorInfo) ? "0" : "1");

        Map<String, Object> map = new HashMap<>();
        statisticData.addData("warehouseId", discountPackage.getReportWarehouseId());
        // The payload has a single key, "custom", which maps to the enriched data map.
        map.put("custom", statisticData.getDataMap());
        ReportUtils.reportExposure(this, "", cid, map);
    }

    private void reportWithoutData(){
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        // Both ids default to null when ReportBuilder has none, and each is added only when it is
        // non-null.
        Long projectId = reportBuilder.getCat1Id(this, null);
        Long activityId = reportBuilder.getCat2Id(this, null);
        Map<String, Object> val = new HashMap<>();
        val.put("suit_id", discountPackage.id);
        val.put("request_id", discountPackage.requestId);
        // This path puts numeric 0 or 1, whereas the statistic-data path puts the strings "0" or
        // "1".
        val.put("is_outofstock", Strings.isNullOrEmpty(discountPackage.salesTypeErrorInfo) ? 0 : 1);

        if(projectId != null){
            val.put("", projectId);
        }
        if(activityId != null){
            val.put("", activityId);
        }
        val.put("warehouseId", discountPackage.getReportWarehouseId());
        // Falls back to 0 when ReportBuilder has no position for this view.
        val.put("csu_index", reportBuilder.getCsuPosition(this, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("custom", val);

        // The cid is fetched again here; clearGoodsItems has already checked that it is non-empty.
        ReportUtils.reportExposure(this, "", reportBuilder.getCid(this), map);
    }


    @Override
    public String getPageCode() {
        return pageCode;
    }

    /**
     * Runs on every bind and replaces the button's listeners. The add-cart callback is an empty
     * lambda, so all reporting flows through the CartActionListener below.
     */
    public void updateErrorInfo(@NonNull KMResDiscountPackage kmResDiscountPackage) {
        activeCartButton.setDiscountPackage(kmResDiscountPackage);
        activeCartButton.setOnAddCartCallBack(view -> { });
        activeCartButton.setReporter(new CartButtonBase.CartActionListener() {
            @Override
            public void onLimitReached() {
                // Reaching the limit sends both the add-cart report and the project tracking call
                // with the button's goods id.
                dispatchReport(GoodsListPkgGoodsCardView.this);
                dispatchProjectReport(GoodsListPkgGoodsCardView.this, activeCartButton.getGoodsId());
            }

            @Override
            public void onRefresh() {
                dispatchCartRemoveReport(GoodsListPkgGoodsCardView.this);
            }

            @Override
            public void onCountSet(int num) {
                dispatchCountReport(GoodsListPkgGoodsCardView.this, num);
            }
        });
    }

    /**
     * The static dispatch helpers only forward to the private report methods of the given card.
     */
    public static void dispatchReport(GoodsListPkgGoodsCardView goodsListPkgGoodsCell) {
        goodsListPkgGoodsCell.reportAddCart();
    }

    public static void dispatchCountReport(GoodsListPkgGoodsCardView goodsListPkgGoodsCell, int num) {
        goodsListPkgGoodsCell.reportCountChange(num);
    }

    public static void dispatchProjectReport(GoodsListPkgGoodsCardView goodsListPkgGoodsCell, Long goodsId) {
        goodsListPkgGoodsCell.reportToProject(goodsId);
    }

    public static void dispatchCartRemoveReport(GoodsListPkgGoodsCardView goodsListPkgGoodsCell) {
        goodsListPkgGoodsCell.reportRemoveCart();
    }

    /**
     * Add-cart report; unlike removal, both branches include warehouseId.
     */
    private void reportAddCart() {
        String cid = getCid();
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        statisticData = ReportBuilder.getInstance().getStatisticData(this);
        if(statisticData != null) {
            statisticData = statisticData.cloneSelf();
            statisticData.addData("suit_id", String.valueOf(discountPackage.id));
            statisticData.addData("request_id", discountPackage.requestId);
            statisticData.addData("is_outofstock", Strings.isNullOrEmpty(discountPackage.salesTypeErrorInfo) ? "0" : "1");

            statisticData.addData("warehouseId", discountPackage.getReportWarehouseId());

            Map<String, Object> map = new HashMap<>();
            map.put("custom", statisticData.getDataMap());
            ReportUtils.reportClick(this, "", cid, map);
        } else {
            captureReportIds();
            ReportUtils.reportAddCart(this, discountPackage.id, cid, "", discountPackage.requestId, reportIds[0],
                    reportIds[1], discountPackage.getReportWarehouseId());
        }
    }

    /**
     * Remove report. The statistic-data branch adds no warehouseId, and reportReduceCart is not
     * given one either.
     */
    private void reportRemoveCart() {
        String cid = getCid();
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        statisticData = ReportBuilder.getInstance().getStatisticData(this);
        if(statisticData != null){
            statisticData = statisticData.cloneSelf();
            statisticData.addData("suit_id", String.valueOf(discountPackage.id));
            statisticData.addData("request_id", discountPackage.requestId);
            statisticData.addData("is_outofstock", Strings.isNullOrEmpty(discountPackage.salesTypeErrorInfo) ? "0" : "1");
            Map<String, Object> map = new HashMap<>();
            map.put("custom", statisticData.getDataMap());
            ReportUtils.reportClick(this, "", cid, map);
        } else {
            captureReportIds();
            ReportUtils.reportReduceCart(this, discountPackage.id, cid, "", discountPackage.requestId, reportIds[0],
                    reportIds[1]);
        }
    }

    /**
     * Count-change report. The new count is added as a string, so 3 becomes "3".
     */
    private void reportCountChange(int count) {
        String cid = getCid();
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        statisticData = ReportBuilder.getInstance().getStatisticData(this);
        if(statisticData != null) {
            statisticData = statisticData.cloneSelf();
            statisticData.addData("suit_id", String.valueOf(discountPackage.id));
            statisticData.addData("request_id", discountPackage.requestId);
            statisticData.addData("is_outofstock", Strings.isNullOrEmpty(discountPackage.salesTypeErrorInfo) ? "0" : "1");
            statisticData.addData("count", String.valueOf(count));
            Map<String, Object> map = new HashMap<>();
            map.put("custom", statisticData.getDataMap());
            ReportUtils.reportClick(this, "", cid, map);
        }else {
            captureReportIds();
            ReportUtils.reportCountChange(this, discountPackage.id, cid, count, "", discountPackage.requestId, reportIds[0],
                    reportIds[1], discountPackage.getReportWarehouseId());
        }
    }

    private String getCid() {
        return ReportBuilder.getInstance().getCid(this);
    }

    /**
     * Overwrites both slots on each fallback report; either slot can be null.
     */
    private void captureReportIds() {
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        reportIds[0] = reportBuilder.getCat1Id(this, null);
        reportIds[1] = reportBuilder.getCat2Id(this, null);
    }

    private void reportToProject(Long goodsId) {
        // Unlike the other reports, this one is sent even when the cid is empty.
        ProjectWTracker.getInstance().trackAdd(goodsId, getCid(), "");
    }

    @Override
    public void reportExposure() {
        clearGoodsItems();
    }

    @Override
    public boolean isReported() {
        return discountPackage.reported;
    }
}
