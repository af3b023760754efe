/*
 * Runs a category filter bar and its two dropdown popups, and reloads the goods list whenever the
 * chosen filter changes. Taps on the bar's entries, a picked first-level entry, and a picked
 * sub-entry each set the filter type and id in one shared FilterState, mark the choice on the bar,
 * collapse or expand the bar through updateIndicator, and call goodsListContainer.reloadFirstPage.
 * Call bindAnchors before any popup opens or any choice is applied, because the anchor, the
 * buttons view and the list container are used without null checks. Call setFilterData before any
 * choice is made, because filters starts as an empty list and every index lookup would give -1.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.LinearButtonsView;
import com.priratia.xgfe.android.kmall.kahome.fragment.CategoryHostFragment;
import com.priratia.xgfe.android.kmall.kahome.util.CategoryFilterDataUtils;
import com.priratia.xgfe.android.kmall.kahome.util.CategoryTracker;
import com.priratia.xgfe.android.kmall.kahome.util.HomeFragmentUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 三级分类筛选栏容器
 */
public class ThirdCategoryFilterContainer extends FrameLayout {
    /**
     * Mutable state for the one container, read and written only through static accessors that
     * take the instance. Each setter returns the value it assigned. In selection, -1 in either
     * slot means nothing is chosen there.
     */
    private static class FilterState {
        private long rangeStart;
        private long rangeEnd;
        private int filterType;
        private String filterId;
        /**
         * 选中项：[0] 为一级筛选位置，[1] 为子筛选位置
         */
        private int[] selection;
        // 带子筛选项的筛选项所在位置
        private int subIndex;
        /**
         * Set from the data's isHasSub flag. When it is false, setFilterData sets subIndex to -1,
         * so the index shifts and the bar marking for sub-entries are skipped.
         */
        private boolean hasSubs;

        private FilterState() {
            // Both slots start at 0 until setFilterData or a choice overwrites them.
            selection = new int[2];
        }

        private static int setFilterType(FilterState state, int filterType) {
            return state.filterType = filterType;
        }

        private static long getRangeStart(FilterState state) {
            return state.rangeStart;
        }

        private static long setRangeStart(FilterState state, long rangeStart) {
            return state.rangeStart = rangeStart;
        }

        private static String setFilterId(FilterState state, String filterId) {
            return state.filterId = filterId;
        }

        private static boolean setHasSubs(FilterState state, boolean hasSubs) {
            return state.hasSubs = hasSubs;
        }

        private static int[] setSelection(FilterState state, int[] selection) {
            return state.selection = selection;
        }

        private static int setSubIndex(FilterState state, int subIndex) {
            return state.subIndex = subIndex;
        }

        private static long getRangeEnd(FilterState state) {
            return state.rangeEnd;
        }

        private static long setRangeEnd(FilterState state, long rangeEnd) {
            return state.rangeEnd = rangeEnd;
        }

        private static int[] getSelection(FilterState state) {
            return state.selection;
        }

        private static int getFilterType(FilterState state) {
            return state.filterType;
        }

        private static String getFilterId(FilterState state) {
            return state.filterId;
        }

        private static boolean hasSubs(FilterState state) {
            return state.hasSubs;
        }

        private static int getSubIndex(FilterState state) {
            return state.subIndex;
        }
    }

    private Fragment fragment;
    private CategoryHostFragment filterFragment;

    private FilterPopupWindow filterPopup;
    private SubFilterPopupWindow subFilterPopup;

    private View anchorView;
    private LinearButtonsView buttonsView;

    private CategoryThirdFilterView filterView;
    private LinearLayout expandLayout;
    private FontScaleTextView moreText;
    private GoodsListContainer goodsListContainer;

    private KMResCategoryFilterData.Data filterData;

    private List<KMResCategoryFilterData.FilterBean> filters = new ArrayList<>();

    /**
     * The single state shared by the bar callbacks, both popups and the public setters.
     */
    private FilterState state = new FilterState();

    public ThirdCategoryFilterContainer(Context context) {
        this(context, null);
    }

    public ThirdCategoryFilterContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdCategoryFilterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before initViews, so the findViewById calls there
        // can find the child views.
        LayoutInflater.from(context).inflate(R.layout.ka_third_category_container, this);

        initViews();
    }

    private void initViews() {
        filterView = findViewById(R.id.layout_third_filter);
        expandLayout = findViewById(R.id.ll_expand);
        moreText = findViewById(R.id.tv_more);
        // Tapping the expand area and tapping the more text both end in showFilterPopup.
        ViewClickUtils.setOnClick(expandLayout, RxLogger.wrap(this::onFilterRequest));
        ViewClickUtils.setOnClick(moreText, RxLogger.wrap(this::onFilterRefresh));

        // 监听筛选状态变化，刷新展开区域和更多按钮
        filterView.setFilterCallback(new CategoryThirdFilterView.FilterCallback() {
            @Override
            public void onFilterChanged(boolean scheduleFlag, boolean isFilterOpen) {
                // scheduleFlag picks which control may appear, and the other is always hidden. For
                // example, scheduleFlag false with isFilterOpen true shows moreText and hides
                // expandLayout.
                if (scheduleFlag) {
                    expandLayout.setVisibility(isFilterOpen ? VISIBLE : GONE);
                    moreText.setVisibility(GONE);
                } else {
                    moreText.setVisibility(isFilterOpen ? VISIBLE : GONE);
                    expandLayout.setVisibility(GONE);
                }
                if (isFilterOpen) {
                    CategoryTracker.trackMoreShown(FilterState.getRangeStart(state), FilterState.getRangeEnd(state));
                }
            }

            @Override
            public void onFilterClick(KMResCategoryFilterData.FilterBean filter) {
                // A brand entry only opens the sub popup; the state changes later, when a
                // sub-entry is picked.
                if (filter.isBrandFilter()) {
                    // 点击品牌，弹出对应二级菜单
                    showSubFilters(filter);
                } else {
                    // A non-brand entry becomes the first-level choice at its position in filters
                    // (-1 if absent), and any sub choice is cleared. applySelection then reloads
                    // even if the type and id did not change.
                    FilterState.getSelection(state)[0] = filters.indexOf(filter);
                    FilterState.getSelection(state)[1] = -1;
                    filterView.selectFilter(FilterState.getSelection(state)[0], FilterState.getSelection(state)[1]);
                    applySelection(filter.getFilterType(), filter.getFilterId());
                }
            }
        });
        // 宽度为屏幕宽度减去 80dp
        filterView.setWidth(DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 80.0F));
    }

    /**
     * 显示一级筛选菜单
     */
    public final void onFilterRequest(Void unused) {
        showFilterPopup();
    }

    /**
     * 显示一级筛选菜单，并定位选中项
     *
     * @see #showFilterPopup()
     */
    public final void onFilterRefresh(Void unused) {
        // Has the same effect as onFilterRequest; showFilterPopup does the positioning of the
        // selected entry.
        showFilterPopup();
    }

    /**
     * 一级筛选项被选中时回调
     *
     * @param filter 一级筛选项
     */
    public final void onFilterChanged(KMResCategoryFilterData.FilterBean filter) {
        // Bound as the first-level popup's selection listener in showFilterPopup.
        applyFilter(filter);
    }

    /**
     * 设置筛选类型
     */
    public void setFilterType(int type) {
        FilterState.setFilterType(state, type);
    }

    /**
     * 设置筛选 ID
     */
    public void setFilterId(String id) {
        FilterState.setFilterId(state, id);
    }

    public int getFilterType() {
        return FilterState.getFilterType(state);
    }

    public String getFilterId() {
        return FilterState.getFilterId(state);
    }

    public void setFilterData(KMResCategoryFilterData.Data data) {
        // The normalized result may be null, and that case takes the hidden branch below.
        filterData = CategoryFilterDataUtils.normalize(data);
        if (filterData != null && ListUtils.isNotEmpty(filterData.getFilters())) {
            filters = filterData.getFilters();
            FilterState.setHasSubs(state, filterData.isHasSub());
            // -1 when there are no sub-entries, which keeps hasSubPopup false and skips the index
            // shifts.
            FilterState.setSubIndex(state, FilterState.hasSubs(state) ? filterData.getSubIndex() : -1);
            FilterState.getSelection(state)[0] = 0;
            FilterState.getSelection(state)[1] = -1;
            // Type -1 with id "" means no filter is chosen. In this state updateIndicator expands
            // the bar, and applyFilter's string compare has a non-null id to work on.
            FilterState.setFilterType(state, -1);
            FilterState.setFilterId(state, "");
            setVisibility(VISIBLE);
            filterView.setFilterData(FilterState.getRangeStart(state), FilterState.getRangeEnd(state), filterData);
        } else {
            // With no usable filters, the type becomes 0, the id becomes null and the whole
            // container is hidden.
            FilterState.setFilterType(state, 0);
            FilterState.setFilterId(state, null);
            setVisibility(GONE);
        }
    }

    /**
     * Only stores the values. setFilterData passes the current values to the bar, so set them
     * first if the bar is to receive them. Popups and tracking read them each time they are shown.
     */
    public void setRangeBounds(long rangeStart, long rangeEnd) {
        FilterState.setRangeStart(state, rangeStart);
        FilterState.setRangeEnd(state, rangeEnd);
    }

    private void dismissPopups() {
        // Calls setAppBarExpanded with false flags on the host fragment. filterFragment stays null
        // unless setFragment received a CategoryHostFragment.
        HomeFragmentUtils.setAppBarExpanded(filterFragment, false, false);
    }

    /**
     * 弹出一级筛选列表
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showFilterPopup() {
        dismissPopups();
        // Created once. The width of this view and the list container's height are read only at
        // this first creation, and the listeners are bound once.
        if (filterPopup == null) {
            filterPopup = FilterPopupWindow.create(getContext(), getWidth(), goodsListContainer.getHeight());
            //点击筛选选项
            filterPopup.setListeners(this::onFilterChanged, this::onSubFilterSelected);
        }
        // The popup's data is refreshed on every show, so it follows the latest setFilterData and
        // range bounds.
        filterPopup.setData(FilterState.getRangeStart(state), FilterState.getRangeEnd(state), filterData);
        // 选中位置
        FilterState.getSelection(state)[0] = filterView.getSelectedIndex();
        // 带子筛选项时，subIndex 之后的位置在筛选栏与弹窗列表中相差 1
        if (FilterState.getSelection(state)[0] > FilterState.getSubIndex(state) && FilterState.hasSubs(state)) {
            FilterState.getSelection(state)[0]--;
        }

        // 已选中子筛选项时，一级不标记选中
        if (FilterState.getSelection(state)[1] > -1) {
            // While a sub-entry is chosen, the popup gets -1 for the first level and the stored
            // sub position.
            FilterState.getSelection(state)[0] = -1;
        }

        filterPopup.setSelection(FilterState.getSelection(state)[0], FilterState.getSelection(state)[1]);
        // The x offset of buttonsView's width places the popup to the right of the buttons.
        filterPopup.showAsDropDown(anchorView, buttonsView.getWidth(), 0);
        CategoryTracker.trackFilterPopupShown(FilterState.getRangeStart(state), FilterState.getRangeEnd(state));
    }

    /**
     * 应用一级筛选弹窗中选中的筛选项
     *
     * @param filter 新的过滤条件，可能是null
     */
    private void applyFilter(KMResCategoryFilterData.FilterBean filter) {
        // A null filter, or the same type and id as the current ones, leaves the state alone and
        // does not reload.
        if (filter == null
                || (FilterState.getFilterType(state) == filter.getFilterType()
                && FilterState.getFilterId(state).equals(filter.getFilterId()))) {
            // 参数为null或者当前筛选选项未改变
            return;
        }
        // 当前筛选条件改变
        FilterState.setFilterType(state, filter.getFilterType());
        FilterState.setFilterId(state, filter.getFilterId());
        // The bar index is the entry's position in filters, with no sub choice.
        filterView.selectFilter(filters.indexOf(filter), -1);
        // A real filter (type other than -1) collapses the bar, and type -1 expands it.
        updateIndicator(FilterState.getFilterType(state) != -1);
        // 加载新数据
        goodsListContainer.reloadFirstPage();
        // 同步弹窗中的选中位置
        FilterState.setSelection(state, filterPopup.getSelection());
        if (FilterState.getSelection(state)[0] >= FilterState.getSubIndex(state) && FilterState.hasSubs(state)) {
            FilterState.getSelection(state)[0]++;
        }

        FilterState.getSelection(state)[1] = -1;
    }

    /**
     * Used for taps on non-brand bar entries. Unlike applyFilter, it has no unchanged check, so it
     * always reloads.
     */
    private void applySelection(int filterType, String filterId) {
        dismissPopups();
        FilterState.setFilterType(state, filterType);
        FilterState.setFilterId(state, filterId);
        updateIndicator(FilterState.getFilterType(state) != -1);
        goodsListContainer.reloadFirstPage();
    }

    /**
     * 一级筛选弹窗中选中子筛选项时回调
     *
     * @param sub 新的过滤条件，可能是null
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void onSubSelected(KMResCategoryFilterData.SubBean sub) {
        // A null sub is only logged.
        if (sub == null) {
            LogUtils2.logInfo("", new Object[0]);
            return;
        }
        if (FilterState.getFilterType(state) == sub.getFilterType() && FilterState.getFilterId(state).equals(sub.getFilterId())) {
            // 当前筛选选项未改变
        } else {
            // 当前筛选条件改变
            FilterState.setFilterType(state, sub.getFilterType());
            FilterState.setFilterId(state, sub.getFilterId());
            // 在筛选栏上标记子筛选项的位置
            try {
                // The bar is marked only when the first-level popup exists and subIndex lies in
                // [0, filters.size()). Any exception is logged, so the indicator update and reload
                // below still run.
                if (null != filterPopup && FilterState.getSubIndex(state) < filters.size() && FilterState.getSubIndex(state) > -1) {
                    filterView.selectFilter(FilterState.getSubIndex(state), findSubIndex(sub));
                }
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(e, "");
            }
            updateIndicator(FilterState.getFilterType(state) != -1);
            // 加载新数据
            goodsListContainer.reloadFirstPage();
            // 同步弹窗中的选中位置
            FilterState.setSelection(state, filterPopup.getSelection());
            // A sub-entry is now chosen, so the first-level slot is cleared. The sub slot keeps
            // the popup's value.
            FilterState.getSelection(state)[0] = -1;
        }
    }

    /**
     * 返回子筛选项在带子筛选的筛选项中的位置，未找到为 -1
     */
    private int findSubIndex(KMResCategoryFilterData.SubBean sub) {
        // Walks filters to the entry at subIndex, then its Sub, then its sub-entries list, then
        // the sub's position in that list. If any step yields null, the Optional is empty and the
        // result is -1.
        return Optional.ofNullable(filters)
                .map(this::findFilterAt)
                .map(KMResCategoryFilterData.FilterBean::getSub)
                .map(KMResCategoryFilterData.Sub::getSubFilters)
                .map(list -> indexOfSub(sub, list))
                .orElse(-1);
    }

    /**
     * 取出 subIndex 位置的筛选项，有可能为null
     */
    public final KMResCategoryFilterData.FilterBean findFilterAt(List<KMResCategoryFilterData.FilterBean> list) {
        return ListUtils.getOrDefault(list, FilterState.getSubIndex(state), null);
    }

    /**
     * 返回sub在list中的位置，-1表示未找到
     */
    public static final int indexOfSub(KMResCategoryFilterData.SubBean sub, List<KMResCategoryFilterData.SubBean> list) {
        // The position is found with SubBean.equals, so an equal but separate object still
        // matches.
        return list.indexOf(sub);
    }

    /**
     * 弹出子筛选列表弹窗，没有子筛选项时只记录日志
     *
     * @param parent 带子筛选项的筛选项
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showSubFilters(KMResCategoryFilterData.FilterBean parent) {
        // There are no sub-entries when the Sub is null or its list is empty.
        if (hasNoSubFilters(parent)) {
            // 没有子列表
            LogUtils2.logInfo("", new Object[0]);
            return;
        }
        dismissPopups();
        if (subFilterPopup == null) {
            // Created once with the sizes current at that time, and the pick listener is bound
            // only here.
            subFilterPopup = SubFilterPopupWindow.create(getContext(), getWidth(), goodsListContainer.getHeight());
            subFilterPopup.setOnPickListener(this::onSubFilterPicked);
        }
        subFilterPopup.setData(FilterState.getRangeStart(state), FilterState.getRangeEnd(state), parent.getSub().getSubFilters());
        // Preselects the stored sub position, or -1 when none is chosen.
        subFilterPopup.setSelection(FilterState.getSelection(state)[1]);
        subFilterPopup.showAsDropDown(anchorView, buttonsView.getWidth(), 0);
    }

    /**
     * {@link #showSubFilters(KMResCategoryFilterData.FilterBean)} 中的子列表获得点击时回调
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void onSubFilterClicked(KMResCategoryFilterData.SubBean sub) {
        if (sub == null) {
            LogUtils2.logInfo("", new Object[0]);
            return;
        }
        // Picking the current type and id again does nothing, and the app bar call is not made.
        if (FilterState.getFilterType(state) == sub.getFilterType() && FilterState.getFilterId(state).equals(sub.getFilterId())) {
            // 当前筛选选项未改变
            return;
        }
        dismissPopups();
        // 当前筛选条件改变
        FilterState.setFilterType(state, sub.getFilterType());
        FilterState.setFilterId(state, sub.getFilterId());

        if (hasSubPopup()) {
            if (TextUtils.equals(sub.getGroupName(), sub.getFilterName())) {
                // 没有真正被选中的二级筛选项
                if (subFilterPopup.getSelectedPosition() == -1) {
                    return;
                }
                // Resets to the same state setFilterData leaves: the first bar entry, no sub, type
                // -1 and id "". As a result updateIndicator expands the bar and the reload runs
                // with no filter.
                FilterState.getSelection(state)[0] = 0;
                FilterState.getSelection(state)[1] = -1;
                FilterState.setFilterType(state, -1);
                FilterState.setFilterId(state, "");
                filterView.selectFilter(FilterState.getSelection(state)[0], FilterState.getSelection(state)[1]);
            } else {
                try {
                    // Marks the sub-bearing bar entry at subIndex with the sub's position, then
                    // clears the first-level slot. A failure is logged, and the reload below still
                    // happens.
                    FilterState.getSelection(state)[1] = findSubIndex(sub);
                    filterView.selectFilter(FilterState.getSubIndex(state), FilterState.getSelection(state)[1]);

                    FilterState.getSelection(state)[0] = -1;
                } catch (Exception e) {
                    LogUtils2.logErrorWithThrowable(e, "");
                }
            }
        }
        updateIndicator(FilterState.getFilterType(state) != -1);
        // 加载新数据
        goodsListContainer.reloadFirstPage();
    }

    private boolean hasSubPopup() {
        // True only once the sub popup exists and subIndex is a valid index into filters. For
        // example, subIndex -1, as set when there are no sub-entries, gives false.
        return subFilterPopup != null && FilterState.getSubIndex(state) < filters.size() && FilterState.getSubIndex(state) > -1;
    }

    /**
     * @param collapseOnly 为true时直接收起
     */
    private void updateIndicator(boolean collapseOnly) {
        // Guards against a call before initViews has set the bar.
        if (filterView == null) {
            return;
        }
        // 收起收缩列表
        if (collapseOnly) {
            filterView.collapse();
        } else if (FilterState.getFilterType(state) == -1) {
            // 未选择筛选条件时展开
            filterView.expand();
        } else {
            // 选择其它选项后，收缩列表
            filterView.collapse();
        }
    }

    private boolean hasNoSubFilters(KMResCategoryFilterData.FilterBean parent) {
        return parent.getSub() == null || !ListUtils.isNotEmpty(parent.getSub().getSubFilters());
    }

    /**
     * Must be called before any popup is shown or any choice is applied, since those paths use
     * these three views directly.
     */
    public void bindAnchors(View anchorView, LinearButtonsView buttonsView, GoodsListContainer goodsListContainer) {
        this.anchorView = anchorView;
        this.buttonsView = buttonsView;
        this.goodsListContainer = goodsListContainer;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        // Other fragment types leave filterFragment as it was, which is null at first.
        if (fragment instanceof CategoryHostFragment) {
            filterFragment = (CategoryHostFragment) fragment;
        }
    }

    /**
     * 点击品牌的二级菜单弹出项回调
     */
    public final void onSubFilterPicked(KMResCategoryFilterData.SubBean sub) {
        // Bound as the sub popup's pick listener in showSubFilters.
        onSubFilterClicked(sub);
    }

    /**
     * 一级筛选弹窗中子筛选项被选中时回调
     */
    public final void onSubFilterSelected(KMResCategoryFilterData.SubBean sub) {
        // Bound as the first-level popup's sub-entry listener in showFilterPopup.
        onSubSelected(sub);
    }
}
