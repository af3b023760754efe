/*
 * Runs a home page made of a collapsing header, a search bar child fragment, a row of first-level
 * category tabs and a pager of goods lists, and keeps them loaded. onViewCreated wires the views
 * in a fixed order, subscribes to the view model's streams and then calls loadData; whether that
 * load completes or fails, it ends in finishRefresh. Category answers come in through
 * onCategoryResult and are filtered before they reach the tabs and the pager, other streams fill
 * the header, and refresh events call viewModel.remoteRefresh. A private RefreshState holds the
 * loading guard, the last load time, the scroll-to-top anchor flag and the skip-first-resume flag,
 * which the load, resume and scroll paths share. App bar offset changes turn pull-to-refresh on or
 * off and toggle the host activity's scroll-to-top anchor.
 */
package com.priratia.xgfe.android.kmall.kahome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.annimon.stream.Stream;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.homepage.HeaderScrollBinder;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.ListCallback;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.NewMainListSearchFragment;
import com.priratia.xgfe.android.kmall.kahome.util.CategoryTracker;
import com.priratia.xgfe.android.kmall.kahome.viewmodel.KAMainViewModel;
import com.priratia.xgfe.android.kmall.kahome.widget.FirstCategoryContainer;
import com.priratia.xgfe.android.kmall.kahome.widget.GoodsListViewPager;
import com.priratia.xgfe.android.kmall.kahome.widget.MainHeaderContainer;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.view.AppBarStateChangeListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.CompletableSubscriber;
import rx.Subscription;

public class KAMainFragment extends BaseFragment implements CategoryHostFragment {
    /**
     * Every method below starts with a PatchProxy check. When isSupport returns true, the call
     * goes through accessDispatch and the body that follows does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mutable per-view state, created fresh in each onViewCreated, so none of it survives a
     * recreated view.
     */
    private static class RefreshState{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The last anchor visibility sent to the host activity. setHomeTabScrollToTop uses it so
         * that only changes are sent, and isScrollTopShown reports it.
         */
        private boolean scrollTopShown;

        /**
         * Starts true, so the first onResume after the view is created does not refresh.
         * shouldRefreshOnResume clears it on that first call.
         */
        private boolean skipResume;

        /**
         * Wall-clock milliseconds when loadData last started a load. It stays 0 until the first
         * load, so isDataStale is true before any load has run.
         */
        private long lastLoadTime;

        /**
         * Stops loadData from starting a second load while one runs. loadData sets it;
         * finishRefresh clears it, and so does the app bar listener whenever the bar leaves the
         * top.
         */
        private boolean loading;

        private RefreshState() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60f849615374aa72b0da8ebb815e4389", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60f849615374aa72b0da8ebb815e4389");
                return;
            }
            scrollTopShown = false;
            skipResume = true;
        }

    }

    public static KAMainFragment newInstance(){
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0af8a6f70ccff2afc885eca969109863", 4611686018427387904L) ?
                (KAMainFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0af8a6f70ccff2afc885eca969109863") :
                new KAMainFragment();
    }

    private FrameLayout searchBarContainer;
    protected SwipeRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private MainHeaderContainer headerContainer;
    private FirstCategoryContainer firstCategoryContainer;
    private GoodsListViewPager goodsListViewPager;
    /**
     * Created or looked up in setupSearchBar. After a restore the tag lookup can return null, so
     * every use checks it.
     */
    private NewMainListSearchFragment searchFragment;
    private KAMainViewModel viewModel;
    private RefreshState refreshState;
    /**
     * Optional and set through setListCallback. goodsListViewPager gets whatever value this field
     * holds when bindViews runs, so a later setListCallback does not reach the pager.
     */
    protected ListCallback listCallback;
    /**
     * The last state the offset listener reported, null until the first callback. collapseIfNeeded
     * compares it with COLLAPSED.
     */
    private AppBarStateChangeListener.State appBarState;

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7e3d520aad1edb1940d4c5a0a1dbfb4", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7e3d520aad1edb1940d4c5a0a1dbfb4");
        }
        return R.layout.fragment_ka_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "72738f91680cd534033c038831ea1d39", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "72738f91680cd534033c038831ea1d39");
            return;
        }
        // The order matters. bindViews needs refreshState, because its listener writes
        // refreshState.loading. setupSearchBar must come before bindListeners, which hands
        // searchFragment to the tab row and the pager. subscribeViewModel runs before loadData, so
        // the subscriptions exist before the load starts.
        super.onViewCreated(view, savedInstanceState);
        refreshState = new RefreshState();
        viewModel = new KAMainViewModel();
        bindViews(view);
        initCategoryViews();
        setupSearchBar(savedInstanceState);
        bindListeners();
        subscribeViewModel();
        loadData();
    }

    @SuppressLint("DeprecatedApiDetector")
    private void bindViews(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dcec3106de7cce28f4392fc13ca57ca0", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dcec3106de7cce28f4392fc13ca57ca0");
            return;
        }
        // The layout must contain all six ids; a missing one leaves its field null and a later
        // call throws.
        searchBarContainer = view.findViewById(R.id.search_bar_container);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        appBarLayout = view.findViewById(R.id.layout_app_bar);
        headerContainer = view.findViewById(R.id.header_container);
        firstCategoryContainer = view.findViewById(R.id.tab_top_category);
        goodsListViewPager = view.findViewById(R.id.ll_goods_container);

        refreshLayout.setColorSchemeResources(R.color.primary, R.color.primary);
        // A pull gesture reaches refresh() through KAMainFragmentRefreshListener.
        refreshLayout.setOnRefreshListener(new KAMainFragmentRefreshListener(this));

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if(PatchProxy.isSupport(new Object[]{appBarLayout, state, verticalOffset}, this, changeQuickRedirect, false, "0ee20abd0e9a3b21beffd8dc823ab2f6", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{appBarLayout, state, verticalOffset}, this, changeQuickRedirect, false, "0ee20abd0e9a3b21beffd8dc823ab2f6");
                    return;
                }
                appBarState = state;

                // An offset of 0 means the bar is fully expanded, and pull-to-refresh is allowed
                // only then. Any negative offset hides the spinner, clears the loading guard so a
                // later loadData can start, disables the pull gesture and resets the list
                // callback.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshState.loading = false;
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                    if (listCallback != null) {
                        listCallback.onListReset();
                    }
                }

                // Example: a 600 px app bar with a visible 100 px tab row gives a collapse offset
                // of 500. An offset of -520 counts as collapsed, so the search bar is marked
                // selected and the anchor is shown; -300 counts as not collapsed.
                if(searchFragment != null){
                    searchFragment.setSelectedState(isHeaderCollapsed(verticalOffset));
                }

                setHomeTabScrollToTop(isHeaderCollapsed(verticalOffset));
            }
        });

        goodsListViewPager.setOnListScrollListener(listCallback);
        // The binder links the goods RecyclerView to the app bar. It reports positions to
        // scrollToPosition, which passes them on to listCallback.onOffsetChanged.
        HeaderScrollBinder headerScrollBinder = new HeaderScrollBinder();
        headerScrollBinder.setListener(this::scrollToPosition);
        headerScrollBinder.bind(goodsListViewPager.getGoodsListRecyclerView(), appBarLayout);
    }

    /**
     * 下拉刷新
     */
    public final void refresh() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eac53172e9a125dab9c89f894f962450", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eac53172e9a125dab9c89f894f962450");
            return;
        }
        // The list callback is reset and told about the refresh even if loadData then does nothing
        // because a load is already running.
        if (listCallback != null) {
            listCallback.onListReset();
            listCallback.onRefresh();
        }
        loadData();
    }

    public final void scrollToPosition(int position) {
        if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "de307f3b21b4724ca515dde2937a11b8", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "de307f3b21b4724ca515dde2937a11b8");
            return;
        }
        if (listCallback != null) {
            listCallback.onOffsetChanged(position);
        }
    }

    private boolean isHeaderCollapsed(int verticalOffset) {
        if(PatchProxy.isSupport(new Object[]{verticalOffset}, this, changeQuickRedirect, false, "f95f28c835b972c9022fa5f425c1ec17", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{verticalOffset}, this, changeQuickRedirect, false, "f95f28c835b972c9022fa5f425c1ec17");
        }
        // Scrolled offsets are zero or negative, hence the absolute value.
        return Math.abs(verticalOffset) >= getCollapseOffset();
    }

    private int getCollapseOffset() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9214f3200ba9ef6accc3e51d8598f353", 4611686018427387904L)){
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9214f3200ba9ef6accc3e51d8598f353");
        }
        // The header counts as collapsed once it has scrolled by everything except the tab row; if
        // the row is GONE, the whole bar height is used. Before layout both heights are 0, so the
        // result is 0 and even an offset of 0 counts as collapsed.
        return appBarLayout.getHeight() - (firstCategoryContainer.getVisibility() == View.VISIBLE ? firstCategoryContainer.getHeight() : 0);
    }

    private void initCategoryViews() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b5afc1aa6e1024fcedeecaeae1bddb8", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b5afc1aa6e1024fcedeecaeae1bddb8");
            return;
        }
        // The tab row and the pager point at each other, so this must run before categories are
        // set or listeners are bound.
        firstCategoryContainer.setAnchorAndPager(searchBarContainer, goodsListViewPager);
        goodsListViewPager.setTabContainer(firstCategoryContainer);
    }

    private void bindListeners() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3933c3632e7ec96ab5b7f942bf374101", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3933c3632e7ec96ab5b7f942bf374101");
            return;
        }
        CategoryTracker.bind(this);
        firstCategoryContainer.setHomeFragment(this);
        // searchFragment may still be null here if a restore did not find it; the null value is
        // passed on as it is.
        firstCategoryContainer.setSearchFragment(searchFragment);
        goodsListViewPager.setMainFragment(this);
        goodsListViewPager.setSearchFragment(searchFragment);
    }

    /**
     * 切换首页tab回顶锚点的显示
     */
    private void setHomeTabScrollToTop(boolean shown) {
        if(PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1db0fce150b138e2ad99e1bd9318c626", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1db0fce150b138e2ad99e1bd9318c626");
            return;
        }
        // Only a real change is sent on. If the activity is neither host type, the flag still
        // changes but no anchor is shown.
        if (refreshState.scrollTopShown != shown) {
            refreshState.scrollTopShown = shown;
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showHomeTabScrollToTopAnchor(shown);
            } else if (getActivity() instanceof MMPHomeActivity) {
                ((MMPHomeActivity) getActivity()).showHomeTabScrollToTopAnchor(shown);
            }
        }
    }

    /**
     * 配置搜索标题
     */
    @SuppressLint("TypeForceCastDetector")
    private void setupSearchBar(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "db1067e4c97024a2d8b219905feccada", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "db1067e4c97024a2d8b219905feccada");
            return;
        }
        // After a restore, the child fragment manager re-creates the search fragment under its
        // class-name tag, so the code looks it up instead of adding a second one.
        if (savedInstanceState != null) {
            searchFragment = (NewMainListSearchFragment) getChildFragmentManager().findFragmentByTag(NewMainListSearchFragment.class.getName());
        } else {
            // A new search fragment is configured before it is placed into search_bar_container.
            // If the fragment is not attached, the replace step is only logged, and searchFragment
            // is set but never shown.
            searchFragment = new NewMainListSearchFragment();
            searchFragment.showSearchTip();
            searchFragment.setPageId("page_csu_list");
            if (isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.search_bar_container, searchFragment,
                        NewMainListSearchFragment.class.getName()).commitAllowingStateLoss();
            } else {
                LogUtils2.logInfo("KAMainFragment setupSearchTitle isAdded return false");
            }
        }
    }

    /**
     * 订阅viewModel
     */
    private void subscribeViewModel() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b2c4250be90c3a47d72cb2dabc131a5", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b2c4250be90c3a47d72cb2dabc131a5");
            return;
        }
        // Each stream is composed with mainAndLifecycle before it reaches a handler.
        viewModel.categoryResult.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::onCategoryResult));
        // A location change calls reloadCategories, which only clears the tabs; it does not
        // request new categories itself.
        viewModel.locationInfo.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(info -> reloadCategories()));
        viewModel.serviceInfo.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::setServiceInfo));
        viewModel.guideList.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::setGuideData));
        viewModel.promptInfo.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::setPromptInfo));
        // Both a view model refresh event and any HomeDataManager emission end in
        // viewModel.remoteRefresh. The HomeDataManager path is delayed by one second first.
        viewModel.refreshEvent.asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.actionSubscriber(this::refreshViewModel));
        HomeDataManager.getInstance().observe()
                .delay(1, TimeUnit.SECONDS)
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::refreshViewModel));
    }

    /**
     * This and the two setters below pass each header payload unchanged to headerContainer.
     */
    public final void setGuideData(KMResGuideList.Data data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3df525d7ff0143150313e3bd13755b23", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3df525d7ff0143150313e3bd13755b23");
            return;
        }
        headerContainer.setGuideData(data);
    }

    public final void setPromptInfo(KMResPromptInfo.Data data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4fa83c7fdc7c980f90fe22aee61bb803", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4fa83c7fdc7c980f90fe22aee61bb803");
            return;
        }
        headerContainer.setPromptInfoData(data);
    }

    public final void setServiceInfo(KMResServiceInfo info) {
        if(PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "aaef8c6c623468ba6eba12064371ff42", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "aaef8c6c623468ba6eba12064371ff42");
            return;
        }
        headerContainer.setServiceInfoData(info);
    }

    /**
     * The argument is ignored; it exists so the method can serve as a subscriber for any stream.
     */
    public final void refreshViewModel(Object o) {
        if(PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d0ff3ad7e5bfb026884207c713b5f6ff", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d0ff3ad7e5bfb026884207c713b5f6ff");
            return;
        }
        viewModel.remoteRefresh();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void showCategories(List<KMResCategory.Category> categories) {
        if(PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "79eb7fe31b97a202ea7b405a6c866327", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "79eb7fe31b97a202ea7b405a6c866327");
            return;
        }
        // A null error message means an empty list only hides the tab row and shows no error view.
        setCategories(categories, null);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void setCategories(List<KMResCategory.Category> categories, String errorMsg) {
        if(PatchProxy.isSupport(new Object[]{categories, errorMsg}, this, changeQuickRedirect, false, "7a17739123e64f340a6f2be105ae557f", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{categories, errorMsg}, this, changeQuickRedirect, false, "7a17739123e64f340a6f2be105ae557f");
            return;
        }
        // Null entries and entries with an empty name are dropped, and a null list gives an empty
        // list. Example: [A, null, unnamed, B] becomes [A, B]. The tab row keeps the pager's
        // current index as its selection.
        List<KMResCategory.Category> normalCategories = Stream.ofNullable(categories).filter(category -> category != null && !TextUtils.isEmpty(category.name)).toList();
        if (ListUtils.isNotEmpty(normalCategories)) {
            firstCategoryContainer.setVisibility(View.VISIBLE);
            firstCategoryContainer.setCategories(normalCategories, goodsListViewPager.getCurrentItem());
            goodsListViewPager.setCategories(normalCategories);
        } else {
            // Hiding the tab row also changes getCollapseOffset, because the row's height is no
            // longer subtracted. The pager keeps any earlier categories; the error view with a
            // reload button appears only when errorMsg is not empty.
            firstCategoryContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(errorMsg)) {
                goodsListViewPager.showErrorWithButton(errorMsg, getString(R.string.button_reload), this::onViewReady);
            }
        }
    }

    /**
     * The view argument is ignored. The reload button on the error view runs a full loadData.
     */
    public final void onViewReady(View view) {
        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "51d7dbf704a3027b95fad222d9ccd529", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "51d7dbf704a3027b95fad222d9ccd529");
            return;
        }
        loadData();
    }

    private void showCategoryError(String msg) {
        if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "8634cd751a5f6ffa59a59ae3d9633308", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "8634cd751a5f6ffa59a59ae3d9633308");
            return;
        }
        // The toast and the log need a context, but the error view below is set either way.
        if (getContext() != null) {
            PckToast.make(getContext(), msg, PckToast.Duration.SHORT).show();
            LogUtils2.logInfo("KA首页获取一级分类接口刷新失败，message:{0}", msg);
        }
        setCategories(null, msg);
    }

    private void clearCategories() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "905ab429358c039c4e9d2bf8c88f3de3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "905ab429358c039c4e9d2bf8c88f3de3");
            return;
        }
        showCategories((List<KMResCategory.Category>) null);
    }

    public void loadData() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c0896736354f63c7fd2db4971d2135e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c0896736354f63c7fd2db4971d2135e");
            return;
        }
        // lastLoadTime is stamped when a load starts, not when it ends. The spinner shows until
        // finishRefresh runs, and both completion and error lead there, so the guard is always
        // released.
        if (!refreshState.loading) {
            refreshState.lastLoadTime = System.currentTimeMillis();
            refreshState.loading = true;

            refreshLayout.setRefreshing(true);
            viewModel.load().compose(mainAndLifecycle().forCompletable())
                    .subscribe(new CompletableSubscriber() {
                        @Override
                        public void onSubscribe(Subscription d) {
                        }

                        @Override
                        public void onCompleted() {
                            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf9c0ce181de105479e70bc8534637f5", 4611686018427387904L)){
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf9c0ce181de105479e70bc8534637f5");
                                return;
                            }
                            finishRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "663ce8f41860abe6733497041299b2a7", 4611686018427387904L)){
                                PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "663ce8f41860abe6733497041299b2a7");
                                return;
                            }
                            finishRefresh();
                        }
                    });
            // A skin refresh is requested only when a load actually starts.
            SkinManager.getInstance().refresh(true);
        }
    }

    private void finishRefresh() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87b4f6d792d1a01a7bec58f82ca28b3c", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87b4f6d792d1a01a7bec58f82ca28b3c");
            return;
        }
        // Every load, failed ones included, also returns the page to the top by expanding the app
        // bar and scrolling the current list.
        refreshLayout.setRefreshing(false);
        resetToTop();
        refreshState.loading = false;
    }

    public void setListCallback(ListCallback listCallback) {
        // Not guarded by PatchProxy. Set it before onViewCreated if the pager should receive it.
        this.listCallback = listCallback;
    }

    /**
     * 首次onResume跳过；首页仍显示错误页时不刷新
     */
    private boolean shouldRefreshOnResume() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25416ededb657178901a4c2389106c94", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25416ededb657178901a4c2389106c94");
        }
        // The first call only clears skipResume and returns false. Later calls refresh unless the
        // host activity is showing its error page; any other host gives false.
        boolean shouldRefresh = false;
        if (refreshState.skipResume) {
            refreshState.skipResume = false;
        } else if (getActivity() instanceof HomeActivity) {
            shouldRefresh = !((HomeActivity) getActivity()).isShowErrorPageState();
        } else if (getActivity() instanceof MMPHomeActivity) {
            shouldRefresh = !((MMPHomeActivity) getActivity()).isShowErrorPageState();
        }
        return shouldRefresh;
    }

    public void resetToTop() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80b4aeb558f4c48c1a62ce611c12ad35", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80b4aeb558f4c48c1a62ce611c12ad35");
            return;
        }
        // Expands with animation and hides the anchor, then scrolls the pager's current list to
        // the top. refreshState.scrollTopShown is not changed here.
        setAppBarExpanded(true, true);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showHomeTabScrollToTopAnchor(false);
        } else if (getActivity() instanceof MMPHomeActivity) {
            ((MMPHomeActivity) getActivity()).showHomeTabScrollToTopAnchor(false);
        }
        goodsListViewPager.scrollCurrentToTop();
    }

    public final boolean isScrollTopShown() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b6366d1b58edaf03986e2629a49cbd1", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b6366d1b58edaf03986e2629a49cbd1");
        }
        return refreshState.scrollTopShown;
    }

    @Override
    public void setAppBarExpanded(boolean expanded, boolean animate) {
        if(PatchProxy.isSupport(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b71225140198d9b594c0dad4946ba317", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b71225140198d9b594c0dad4946ba317");
            return;
        }
        // When expanded is true, the delayed collapseIfNeeded call does nothing.
        appBarLayout.setExpanded(expanded, animate);
        // 50 ms after the expand request, collapseIfNeeded snaps a collapse that stopped short.
        appBarLayout.postDelayed(() -> collapseIfNeeded(expanded), 50);
    }

    public final void collapseIfNeeded(boolean goingExpanded) {
        if(PatchProxy.isSupport(new Object[]{new Byte(goingExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "38b3a335275344f35109a85b4d391fe3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(goingExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "38b3a335275344f35109a85b4d391fe3");
            return;
        }
        // This only acts on collapse requests. If the last reported state is not COLLAPSED,
        // including null when no callback has come yet, the bar is collapsed without animation.
        if(!goingExpanded && appBarState != AppBarStateChangeListener.State.COLLAPSED){
            LogUtils2.logInfo("AppBarLayout折叠不完整兜底处理");
            appBarLayout.setExpanded(false,false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9a164e001bec6b38a49e999f6f9c9e0", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9a164e001bec6b38a49e999f6f9c9e0");
            return;
        }
        // The search fragment is a child fragment, so the hidden change is passed on to it by
        // hand.
        super.onHiddenChanged(hidden);
        if (searchFragment != null) {
            searchFragment.onHiddenChanged(hidden);
        }
        if (!hidden) {
            // On show, a reload happens only when the view exists and the last load started more
            // than 1,800,000 ms (30 minutes) ago. With lastLoadTime still 0 this is always true.
            if (isViewCreated() && isDataStale()) {
                loadData();
            }
        }
    }

    private boolean isDataStale() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa1b8e4ab6f84f382c18a873462ac32a", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa1b8e4ab6f84f382c18a873462ac32a");
        }
        return System.currentTimeMillis() - refreshState.lastLoadTime > 1800000L;
    }

    @Override
    public void onResume() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1253ad7025cc7511fb2a8b914c856673", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1253ad7025cc7511fb2a8b914c856673");
            return;
        }
        super.onResume();
        // remoteRefresh does not touch the spinner or the loading guard, unlike loadData.
        if (shouldRefreshOnResume()) {
            viewModel.remoteRefresh();
        }
    }

    /** The first-level categories' answer: its tabs, or the reason it has none. */
    public final void onCategoryResult(KMResCategory result) {
        // When data is null, result.message is shown as a toast and, if it is not empty, as the
        // pager's error view.
        if (result.getData() != null) {
            onCategoriesLoaded(result.getData().getCategoryList());
        } else {
            onCategoryError(result.message);
        }
    }

    public final void onCategoryError(String msg) {
        showCategoryError(msg);
    }

    public final void onCategoriesLoaded(List list) {
        // The raw list is passed on; showCategories filters out unusable entries.
        showCategories(list);
    }

    public final void reloadCategories() {
        // This hides the tab row and leaves the pager as it is; nothing is fetched.
        clearCategories();
    }
}
