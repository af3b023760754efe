/*
 * Hosts the category tab: once its view exists it subscribes to the error-page relay, the
 * empty-state event source and tab changes, then loads. Loading fills the single FrameLayout
 * container with one of two layouts: an error page when the session has no city id, or the
 * category list when it has one. Each swap clears the container, inflates a fresh layout and hands
 * it to a coordinator through Coordinators.bind. A category chosen before loading waits in the
 * injected CategoryOpenViewModel and is applied once the list is built.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.view.BaseFragment;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.view.home.HomeTab2;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModel;

/**
 * 分类Fragment
 */
@SuppressWarnings("WeakerAccess")
public class CategoryFragment extends BaseFragment {

    /**
     * Bound in onCreateView; every layout swap clears it first, so it holds one child at a time.
     */
    @BindView(R.id.container)
    public FrameLayout vContainer;

    @Inject
    public AppSession cityRepository;

    /**
     * Not injected: it must be assigned before onCreateView, which uses it to inject the other
     * fields and later to obtain coordinators.
     */
    public HomeTabComponent homeTabComponent;

    @Inject
    public HomeLifecycleHandler homePresenter;

    @Inject
    public Logger logger;

    @Inject
    public CategoryEmptyEventHandler eventSource;


    @Inject
    public MainPageErrorCheckViewModel errorPageMonitor;

    @Inject
    public CategoryOpenViewModel categoryState;
    /**
     * Starts false; updateEmptyState sets it false on an empty report and true otherwise.
     */
    public boolean categoryNotEmpty;

    @Inject
    public RxEventBus eventBus;

    /**
     * Replaced by a fresh instance from homeTabComponent on each initCategoryList; getCoordinator
     * hands out whichever one is current.
     */
    private CategoryTabCoordinator tabCoordinator;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before injection, so vContainer is set before any injected collaborator
        // is used.
        ButterKnife.bind(this, root);
        homeTabComponent.inject(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of the three subscriptions is composed with bindToLifecycle, tying it to this
        // fragment's lifecycle.
        errorPageMonitor.errorRelay.asObservable().compose(bindToLifecycle()).filter(ErrorPageFilter.INSTANCE)
                .subscribe(RxLogger.subscriber(new DetailPkgAdapter(this)));
        eventSource.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new HomeLifecycleEvent(this)));
        homePresenter.tabChanges()
                .compose(bindToLifecycle())
                .filter(CartCountClickListener.INSTANCE)
                .subscribe(RxLogger.lenientSubscriber(new CategoryIdSubscriber(this)));

        loadData();
    }

    /**
     * Only stores the pair; it takes effect on the next loadData that finds a city id, and only
     * its first element is used there.
     */
    public void setSelectedCategory(Pair<Long, Long> category) {
        categoryState.pendingCategory = category;
    }

    private void showErrorPage(CategoryPreOpenCoordinator.ErrorType errorType) {
        // Returns when detached, since inflating needs a context.
        if (getContext() == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clearing first makes the error page replace whatever layout was shown; the view is
        // inflated without attaching and then added explicitly.
        vContainer.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_home_page_error, vContainer, false);
        vContainer.addView(view);
        // A fresh coordinator from the component gets its retry action and error type before it is
        // bound to the view.
        CategoryPreOpenCoordinator coordinator = homeTabComponent.homePreOpenCoordinator();
        coordinator.setRetryAction(new DoubleCheckAction(this));
        coordinator.setErrorType(errorType);

        Coordinators.bind(view, new DoubleCheckAbort(coordinator));
    }

    private void initCategoryList() {
        if (getContext() == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Same replace-the-child pattern as showErrorPage, so switching between the two layouts
        // never stacks views.
        vContainer.removeAllViews();
        View view = inflater.inflate(R.layout.fragment_category_list, vContainer, false);
        vContainer.addView(view);
        tabCoordinator = homeTabComponent.categoryTabCoordinator();

        Coordinators.bind(view, new RouteUrlConsumer(this));
    }

    /**
     * Reloads unconditionally; the clicked view is not read.
     */
    public final void retryLoad(View v) {
        loadData();
    }

    public final void trackPageView(HomeTab2 tab) {
        if (getContext() == null)
            return;
        StatisticsReporter.reportPageView(this, "page_category");
    }

    /**
     * True shows the CATEGORY_EMPTY error page; false only records that categories exist and
     * leaves the current layout alone.
     */
    public final void updateEmptyState(Boolean emptyState) {
        if (emptyState) {
            // show empty
            categoryNotEmpty = false;
            showErrorPage(CategoryPreOpenCoordinator.ErrorType.CATEGORY_EMPTY);
        } else {
            categoryNotEmpty = true;
        }
    }

    /**
     * Reloads whatever value arrives; isVisible is not read.
     */
    public final void reloadOnVisible(Boolean isVisible) {
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Example: no city id shows the NETWORK_ERROR page; a known city id builds the list, then
        // selects pendingCategory.first if a pair was stored.
        if(cityRepository.getCityInfo().getCityId() == null) {
            // 初次未检测到城市ID，跳过加载
            logger.log(Logger.Level.V,"初次未检测到城市ID，跳过加载");
            showErrorPage(CategoryPreOpenCoordinator.ErrorType.NETWORK_ERROR);
        } else {
            initCategoryList();
            if (categoryState.pendingCategory != null) {
                // The pending pair is not cleared here, so each later successful load selects it
                // again.
                categoryState.selectCategory(categoryState.pendingCategory.first);
            }
        }
    }

    public static final Boolean identityBoolean(Boolean it) {
        return it;
    }

    /**
     * True when the tab state reports index 1 selected.
     */
    public static final Boolean isCategoryTab(HomeTab2 it) {
        return it.isSelected(1);
    }

    /**
     * Ignores the view and returns the given coordinator.
     */
    public static final Coordinator coordinatorOf(CategoryPreOpenCoordinator coordinator,
            View view) {
        return coordinator;
    }

    /**
     * Ignores the view; null until initCategoryList has run once.
     */
    public final Coordinator getCoordinator(View view) {
        return this.tabCoordinator;
    }

    /**
     * Callback for a tap on one KingKongCategory item.
     */
    public interface CategoryClickListener {

        void clickCategory(KMResKingKongList.KingKongCategory category);
    }
}
