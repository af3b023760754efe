/*
 * A goods filter bar for the often-buy landing page that overrides hooks declared by
 * BaseGoodsFilterView. Expand and collapse changes and item selections go to an optional
 * FilterCallback. Binding an item sends a view report and selecting one sends a click report. Both
 * carry the same custom payload: the inherited dataId and dataKey, the item's filter type and id,
 * its position and the entry page. setPage should run before items are bound, or entrance_from is
 * reported as null.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.BaseGoodsFilterView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class OftenBuyLandingGoodsFilterView extends BaseGoodsFilterView<OftenGoodsCategoryFilterItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as entrance_from in both reports; it stays null until setPage is called.
     */
    private String page;
    /**
     * Optional: while null, expand changes and selections are silently dropped.
     */
    private FilterCallback filterCallback;

    public OftenBuyLandingGoodsFilterView(Context context) {
        // Every constructor funnels into the three-argument one, so super(context, attrs,
        // defStyleAttr) always runs. The patch checks in the shorter constructors run only after
        // that delegation.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0e0411c4ad9482f99a77a072a6845cf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0e0411c4ad9482f99a77a072a6845cf4");
        }
    }

    public OftenBuyLandingGoodsFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "49865a7dee94aadae5fe3bece91a66b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "49865a7dee94aadae5fe3bece91a66b3");
        }
    }

    public OftenBuyLandingGoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "775954aeff8bd72252daafd1130ac4ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "775954aeff8bd72252daafd1130ac4ef");
        }
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void onExpandChanged(boolean isExpand, boolean isAnimation) {
        // The booleans are boxed as bytes (1 for true, 0 for false) to pass through the patch
        // proxy's argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0), new Byte(isAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51484b2cac7cdb037b22bb138f7cfc4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0), new Byte(isAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51484b2cac7cdb037b22bb138f7cfc4f");
            return;
        }
        // The callback is read at event time, so one replaced via setFilterCallback receives later
        // events.
        if (filterCallback != null) {
            filterCallback.onFilterChanged(isExpand, isAnimation);
        }
    }

    @Override
    public void onFilterSelected(OftenGoodsCategoryFilterItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "43343c0ad99f1e89ddc4a79b907cbc4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "43343c0ad99f1e89ddc4a79b907cbc4b");
            return;
        }
        if (filterCallback != null) {
            filterCallback.onItemSelected(data);
        }
    }

    @Override
    public void bindFilter(OftenGoodsCategoryFilterItem oftenGoodsCategoryFilterItem, int position) {
        if (PatchProxy.isSupport(new Object[]{oftenGoodsCategoryFilterItem, new Integer(position)}, this, changeQuickRedirect, false, "9aa646abdef711306ce6ee52102626d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenGoodsCategoryFilterItem, new Integer(position)}, this, changeQuickRedirect, false, "9aa646abdef711306ce6ee52102626d1");
            return;
        }
        // Any exception while building or sending the report, such as a null item failing on
        // filterType, is only logged, so reporting never breaks binding.
        try {
            Map<String, Object> custom= new HashMap<>();
            custom.put("cat1_id", dataId);
            custom.put("strategies", dataKey);
            custom.put("filter_type", oftenGoodsCategoryFilterItem.filterType);
            custom.put("filter_id", oftenGoodsCategoryFilterItem.filterId);
            custom.put("index", position);
            custom.put("entrance_from", page);
            // The payload is nested under a single custom key, hence the initial capacity of 1.
            Map<String, Object> reportMap = new HashMap<>(1);
            reportMap.put("custom", custom);
            ReportHelper.reportView(this, "b_kuailv_fnuht514_mv", "c_kuailv_page_often_buy", reportMap);
        } catch (Exception e) {
            LogUtils2.logError("常买落地页商品筛选曝光异常 {0}", e);
        }
    }

    @Override
    public void onFilterSelectedAt(OftenGoodsCategoryFilterItem oftenGoodsCategoryFilterItem, int position) {
        if (PatchProxy.isSupport(new Object[]{oftenGoodsCategoryFilterItem,new Integer(position)}, this, changeQuickRedirect, false, "270ac8dbb20bad4418617a6256e3cb0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oftenGoodsCategoryFilterItem,new Integer(position)}, this, changeQuickRedirect, false, "270ac8dbb20bad4418617a6256e3cb0d");
            return;
        }
        // As in bindFilter, a failure here is logged and swallowed, so selection handling in the
        // base class continues.
        try {
            Map<String, Object> custom = new HashMap<>();
            custom.put("cat1_id", dataId);
            custom.put("strategies", dataKey);
            custom.put("filter_type", oftenGoodsCategoryFilterItem.filterType);
            custom.put("filter_id", oftenGoodsCategoryFilterItem.filterId);
            custom.put("index", position);
            custom.put("entrance_from", page);
            Map<String, Object> reportMap = new HashMap<>(1);
            reportMap.put("custom", custom);
            ReportHelper.reportClick(this, "b_kuailv_7odd5poy_mc", "c_kuailv_page_often_buy", reportMap);
        } catch (Exception e) {
            LogUtils2.logError("常买落地页商品筛选点击异常 {0}", e);
        }
    }

    /**
     * Implemented by the page hosting the filter. Calls happen only while a callback is set, and
     * setFilterCallback can replace it or clear it with null.
     */
    public interface FilterCallback {
        /**
         * 筛选item选中
         */
        void onItemSelected(OftenGoodsCategoryFilterItem filterItem);

        /**
         * 筛选展开状态变化
         */
        void onFilterChanged(boolean isExpand, boolean isAnimation);
    }
}
