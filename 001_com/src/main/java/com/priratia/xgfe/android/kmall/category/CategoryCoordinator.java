/*
 * Runs a category screen: a tab strip of first-level categories kept in step with a pager that has
 * one page per category, plus a dropdown popup that lists every category. attach binds the views,
 * adds the tab and page listeners, subscribes to the data view model's list and error streams and
 * to the open view model's selection stream, and then asks for the categories. Each list that
 * arrives rebuilds the tabs, the id-to-position map, the pager adapter and the popup. A category
 * selected by id before its tab exists is held in pendingCategoryId and tried again after the next
 * rebuild.
 */
package com.priratia.xgfe.android.kmall.category;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.google.common.collect.Maps;
import com.priratia.xgfe.android.component.rxsupport.architecture.BaseCoordinator;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.view.widget.FirstCategoryItemView;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryDataViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryPageViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.MMPObjectContainerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.filterview.CategoryFilterPopup;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.NoSlideViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryCoordinator extends BaseCoordinator {

    @BindView(R.id.tabs)
    public TabLayout tabs;

    @BindView(R.id.viewpager)
    public NoSlideViewPager viewpager;

    @BindView(R.id.loading_view)
    public KMallLoadingView loadingView;

    @BindView(R.id.search_bar)
    public View searchBar;

    @BindView(R.id.all_category)
    public View allCategoryButton;

    private CommonSearchTipBar searchTipBar;

    /**
     * Controller taken from the activity's object container and handed to the data view model;
     * onCategoriesLoaded sets its loading flag to false.
     */
    private CategoryController loadingState;
    private CategoryDataViewModel categoryDataViewModel;
    private CategoryPagerAdapter pagerAdapter;
    // 分类数据到达前请求选中的一级分类 id，加载完成后再选中
    private Long pendingCategoryId;
    private CategoryFilterPopup filterPopup;
    /**
     * Instance from CategoryOpenViewModel.getInstance(); its categoryViewPagerChangeHandler stream
     * feeds onCategoryIdSelected, and selectTabAndSwitch calls its switchToSecondCategory.
     */
    private CategoryOpenViewModel openViewModel = CategoryOpenViewModel.getInstance();

    // 一级分类 id -> tab 位置
    private HashMap<Long, Integer> categoryIndexMap = Maps.newHashMap();


    /**
     * Both constructors get the same two objects from their container and link them; this must
     * happen before attach, which subscribes to and loads through categoryDataViewModel.
     */
    public CategoryCoordinator(MMPObjectContainerActivity activity) {
        loadingState = activity.getObjectByType(CategoryController.class);
        categoryDataViewModel = activity.getObjectByType(CategoryDataViewModel.class);
        categoryDataViewModel.setController(loadingState);
    }

    public CategoryCoordinator(ObjectContainerActivity activity) {
        loadingState = activity.getObjectByType(CategoryController.class);
        categoryDataViewModel = activity.getObjectByType(CategoryDataViewModel.class);
        categoryDataViewModel.setController(loadingState);
    }

    /**
     * The order matters: views are bound before setupTabs touches them, and the streams are
     * subscribed before loadCategories, so the handlers exist when the load reports back.
     */
    @Override
    public void attach(View root) {
        super.attach(root);
        ButterKnife.bind(this, root);
        searchTipBar = (CommonSearchTipBar) searchBar
                .findViewById(R.id.common_search_tip_bar);
        setupTabs();
        subscribeViewModels();
        categoryDataViewModel.loadCategories();
    }

    @Override
    public void detach(View root) {
        // Removes the listeners that setupTabs added; the stream subscriptions are ended through
        // bindToLifecycle instead.
        super.detach(root);
        tabs.clearOnTabSelectedListeners();
        viewpager.clearOnPageChangeListeners();
    }

    /**
     * Shows the loading view until onCategoriesLoaded or onLoadError replaces it; pager swiping is
     * turned on or off from ActionBarIcons.isSlideEnabled().
     */
    private void setupTabs() {
        loadingView.showLoading();
        tabs.setVisibility(View.VISIBLE);
        tabs.addOnTabSelectedListener(tabSelectedListener);
        viewpager.setCanSlide(ActionBarIcons.isSlideEnabled());
        viewpager.addOnPageChangeListener(pageChangeListener);
        setupAllCategoryButton();
    }

    /**
     * The popup is built only once and kept across later attach calls, so its category listener is
     * set only once. A category picked in it goes through selectCategoryById like any other id
     * request. The page-view report runs on every call.
     */
    private void setupAllCategoryButton() {
        reportPageView();
        if(filterPopup==null){
            filterPopup = CategoryFilterPopup.create(allCategoryButton.getContext());
            filterPopup.setOnCategoryClickListener(category -> selectCategoryById(Long.valueOf(category.id)));
        }
        allCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                reportAllCategoryClick();
                // The popup is told which tab is currently selected before it drops down below the
                // search bar.
                if(tabs!= null){
                    filterPopup.setSelectedPosition(tabs.getSelectedTabPosition());
                    filterPopup.showAsDropDown(searchBar);
                }
            }
        });
    }

    /**
     * 订阅viewModel
     */
    private void subscribeViewModels() {
        // bindToLifecycle ties all three subscriptions to this coordinator's lifecycle, so events
        // stop reaching the handlers once it is unbound.
        categoryDataViewModel.categoryList.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.safeAction(this::onCategoriesLoaded));

        categoryDataViewModel.loadError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.safeAction(this::onLoadError));

        openViewModel.categoryViewPagerChangeHandler.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.safeSubscriber(this::onCategoryIdSelected));
    }

    /**
     * populateTabs runs before the popup gets the list, so the map that popup clicks rely on is
     * already current.
     */
    public final void onCategoriesLoaded(List<KMResCategory.Category> categories) {
        loadingView.hide();
        loadingState.setLoading(Boolean.valueOf(false));
        tabs.setVisibility(View.VISIBLE);
        populateTabs(categories);
        filterPopup.setCategories(categories);
    }

    public final void onCategoryIdSelected(Long categoryId) {
        selectCategoryById(categoryId);
    }

    /**
     * Hides the tabs and shows the message with a reload action that calls onRetry; the view model
     * is then told the load failed.
     */
    public final void onLoadError(String message) {
        tabs.setVisibility(View.GONE);
        loadingView.showMessageWithAction(message, "重新加载", this::onRetry);
        categoryDataViewModel.onLoadFailed();
    }

    /**
     * Shows loading again and reloads; success comes back through onCategoriesLoaded, and failure
     * comes back through onLoadError.
     */
    public final void onRetry(View view) {
        loadingView.showLoading();
        categoryDataViewModel.loadCategories();
    }

    /**
     * Passes the pager's current page index, which is the same as the category's index in the
     * loaded list, not the category id.
     */
    public void refreshCurrentCategory() {
        categoryDataViewModel.refreshCategory(viewpager.getCurrentItem());
    }

    /**
     * For example, with map {10→0, 20→1}, id 20 posts a select of tab 1, while id 30 is stored as
     * pending until a list containing 30 arrives. The select is posted to the tab strip's queue,
     * so it runs after the current work on the UI thread. If the id is known but the tab is
     * missing, nothing happens.
     */
    private void selectCategoryById(Long categoryId) {
        if (categoryIndexMap.containsKey(categoryId)) {
            Integer tabPosition = categoryIndexMap.get(categoryId);
            TabLayout.Tab tab = tabs.getTabAt(tabPosition);
            if (tab != null) {
                tabs.post(() -> selectTabAndSwitch(tab, categoryId));
            }
        } else {
            pendingCategoryId = categoryId;
        }
    }

    /**
     * Called from a tab's custom-view click. tab.select() fires tabSelectedListener, which moves
     * the pager and reports exposure; the click report follows.
     */
    public final void selectTabAt(int position, View targetView) {
        if (tabs == null) {
            return;
        }
        TabLayout.Tab tab = tabs.getTabAt(position);
        if (tab != null) {
            tab.select();
            reportCategoryClick(position);
        }
    }

    /**
     * The first-level tab is selected before the open view model is told to switch the second
     * level for the same id; any exception is logged, not thrown.
     */
    public final void selectTabAndSwitch(TabLayout.Tab tab, Long categoryId) {
        try {
            tab.select();
            openViewModel.switchToSecondCategory(categoryId);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "分类一级select");
        }
    }

    /**
     * Keeps the pager near its old page across reloads. For example, page 5 with a new list of 3
     * gives min(5, 2) = 2. An empty list gives min(5, -1) = -1, which is raised to 0, and
     * setCurrentItem is then skipped. A pending id is replayed once, after the new adapter is in
     * place.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void populateTabs(List<KMResCategory.Category> categories) {
        int pos = viewpager.getCurrentItem();
        tabs.removeAllTabs();
        categoryIndexMap.clear();
        // Tab i, map value i and pager page i all refer to categories.get(i), and the click,
        // selection and report code depend on that shared index.
        for (int i = 0; i < categories.size(); i++) {
            KMResCategory.Category category = categories.get(i);
            TabLayout.Tab tab = tabs.newTab();
            View customView = createTabView(category, i);

            tab.setCustomView(customView);

            tabs.addTab(tab);
            categoryIndexMap.put(category.id, i);
        }
        // A new adapter is made for each list, and it gets the search tip bar before setAdapter,
        // so every page it creates receives it.
        pagerAdapter = new CategoryPagerAdapter(categories);
        pagerAdapter.setSearchTipBar(searchTipBar);
        viewpager.setAdapter(pagerAdapter);
        pos = Math.min(pos, categories.size() - 1);
        pos = Math.max(pos, 0);
        if (!categories.isEmpty()) {
            viewpager.setCurrentItem(pos);
        }
        if (pendingCategoryId != null) {
            selectCategoryById(pendingCategoryId);
            pendingCategoryId = null;
        }
    }

    /**
     * The click listener captures index, so a click selects the tab at the category's position in
     * the list it was built from.
     */
    private View createTabView(KMResCategory.Category category, int index) {
        FirstCategoryItemView itemView = new FirstCategoryItemView(tabs.getContext());
        itemView.bind(category, index);
        itemView.setOnClickListener(view -> {
            selectTabAt(index, view);
        });
        return itemView;
    }

    /**
     * Mirrors the pager back into the tabs: when a page becomes selected, the tab at the same
     * index is selected. Nothing happens before the first adapter exists.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Optional.ofNullable(pagerAdapter)
                    .map((CategoryPagerAdapter adapter) -> getTabForPosition(position, adapter))
                    .ifPresent(TabLayout.Tab::select);

        }

        public final TabLayout.Tab getTabForPosition(int position, CategoryPagerAdapter adapter) {
            return tabs.getTabAt(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * Drives the pager from the tabs. Position -1 means the tab is not in the strip, so it is
     * ignored. The pager jumps with no smooth scroll, and the newly selected tab is restyled and
     * reported.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (position != -1) {
                styleSelectedTab(tabs, position);
                viewpager.setCurrentItem(position, false);
                reportCategoryExposure(position);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int i = tab.getPosition();
            if (i != -1) {
                styleUnselectedTab(tabs, i);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Holds one page per category. Each instantiateItem makes a new CategoryPageViewModel and
     * stores it in viewHolders under its position, replacing any earlier one for that position.
     * The page object is the view itself, which is why isViewFromObject compares identity.
     */
    final class CategoryPagerAdapter extends PagerAdapter {
        private CommonSearchTipBar searchTipBar;
        public List<KMResCategory.Category> categories;
        public SparseArray<CategoryPageViewModel> viewHolders;

        public CategoryPagerAdapter(List<KMResCategory.Category> categoryList) {
            categories = categoryList;
            viewHolders = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
        public Object instantiateItem(ViewGroup container, int position) {
            KMResCategory.Category currentCategory = categories.get(position);
            CategoryPageViewModel itemViewModel = new CategoryPageViewModel();
            View view = itemViewModel.createView(container, position, currentCategory, searchTipBar);

            container.addView(view);
            viewHolders.put(position, itemViewModel);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns null when there is no list or the position is out of range, so the report
         * methods can skip such positions.
         */
        private KMResCategory.Category findCategory(int position) {
            if (categories != null && position >= 0 && position < categories.size()) {
                return categories.get(position);
            }
            return null;
        }

        public void setSearchTipBar(CommonSearchTipBar tipBar){
            this.searchTipBar = tipBar;
        }
    }

    private void reportPageView() {
        ReportHelper.reportView(this, "b_kuailv_f8xp3r7a_mv", "page_category", null);
    }

    private void reportAllCategoryClick() {
        ReportHelper.reportClick(this, "b_kuailv_u53t2ehx_mc", "page_category", null);
    }

    /**
     * Only reports categories whose reported flag is false. For example, index 2 with id 88 sends
     * {custom: {cat1_id: 88, cat_index: 2, subscript: its corner mark text}}; errors are logged.
     */
    private void reportCategoryClick(int position) {
        try {
            KMResCategory.Category cat = pagerAdapter.findCategory(position);
            if (cat != null && !cat.reported) {
                Map<String, Object> params = new HashMap<>();
                params.put("cat1_id", cat.id);
                params.put("cat_index", position);
                params.put("subscript", cat.cornerMarkText);
                Map<String, Object> ext = new HashMap<>();
                ext.put("custom", params);
                ReportHelper.reportClick(this, "b_kuailv_9ibjiefs_mc", "page_category", ext);
            }
        } catch (Exception e) {
            LogUtils2.logError("一级分类点击上报异常  {0}", e);
        }
    }

    /**
     * Builds the same parameters as the click report, but sends an exposure event; it is triggered
     * by every tab selection, not only by clicks.
     */
    private void reportCategoryExposure(int position) {
        try {
            KMResCategory.Category cat = pagerAdapter.findCategory(position);
            if (cat != null && !cat.reported) {
                Map<String, Object> params = new HashMap<>();
                params.put("cat1_id", cat.id);
                params.put("cat_index", position);
                params.put("subscript", cat.cornerMarkText);
                Map<String, Object> ext = new HashMap<>();
                ext.put("custom", params);
                ReportHelper.reportView(this, "b_kuailv_v4p66bym_mv", "page_category", ext);
            }
        } catch (Exception e) {
            LogUtils2.logError("一级分类曝光上报异常  {0}", e);
        }
    }

    /**
     * Reaches the tab view through TabLayout's first child, taken as a LinearLayout strip whose
     * children are the tab views in order. The selected look is bold 16sp text, the black color, a
     * visible underline and a hidden corner mark. Any cast or lookup failure is logged.
     */
    @SuppressLint("TypeForceCastDetector")
    private void styleSelectedTab(TabLayout tabs, int index) {
        try {
            LinearLayout tab = (LinearLayout) ((LinearLayout) tabs.getChildAt(0)).getChildAt(index);
            LinearLayout customView = (LinearLayout) tab.findViewById(R.id.custom_view);
            if (customView != null) {
                TextView tvName = (TextView) customView.findViewById(R.id.tab_category_name);
                View bottomLine = customView.findViewById(R.id.bottom_line);
                tvName.setTypeface(Typeface.DEFAULT_BOLD);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvName.setTextColor(customView.getContext().getResources().getColor(R.color.textBlack));
                bottomLine.setVisibility(View.VISIBLE);
            }
            TextView tvContent = (TextView) tab.findViewById(R.id.tv_mark_text);
            if (tvContent != null) {
                tvContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "CategoryCoordinator setTabSelected error");
        }
    }

    /**
     * The unselected look is regular 12sp text in dark gray with the underline set invisible,
     * which keeps its space. The corner mark hidden on selection is not shown again here.
     */
    @SuppressLint("TypeForceCastDetector")
    private void styleUnselectedTab(TabLayout tabs, int index) {
        try {
            LinearLayout tab = (LinearLayout) ((LinearLayout) tabs.getChildAt(0)).getChildAt(index);
            LinearLayout customView = (LinearLayout) tab.findViewById(R.id.custom_view);
            if (customView != null) {
                TextView tvName = (TextView) customView.findViewById(R.id.tab_category_name);
                View bottomLine = customView.findViewById(R.id.bottom_line);
                tvName.setTypeface(Typeface.DEFAULT);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvName.setTextColor(customView.getContext().getResources().getColor(R.color.textDarkGray));
                bottomLine.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "CategoryCoordinator setTabUnSelected error");
        }
    }

}
