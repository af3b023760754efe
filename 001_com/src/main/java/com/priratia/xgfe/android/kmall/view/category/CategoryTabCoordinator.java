/*
 * Coordinates the category list screen. On attach it binds its views, sets up the search bar
 * coordinators for search mode with the back button hidden under the page name "page_category",
 * binds the root view, and subscribes twice to tab changes. One subscription records when the page
 * is shown; a later tab switch refreshes the category and search children when more than 30
 * minutes have passed since then.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.view.View;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxArchitectureBase;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.view.home.HomeTab2;

/**
 * 分类协调器
 */
public class CategoryTabCoordinator extends RxArchitectureBase {

    @Inject
    public HomeLifecycleHandler homePresenter;

    @Inject
    public CategoryDataStore pageDataStore;

    @Inject
    public CategoryCoordinator categoryCoordinator;

    @Inject
    public SearchViewCoordinators searchCoordinators;

    @Inject
    public Logger logger;

    @BindView(R.id.vSearchBar)
    public View vSearchBar;

    /**
     * Zero until onPageOpened first runs; onPageSwitch skips refreshing while it stays zero.
     */
    private long lastShownTime = 0;

    @Override
    public void attach(View view) {
        super.attach(view);

        ButterKnife.bind(this, view);
        Coordinators.bind(vSearchBar, new SearchBarClickAction(this));
        // Search settings are applied after the search bar is bound.
        searchCoordinators.setMode(SearchViewCoordinators.SearchViewMode.SEARCH);
        searchCoordinators.setBackVisible(false);
        searchCoordinators.setPageName("page_category");
        Coordinators.bind(view, new CategoryViewClickAction(this));
        // Both tab-change subscriptions end with this coordinator's lifecycle through
        // bindToLifecycle.
        homePresenter.tabChanges()
                .compose(bindToLifecycle()).filter(HomeReadyFilter.INSTANCE)
                .subscribe(RxLogger.lenientSubscriber(new HomeReadySubscriber(this)));
        homePresenter.tabChanges()
                .compose(bindToLifecycle())
                .filter(HomeEnabledFilter.INSTANCE)
                .subscribe(RxLogger.lenientSubscriber(new HomeEnabledSubscriber(this)));
    }

    /**
     * True when index 1 reports unselected; isHomeReady below is its counterpart for selected.
     */
    public static final Boolean isCategoryEnabled(HomeTab2 it) {
        return it.isUnselected(1);
    }

    public static final Boolean isHomeReady(HomeTab2 it) {
        return it.isSelected(1);
    }

    public final void onPageOpened(HomeTab2 tab) {
        lastShownTime = System.currentTimeMillis();
    }

    public final void onPageSwitch(HomeTab2 tab) {
        // Example: opened at t and switched at t plus 31 minutes gives 1860000 ms, which is over
        // 1800000, so the page refreshes; exactly 30 minutes does not. Only onPageOpened resets
        // the timestamp.
        if (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime > 1800000) {
            logger.log(Logger.Level.D, "收到页面开关通知:{0}", tab.getCurrentIndex());
            // refresh if need
            refreshChildren();
        }
    }

    private void refreshChildren() {
        categoryCoordinator.refresh();
        searchCoordinators.refresh();
    }

    /**
     * Both getters ignore the view and return the injected coordinator.
     */
    public final Coordinator getCategoryCoordinator(View view) {
        return this.categoryCoordinator;
    }

    public final Coordinator getSearchCoordinators(View view) {
        return this.searchCoordinators;
    }
}
