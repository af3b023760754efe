/*
 * Builds the search-results header: a row of sort tabs, a horizontal quick-filter list, a
 * special-filter list and a drop-down popup for quick filters that have children. bindSearchResult
 * fills all three from a response, but only while awaitingData is true; resetState turns it back
 * on. Clicks from both adapters, the popup and the middle-filter event stream all go through
 * onFilterItemClick. That method flips checked flags in quickFilterItems or specFilterItems and
 * passes the changed items to filterListener. getSortType and getQuickFilterList read the current
 * choices back out. The flags filterChanged, sortSelected and defaultState track whether the user
 * has left the server's defaults since the last reset.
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
 * 搜索结果页排序/筛选栏
 */

public class TopSortQuickFilterView extends LinearLayout
    implements OnFilterItemClickListener, FilterPopup.FilterPopupListener {
    /**
     * Read by the PatchProxy.isSupport check at the top of most methods; when that check returns
     * true, the method passes its arguments to PatchProxy.accessDispatch and returns that result
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 排序栏
     */
    public LinearLayout sortBarContainer;
    /**
     * 快速筛选栏
     */
    public RecyclerView quickFilterList;

    /**
     * 特殊筛选栏
     */
    public RecyclerView specFilterList;

    /**
     * Gets this view as its click listener in initViews; every change to quickFilterItems is
     * followed by setData or notifyItemChanged on this adapter so the row redraws.
     */
    public QuickFilterAdapter quickFilterAdapter;
    /**
     * Also reports clicks to this view; its list is changed only through toggleCheckedInList,
     * which gives single-choice behaviour.
     */
    public SpecFilterAdapter specFilterAdapter;

    /**
     * 排序项
     */
    public List<TopSortItemView> sortTabViews;

    /**
     * 选中的排序项对应的view
     */
    public TopSortItemView selectedSortTab;

    /**
     * 排序栏选择改变监听
     */
    public SearchFilterListener filterListener;
    /**
     * 快速筛选项
     */
    public List<KMResSearchResult.FilterItem> quickFilterItems = new ArrayList<>();

    /**
     * 特殊筛选项
     */
    public List<KMResSearchResult.FilterItem> specFilterItems = new ArrayList<>();

    /**
     * 指示顶部筛选栏正在等待数据返回
     */
    public boolean awaitingData = true;

    /**
     * 是否已选择排序
     */
    public boolean sortSelected = false;

    /**
     * 筛选条件是否已改变
     */
    public boolean filterChanged = false;

    /**
     * 是否仍为默认筛选状态
     */
    public boolean defaultState = true;


    /**
     * Created in each onAttachedToWindow and unsubscribed in onDetachedFromWindow, so
     * middle-filter events only arrive while the view is attached.
     */
    public Subscription subscription;

    /**
     * Shown and hidden together with quickFilterList in bindSearchResult, hideFilterArea and
     * refreshQuickFilterVisibility.
     */
    public View maskView;

    /**
     * Passed to both adapters, to the popup and to the SearchTracker2 reports; bindSearchResult
     * calls statistics.buttonList directly, so setStatistics has to run before the first bind.
     */
    public SearchBaseStatistics statistics;

    /**
     * Code-only construction; chains with null attributes and default style 0 so that all paths
     * reach the three-argument constructor.
     */
    public TopSortQuickFilterView(Context context) {
        this(context, null);
    }

    public TopSortQuickFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this LinearLayout before initViews because initViews finds the
     * child views by id.
     */
    public TopSortQuickFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_top_sort_quick_filter_view, this);
        initViews(context);
    }

    /**
     * Both filter lists get a horizontal LinearLayoutManager and a 6dp right spacing decoration.
     * Both adapters send clicks to this view's onFilterItemClick. Creating the popup is deferred
     * to initPopupView.
     */
    private void initViews(Context context) {
        sortBarContainer = findViewById(R.id.llSortList);
        quickFilterList = findViewById(R.id.rvFilterList);
        specFilterList = findViewById(R.id.rvSpecFilterList);
        maskView = findViewById(R.id.viewMask);

        // Starts empty; bindSearchResult fills it with one tab per sort item.
        sortTabViews = new ArrayList<>();

        quickFilterAdapter = new QuickFilterAdapter();
        quickFilterAdapter.setOnFilterItemClickListener(this);

        quickFilterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        quickFilterList.setAdapter(quickFilterAdapter);
        quickFilterList.addItemDecoration(new SpacesItemDecoration("right_decoration",
                DensityUtils.dp2px(context, 6.0F)));

        specFilterAdapter = new SpecFilterAdapter();
        specFilterAdapter.setOnFilterItemClickListener(this);
        specFilterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        specFilterList.setAdapter(specFilterAdapter);
        specFilterList.addItemDecoration(
            new SpacesItemDecoration("right_decoration", DensityUtils.dp2px(context, 6.0F)));

        initPopupView(context);
    }


    /**
     * 二级筛选浮层，在 post 的 Runnable 中创建
     */
    public FilterPopup filterPopup;

    /**
     * Also called again from showFilterPopup when filterPopup is still null, so a click that comes
     * before the posted creation runs schedules another attempt.
     */
    private void initPopupView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
            "1996f796a96795353b25f93514469db9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                "1996f796a96795353b25f93514469db9");
            return;
        }
        // Inflated with no parent so the content is not added to this view; it becomes the popup's
        // content in createPopupWindow.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_search_filter_popup, null);

        // The popup is built in a posted Runnable because its height uses
        // quickFilterList's position on screen, which is 0 until layout has run. Posting defers creation
        // until this view is attached and laid out.
        post(() -> createPopupWindow(view, context));
    }

    public final void createPopupWindow(View contentView, Context context) {
        if (PatchProxy.isSupport(new Object[]{contentView, context}, this, changeQuickRedirect, false,
            "4b351f5216640d8139b583c783ba279a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentView, context}, this, changeQuickRedirect, false,
                "4b351f5216640d8139b583c783ba279a");
            return;
        }
        // The popup spans the screen width and takes the height left below the quick filter list.
        // On a 1920px screen with the list bottom at 300px, the popup is 1620px tall. The list
        // bottom is measured from the screen's top, so bars above this view are counted.
        int[] location = new int[2];
        // location[0] receives x and location[1] receives y, both in screen pixels.
        quickFilterList.getLocationOnScreen(location);
        filterPopup = new FilterPopup(contentView, DensityUtils.getScreenWidth(context),
            DensityUtils.getScreenHeight(context) - (location[1] + quickFilterList.getHeight()));
        // Clicks inside the popup come back to onFilterItemClick, the same path the lists use.
        filterPopup.setOnFilterItemClickListener(this);
    }

    /**
     * Marks the parent item as selected, disabled and popupShowed, and redraws its row through
     * updateFilterItem before giving the item to the popup. If filterPopup does not exist yet,
     * this only schedules creation again and logs an error; the click is not replayed.
     */
    private void showFilterPopup(KMResSearchResult.FilterItem outFilterItem, int position) {
        if (PatchProxy.isSupport(new Object[]{outFilterItem, position}, this, changeQuickRedirect, false,
            "3820ba5cd06c11b567c911bb593a4cda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outFilterItem, position}, this, changeQuickRedirect, false,
                "3820ba5cd06c11b567c911bb593a4cda");
            return;
        }
        if (filterPopup != null) {
            outFilterItem.selected = true;
            outFilterItem.enable = false;
            outFilterItem.popupShowed = true;
            updateFilterItem(outFilterItem);

            filterPopup.setFilterPopupListener(this).setStatistics(statistics).setFilterItem(outFilterItem);

            filterPopup.showAsDropDown(quickFilterList);
            // The position is passed after showAsDropDown, so the popup already has its item and
            // listener when it is told the position.
            filterPopup.setFilterPosition(position);
        } else {
            initPopupView(getContext());
            LogUtils2.logError("TopSortQuickFilterView -> 显示搜索筛选面板失败，面板PopupWindow未初始化");
        }
    }

    /**
     * True once a filter change has been sent or a sort tab chosen since the last resetState.
     */
    public boolean hasUserSelection() {
        return filterChanged || sortSelected;
    }

    /**
     * Takes both flags into account. notifySingleFilterChanged clears defaultState even for a null
     * item, and in that case filterChanged stays false, so this still returns true through
     * !filterChanged.
     */
    public boolean isDefaultSelection() {
        return defaultState || !filterChanged;
    }

    /**
     * Unchecks every other tab; the tapped tab's own checked state is left as it is. With a null
     * sort item or no tabs, the method returns early and selectedSortTab keeps its old value.
     */
    public void onSortTabSelected(TopSortItemView sortTab) {
        if (PatchProxy.isSupport(new Object[]{sortTab}, this, changeQuickRedirect, false,
            "8bb14a57736e984f1452cd89eaa2682e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sortTab}, this, changeQuickRedirect, false,
                "8bb14a57736e984f1452cd89eaa2682e");
            return;
        }
        KMResSearchResult.SortItem sortItem = sortTab.getSortItem();

        if (sortItem == null || ListUtils.isEmpty(sortTabViews)) {
            return;
        }

        selectedSortTab = sortTab;

        for (TopSortItemView stv : sortTabViews) {
            if (stv != sortTab) {
                stv.setChecked(false);
            }
        }
    }

    /**
     * Does nothing when the popup has not been created yet or is already closed.
     */
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "c085573eb17d454f895716a9a75fceeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "c085573eb17d454f895716a9a75fceeb");
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * False while the posted Runnable has not yet created filterPopup.
     */
    public boolean isPopupShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "efbadceb8212da4e91d511a10054f7f8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "efbadceb8212da4e91d511a10054f7f8")).booleanValue();
        }
        return filterPopup != null && filterPopup.isShowing();
    }

    /**
     * 重置状态
     */
    public void resetState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "c14b2af3848e16214a1b1c047011f4eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "c14b2af3848e16214a1b1c047011f4eb");
            return;
        }
        // Putting the flags back to their start values lets the next bindSearchResult pass its
        // awaitingData gate, and makes hasUserSelection false again.
        awaitingData = true;
        filterChanged = false;
        sortSelected = false;
        defaultState = true;
        // Removes the tab views from the container; sortTabViews itself is cleared on the next
        // bind.
        sortBarContainer.removeAllViews();
        quickFilterItems.clear();
        quickFilterAdapter.setData(quickFilterItems);
        specFilterItems.clear();
        specFilterAdapter.setData(specFilterItems);
        dismissPopup();
        // While the view is GONE, getFilterStatusStr returns null and isSortBarVisible returns
        // false until a successful bind shows it again.
        setVisibility(View.GONE);
    }

    /**
     * Returns null while the view is GONE. Otherwise it merges quick items and then special items
     * into one list and builds the status map from an empty HashMap through
     * SearchTracker2.buildFilterStatusMap.
     */
    public Map<String, String> getFilterStatusStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "d9794876cbe7e5ca803ccc0eef60fcfd", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "d9794876cbe7e5ca803ccc0eef60fcfd");
        }
        if (getVisibility() == View.GONE) {
            return null;
        }
        List<KMResSearchResult.FilterItem> items = new ArrayList<>();
        if (ListUtils.isNotEmpty(quickFilterItems)) {
            items.addAll(quickFilterItems);
        }
        if (ListUtils.isNotEmpty(specFilterItems)) {
            items.addAll(specFilterItems);
        }
        Map<String, String> arg = new HashMap<>();
        return SearchTracker2.buildFilterStatusMap(items, arg);
    }

    /**
     * Returns "" only when no tab was ever selected and there are no tabs. Otherwise it scans
     * every tab, and the last checked tab is stored in selectedSortTab. Example: with tabs A, B, C
     * and only C checked, selectedSortTab becomes C and C's sort type is returned. If no tab is
     * checked, the earlier selectedSortTab is used; right after a bind that is the first tab.
     */
    public String getSortType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "6c91c1fdd4293f6428414c892c39988b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "6c91c1fdd4293f6428414c892c39988b");
        }
        if (selectedSortTab == null && ListUtils.isEmpty(sortTabViews)) {
            return "";
        }


        for (TopSortItemView tab : sortTabViews) {
            if (tab.isChecked()) {
                selectedSortTab = tab;
            }

        }

        if (selectedSortTab != null) {
            return selectedSortTab.getSortType();
        }

        return "";
    }

    /**
     * An empty sort type never equals "seller", so this is false before any bind.
     */
    public boolean isSellerSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "9d8a354de9b09f8ff9c69c5b9748b68b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "9d8a354de9b09f8ff9c69c5b9748b68b")).booleanValue();
        }
        return "seller".equals(getSortType());
    }

    /**
     * Always returns a new list, which may be empty, with the quick-bar choices first and then the
     * special-bar choices.
     */
    public List<KMReqSearchResult.FilterInfo> getQuickFilterList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "77cb415362019087edcc84cda459b4c3", 4611686018427387904L)) {
            return (List<KMReqSearchResult.FilterInfo>) PatchProxy.accessDispatch(new Object[0], this,
                changeQuickRedirect, false, "77cb415362019087edcc84cda459b4c3");
        }
        List<KMReqSearchResult.FilterInfo> result = new ArrayList<>();
        List<KMReqSearchResult.FilterInfo> quickChecked = getQuickCheckedFilters();
        List<KMReqSearchResult.FilterInfo> specChecked = getSpecCheckedFilters();
        if (ListUtils.isNotEmpty(quickChecked)) {
            result.addAll(quickChecked);
        }
        if (ListUtils.isNotEmpty(specChecked)) {
            result.addAll(specChecked);
        }
        return result;
    }

    /**
     * A parent with no children counts by its own checked flag. A parent with children counts only
     * its checked children, and its own flag is ignored. The HashSet drops entries that FilterInfo
     * treats as equal, and the returned order follows HashSet iteration, not the order of the bar.
     */
    private List<KMReqSearchResult.FilterInfo> getQuickCheckedFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "b2a2196371295f762d570601d7b7dbab", 4611686018427387904L)) {
            return (List<KMReqSearchResult.FilterInfo>) PatchProxy.accessDispatch(new Object[0], this,
                changeQuickRedirect, false, "b2a2196371295f762d570601d7b7dbab");
        }
        if (ListUtils.isEmpty(quickFilterItems)) {
            return Collections.emptyList();
        }

        Set<KMReqSearchResult.FilterInfo> checkedList = new HashSet<>();
        for (KMResSearchResult.FilterItem outFilterItem : quickFilterItems) {
            if (outFilterItem == null) {
                continue;
            }

            // Null children and an empty children list are both treated as a leaf filter.
            if (outFilterItem.items == null || ListUtils.isEmpty(outFilterItem.items)) {
                if (outFilterItem.checked) {
                    checkedList.add(new KMReqSearchResult.FilterInfo(outFilterItem.filterId, outFilterItem.categoryId));
                }
            } else {
                for (KMResSearchResult.FilterItem child : outFilterItem.items) {
                    if (child != null && child.checked) {
                        checkedList.add(new KMReqSearchResult.FilterInfo(child.filterId, child.categoryId));
                    }
                }
            }
        }
        return new ArrayList<>(checkedList);
    }

    /**
     * Special items are flat, so only each item's own checked flag is read; null entries are
     * skipped.
     */
    private List<KMReqSearchResult.FilterInfo> getSpecCheckedFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "73196a0c340c99237cade55f92e8894a", 4611686018427387904L)) {
            return (List<KMReqSearchResult.FilterInfo>) PatchProxy.accessDispatch(new Object[0], this,
                changeQuickRedirect, false, "73196a0c340c99237cade55f92e8894a");
        }
        if (ListUtils.isEmpty(specFilterItems)) {
            return Collections.emptyList();
        }

        Set<KMReqSearchResult.FilterInfo> checkedList = new HashSet<>();
        for (KMResSearchResult.FilterItem outFilterItem : specFilterItems) {
            if (outFilterItem != null && outFilterItem.checked) {
                checkedList.add(new KMReqSearchResult.FilterInfo(outFilterItem.filterId, outFilterItem.categoryId));
            }
        }
        return new ArrayList<>(checkedList);
    }

    /**
     * Subscribes to middle-filter events from the shared SearchViewModelHolder event center,
     * through RxSchedulers.ioMainThreadTransformer, and sends each event to applyMiddleFilterInfo.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = SearchViewModelHolder.INSTANCE.eventCenter.observeMiddleFilter()
            .compose(RxSchedulers.ioMainThreadTransformer())
            .subscribe(RxLogger.wrapAction(this::applyMiddleFilterInfo));
    }

    /**
     * Converts the event into a FilterItem and replays it as a type 1 click at position 0. For a
     * leaf item, type 1 clears every quick-bar check first, so the event leaves that item as the
     * only quick-bar selection. If the popup is open, the event only closes it.
     */
    public final void applyMiddleFilterInfo(final MiddleFilterInfo middleFilterInfo) {
        if (PatchProxy.isSupport(new Object[]{middleFilterInfo}, this, changeQuickRedirect, false,
            "c9e7e5a3cd79690407c206931b540adf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{middleFilterInfo}, this, changeQuickRedirect, false,
                "c9e7e5a3cd79690407c206931b540adf");
            return;
        }
        KMResSearchResult.FilterItem item = middleFilterInfo.convertFilterItem();
        onFilterItemClick(item, 1, 0);
    }

    /**
     * Releases the event subscription so a detached view no longer receives middle-filter events.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 快速筛选项点击监听
     *
     * @param outFilterItem 筛选项
     */
    @Override
    public void onFilterItemClick(KMResSearchResult.FilterItem outFilterItem, int type, int position) {
        if (PatchProxy.isSupport(new Object[]{outFilterItem, type, position}, this, changeQuickRedirect, false,
            "fb60a9029d2c02d3560a039ded259026", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outFilterItem, type, position}, this, changeQuickRedirect, false,
                "fb60a9029d2c02d3560a039ded259026");
            return;
        }
        // An open popup takes the click: the popup is dismissed and nothing is toggled or
        // reported.
        if (isPopupShowing()) {
            dismissPopup();
            return;
        }

        // 无子筛选项
        if (ListUtils.isEmpty(outFilterItem.items)) {
            // 特殊筛选选择情况
            if (type == 2) {
                // Type 2 changes no local state and only forwards the item to the listener.
                notifySingleFilterChanged(outFilterItem, type);
            } else if (type == 3) {
                // Type 3 is for the special bar, which allows one choice at a time; see
                // toggleCheckedInList.
                toggleCheckedInList(outFilterItem, specFilterItems);
                specFilterAdapter.setData(specFilterItems);
                notifySingleFilterChanged(outFilterItem, type);
                if (position >= 0) {
                    UiUtils.scrollToPosition(specFilterList, position, 2);
                }
            } else {
                // Type 1 clears every quick check, then sets the item to false so the toggle turns
                // it on. The returned index replaces position, so the scroll follows the item.
                // Example: if the item is a child of the parent at index 2, toggleFilterItem
                // returns 2 and the list scrolls to 2.
                if (type == 1) {
                    clearCheckedFilters();
                    outFilterItem.checked = false;
                    position = toggleFilterItem(outFilterItem, quickFilterItems);
                    quickFilterAdapter.setData(quickFilterItems);
                    if (position >= 0) {
                        UiUtils.scrollToPosition(quickFilterList, position, 2);
                    }
                } else {
                    // 快速筛选选择情况
                    toggleFilterItem(outFilterItem, quickFilterItems);
                    // Other types toggle the item without clearing the rest, and scroll to the
                    // position the caller passed.
                    quickFilterAdapter.setData(quickFilterItems);
                    if (position >= 0) {
                        UiUtils.scrollToPosition(quickFilterList, position, 2);
                    }
                }
                // Sent after the adapter is refreshed, so the listener sees the new checked state
                // in the bar.
                notifySingleFilterChanged(outFilterItem, type);
            }
            return;
        }

        // 滑动到指定位置
        if (position >= 0) {
            UiUtils.scrollToPosition(quickFilterList, position, 2);
        }
        // Items with children open the popup instead of toggling; the row is scrolled first so the
        // popup opens under it.
        showFilterPopup(outFilterItem, position);

    }

    /**
     * 筛选项状态部分或全部改变
     *
     * @param updateFilterList 改变的筛选项列表
     */
    @Override
    public void onFilterListChanged(List<KMResSearchResult.FilterItem> updateFilterList, int notifyPosition) {
        if (PatchProxy.isSupport(new Object[]{updateFilterList, new Integer(notifyPosition)}, this, changeQuickRedirect,
            false, "bc10abee1c720c789cd715a26484b9e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{updateFilterList, new Integer(notifyPosition)}, this,
                changeQuickRedirect, false, "bc10abee1c720c789cd715a26484b9e4");
            return;
        }
        // Replaces matching top-level quick items with the updated objects, then forwards the list
        // with a second argument of 0; notifyFilterListChanged also sets filterChanged.
        updateQuickFilterItems(updateFilterList);
        notifyFilterListChanged(updateFilterList, 0);
    }


    /**
     * 更新筛选项
     *
     * @param outFilterItem 筛选项
     */
    @Override
    public void updateFilterItem(KMResSearchResult.FilterItem outFilterItem) {
        if (PatchProxy.isSupport(new Object[]{outFilterItem}, this, changeQuickRedirect, false,
            "1fa338be3f2b7132020a8f759273b0a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outFilterItem}, this, changeQuickRedirect, false,
                "1fa338be3f2b7132020a8f759273b0a5");
            return;
        }
        // Redraws only the top-level row that isSame matches and does not replace the list entry.
        // Children and special items are not matched here.
        if (ListUtils.isEmpty(quickFilterItems)) {
            return;
        }

        int i = indexOfFilterItem(quickFilterItems, outFilterItem);
        if (i >= 0) {
            LogUtils2.logDebug("==> updateFilterItem index = " + i + ", outFilterItem = " + outFilterItem + ", quickFilterArea = "
                + quickFilterItems);
            quickFilterAdapter.notifyItemChanged(i);
        }
    }

    /**
     * 排序栏选择监听
     */
    public interface SearchFilterListener {
        /**
         * Receives the tapped SortItem from onSortItemSelected; onFilterListChanged receives the
         * changed items and the click type (1 to 3), or 0 for popup batches.
         */
        void onSortItemSelected(KMResSearchResult.SortItem item);

        void onFilterListChanged(List<KMResSearchResult.FilterItem> filterItems, int position);
    }

    /**
     * Only one listener is held; both notify paths check for null, so a null listener just stops
     * the callbacks.
     */
    public void setFilterListener(SearchFilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Pushes the value to quickFilterAdapter at once; specFilterAdapter and the popup get it
     * later, at bind and when the popup is shown.
     */
    public void setStatistics(SearchBaseStatistics statistics) {
        if (PatchProxy.isSupport(new Object[]{statistics}, this, changeQuickRedirect, false,
            "b8003437e63532f4437f3c53f041d984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statistics}, this, changeQuickRedirect, false,
                "b8003437e63532f4437f3c53f041d984");
            return;
        }
        this.statistics = statistics;
        if (quickFilterAdapter != null) {
            quickFilterAdapter.setStatistics(statistics);
        }
    }


    /**
     * Set on every bindSearchResult call, including calls the awaitingData gate ignores; the value
     * 2 selects the secondary-filter exposure report.
     */
    public int requestType;

    /**
     * 绑定数据，填充排序栏和快速筛选栏
     *
     * @param searchResult 数据
     */
    public void bindSearchResult(@Nullable KMResSearchResult.Data searchResult, int requestType) {
        if (PatchProxy.isSupport(new Object[]{searchResult, new Integer(requestType)}, this, changeQuickRedirect,
            false, "012145496f92676bf3fd905c6e1dcd24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{searchResult, new Integer(requestType)}, this, changeQuickRedirect,
                false, "012145496f92676bf3fd905c6e1dcd24");
            return;
        }
        // requestType is recorded before the gate, so an ignored call still overwrites it.
        this.requestType = requestType;
        // After one successful bind, later results are ignored until resetState sets awaitingData
        // back to true.
        if (!awaitingData) {
            return;
        } else {
            // A missing result or an empty sort bar hides the whole view and leaves awaitingData
            // true, so the next result can still bind.
            if (searchResult == null || ListUtils.isEmpty(searchResult.getSortBar())) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
        }

        List<KMResSearchResult.SortItem> sortItems = searchResult.getSortBar();
        List<KMResSearchResult.FilterItem> quickItems = searchResult.getQuickFilterArea();
        // Entries are copied into the existing lists instead of replacing the list objects,
        // because the adapters and the getters use these same fields.
        quickFilterItems.clear();
        if (ListUtils.isNotEmpty(quickItems)) {
            quickFilterItems.addAll(quickItems);
        }

        List<KMResSearchResult.FilterItem> specItems = searchResult.getSpecFilterArea();
        specFilterItems.clear();
        if (ListUtils.isNotEmpty(specItems)) {
            specFilterItems.addAll(specItems);
        }

        awaitingData = false;

        // Marks the first sort item in the response data as checked before the tabs are built from
        // it.
        KMResSearchResult.SortItem defaultSortItem = ListUtils.getFirstOrDefault(sortItems, null);
        if (defaultSortItem != null) {
            defaultSortItem.checked = true;
        }

        // The loop makes the first created tab selectedSortTab, which is the tab for the item
        // checked just above.
        selectedSortTab = null;
        sortBarContainer.removeAllViews();
        sortTabViews.clear();
        StringBuilder sb = new StringBuilder();
        for (KMResSearchResult.SortItem item : sortItems) {
            TopSortItemView stv = createSortTab(item);
            stv.setQuickFilterView(this);
            sortBarContainer.addView(stv);
            sortTabViews.add(stv);
            if (selectedSortTab == null) {
                selectedSortTab = stv;
            }
            // A null item still gets a tab but is left out of the name list. Example: items A and
            // B give buttonList the string "A,B," with a trailing comma.
            if (item != null) {
                sb.append(item.name);
                sb.append(",");
            }
        }

        statistics.buttonList(sb.toString());
        sortBarContainer.setVisibility(View.VISIBLE);
        // The mask follows the quick list's visibility; quick-filter exposure is reported only
        // when that list has items.
        if (ListUtils.isEmpty(quickFilterItems)) {
            quickFilterList.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else {
            quickFilterList.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            quickFilterAdapter.setStatistics(statistics).setData(quickFilterItems);
            // Scrolls back to the first item so a new result does not keep the old scroll offset.
            quickFilterList.smoothScrollToPosition(0);
            SearchTracker2.reportQuickFilterExposure(statistics, searchResult.getQuickFilterArea());
        }

        if (ListUtils.isEmpty(specFilterItems)) {
            specFilterList.setVisibility(View.GONE);
        } else {
            specFilterList.setVisibility(View.VISIBLE);
            specFilterAdapter.setStatistics(statistics).setData(specFilterItems);
            specFilterList.smoothScrollToPosition(0);
        }

        // Exactly one of the two exposure reports is sent for each accepted bind, chosen by
        // requestType.
        if (requestType == 2) {
            SearchTracker2.reportSecondaryFilterExposure(statistics);
        } else {
            SearchTracker2.reportFilterBarExposure(statistics);
        }

    }

    /**
     * sortSelected is set even when no listener is registered, so hasUserSelection reflects the
     * tap either way.
     */
    public void onSortItemSelected(KMResSearchResult.SortItem sortItem) {
        sortSelected = true;
        if (filterListener != null) {
            filterListener.onSortItemSelected(sortItem);
        }
    }

    /**
     * 切换排序方式监听
     *
     * @param sortTab 排序栏
     * @param selectedItem 排序项
     */
    public void onSortItemClick(TopSortItemView sortTab, KMResSearchResult.SortItem selectedItem) {
        if (PatchProxy.isSupport(new Object[]{sortTab, selectedItem}, this, changeQuickRedirect, false,
            "ca6ec7e5f528c5a8e13fd07b1ae8a673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sortTab, selectedItem}, this, changeQuickRedirect, false,
                "ca6ec7e5f528c5a8e13fd07b1ae8a673");
            return;
        }
        // The other tabs are unchecked before the listener runs, so the listener already sees the
        // updated tab state.
        onSortTabSelected(sortTab);
        onSortItemSelected(selectedItem);
    }

    /**
     * 通知单个筛选条件有更改<p>
     *
     * @param item 筛选项
     */
    private void notifySingleFilterChanged(KMResSearchResult.FilterItem item, int type) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(type)}, this, changeQuickRedirect, false,
            "9e8c74ad10ce04db6cf0e23907720314", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(type)}, this, changeQuickRedirect, false,
                "9e8c74ad10ce04db6cf0e23907720314");
            return;
        }
        // defaultState is cleared before the null check, so even a null item marks the state as
        // changed from the default.
        defaultState = false;
        if (item == null) {
            return;
        }
        // Wraps the single item in a one-element list, the form the listener expects.
        List<KMResSearchResult.FilterItem> list = new ArrayList<>();
        list.add(item);
        notifyFilterListChanged(list, type);
    }

    /**
     * 通知筛选条件有更改
     */
    private void notifyFilterListChanged(List<KMResSearchResult.FilterItem> updateFilterList, int type) {
        if (PatchProxy.isSupport(new Object[]{updateFilterList, new Integer(type)}, this, changeQuickRedirect, false,
            "c7421c72dc48d180a413eb69ab2e29d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{updateFilterList, new Integer(type)}, this, changeQuickRedirect,
                false, "c7421c72dc48d180a413eb69ab2e29d2");
            return;
        }
        // Sets both flags on every notification; resetState is the only code here that sets them
        // back.
        filterChanged = true;
        defaultState = false;
        if (filterListener != null) {
            filterListener.onFilterListChanged(updateFilterList, type);
        }
    }

    /**
     * 重置筛选选项
     */
    private void clearCheckedFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "02c602b774a7cd73b93ad0b5a58ba639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "02c602b774a7cd73b93ad0b5a58ba639");
            return;
        }
        // Clears parents and their children in the quick bar only; the special bar keeps its
        // checks. This loop reads every entry directly, so quickFilterItems must hold no null
        // entries here.
        for (KMResSearchResult.FilterItem item : quickFilterItems) {
            item.checked = false;
            if (item.items != null && !ListUtils.isEmpty(item.items)) {
                for (KMResSearchResult.FilterItem sub : item.items) {
                    sub.checked = false;
                }
            }
        }
    }

    /**
     * 切换筛选项状态
     *
     * @param item 筛选项
     * @param listToCheck 筛选项所在列表
     * @return 筛选项所在列表的位置
     */
    private int toggleFilterItem(@NonNull KMResSearchResult.FilterItem item,
        List<KMResSearchResult.FilterItem> listToCheck) {
        if (PatchProxy.isSupport(new Object[]{item, listToCheck}, this, changeQuickRedirect, false,
            "814405e3b8288445218831e7d549ff8c", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{item, listToCheck}, this, changeQuickRedirect,
                false, "814405e3b8288445218831e7d549ff8c");
        }
        // The flag is flipped on the object passed in. Where isSame finds it at the top level,
        // that entry is replaced with this object.
        int index = indexOfFilterItem(listToCheck, item);
        item.checked = !item.checked;
        if (index >= 0) {
            listToCheck.set(index, item);
        }
        int i = 0;
        // Also replaces matching children under every parent. When the item is not top-level, the
        // method returns the index of the first parent that contains it. Example: a child under
        // the parent at index 3 gives 3; an item found nowhere gives -1.
        for (KMResSearchResult.FilterItem oItem : listToCheck) {

            if (!ListUtils.isEmpty(oItem.items)) {
                int indexInSubItems = replaceInList(item, oItem.items);
                if (index < 0 && indexInSubItems >= 0) {
                    return i;
                }
            }
            i++;
        }
        // For a top-level match, the loop still replaces matching children before this index is
        // returned.
        return index;
    }

    /**
     * Gives single-choice behaviour for a list of flat items.
     */
    private void toggleCheckedInList(@NonNull KMResSearchResult.FilterItem item,
        List<KMResSearchResult.FilterItem> listToToggle) {
        if (PatchProxy.isSupport(new Object[]{item, listToToggle}, this, changeQuickRedirect, false,
            "5504a449ccf8a364ed91d2b1d3e4c656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, listToToggle}, this, changeQuickRedirect, false,
                "5504a449ccf8a364ed91d2b1d3e4c656");
            return;
        }
        if (ListUtils.isEmpty(listToToggle)) {
            return;
        }
        // Tapping a checked item unchecks the passed object and stores it at its slot; the other
        // entries keep their state.
        if (item.checked) {
            int i = indexOfFilterItem(listToToggle, item);
            item.checked = !item.checked;
            if (i >= 0) {
                listToToggle.set(i, item);
            }
        } else {
            // Tapping an unchecked item checks every entry isSame matches and unchecks the rest.
            // Example: for the list X, Y, Z and a tap on Y, the flags become false, true, false.
            for (int x = 0; x <= listToToggle.size() - 1; x++) {
                KMResSearchResult.FilterItem tmpFilterItem = listToToggle.get(x);
                if (tmpFilterItem != null) {
                    tmpFilterItem.checked = tmpFilterItem.isSame(item);
                }
            }
        }
    }

    private int replaceInList(@NonNull KMResSearchResult.FilterItem item,
        List<KMResSearchResult.FilterItem> listToReplace) {
        if (PatchProxy.isSupport(new Object[]{item, listToReplace}, this, changeQuickRedirect, false,
            "88e14430d703c0ee0ba39b8b884c82f6", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{item, listToReplace}, this, changeQuickRedirect,
                false, "88e14430d703c0ee0ba39b8b884c82f6");
        }
        // A null or empty list gives -1 and changes nothing.
        if (listToReplace == null || ListUtils.isEmpty(listToReplace)) {
            return -1;
        }

        // Only the first match is replaced; later duplicates keep their old objects.
        int index = indexOfFilterItem(listToReplace, item);
        if (index >= 0) {
            listToReplace.set(index, item);
        }
        return index;
    }

    private int indexOfFilterItem(List<KMResSearchResult.FilterItem> list, KMResSearchResult.FilterItem target) {
        if (PatchProxy.isSupport(new Object[]{list, target}, this, changeQuickRedirect, false,
            "88153c295603f0a95028bf374326dc7f", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{list, target}, this, changeQuickRedirect, false,
                "88153c295603f0a95028bf374326dc7f");
        }
        // Matches by isSame, not by reference, so an equivalent object built elsewhere (such as
        // one converted from a middle-filter event) still finds its slot.
        if (ListUtils.isEmpty(list) || target == null) {
            return -1;
        }
        int i = 0;
        // Null entries are skipped but still counted, so the index stays aligned with list
        // positions.
        for (KMResSearchResult.FilterItem filterItem : list) {
            if (filterItem != null && filterItem.isSame(target)) {
                return i;
            }
            i++;
        }

        return -1;
    }

    private void updateQuickFilterItems(List<KMResSearchResult.FilterItem> updateList) {
        if (PatchProxy.isSupport(new Object[]{updateList}, this, changeQuickRedirect, false,
            "a91272d1b0e0ce3922f2012ee1665fdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{updateList}, this, changeQuickRedirect, false,
                "a91272d1b0e0ce3922f2012ee1665fdd");
            return;
        }
        // Nothing is replaced and the adapter is not refreshed for an empty or null update list.
        if (ListUtils.isEmpty(updateList)) {
            return;
        }
        int i;
        // Only top-level entries are searched; updated items with no top-level match are skipped.
        for (KMResSearchResult.FilterItem item : updateList) {
            i = indexOfFilterItem(quickFilterItems, item);
            if (i >= 0) {
                LogUtils2.logDebug("==> updateTopFilterList index = " + i + ", filterItem = " + item + ", quickFilterArea = "
                    + quickFilterItems);
                quickFilterItems.set(i, item);
            }
        }
        // One setData after the loop redraws every replacement in a single pass.
        quickFilterAdapter.setData(quickFilterItems);
    }

    private TopSortItemView createSortTab(KMResSearchResult.SortItem sortItem) {
        if (PatchProxy.isSupport(new Object[]{sortItem}, this, changeQuickRedirect, false,
            "b49dd8e5bcca7c0a04ae5ef6ff90fd33", 4611686018427387904L)) {
            return (TopSortItemView) PatchProxy.accessDispatch(new Object[]{sortItem}, this, changeQuickRedirect, false,
                "b49dd8e5bcca7c0a04ae5ef6ff90fd33");
        }
        TopSortItemView tab = new TopSortItemView(getContext());
        // Zero width with weight 1 shares the bar equally; with four tabs, each takes a quarter of
        // the container width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        tab.setLayoutParams(params);
        tab.setSortItem(sortItem);
        return tab;
    }

    public boolean isSortBarVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "ff9404c301e5f83fa87f215a613a2ce1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "ff9404c301e5f83fa87f215a613a2ce1")).booleanValue();
        }
        // Checks the whole header, not only sortBarContainer.
        return getVisibility() == View.VISIBLE;
    }

    public void hideFilterArea() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "166ec804da52878048ccbc3d95cfbc5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "166ec804da52878048ccbc3d95cfbc5a");
            return;
        }
        // Hides the quick list, mask and popup; the sort bar and special list stay.
        // refreshQuickFilterVisibility brings the quick list back based on its data.
        quickFilterList.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        dismissPopup();
    }

    public void refreshQuickFilterVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "19b946519c172ed3f7ea20a36d94b54e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "19b946519c172ed3f7ea20a36d94b54e");
            return;
        }
        // Visibility follows the current data, so a list with no items stays hidden.
        if (ListUtils.isNotEmpty(quickFilterItems)) {
            quickFilterList.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        } else {
            quickFilterList.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
    }

    public void hideSpecFilterList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "1cc7778c9e298f94bcce3877ea983777", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "1cc7778c9e298f94bcce3877ea983777");
            return;
        }
        // Hides the special list only; the data stays, so refreshSpecFilterVisibility can show it
        // again.
        specFilterList.setVisibility(View.GONE);
    }

    public void refreshSpecFilterVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "855b01d32423a864384c8b740d67d884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "855b01d32423a864384c8b740d67d884");
            return;
        }
        // Shows the special list only when it has items, the same rule bindSearchResult uses.
        if (ListUtils.isNotEmpty(specFilterItems)) {
            specFilterList.setVisibility(View.VISIBLE);
        } else {
            specFilterList.setVisibility(View.GONE);
        }
    }

}
