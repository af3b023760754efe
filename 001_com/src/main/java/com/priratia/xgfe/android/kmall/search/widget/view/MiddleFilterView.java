/*
 * Shows one middle filter area from a search result as a title above a three-column grid of filter
 * entries. Construction inflates the layout into this view and wires a MiddleFilterAdapter to a
 * GridLayoutManager. Callers set the statistics first, because bindArea hands that object to both
 * the adapter and SearchReporter. bindArea then shows or hides the whole view depending on whether
 * there is an area to draw.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.SearchReporter;
import com.priratia.xgfe.android.kmall.search.adapter.MiddleFilterAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

public class MiddleFilterView extends LinearLayout {
    /**
     * Patch hook shared by all instances. Each method below first asks PatchProxy.isSupport
     * whether a patch covers it, and if so runs accessDispatch in place of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MiddleFilterView(Context context) {
        // Chains to the three-argument constructor, so inflation and view setup have already run
        // by the time the patch check below executes.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4e82a190fc5904618b0e9b315fe92a08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4e82a190fc5904618b0e9b315fe92a08");
        }
    }

    public MiddleFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "650a44821ddc3b4cc241705bb47b5cb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "650a44821ddc3b4cc241705bb47b5cb1");
        }
    }

    public MiddleFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "17337718ec28ab4f648d9b77fdc1c6d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "17337718ec28ab4f648d9b77fdc1c6d7");
        } else {
            // Passing this as the root makes the layout's views children of this view, which
            // initViews relies on to find them by id.
            LayoutInflater.from(context).inflate(R.layout.layout_middle_filter_view, this);
            initViews(context);
        }
    }

    private TextView titleView;
    private RecyclerView filterList;
    private GridLayoutManager layoutManager;
    private MiddleFilterAdapter adapter;
    private SearchBaseStatistics statistics;

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9e2987f55f3a64bd73ffb3d8e11026f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9e2987f55f3a64bd73ffb3d8e11026f1");
        } else {
            titleView = findViewById(R.id.tvTitle);
            filterList = findViewById(R.id.rvFilterList);
            // Three spans per row: for example, seven entries of one span each fill rows of three,
            // three and one.
            layoutManager = new GridLayoutManager(context, 3);
            adapter = new MiddleFilterAdapter(context);
            // The adapter is given the same manager before the RecyclerView receives it, so both
            // refer to one layout manager.
            adapter.bindLayoutManager(layoutManager);
            filterList.setLayoutManager(layoutManager);
            filterList.setAdapter(adapter);
        }
    }

    /**
     * Stores the statistics used by the next bindArea and returns this so calls can chain, as in
     * setStatistics(s).bindArea(area). A null value is stored as is.
     */
    public MiddleFilterView setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
        return this;
    }

    public void bindArea(KMResSearchResult.MiddleFilterArea area) {
        if (PatchProxy.isSupport(new Object[]{area}, this, changeQuickRedirect, false, "e68ff85dabdf8ca629d0282a0a5dc53b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{area}, this, changeQuickRedirect, false, "e68ff85dabdf8ca629d0282a0a5dc53b");
        } else if (area == null || titleView == null || adapter == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            titleView.setText(area.title);
            // Statistics are passed before setData, so the adapter holds the current value when it
            // takes the new area. Each bind also reports the area, so binding the same area twice
            // reports twice.
            adapter.setStatistics(statistics).setData(area);
            SearchReporter.reportFilterArea(statistics, area);
        }
    }
}
