/*
 * Shows a horizontally paged set of goods lists, one page per category, and keeps it in step with
 * a tab bar that belongs to another container. Until setCategories is called, and again after
 * showErrorWithButton, the pager shows LoadingAdapter's single page. setCategories swaps in a
 * fresh CategoryPagerAdapter, which builds a GoodsListContainer for each category and tracks the
 * page ViewPager marks as primary. A page-change listener is built in the constructor but attached
 * only in setCategories; it selects the matching tab and tells whether a switch came from a drag
 * or from code. The tab bar, fragments and list callback are read when pages are created or
 * selected, so they must be set before then.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.homepage.ListCallback;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.NewMainListSearchFragment;
import com.priratia.xgfe.android.kmall.kahome.fragment.KAMainFragment;
import com.priratia.xgfe.android.kmall.kahome.util.HomeFragmentUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.HackyViewPager;

import java.util.List;

/**
 * FrameLayout host whose inflated layout supplies the ViewPager; the tab bar lives outside this
 * view and arrives through setTabContainer.
 */
public class GoodsListViewPager extends FrameLayout {

    /**
     * Redirect holder passed to every PatchProxy check in the outer class. When
     * PatchProxy.isSupport reports a redirect for a method, accessDispatch runs instead and the
     * body is skipped; the inner classes each declare their own holder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 商品列表的ViewPager
     */
    private HackyViewPager viewPager;
    /**
     * Null until the first setCategories. After that, it is replaced by a new adapter on every
     * call, and set back to null when the pager falls back to the loading page.
     */
    private CategoryPagerAdapter categoryAdapter;
    /**
     * Created once in initViews and set back on the pager each time showErrorWithButton falls back
     * to the loading page.
     */
    private LoadingAdapter loadingAdapter;
    /**
     * Taken from FirstCategoryContainer in setTabContainer; the page listener reads it on every
     * selection, so it must be set before the first page change after setCategories.
     */
    private TabLayout tabLayout;
    /**
     * Captured by each CategoryPagerAdapter when it is constructed, so a new callback reaches only
     * the pages of adapters built by later setCategories calls.
     */
    protected ListCallback listCallback;
    //用户手动滚动viewpager
    private boolean manualSwitch = false;

    /**
     * Passed into each new CategoryPagerAdapter and also read directly by the page listener to
     * change the app bar on code-driven switches.
     */
    private KAMainFragment mainFragment;
    /**
     * Read from this field each time a page is instantiated, unlike mainFragment, so a later set
     * reaches pages created afterwards.
     */
    private NewMainListSearchFragment searchFragment;

    /**
     * Delegates through the two-argument constructor to the three-argument one, where all setup
     * happens; the redirect check here runs only after that setup has finished.
     */
    public GoodsListViewPager(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "09b0ac941e68e00646a1e6729afb373e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "09b0ac941e68e00646a1e6729afb373e");
        }
    }

    public GoodsListViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f0298d5242861bd1a368b3b722f428bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f0298d5242861bd1a368b3b722f428bf");
        }
    }

    /**
     * Builds the page-change listener before inflating the layout and running initViews, but does
     * not attach it; setCategories attaches it once category pages exist.
     */
    public GoodsListViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d98db9e99b19d420f3e43a665ce25710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d98db9e99b19d420f3e43a665ce25710");
        } else {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "55d627375474b0826fd58da4775c5f5a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "55d627375474b0826fd58da4775c5f5a");
                    } else {
                        // manualSwitch is still false when the selection came from setCurrentItem
                        // or another code path, so only then is the app bar asked to be not
                        // expanded; a drag-driven selection leaves the app bar as it is and
                        // differs only in the log message.
                        if (manualSwitch) {
                            LogUtils.getLogger().log(Logger.Level.D, "手动切换");
                        } else {
                            HomeFragmentUtils.setAppBarExpanded(mainFragment, false,
                                    false);
                            LogUtils.getLogger().log(Logger.Level.D, "代码切换");
                        }

                        // While categoryAdapter is null, because the loading or error page is
                        // shown, no tab is touched; otherwise the tab at the page's index is
                        // selected, which keeps tabs and pages index-aligned. The absent branch
                        // does nothing.
                        Optional.ofNullable(categoryAdapter)
                                .executeIfPresent(categoryPagerAdapter -> tabAt(position, categoryPagerAdapter).select())
                                .executeIfAbsent(() -> {
                                });
                    }
                }

                // The tab is found purely by index; the adapter argument takes no part in the
                // lookup.
                public final TabLayout.Tab tabAt(int position, CategoryPagerAdapter adapter) {
                    return PatchProxy.isSupport(new Object[]{new Integer(position), adapter}, this, changeQuickRedirect, false, "f164aa56ba9561e21977cb5ed162c425", 4611686018427387904L) ? (TabLayout.Tab) PatchProxy.accessDispatch(new Object[]{new Integer(position), adapter}, this, changeQuickRedirect, false, "f164aa56ba9561e21977cb5ed162c425") : tabLayout.getTabAt(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "86c1ba096ff143233d2c040bf9c9c73f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "86c1ba096ff143233d2c040bf9c9c73f");
                        return;
                    }
                    // manualSwitch is true from the start of a drag until the pager comes to rest,
                    // and SETTLING changes nothing. Example: DRAGGING sets true, SETTLING keeps
                    // it, onPageSelected(2) fires before rest and logs a manual switch, then IDLE
                    // resets it to false.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            manualSwitch = true;
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            manualSwitch = false;
                            break;
                        default:
                            break;
                    }
                }
            };
            // Inflates the pager layout into this FrameLayout itself; initViews depends on it to
            // find R.id.viewpager.
            LayoutInflater.from(context).inflate(R.layout.ka_goods_list_view_pager, this);
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "405837740990934fb9720350133b0fe3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "405837740990934fb9720350133b0fe3");
        } else {
            viewPager = findViewById(R.id.viewpager);
            loadingAdapter = new LoadingAdapter();
            // The loading adapter is set at once, so the pager shows the loading page until
            // setCategories supplies categories.
            viewPager.setAdapter(loadingAdapter);
        }
    }

    public void setOnListScrollListener(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void scrollCurrentToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48f3148727423946f0c758862ad3a22f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48f3148727423946f0c758862ad3a22f");
            return;
        }
        // Does nothing while no category adapter exists, or before ViewPager has marked any of its
        // pages primary.
        if (categoryAdapter == null || categoryAdapter.currentContainer == null) {
            return;
        }
        categoryAdapter.currentContainer.scrollToTop();
    }

    public GoodsListContainer getCurrentView() {
        // Null while the loading page is shown or before the first setPrimaryItem on the current
        // adapter; showEmptyWithAction branches on that.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "363ce2d2274fa4c861fb669b5740aab0", 4611686018427387904L) ? (GoodsListContainer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "363ce2d2274fa4c861fb669b5740aab0") : categoryAdapter == null ? null : categoryAdapter.currentContainer;
    }

    public void showTabLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5604ca1ff5906199e6c4d3881fe4a53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5604ca1ff5906199e6c4d3881fe4a53");
        } else {
            tabLayout.setVisibility(VISIBLE);
        }
    }

    public void showEmptyWithAction(String title, String subTitle, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{title, subTitle, onClickListener}, this, changeQuickRedirect, false, "790e9a790be4bd241d1cd0b2cb4d43f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, subTitle, onClickListener}, this, changeQuickRedirect, false, "790e9a790be4bd241d1cd0b2cb4d43f9");
            return;
        }
        // With a current list page, the empty state goes inside that page and the other category
        // pages stay; without one, the whole pager falls back to the loading adapter showing the
        // message.
        Optional.ofNullable(getCurrentView())
                .ifPresentOrElse(goodsListContainer -> showEmptyInContainer(title, subTitle, onClickListener, goodsListContainer),
                        () -> showErrorWithButton(title, subTitle, onClickListener));
    }

    public static final void showEmptyInContainer(String title, String subTitle, View.OnClickListener onClickListener, GoodsListContainer goodsListContainer) {
        if (PatchProxy.isSupport(new Object[]{title, subTitle, onClickListener, goodsListContainer}, null, changeQuickRedirect, true, "00e739d8e604f5c1b66255a805cdc952", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, subTitle, onClickListener, goodsListContainer}, null, changeQuickRedirect, true, "00e739d8e604f5c1b66255a805cdc952");
        } else {
            // Static helper for the present branch above; it only forwards the texts and listener
            // to the given page.
            goodsListContainer.showEmptyWithAction(title, subTitle, onClickListener);
        }
    }

    public final void showErrorWithButton(String title, String subTitle, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{title, subTitle, onClickListener}, this, changeQuickRedirect, false, "85e5bc9b813f824f76e65504b7486106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, subTitle, onClickListener}, this, changeQuickRedirect, false, "85e5bc9b813f824f76e65504b7486106");
        } else {
            // Order matters: old pages are removed and categoryAdapter is cleared before the
            // loading adapter is set, so scrollCurrentToTop, getCurrentView and the page listener
            // stop using the discarded adapter.
            viewPager.removeAllViews();
            categoryAdapter = null;
            viewPager.setAdapter(loadingAdapter);
            // The message reaches a loading view only if LoadingAdapter has already instantiated
            // one; otherwise the call does nothing.
            loadingAdapter.showWithAction(title, subTitle, onClickListener);
        }
    }

    public int getCurrentItem() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b90f13c6ce02389b542db00bb8c0e7d4", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b90f13c6ce02389b542db00bb8c0e7d4")).intValue() : viewPager.getCurrentItem();
    }

    public void setCurrentItem(int index, boolean smooth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Byte(smooth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d8064aa340866f998b87f66da414487f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Byte(smooth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d8064aa340866f998b87f66da414487f");
        } else {
            // With the listener attached and no drag in progress, the onPageSelected this triggers
            // counts as a code switch and changes the app bar.
            viewPager.setCurrentItem(index, smooth);
        }
    }

    public RecyclerView getGoodsListRecyclerView() {
        // Null in the same cases as getCurrentView; otherwise it is the list inside the primary
        // page.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e759a4dcfdc50eab0cef2831bc050110", 4611686018427387904L) ? (RecyclerView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e759a4dcfdc50eab0cef2831bc050110") : (categoryAdapter == null || categoryAdapter.getCurrentContainer() == null) ? null : categoryAdapter.getCurrentContainer().getGoodsListRecyclerView();
    }

    /**
     * @param categories 更新商品列表
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    public void setCategories(List<KMResCategory.Category> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "48b5bcef250910eb3d27c6982f83f278", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "48b5bcef250910eb3d27c6982f83f278");
            return;
        }
        // Pages from the previous adapter are removed outright, and the listener is detached so
        // the adapter swap and position restore below neither select a tab nor change the app bar.
        viewPager.removeAllViews();
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // Position is read before setAdapter so the previous page index can be restored on the new
        // adapter.
        int i = viewPager.getCurrentItem();
        categoryAdapter = new CategoryPagerAdapter(categories, listCallback, this, mainFragment);
        viewPager.setAdapter(categoryAdapter);
        // Clamps into 0..size-1. Previous index 5 with 3 categories gives min(5,2)=2, then
        // max(2,0)=2; with an empty list, min(5,-1)=-1, then max gives 0, but the restore is
        // skipped below.
        i = Math.max(Math.min(i, categories.size() - 1), 0);
        // An empty list leaves the new adapter with no pages, so no position is set.
        if (!categories.isEmpty()) {
            viewPager.setCurrentItem(i);
        }
        // Re-attached last, so only page changes after this call reach the listener.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setTabContainer(FirstCategoryContainer firstCategoryContainer) {
        if (PatchProxy.isSupport(new Object[]{firstCategoryContainer}, this, changeQuickRedirect, false, "b6855e2eb044a3d8f036978972a5eec9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{firstCategoryContainer}, this, changeQuickRedirect, false, "b6855e2eb044a3d8f036978972a5eec9");
            return;
        }
        // Only the TabLayout is kept; the listener selects its tabs by page index.
        tabLayout = firstCategoryContainer.getTabLayout();
    }

    public void setMainFragment(KAMainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public void setSearchFragment(NewMainListSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    /**
     * Holds one page per category in the list it was given; getCount reads that list's size on
     * each call.
     */
    final class CategoryPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<KMResCategory.Category> categories;
        private ListCallback listCallback;
        private GoodsListViewPager pager;
        private KAMainFragment mainFragment;
        // 当前page
        private GoodsListContainer currentContainer;

        public CategoryPagerAdapter(List<KMResCategory.Category> categories, ListCallback callback, GoodsListViewPager pager, KAMainFragment mainFragment) {
            if (PatchProxy.isSupport(new Object[]{GoodsListViewPager.this, categories, callback, pager, mainFragment}, this, changeQuickRedirect, false, "5f14e9c623c74105f1aab7c9097b49d8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{GoodsListViewPager.this, categories, callback, pager, mainFragment}, this, changeQuickRedirect, false, "5f14e9c623c74105f1aab7c9097b49d8");
                return;
            }
            // Callback, pager and main fragment are fixed here for every page this adapter
            // creates.
            this.categories = categories;
            this.listCallback = callback;
            this.pager = pager;
            this.mainFragment = mainFragment;
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca5be848ea53c505f8754b7e32ed3d0", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca5be848ea53c505f8754b7e32ed3d0")).intValue() : categories.size();
        }

        @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(index)}, this, changeQuickRedirect, false, "9006f6dae356180acf420dbd98e95d79", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(index)}, this, changeQuickRedirect, false, "9006f6dae356180acf420dbd98e95d79");
            }
            // Each call builds a fresh container and configures it fully, category included,
            // before adding and returning it; returning the view itself is what lets
            // isViewFromObject compare by identity.
            GoodsListContainer goodsListContainer = new GoodsListContainer(container.getContext());
            // index comes from ViewPager and stays within 0..getCount()-1.
            KMResCategory.Category category = categories.get(index);
            goodsListContainer.setPageIndex(index);
            goodsListContainer.setOnListScrollListener(listCallback);
            goodsListContainer.setViewPager(pager);
            goodsListContainer.setParentFragment(mainFragment);
            // searchFragment is read from the outer class at this moment, not captured when the
            // adapter was built.
            goodsListContainer.setSearchFragment(searchFragment);
            goodsListContainer.bindCategoryHost(mainFragment, category);
            goodsListContainer.selectCategory(category);
            container.addView(goodsListContainer);
            return goodsListContainer;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "feb83e6c7ff728fd7effb19045eed307", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "feb83e6c7ff728fd7effb19045eed307");
                return;
            }
            // ViewPager calls this with the page it treats as current. Only GoodsListContainer
            // objects are recorded, and the field is not cleared when pages are destroyed, so it
            // holds the last primary page.
            super.setPrimaryItem(container, position, object);
            if (object instanceof GoodsListContainer) {
                currentContainer = ((GoodsListContainer) object);
            }
        }

        @Override
        @SuppressLint("TypeForceCastDetector")
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "6110b76d075da1194c928609158024d5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "6110b76d075da1194c928609158024d5");
                return;
            }
            // Each page ViewPager destroys has its scroll listener removed before its view leaves
            // the container.
            if (object instanceof GoodsListContainer) {
                GoodsListContainer goodsListContainer = (GoodsListContainer) object;
                goodsListContainer.removeScrollListener();
                container.removeView(goodsListContainer);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself.
            return view == object;
        }

        private GoodsListContainer getCurrentContainer() {
            return currentContainer;
        }
    }

    /**
     * Single-page adapter that shows a loading indicator and can switch it to a message with an
     * action.
     */
    static final class LoadingAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private KMallLoadingView loadingView;

        /**
         * Private, so only the outer class creates it, once, in initViews.
         */
        private LoadingAdapter() {}

        @Override
        public int getCount() {
            // Always one page, whether loading or showing a message.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // With only one page, any child can be matched to it.
            return true;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "9f0a602912e0e69f8063630052bdcffd", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "9f0a602912e0e69f8063630052bdcffd");
            }
            // Inflated without attaching, so it is added exactly once below. loadingView is
            // replaced on each instantiation, and the new view starts in the loading state.
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.ka_goods_list_view_pager_loading_placehold, container, false);
            loadingView = view.findViewById(R.id.loading_view);
            loadingView.showLoading();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "dbab344df765c5c1a681a0dd57981686", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "dbab344df765c5c1a681a0dd57981686");
                return;
            }
            // Removes only View objects, matching what instantiateItem returns.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        public void showWithAction(String title, String subTitle, View.OnClickListener onClickListener) {
            if (PatchProxy.isSupport(new Object[]{title, subTitle, onClickListener}, this, changeQuickRedirect, false, "1dd5c582498c20a1a3b9121dfbefb2a8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{title, subTitle, onClickListener}, this, changeQuickRedirect, false, "1dd5c582498c20a1a3b9121dfbefb2a8");
            } else {
                // Does nothing if no page has been instantiated yet, since loadingView is still
                // null.
                Optional.ofNullable(loadingView).
                        ifPresent(kMallLoadingView -> showWithActionIn(title, subTitle, onClickListener, kMallLoadingView));
            }
        }

        public static final void showWithActionIn(String title, String subTitle, View.OnClickListener onClickListener, KMallLoadingView kMallLoadingView) {
            if (PatchProxy.isSupport(new Object[]{title, subTitle, onClickListener, kMallLoadingView}, null, changeQuickRedirect, true, "cacbfa54f165c347f09e54fad54cde18", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{title, subTitle, onClickListener, kMallLoadingView}, null, changeQuickRedirect, true, "cacbfa54f165c347f09e54fad54cde18");
            } else {
                // Static helper for the present branch above; it only forwards the texts and
                // listener to the loading view.
                kMallLoadingView.showMessageWithAction(title, subTitle, onClickListener);
            }
        }
    }

    /**
     * 页滑动切换
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
}
