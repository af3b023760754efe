/*
 * Filter bar for often-bought goods, built on BaseGoodsFilterView for
 * OftenGoodsCategoryFilterItem. Expand/collapse events and filter selections from the base class
 * are passed on to an optional FilterCallback set through setFilterCallback; with no callback they
 * are dropped. Binding a filter sends an exposure report and selecting one at an index sends a
 * click report. Both reports carry the same custom parameters (dataId, dataKey, filter type,
 * filter id, index) nested under "custom". Any exception thrown while building or sending a report
 * is caught and logged, so it does not escape binding or selection.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.commonwidget.BaseGoodsFilterView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class HomeOftenBuyGoodsFilterView extends BaseGoodsFilterView<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Stays null until setFilterCallback is called; every use checks for null first.
     */
    private FilterCallback filterCallback;

    public HomeOftenBuyGoodsFilterView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "7778035c25d407ef24264cb133ee76c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "7778035c25d407ef24264cb133ee76c4");
        }
    }

    public HomeOftenBuyGoodsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "597013256eacda50c923300369004184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "597013256eacda50c923300369004184");
        }
    }

    public HomeOftenBuyGoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "e8c8ad3494d48c3e1cc484c5bb3b801f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "e8c8ad3494d48c3e1cc484c5bb3b801f");
        }
    }

    @Override
    public void onExpandChanged(boolean expand, boolean isClick) {
        // The booleans are boxed as Byte 1 or 0 to fit the patch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "3ff9d6a547c84036940e381bcf8d62cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0), new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "3ff9d6a547c84036940e381bcf8d62cc");
        } else if (filterCallback != null) {
            filterCallback.onSelectionChanged(expand, isClick);
        }
    }

    @Override
    public void onFilterSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem itemData) {
        if (PatchProxy.isSupport(new Object[]{itemData}, this, changeRedirect, false, "6ddec4aab67845ab01bfe17afc530f04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemData}, this, changeRedirect, false, "6ddec4aab67845ab01bfe17afc530f04");
        } else if (filterCallback != null) {
            filterCallback.onItemSelected(itemData);
        }
    }

    @Override
    public void bindFilter(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem item, int index) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(index)}, this, changeRedirect, false, "fb3882dedb65ab39f40e1dd9764389c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(index)}, this, changeRedirect, false, "fb3882dedb65ab39f40e1dd9764389c2");
            // Returning here stops the exposure report from also being sent after the patch runs.
            return;
        }
        try {
            // dataId and dataKey are inherited fields; HashMap accepts them even when null.
            Map<String, Object> customReportParams = new HashMap<>();
            customReportParams.put("cat1_id", dataId);
            customReportParams.put("strategies", dataKey);
            customReportParams.put("filter_type", item.filterType);
            customReportParams.put("filter_id", item.filterId);
            customReportParams.put("index", index);
            // Sized for its single "custom" entry.
            Map<String, Object> params = new HashMap<>(1);
            params.put("custom", customReportParams);
            ReportHelper.reportExposure(this, "b_kuailv_fnuht514_mv", "page_csu_list", params);
        } catch (Exception e) {
            // Catching Exception keeps a failed report from breaking the binding of the filter.
            LogUtils2.logError("常买商品筛选曝光异常 {0}", e);
        }
    }

    @Override
    public void onFilterSelectedAt(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem item, int index) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(index)}, this, changeRedirect, false, "381c3b4fcf6a14cf899042a2e349dcc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(index)}, this, changeRedirect, false, "381c3b4fcf6a14cf899042a2e349dcc6");
            return;
        }
        try {
            // Same parameters as the exposure report in bindFilter; keep both in step so the
            // events can be matched.
            Map<String, Object> customReportParams = new HashMap<>();
            customReportParams.put("cat1_id", dataId);
            customReportParams.put("strategies", dataKey);
            customReportParams.put("filter_type", item.filterType);
            customReportParams.put("filter_id", item.filterId);
            customReportParams.put("index", index);
            Map<String, Object> params = new HashMap<>();
            params.put("custom", customReportParams);
            // Same page name as the exposure report, but a click event through reportClick.
            ReportHelper.reportClick(this, "b_kuailv_7odd5poy_mc", "page_csu_list", params);
        } catch (Exception e) {
            LogUtils2.logError("常买商品筛选点击异常 {0}", e);
        }
    }

    /**
     * Passing null removes the callback; later events are then ignored.
     */
    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Receives the forwarded events: the expand state with whether it came from a click, and the
     * selected filter item.
     */
    public interface FilterCallback {
        void onSelectionChanged(boolean isExpand, boolean isFromClick);

        void onItemSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem item);
    }
}
