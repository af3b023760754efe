/*
 * Builds and tracks the row of sort options shown above search results. bindSortBar fills the row
 * once per reset cycle: it marks the first sort item checked, creates one equal-width SortItemView
 * per item, records the item names in the statistics object and reports the bar's exposure. Clicks
 * come back through the SortItemListener callbacks, which uncheck the other items and forward the
 * chosen item to the quick-filter listener, marking the sort as chosen by the user. getSortType
 * reads back the checked item's type. reset clears the row and hides the view so that the next
 * bindSortBar rebuilds it.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：排序奖分类筛选
 */

public class SortFilterView extends LinearLayout implements SortItemView.SortItemListener{

    /**
     * Views in the order they were added to sortList; reset removes them from the row but this
     * list keeps them until the next bindSortBar.
     */
    public List<SortItemView> sortItemViews;
    public LinearLayout sortList;
    /**
     * The current selection; getSortType refreshes it from the views' checked state.
     */
    public SortItemView checkedItem;

    public TopSortQuickFilterView.SearchFilterListener quickFilterListener;

    /**
     * Last value passed to bindSortBar; 2 selects the on-return exposure report.
     */
    public int source;

    /**
     * True means the next bindSortBar rebuilds the row; it turns false only after a non-empty bar
     * is built and true again on reset.
     */
    public boolean loadPending = true;

    /**
     * Becomes true on any sort click and is cleared by reset.
     */
    public boolean userSorted = false;
    public SearchBaseStatistics statistics;

    public SortFilterView(Context context) {
        this(context, null);
    }

    public SortFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_sort_filter_view, this);
        initViews(context);
    }

    private void initViews(Context context) {
        sortList = (LinearLayout) findViewById(R.id.llSortList);
        sortItemViews = new ArrayList<>();
    }

    public void selectSortItem(SortItemView sortItemView){
        // Ignores views without sort data and calls made before any bar is built.
        if (sortItemView.getSortItem() == null || ListUtils.isEmpty(sortItemViews)) return;
        this.checkedItem = sortItemView;
        for (SortItemView item: sortItemViews) {
            // Only the other views are unchecked; the chosen view's own checked state is left to
            // it.
            if (item != sortItemView){
                item.setChecked(false);
            }
        }
    }

    public void reset(){
        loadPending = true;
        userSorted = false;
        sortList.removeAllViews();
        setVisibility(GONE);
    }

    public String getSortType(){
        // Enters when a selection exists or views exist; the loop keeps the last view reporting
        // checked, so if views 0 and 2 both report checked, view 2's type is returned.
        if (checkedItem != null || !ListUtils.isEmpty(sortItemViews)){
            for (SortItemView item: sortItemViews) {
                if (item.isCheckedItem()){
                    checkedItem = item;
                }
            }
            return checkedItem != null ? checkedItem.getSortType() : "";
        }
        return "";
    }

    public boolean isSellerSort(){
        // Compares against the literal "seller"; an empty sort type gives false.
        return "seller".equals(getSortType());
    }

    public void setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
    }

    /**
     * 绑定排序条
     */
    public void bindSortBar(@Nullable KMResSearchResult.Data data, int source){
        // The source is stored even when the build below is skipped.
        this.source = source;
        // Already built since the last reset: no rebuild and no second exposure report.
        if (!loadPending){
            return;
        }
        // Hiding here keeps loadPending true, so a later call with data can still build the bar.
        if (data == null || ListUtils.isEmpty(data.getSortBar())){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        List<KMResSearchResult.SortItem> sortItems = data.getSortBar();

        loadPending = false;
        // Sets checked on the first item's data before any view is created from it.
        KMResSearchResult.SortItem first = ListUtils.getFirst(sortItems, null);
        if (first != null){
            first.checked = true;
        }
        // Cleared so that the loop takes the first created view as the selection.
        checkedItem = null;
        sortList.removeAllViews();
        sortItemViews.clear();
        // Names are joined with a trailing comma, e.g. items A and B give "A,B,"; a null item
        // still gets a view but adds nothing to the string.
        StringBuilder sb = new StringBuilder();
        for (KMResSearchResult.SortItem item : sortItems) {
            SortItemView sortItemView = createSortItemView(item);
            sortItemView.setOnSortItemClickListener(this);
            sortList.addView(sortItemView);
            sortItemViews.add(sortItemView);
            if (checkedItem == null){
                checkedItem = sortItemView;
            }
            if(null!=item) {
                sb.append(item.name).append(",");
            }
        }

        // setStatistics must have been called before a non-empty bar gets here.
        statistics.buttonList(sb.toString());

        sortList.setVisibility(View.VISIBLE);

        if(source == 2){
            SearchTracker2.reportSortBarExposureOnReturn(statistics);
        }else{
            SearchTracker2.reportSortBarExposure(statistics);
        }

    }

    @Override
    public void onSortItemClick(KMResSearchResult.SortItem item) {
        userSorted = true;
        if (quickFilterListener != null) {
            quickFilterListener.onSortItemSelected(item);
        }
    }

    /**
     * 选择排序项
     */
    @Override
    public void onSortItemSelected(SortItemView sortItemView, KMResSearchResult.SortItem sortItem){
        // The selection is updated before the listener is notified.
        selectSortItem(sortItemView);
        onSortItemClick(sortItem);
    }

    private SortItemView createSortItemView(KMResSearchResult.SortItem item){
        SortItemView sortItemView = new SortItemView(getContext());
        // Width 0 with weight 1 lets the weight alone size each item, so all items share the row
        // equally.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        sortItemView.setLayoutParams(layoutParams);
        sortItemView.bindSortItem(item);
        return sortItemView;
    }

    public boolean isShowing() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return getVisibility() == VISIBLE;
    }

    public void setQuickFilterListener(TopSortQuickFilterView.SearchFilterListener listener) {
        this.quickFilterListener = listener;
    }
}
