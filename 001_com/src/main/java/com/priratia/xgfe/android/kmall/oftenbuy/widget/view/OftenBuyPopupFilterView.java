/*
 * Builds a scrollable column of plain text rows from the category's filter items and redraws every
 * row whenever setData or setSelectedIndex is called. A tap on a row first sends a click report,
 * then stores the new selection, closes the window and calls the listener. The report reads the
 * category id, strategies and page source, so setPageSource and setData should come before the
 * window is shown. The marked row follows selectedIndex, which starts at 0.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The often-buy page's drop-down of all the filters of a category, one row each, the selected one
 * marked; a tap on a row hands its filter on and closes the drop-down.
 */
public class OftenBuyPopupFilterView extends PopupWindow {

    /** Gets the filter that was tapped. */
    public interface OnFilterSelectedListener {
        void onFilterSelected(OftenGoodsCategoryFilterItem item);
    }

    /**
     * A vertical LinearLayout inside the ScrollView holds one TextView per filter; bindRows
     * empties and refills it.
     */
    private final LinearLayout listView;
    private final List<OftenGoodsCategoryFilterItem> items = new ArrayList<>();
    private OnFilterSelectedListener listener;
    private String pageSource;
    /**
     * The category id and strategies are kept only so the click report can carry them.
     */
    private long catId;
    private String strategies;
    /**
     * Starts at 0, so the first row is marked until set; an index outside the items marks no row.
     */
    private int selectedIndex;

    private OftenBuyPopupFilterView(Context context, int width, int height) {
        super(width, height);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setBackgroundColor(Color.WHITE);
        setContentView(scrollView);
        // A PopupWindow with a background drawable that is outside-touchable and focusable closes
        // on a tap outside it or on the back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public static OftenBuyPopupFilterView create(Context context, int width, int height) {
        return new OftenBuyPopupFilterView(context, width, height);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Copies the list into items; a null list leaves no rows.
     */
    public void setData(long catId, String strategies, List<OftenGoodsCategoryFilterItem> list) {
        this.catId = catId;
        this.strategies = strategies;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        bindRows();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        bindRows();
    }

    private void bindRows() {
        Context context = listView.getContext();
        // Turns 12 dp into pixels and truncates, so density 2.0 gives 24 px and density 1.5 gives
        // 18 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // Old rows are removed first so that binding again does not stack duplicate rows.
        listView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            OftenGoodsCategoryFilterItem item = items.get(i);
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.filterName);
            row.setSelected(i == selectedIndex);
            row.setTextColor(i == selectedIndex ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
            // A per-row copy of i, because the lambda needs an effectively final value.
            int index = i;
            row.setOnClickListener(v -> onRowClick(v, item, index));
            listView.addView(row);
        }
    }

    private void onRowClick(View view, OftenGoodsCategoryFilterItem item, int index) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("cat1_id", catId);
        custom.put("strategies", strategies);
        custom.put("filter_type", item.filterType);
        custom.put("filter_id", item.filterId);
        custom.put("index", index);
        custom.put("entrance_from", pageSource);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        // The report goes out before the selection changes, with the filter data nested under
        // "custom".
        ReportHelper.reportClick(view, "", "c_kuailv_page_often_buy", params);
        // The rows are not redrawn here, so the marked row changes on screen only at the next
        // setData or setSelectedIndex.
        selectedIndex = index;
        dismiss();
        // The listener runs after dismiss; with no listener the tap only reports and closes.
        if (listener != null) {
            listener.onFilterSelected(item);
        }
    }
}
