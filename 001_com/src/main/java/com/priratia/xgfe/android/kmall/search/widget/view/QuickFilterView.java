/*
 * A filter bar with two horizontal lists, quick filters and spec filters, plus a dropdown popup
 * for filters that have sub-items. bindData copies the response's areas into quickFilterArea and
 * specFilterArea once, until reset() sets needsData again. Taps from both adapters, from the popup
 * and from the middle-filter event stream all reach onFilterItemClick. That method flips checked
 * flags in the shared lists, reloads the adapter and passes the changed items to sortListener
 * through notifyFilterChanged. getQuickFilterList later turns the checked entries into request
 * FilterInfo values.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.adapter.QuickFilterAdapter;
import com.priratia.xgfe.android.kmall.search.adapter.SpecFilterAdapter;
import com.priratia.xgfe.android.kmall.search.data.bean.MiddleFilterInfo;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.req.KMReqSearchResult;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.search.viewmodel.SearchViewModelHolder;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;

/**
 * 快速筛选视图
 */
public class QuickFilterView extends LinearLayout implements OnFilterItemClickListener, FilterPopup.FilterPopupListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView filterListView;
    public RecyclerView specFilterListView;
    public View maskView;

    public QuickFilterAdapter filterAdapter;
    public SpecFilterAdapter specFilterAdapter;

    public TopSortQuickFilterView.SearchFilterListener sortListener;

    public List<KMResSearchResult.FilterItem> quickFilterArea = new ArrayList<>(); // 快速筛选数据
    public List<KMResSearchResult.FilterItem> specFilterArea = new ArrayList<>(); // 规格筛选数据
    /**
     * Gate for bindData: true until a bind fills the lists, then false so later binds only record
     * sourceType; reset() sets it back to true.
     */
    public boolean needsData = true;

    /**
     * Both flags feed isFilterEditable; notifyFilterChanged sets them to true and false, and
     * reset() restores these starting values.
     */
    public boolean filterSelected = false; // 有选中的过滤条件
    public boolean defaultState = true; // 默认的排列样式，没有过滤条件被选

    public FilterPopup filterPopup; // 过滤条件面板
    /**
     * Created in onAttachedToWindow and unsubscribed in onDetachedFromWindow, so middle-filter
     * events only arrive while the view is attached.
     */
    public Subscription subscription;
    public SearchBaseStatistics statistics;
    /**
     * Recorded on every bindData call, even one that is skipped; 2 selects the secondary-filter
     * exposure report.
     */
    public int sourceType;

    public QuickFilterView(Context context) {
        this(context, null);
    }

    public QuickFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this first, because initViews finds the lists and the
        // mask with findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_quick_filter_view, this);

        initViews(context);
    }

    private void initViews(Context context) {
        filterListView = (RecyclerView) findViewById(R.id.rvFilterList);
        specFilterListView = (RecyclerView) findViewById(R.id.rvSpecFilterList);
        maskView = findViewById(R.id.viewMask);

        // 快速筛选区域
        filterAdapter = new QuickFilterAdapter();
        // Both adapters report taps back to this view's onFilterItemClick.
        filterAdapter.setOnFilterItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        filterListView.setLayoutManager(manager);
        filterListView.setAdapter(filterAdapter);
        filterListView.addItemDecoration(new SpacesItemDecoration("right_decoration", DensityUtils.dp2px(context, 6.0F)));

        // 规格筛选区域
        specFilterAdapter = new SpecFilterAdapter();
        specFilterAdapter.setOnFilterItemClickListener(this);
        LinearLayoutManager specManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        specFilterListView.setLayoutManager(specManager);
        specFilterListView.setAdapter(specFilterAdapter);
        specFilterListView.addItemDecoration(new SpacesItemDecoration("right_decoration", DensityUtils.dp2px(context, 6.0F)));

        // Only schedules the popup; filterPopup stays null until the posted task runs.
        loadPopupView(context);
    }

    /**
     * 在View布局完成后异步初始化筛选面板PopupWindow
     *
     * @param context context
     */
    private void loadPopupView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_search_filter_popup, null);
        // Posted so initPopup runs after layout, when filterListView's place on screen is known.
        // Before layout it is 0.
        post(() -> initPopup(view, context));
    }

    public final void initPopup(View contentView, Context context) {
        if (PatchProxy.isSupport(new Object[]{contentView, context}, this, changeQuickRedirect, false, "2b6921df118bbf793c29db620fe0e1d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentView, context}, this, changeQuickRedirect, false, "2b6921df118bbf793c29db620fe0e1d2");
            return;
        }
        // The height fills the screen below the quick-filter list, e.g. 1920 - 300 = 1620px. The
        // list bottom is measured from the screen's top, so bars above this view are counted.
        int[] location = new int[2];
        filterListView.getLocationOnScreen(location);
        filterPopup = new FilterPopup(
                contentView,
                DensityUtils.getScreenWidth(context),
                DensityUtils.getScreenHeight(context) - (location[1] + filterListView.getHeight()));
        // Taps inside the popup come back to onFilterItemClick, just like list taps.
        filterPopup.setOnFilterItemClickListener((OnFilterItemClickListener)this);
    }

    private void showFilterPopup(KMResSearchResult.FilterItem filterItem, int filterPosition) {
        // If the posted init has not run yet, the tap is dropped: another init is scheduled, an
        // error is logged and the item's flags stay unchanged.
        if (filterPopup != null) {
            // The item is marked selected, disabled and popup-shown, and only its row in the quick
            // list is redrawn before the popup opens.
            filterItem.selected = true;
            filterItem.enable = false;
            filterItem.popupShowed = true;
            updateFilterItem(filterItem);

            filterPopup.setFilterPopupListener((FilterPopup.FilterPopupListener)this).setStatistics(statistics).setFilterItem(filterItem);
            filterPopup.showAsDropDown(filterListView);
            filterPopup.setFilterPosition(filterPosition);

        } else {
            loadPopupView(getContext());
            LogUtils2.logError("TopSortQuickFilterView -> 显示搜索筛选面板失败，面板PopupWindow未初始化");
        }
    }

    /**
     * 是否有筛选条件被选中
     * @return yes 有筛选条件被选中
     */
    public boolean hasSelection() {
        return filterSelected;
    }

    /**
     * 判断是否可编辑，既可点击的筛选条件
     * @return yes 可编辑
     */
    public boolean isFilterEditable() {
        // True until the first notifyFilterChanged, which sets defaultState false and
        // filterSelected true, so this stays false until reset(). notifyItemSelected with a null
        // item clears only defaultState, leaving filterSelected false and this still true.
        return defaultState || !filterSelected;
    }

    /**
     * 关闭筛选面板
     */
    public void dismissPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return filterPopup != null && filterPopup.isShowing();
    }

    /**
     * 重置数据
     */
    public void reset() {
        // needsData returns to true so the next bindData repopulates. Both lists are emptied in
        // place and handed to their adapters, and the whole view is hidden.
        needsData = true;
        filterSelected = false;
        defaultState = true;

        quickFilterArea.clear();
        filterAdapter.setData(quickFilterArea);

        specFilterArea.clear();
        specFilterAdapter.setData(specFilterArea);

        dismissPopup();

        setVisibility(GONE);
    }

    public Map<String, String> getFilterStatusStr() {
        // Null while hidden, which includes the state right after reset() or after a bind without
        // sort-bar data.
        if (getVisibility() == GONE) {
            return null;
        }

        List<KMResSearchResult.FilterItem> filterList = new ArrayList<>();
        if (ListUtils.isNotEmpty(quickFilterArea)) {
            filterList.addAll(quickFilterArea);
        }

        if (ListUtils.isNotEmpty(specFilterArea)) {
            filterList.addAll(specFilterArea);
        }

        return SearchTracker2.buildFilterStatusMap(filterList, new HashMap<String, String>());
    }

    public List<KMReqSearchResult.FilterInfo> getQuickFilterList() {
        // Never null: each helper returns an empty list when its area is empty, and quick filters
        // are added before spec filters.
        List<KMReqSearchResult.FilterInfo> quickFilterList = new ArrayList<>();

        List<KMReqSearchResult.FilterInfo> topFilterList = getCheckedQuickFilters();
        List<KMReqSearchResult.FilterInfo> specFilterList = getCheckedSpecFilters();

        if (ListUtils.isNotEmpty(topFilterList)) {
            quickFilterList.addAll(topFilterList);
        }

        if (ListUtils.isNotEmpty(specFilterList)) {
            quickFilterList.addAll(specFilterList);
        }

        return quickFilterList;
    }

    private List<KMReqSearchResult.FilterInfo> getCheckedQuickFilters() {
        if (ListUtils.isEmpty(quickFilterArea)) {
            return Collections.emptyList();
        }

        // The HashSet drops entries that FilterInfo's equals and hashCode treat as equal. The
        // returned list follows the set's iteration order, not the order of the area.
        Set<KMReqSearchResult.FilterInfo> filterInfoSet = new HashSet<>();

        for (KMResSearchResult.FilterItem filterItem : quickFilterArea) {
            if (filterItem == null) {
                continue;
            }

            // A filter with sub-items contributes only its checked children and its own checked
            // flag is not read; a filter without sub-items contributes itself when checked.
            if (filterItem.items != null && !ListUtils.isEmpty(filterItem.items)) {
                for (KMResSearchResult.FilterItem item : filterItem.items) {
                    if (item == null) {
                        continue;
                    }

                    if (item.checked) {
                        KMReqSearchResult.FilterInfo filterInfo = new KMReqSearchResult.FilterInfo(item.filterId, item.categoryId);
                        filterInfoSet.add(filterInfo);
                    }
                }

            } else {
                if (filterItem.checked) {
                    KMReqSearchResult.FilterInfo filterInfo = new KMReqSearchResult.FilterInfo(filterItem.filterId, filterItem.categoryId);
                    filterInfoSet.add(filterInfo);
                }
            }
        }

        return new ArrayList<>(filterInfoSet);
    }

    private List<KMReqSearchResult.FilterInfo> getCheckedSpecFilters() {
        if (ListUtils.isEmpty(specFilterArea)) {
            return Collections.emptyList();
        }

        Set<KMReqSearchResult.FilterInfo> filterInfoSet = new HashSet<>();
        // Spec filters are read at the top level only; their sub-items are never looked at.
        for (KMResSearchResult.FilterItem filterItem: specFilterArea) {
            if (filterItem == null) {
                continue;
            }

            if (filterItem.checked) {
                KMReqSearchResult.FilterInfo filterInfo = new KMReqSearchResult.FilterInfo(filterItem.filterId, filterItem.categoryId);
                filterInfoSet.add(filterInfo);
            }
        }

        return new ArrayList<>(filterInfoSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = SearchViewModelHolder.INSTANCE.eventCenter.observeMiddleFilter()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.toSubscriber(this::showMiddleFilter));
    }

    public final void showMiddleFilter(MiddleFilterInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "829b6537d45da10d93f0cf3e88080564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "829b6537d45da10d93f0cf3e88080564");
            return;
        }
        // Handled as a type 1 quick-filter tap at position 0: all quick checks are cleared and the
        // converted item ends up checked. If the popup is open, the event only closes it.
        onFilterItemClick(info.convertFilterItem(), 1, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onFilterItemClick(KMResSearchResult.FilterItem filterItem, int filterType, int filterPosition) {
        // While the popup is open, any tap from a list, from the popup or from an event only
        // closes it and changes nothing else.
        if (isPopupShowing()) {
            dismissPopup();
            return;
        }

        // 点击没有子项的filterItem
        if (ListUtils.isEmpty(filterItem.items)) {
            // Type 2 changes no list and only forwards the item.
            if (filterType == 2) {
                notifyItemSelected(filterItem, filterType);
                return;
            }

            // Type 3 is single choice within the spec list (see selectItem); the spec adapter is
            // reloaded before the change is forwarded.
            if (filterType == 3) {
                selectItem(filterItem, specFilterArea);
                specFilterAdapter.setData(specFilterArea);
                notifyItemSelected(filterItem, filterType);
                if (filterPosition >= 0) {
                    UiUtils.scrollToPosition(specFilterListView, filterPosition, 2);
                }
                return;
            }

            int filterIndex;
            // Type 1 clears every quick check and forces the item unchecked, so toggleItem always
            // leaves it checked. A second tap on a checked item therefore keeps it checked, while
            // in the other branch a second tap unchecks it.
            if (filterType == 1) {
                clearCheckedItems();
                filterItem.checked = false;
                filterIndex = toggleItem(filterItem, quickFilterArea);
                filterAdapter.setData(quickFilterArea);
                if (filterIndex >= 0) {
                    // filterIndex can be the row of the parent that holds the item as a child, in
                    // which case the list scrolls to that parent.
                    UiUtils.scrollToPosition(filterListView, filterIndex, 2);
                }
            } else {
                // Here the list scrolls to the position the caller gave, and does so before
                // toggling.
                if (filterPosition >= 0) {
                    UiUtils.scrollToPosition(filterListView, filterPosition, 2);
                }
                filterIndex = toggleItem(filterItem, quickFilterArea);
                filterAdapter.setData(quickFilterArea);
            }
            notifyItemSelected(filterItem, filterType);
        } else {
            // A filter with sub-items is never toggled here; it opens the popup, and its choices
            // come back through the listeners set in showFilterPopup.
            if (filterPosition >= 0) {
                UiUtils.scrollToPosition(filterListView, filterPosition, 2);
            }
            showFilterPopup(filterItem, filterPosition);
        }
    }

    @Override
    public void onFilterListChanged(List<KMResSearchResult.FilterItem> filterItemList, int filterType) {
        // Matching quick entries are replaced first, then the list is forwarded with filter type
        // 0.
        updateTopFilterList(filterItemList);
        notifyFilterChanged(filterItemList, 0);
    }

    @Override
    public void updateFilterItem(KMResSearchResult.FilterItem outFilterItem) {
        // Only the first row that matches by isSame is redrawn; the entry in quickFilterArea
        // itself is not replaced.
        if (ListUtils.isEmpty(quickFilterArea)) {
            return;
        }

        int index = indexOfItem(quickFilterArea, outFilterItem);
        if (index >= 0) {
            LogUtils2.logDebug("==> updateFilterItem index = " + index + ", outFilterItem = " + outFilterItem + ", quickFilterArea = " + quickFilterArea);
            filterAdapter.notifyItemChanged(index);
        }
    }

    public void setSortListener(TopSortQuickFilterView.SearchFilterListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
        if (filterAdapter != null) {
            filterAdapter.setStatistics(statistics);
        }
    }

    public void bindData(@Nullable KMResSearchResult.Data data, int sourceType) {
        this.sourceType = sourceType;
        // Once a bind has filled the lists, later calls stop here until reset(), so the checked
        // flags in the lists are kept.
        if (!needsData) {
            return;
        }

        // Visibility of the whole view depends only on the sort bar. A non-empty sort bar with
        // empty quick and spec areas still shows the view, with both lists hidden.
        if (data == null || ListUtils.isEmpty(data.getSortBar())) {
            setVisibility(GONE);
            return;

        } else {
            setVisibility(VISIBLE);
        }

        data.getSortBar();

        List<KMResSearchResult.FilterItem> newQuickFilters = data.getQuickFilterArea();
        // Both fields are cleared and refilled rather than reassigned, so they keep pointing at
        // the same list objects.
        quickFilterArea.clear();
        if (ListUtils.isNotEmpty(newQuickFilters)) {
            quickFilterArea.addAll(newQuickFilters);
        }

        List<KMResSearchResult.FilterItem> newSpecFilters = data.getSpecFilterArea();
        specFilterArea.clear();
        if (ListUtils.isNotEmpty(newSpecFilters)) {
            specFilterArea.addAll(newSpecFilters);
        }

        // Set even when both areas came back empty, so such a bind is not retried until reset().
        needsData = false;

        // The mask shares the quick list's visibility here and in the other visibility helpers.
        if (ListUtils.isEmpty(quickFilterArea)) {
            filterListView.setVisibility(GONE);
            maskView.setVisibility(GONE);
        } else {
            filterListView.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
            filterAdapter.setStatistics(statistics).setData(quickFilterArea);
            filterListView.smoothScrollToPosition(0);

            SearchTracker2.reportQuickFilterExposure(statistics, data.getQuickFilterArea());
        }

        if (ListUtils.isEmpty(specFilterArea)) {
            specFilterListView.setVisibility(GONE);
        } else {
            specFilterListView.setVisibility(VISIBLE);
            specFilterAdapter.setStatistics(statistics).setData(specFilterArea);
            specFilterListView.smoothScrollToPosition(0);
        }

        // Each bind that gets this far sends exactly one bar exposure report, chosen by
        // sourceType.
        if (sourceType == 2) {
            SearchTracker2.reportSecondaryFilterExposure(statistics);
        } else {
            SearchTracker2.reportFilterBarExposure(statistics);
        }
    }

    private void notifyItemSelected(KMResSearchResult.FilterItem filterItem, int filterType) {
        // defaultState is cleared even for a null item, while filterSelected is only set once
        // notifyFilterChanged runs.
        defaultState = false;
        if (filterItem == null) {
            return;
        }

        List<KMResSearchResult.FilterItem> filterItemList = new ArrayList<>();
        filterItemList.add(filterItem);
        notifyFilterChanged(filterItemList, filterType);

    }

    private void notifyFilterChanged(List<KMResSearchResult.FilterItem> filterItems, int filterType) {
        // The flags are set before the listener is called, and are set whether or not a listener
        // exists.
        filterSelected = true;
        defaultState = false;
        if (sortListener != null) {
            sortListener.onFilterListChanged(filterItems, filterType);
        }
    }

    /**
     * 清除快速筛选区域所有条件及其子项的选中状态
     */
    private void clearCheckedItems() {
        // Used only for type 1 taps, so that only the tapped item is checked afterwards; clears
        // both parent and child levels.
        for (KMResSearchResult.FilterItem filterItem: quickFilterArea) {
            filterItem.checked = false;
            if (filterItem.items != null && !ListUtils.isEmpty(filterItem.items)) {
                for (KMResSearchResult.FilterItem item : filterItem.items) {
                    item.checked = false;
                }
            }
        }
    }

    /**
     * Flips the tapped item and writes that same object over the first top-level match. It then
     * scans the filters that have sub-items and writes it over a matching child in each. With no
     * top-level match, the scan stops at the first parent holding one and returns that parent's
     * index. E.g. [A, B{b1, b2}] with b2 tapped: no top-level match, A has no children, B holds
     * b2, so the result is 1. -1 means nothing matched.
     */
    private int toggleItem(@NonNull KMResSearchResult.FilterItem filterItem, List<KMResSearchResult.FilterItem> filterItemList) {
        int index = indexOfItem(filterItemList, filterItem);
        filterItem.checked = ! filterItem.checked;
        if (index >= 0) {
            filterItemList.set(index, filterItem);
        }

        int itemIndex = 0;
        for (KMResSearchResult.FilterItem item: filterItemList) {
            if (!ListUtils.isEmpty(item.items)) {
                int itemCurIndex = updateItemInList(filterItem, item.items);
                if (index < 0 && itemCurIndex >= 0) {
                    return itemIndex;
                }
            }

            itemIndex ++;

        }

        return index;
    }

    /**
     * Single choice: tapping a checked item unchecks it and leaves the rest alone. Tapping an
     * unchecked one sets checked on each entry that isSame with it and clears it on all others.
     * E.g. [S1 checked, S2] with S2 tapped gives S1 off and S2 on; tapping S2 again turns it off.
     * An empty list is left alone.
     */
    private void selectItem(@NonNull KMResSearchResult.FilterItem filterItem, List<KMResSearchResult.FilterItem> filterItemList) {
        if (ListUtils.isEmpty(filterItemList)) {
            return;
        }

        if (filterItem.checked) {
            int index = indexOfItem(filterItemList, filterItem);
            filterItem.checked = ! filterItem.checked;
            if (index >= 0) {
                filterItemList.set(index, filterItem);
            }

        } else {
            for (int i = 0; i <= filterItemList.size() - 1; i++) {
                KMResSearchResult.FilterItem item = filterItemList.get(i);
                if (item == null) {
                    continue;
                }

                item.checked = item.isSame(filterItem);
            }
        }
    }

    private int updateItemInList(@NonNull KMResSearchResult.FilterItem outFilterItem, List<KMResSearchResult.FilterItem> filterItems) {
        // -1 for a null or empty list or when nothing matches, otherwise the index where
        // outFilterItem was stored.
        if (filterItems == null || ListUtils.isEmpty(filterItems)) {
            return -1;
        }

        int index = indexOfItem(filterItems, outFilterItem);
        if (index >= 0) {
            filterItems.set(index, outFilterItem);
        }

        return index;
    }

    private int indexOfItem(List<KMResSearchResult.FilterItem> filterItemList, KMResSearchResult.FilterItem outFilterItem) {
        // Returns the first entry that isSame with the item, skipping null entries; -1 for an
        // empty list, a null item or no match.
        if (ListUtils.isEmpty(filterItemList) || outFilterItem == null) {
            return -1;
        }

        int index = 0;
        for (KMResSearchResult.FilterItem item : filterItemList) {
            if (item != null && item.isSame(outFilterItem)) {
                return index;
            }

            index++;
        }

        return -1;
    }

    private void updateTopFilterList(List<KMResSearchResult.FilterItem> updatedFilterList) {
        // Entries not found in quickFilterArea are ignored; the adapter is reloaded once after all
        // replacements, even when none matched.
        if (ListUtils.isEmpty(updatedFilterList)) {
            return;
        }

        for (KMResSearchResult.FilterItem filterItem : updatedFilterList) {
            int index = indexOfItem(quickFilterArea, filterItem);
            if (index >= 0) {
                LogUtils2.logDebug("==> updateTopFilterList index = " + index + ", filterItem = " + filterItem + ", quickFilterArea = " + quickFilterArea);
                quickFilterArea.set(index, filterItem);
            }
        }
        filterAdapter.setData(quickFilterArea);
    }

    public boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    public void hideFilterLists() {
        // Only the quick list and the mask are hidden and the popup closed. The data and the spec
        // list are untouched, and refreshQuickFilterVisibility shows them again according to the
        // data.
        filterListView.setVisibility(GONE);
        maskView.setVisibility(GONE);
        dismissPopup();
    }

    public void refreshQuickFilterVisibility() {
        if (ListUtils.isNotEmpty(quickFilterArea)) {
            filterListView.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
        } else {
            filterListView.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
    }

    public void hideSpecFilterList() {
        specFilterListView.setVisibility(GONE);
    }

    public void refreshSpecFilterVisibility() {
        // Shows the spec list only when specFilterArea has entries, which undoes
        // hideSpecFilterList.
        if (ListUtils.isNotEmpty(specFilterArea)) {
            specFilterListView.setVisibility(VISIBLE);
        } else {
            specFilterListView.setVisibility(GONE);
        }
    }
}
