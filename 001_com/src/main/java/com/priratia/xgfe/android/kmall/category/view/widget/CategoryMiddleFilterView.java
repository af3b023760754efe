/*
 * Shows a title above a three-column grid of filter options. The three-argument constructor
 * inflates the layout, then init wires one GridLayoutManager into both the adapter and the
 * RecyclerView. setData later fills the title and hands the whole data object to the adapter, or
 * hides the widget when there is nothing it can show.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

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
import com.priratia.xgfe.android.kmall.category.adapter.FilterGridAdapter;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;

public class CategoryMiddleFilterView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView; // 标题
    private RecyclerView filterList; // 筛选项列表
    private GridLayoutManager layoutManager; // 筛选项列表Manager
    private FilterGridAdapter adapter; // 筛选项列表adapter

    public CategoryMiddleFilterView(Context context) {
        // Passes null attributes to the two-argument constructor, which reaches the three-argument
        // one. Inflation and init therefore finish in that chain before the hook check here runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "17762d0d1ba9ac433490666dc674a2ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "17762d0d1ba9ac433490666dc674a2ac");
            return;
        }
    }

    public CategoryMiddleFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c0d23ebeec8ffa05d80dad2461be890a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c0d23ebeec8ffa05d80dad2461be890a");
            return;
        }
    }

    public CategoryMiddleFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3437a82189be6f87a19187990bcf7c5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "3437a82189be6f87a19187990bcf7c5a");
            return;
        }
        // Inflation must come before init, because init looks up the title and the list by id
        // among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_category_middle_filter_view, this);
        init(context);
    }

    /**
     * 页面view初始化
     */
    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f641c8c1c9a7c1bd00c00373620a8635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f641c8c1c9a7c1bd00c00373620a8635");
            return;
        }
        titleView = findViewById(R.id.tvTitle);
        filterList = findViewById(R.id.rvFilterList);
        // Three cells per row.
        layoutManager = new GridLayoutManager(context,3);
        adapter = new FilterGridAdapter(context);
        // The same manager instance goes to the adapter and to the RecyclerView, so the adapter
        // holds the very manager the list lays out with. Creating a second manager for either one
        // would break that link.
        adapter.attachLayoutManager(layoutManager);
        filterList.setLayoutManager(layoutManager);
        filterList.setAdapter(adapter);
    }

    /**
     * 设置展示数据
     * @param data 筛选项数据
     */
    public void setData(KMResCategoryMiddleFilterData.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2066784b9df36258bead202859ef7fd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2066784b9df36258bead202859ef7fd0");
            return;
        }
        // Hides the whole widget when data is null, or when the fields are still null because init
        // did not run, as when a patch took over the constructor.
        if (data == null || titleView == null || adapter == null) {
            setVisibility(GONE);
            return;
        }
        // Set on every successful call, because an earlier call with null data may have left the
        // widget GONE.
        setVisibility(VISIBLE);
        titleView.setText(data.title);
        adapter.setData(data);
    }
}
