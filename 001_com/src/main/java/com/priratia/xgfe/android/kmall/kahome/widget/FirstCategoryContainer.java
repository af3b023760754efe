/*
 * Shows a row of first-level category tabs and an all-categories button that opens a drop-down
 * filter popup, and keeps the tabs, a goods list pager and a search fragment on the same category.
 * setCategories builds one tab per non-null category and records each id's tab index in
 * categoryPositions. A tab selection, whether tapped or made through the popup, restyles the
 * selected and unselected tabs, moves the pager without animation, and passes the category id to
 * the search fragment and CategoryTracker. The pager, host fragment and search fragment are
 * supplied after construction through setters, and the pager must be set before any tab is
 * selected because the listener calls it directly.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.google.common.collect.Maps;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.filterview.CategoryFilterPopup;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.NewMainListSearchFragment;
import com.priratia.xgfe.android.kmall.kahome.fragment.CategoryHostFragment;
import com.priratia.xgfe.android.kmall.kahome.util.CategoryTracker;
import com.priratia.xgfe.android.kmall.kahome.util.HomeFragmentUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.HashMap;
import java.util.List;

public class FirstCategoryContainer extends FrameLayout {
    /**
     * When PatchProxy.isSupport accepts this redirect for a method, that method's arguments go to
     * PatchProxy.accessDispatch, and in most methods the method's own body is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout tabLayout;
    private View allCategoryButton;
    private CategoryFilterPopup filterPopup;
    private View anchorView;
    private NewMainListSearchFragment searchFragment;
    private CategoryHostFragment homeFragment;
    private GoodsListViewPager goodsListViewPager;
    /**
     * The list last accepted by setCategories, which isCategoriesChanged compares against so that
     * a repeated call does nothing.
     */
    private List<KMResCategory.Category> categories;
    /**
     * Starts as the index given to setCategories, then styleSelectedTab overwrites it on every
     * selection. Example: after setCategories(list, 0) and a tap on tab 2, setCategories(list, 2)
     * is skipped but setCategories(list, 0) rebuilds.
     */
    private int selectedIndex;
    /**
     * Detached while setCategories rebuilds the tabs and attached again afterwards, so the posted
     * initial selection still reaches it.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Maps a category id to the tab index it had when setCategories was last applied. A repeated
     * id keeps the later index.
     */
    private HashMap<Long, Integer> categoryPositions;

    public FirstCategoryContainer(Context context) {
        this(context, null);
        // The chained constructor has already inflated and set up the view before this redirect
        // check runs.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5075de0f7413190f8b63bf12c0c2dfb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5075de0f7413190f8b63bf12c0c2dfb7");
        }
    }

    public FirstCategoryContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e5010dfc79fdfc60ffa849c919e8606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e5010dfc79fdfc60ffa849c919e8606");
        }
    }

    /**
     * Only this constructor does the real setup, and the other two constructors reach it through
     * chaining.
     */
    public FirstCategoryContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f1563bfd75083da0383178d4f80eb51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f1563bfd75083da0383178d4f80eb51");
            return;
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Object[] objArr = {tab};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "800b6552e793b52b34bbf8ce3057ae79", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "800b6552e793b52b34bbf8ce3057ae79");
                    return;
                }
                // getPosition returns -1 for a tab that is no longer in a TabLayout, so such
                // callbacks are ignored.
                int position = tab.getPosition();
                LogUtils.getLogger().log(Logger.Level.D, "onTabSelected - tab.getPosition：{0}", Integer.valueOf(position));
                if (position != -1) {
                    styleSelectedTab(tabLayout, position);
                    // This relies on tab index and pager page index being the same, and false
                    // makes the pager jump to the page without scrolling.
                    goodsListViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Object[] objArr = {tab};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64e166b21a984176090b0b9c1278c19a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64e166b21a984176090b0b9c1278c19a");
                    return;
                }
                int position = tab.getPosition();
                LogUtils.getLogger().log(Logger.Level.D, "onTabUnselected - tab.getPosition：{0}", Integer.valueOf(position));
                if (position != -1) {
                    styleUnselectedTab(tabLayout, position);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        categoryPositions = Maps.newHashMap();
        // Inflation must come before bindViews, because findViewById can only find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.ka_first_category_container, this);
        bindViews();
        // setupFilter needs allCategoryButton, which bindViews has just bound.
        setupFilter();
    }

    private void bindViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2db7bedee016fec869f9af3a6bceb3f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2db7bedee016fec869f9af3a6bceb3f3");
            return;
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        allCategoryButton = findViewById(R.id.all_category_button);
        // The popup drops down under the tab layout until setAnchorAndPager replaces the anchor.
        anchorView = tabLayout;
    }

    private void setupFilter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eef992c3d3a87cdd6b83013dd0b1e860", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eef992c3d3a87cdd6b83013dd0b1e860");
            return;
        }
        // The popup is created once, and its category clicks are routed to selectCategory.
        if (filterPopup == null) {
            filterPopup = CategoryFilterPopup.create(allCategoryButton.getContext());
            filterPopup.setOnCategoryClickListener(this::selectCategory);
        }
        // showFilterPopup takes a Void argument so that it fits the click callback used by
        // bindClick.
        ViewClickUtils.bindClick(allCategoryButton, RxLogger.wrap(this::showFilterPopup));
    }

    public final void selectCategory(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "254d55c9ef281966e3fa52c814feaca7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "254d55c9ef281966e3fa52c814feaca7");
        } else {
            scrollToCategory(Long.valueOf(category.id));
        }
    }

    public final void showFilterPopup(Void ignored) {
        Object[] objArr = {ignored};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d43cde2b9d86149434e8408074d8eb0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d43cde2b9d86149434e8408074d8eb0b");
        } else if (tabLayout != null) {
            // Collapses the host fragment's app bar before the popup opens.
            HomeFragmentUtils.setAppBarExpanded(homeFragment, false, false);
            // Highlights in the popup the tab that is selected right now.
            filterPopup.setSelectedPosition(tabLayout.getSelectedTabPosition());
            filterPopup.showAsDropDown(anchorView);
        }
    }

    private void scrollToCategory(Long categoryId) {
        Object[] objArr = {categoryId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3f9955d6f70ff04f286447c8661a5ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3f9955d6f70ff04f286447c8661a5ca");
        } else if (categoryPositions.containsKey(categoryId)) {
            // The search fragment gets the id right away, and gets it again when the selected tab
            // is styled.
            updateSearchCategory(categoryId.longValue());
            TabLayout.Tab tab = tabLayout.getTabAt(categoryPositions.get(categoryId).intValue());
            if (tab != null) {
                // select is posted to run on a later pass of the UI thread, and the selection then
                // goes through tabSelectedListener.
                tabLayout.post(tab::select);
            }
        }
    }

    public final static void selectTab(TabLayout.Tab tab) {
        Object[] objArr = {tab};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f3790a8ca9eb078754982e813000bc2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f3790a8ca9eb078754982e813000bc2a");
            return;
        }
        // Any exception thrown by select is logged and not passed on to the caller.
        try {
            tab.select();
        } catch (Exception e) {
            LogUtils2.logError("分类一级select {0}", e);
        }
    }

    private View createTabView(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43afc40d0ef19308a207c9d69a52bedc", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43afc40d0ef19308a207c9d69a52bedc");
        }
        // Inflated without a parent, so the tab supplies its own layout parameters once the view
        // is attached.
        View tabView = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.ka_first_category_tab_item, null);
        ((FontScaleTextView) tabView.findViewById(R.id.tab_category_name)).setText(category.name);
        tabView.setTag(category);
        return tabView;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Rebuilds every tab from list and scrolls to the tab at index after a short delay. Nothing
     * happens when both the list and the index are unchanged.
     */
    public void setCategories(List<KMResCategory.Category> list, int index) {
        Object[] objArr = {list, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3777b9c2497bdb9a10334d7e0647f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3777b9c2497bdb9a10334d7e0647f8e");
        } else if (isCategoriesChanged(list, index)) {
            this.categories = list;
            selectedIndex = index;
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            // Null entries get no tab, so later tab indexes shift down. Example: [A, null, B] maps
            // A→0 and B→1, while the popup still receives all three entries.
            for (int i = 0; i < list.size(); i++) {
                KMResCategory.Category category = ListUtils.get(list, i, null);
                if (category != null) {
                    TabLayout.Tab tab = tabLayout.newTab().setCustomView(createTabView(category));
                    tab.setTag(category);
                    tabLayout.addTab(tab);
                    // Entries are only added or overwritten here, so ids from an earlier list stay
                    // in the map.
                    categoryPositions.put(category.id, tabLayout.getTabCount() - 1);
                }
            }
            // The 10 ms delay lets the new tabs settle first. The listener is re-added below
            // before this runnable runs, so the selection also moves the pager.
            tabLayout.postDelayed(() -> selectTabAt(index), 10L);
            filterPopup.setCategories(list);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    /**
     * The tab at index is styled as selected even when getTabAt(index) finds no tab. An
     * out-of-range index then fails inside styleSelectedTab, where the exception is caught and
     * logged.
     */
    public final void selectTabAt(int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c8697b507e49a3b02b9cf5787309c24e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c8697b507e49a3b02b9cf5787309c24e");
            return;
        }
        // A missing tab is skipped, while the styling below still runs.
        Optional.ofNullable(tabLayout.getTabAt(index)).ifPresent(FirstCategoryContainer::selectTab);
        // When the index is 0, addTab has already selected the first tab, so select only reaches
        // the empty onTabReselected and the styling has to be done here.
        styleSelectedTab(tabLayout, index);
    }

    private boolean isCategoriesChanged(List<KMResCategory.Category> list, int index) {
        Object[] objArr = {list, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f2d6178c4b30076848b58c4796db9279", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f2d6178c4b30076848b58c4796db9279")).booleanValue();
        }
        // Returns true unless ListUtils.isEqual reports the two lists equal and the index is also
        // unchanged.
        return (ListUtils.isEqual(this.categories, list) && this.selectedIndex == index) ? false : true;
    }

    @SuppressLint({"TypeForceCastDetector"})
    private void styleSelectedTab(TabLayout tabLayout2, int position) {
        Object[] objArr = {tabLayout2, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "206b2657a8f9261fd30e819e4976a9f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "206b2657a8f9261fd30e819e4976a9f6");
            return;
        }
        // Set before any styling, so selectedIndex holds position even if the code below throws.
        this.selectedIndex = position;
        // Stays -1 when the tab has no Category tag or when the lookup throws before the id is
        // read.
        long categoryId = -1;
        try {
            // the first child of a TabLayout is the strip holding one view per tab
            LinearLayout tabStrip = (LinearLayout) tabLayout2.getChildAt(0);
            // A position with no child gives null here, and the resulting exception is caught
            // below.
            LinearLayout tabItem = (LinearLayout) ((LinearLayout) tabStrip.getChildAt(position)).findViewById(R.id.custom_view);
            if (tabItem != null) {
                TextView textView = (TextView) tabItem.findViewById(R.id.tab_category_name);
                View bottomLine = tabItem.findViewById(R.id.bottom_line);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // The selected tab shows 16sp bold text; unselected tabs show 12sp regular text.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                bottomLine.setVisibility(View.VISIBLE);
            }
            TabLayout.Tab tab = tabLayout2.getTabAt(position);
            if (tab != null) {
                Object tag = tab.getTag();
                // The Category tag is set on every tab built by setCategories.
                if (tag instanceof KMResCategory.Category) {
                    categoryId = ((KMResCategory.Category) tag).id;
                    updateSearchCategory(categoryId);
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("FirstCategoryContainer setTabSelected error {0}", e);
        }
        // Placed outside the try, so the tracker is told about every selection, with -1 when no id
        // was found.
        CategoryTracker.onCategorySelected(categoryId);
    }

    private void updateSearchCategory(long categoryId) {
        Object[] objArr = {Long.valueOf(categoryId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "799eed2cf48fb2594233eaa716f45273", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "799eed2cf48fb2594233eaa716f45273");
        } else if (searchFragment != null) {
            searchFragment.setCat1Id(Long.valueOf(categoryId));
        }
    }

    @SuppressLint({"TypeForceCastDetector"})
    private void styleUnselectedTab(TabLayout tabLayout2, int position) {
        Object[] objArr = {tabLayout2, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ebc3bf6118c329853a300cbde0128ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ebc3bf6118c329853a300cbde0128ec");
            return;
        }
        try {
            LinearLayout tabStrip = (LinearLayout) tabLayout2.getChildAt(0);
            LinearLayout tabItem = (LinearLayout) ((LinearLayout) tabStrip.getChildAt(position)).findViewById(R.id.custom_view);
            if (tabItem != null) {
                TextView textView = (TextView) tabItem.findViewById(R.id.tab_category_name);
                View bottomLine = tabItem.findViewById(R.id.bottom_line);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                // INVISIBLE keeps the line's space, so a tab does not change height when it is
                // selected or unselected.
                bottomLine.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogUtils2.logError("FirstCategoryContainer setTabUnSelected error {0}", e);
        }
    }

    /**
     * Replaces the tab layout as the popup anchor and provides the pager that tab selection
     * drives.
     */
    public void setAnchorAndPager(View view, GoodsListViewPager goodsListViewPager2) {
        this.anchorView = view;
        this.goodsListViewPager = goodsListViewPager2;
    }

    public void setHomeFragment(Fragment fragment) {
        // Any other fragment type is ignored, and an earlier homeFragment is kept.
        if (fragment instanceof CategoryHostFragment) {
            this.homeFragment = (CategoryHostFragment) fragment;
        }
    }

    public void setSearchFragment(NewMainListSearchFragment newMainListSearchFragment) {
        this.searchFragment = newMainListSearchFragment;
    }
}
