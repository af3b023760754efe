/*
 * Static setters for the older home page's coordinators, fragment and list adapter: each overload
 * copies its arguments into fields of the given instance and, except the Main2Fragment one,
 * returns that same instance so the call can be used inline. Nothing is created, checked or called
 * here; the coordinators handed to Main2Coordinator and the components handed to
 * CategoryCoordinator are only stored by reference. The overload is chosen by the static type of
 * the first argument.
 */
package com.priratia.xgfe.android.kmall.view.main;

import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.helper.SubscriptionHelper;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.data.CollectManager;
import com.priratia.xgfe.android.kmall.data.event.HomeEventBus;
import com.priratia.xgfe.android.kmall.data.event.TabEvents;
import com.priratia.xgfe.android.kmall.data.repo.BannerRepository;
import com.priratia.xgfe.android.kmall.data.repository.OrderRepository;
import com.priratia.xgfe.android.kmall.data.store.CategoryStore;
import com.priratia.xgfe.android.kmall.data.store.CollectionPresenter;
import com.priratia.xgfe.android.kmall.data.store.GoodsListPresenter;
import com.priratia.xgfe.android.kmall.data.store.Reloader;
import com.priratia.xgfe.android.kmall.domain.data.CouponRepo;
import com.priratia.xgfe.android.kmall.domain.data.PageSwitchNotifier;
import com.priratia.xgfe.android.kmall.domain.viewmodel.CategoryTabStatistics;
import com.priratia.xgfe.android.kmall.domain.viewmodel.CategoryViewModel;
import com.priratia.xgfe.android.kmall.domain.viewmodel.Main2ViewModel;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.model.CartComponent;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * Sets the older home page's fields for its tab graph (DaggerAppComponent's home-tab component).
 */
public final class HomeTabInjector {

    private HomeTabInjector() {
    }

    /**
     * Parameter and field names differ in several overloads (the UserManager here lands in
     * cityManager), so match arguments to fields by position when editing.
     */
    public static PreOpenCoordinators inject(PreOpenCoordinators instance, UserManager cityManager,
                                             HomeActivity activity, Reloader reloader) {
        instance.cityManager = cityManager;
        instance.activity = activity;
        instance.reloader = reloader;
        // Returning the argument lets a caller inject and use the coordinator in one expression.
        return instance;
    }

    /**
     * Four fields of differing types, so a swapped argument fails to compile; ReportData goes to
     * reportParams and UserManager to accountModel.
     */
    public static SearchViewCoordinators inject(SearchViewCoordinators instance, ReportData reportParams,
                                                HomeActivity homeActivity, UserManager accountModel, Dimens dimens) {
        instance.reportParams = reportParams;
        instance.homeActivity = homeActivity;
        instance.accountModel = accountModel;
        instance.dimens = dimens;
        return instance;
    }

    /**
     * Dimens lands in screenInfo and TabEvents in eventSource; the assignments are independent, so
     * their order has no effect.
     */
    public static BannerViewCoordinators inject(BannerViewCoordinators instance, BannerRepository dataSource,
                                                Dimens screenInfo, ReportData statisticsContext, TabEvents eventSource) {
        instance.dataSource = dataSource;
        instance.screenInfo = screenInfo;
        instance.statisticsContext = statisticsContext;
        instance.eventSource = eventSource;
        return instance;
    }

    /**
     * The ReportData type reaches fields named reportParams, statisticsContext, statisticsSource,
     * reportSource and statistics across the overloads, so search by type, not by name.
     */
    public static UnpaidCoordinator inject(UnpaidCoordinator instance, ReportData reportParams,
                                           OrderRepository orderRepository) {
        instance.reportParams = reportParams;
        instance.orderRepository = orderRepository;
        return instance;
    }

    /**
     * The only setter returning void, so the caller keeps its own reference to the fragment; the
     * PageSwitchNotifier goes into eventSource.
     */
    public static void inject(Main2Fragment instance, Main2ViewModel viewModel, HomeTabComponent tabComponent,
                              SubscriptionHelper subscriptionHelper, ReportData statisticsSource,
                              PageSwitchNotifier eventSource) {
        instance.viewModel = viewModel;
        instance.tabComponent = tabComponent;
        instance.subscriptionHelper = subscriptionHelper;
        instance.statisticsSource = statisticsSource;
        instance.eventSource = eventSource;
    }

    /**
     * Four of the nine arguments are coordinators that are stored, not built, so Main2Coordinator
     * holds whichever instances the caller passed; RefreshNotifier goes into refreshRepo and
     * PageSwitchNotifier into eventBus.
     */
    public static Main2Coordinator inject(Main2Coordinator instance, CategoryCoordinator categoryCoordinator,
                                          SearchViewCoordinators searchCoordinator, UnpaidCoordinator unpaidCoordinator,
                                          BannerViewCoordinators bannerCoordinator, ReportData statisticsSource,
                                          CouponRepo couponRepo, Logger logger, PageSwitchNotifier eventBus,
                                          RefreshNotifier refreshRepo) {
        instance.categoryCoordinator = categoryCoordinator;
        instance.searchCoordinator = searchCoordinator;
        instance.unpaidCoordinator = unpaidCoordinator;
        instance.bannerCoordinator = bannerCoordinator;
        instance.statisticsSource = statisticsSource;
        instance.couponRepo = couponRepo;
        instance.logger = logger;
        instance.eventBus = eventBus;
        instance.refreshRepo = refreshRepo;
        return instance;
    }

    /** The often-bought, category-list and promotion tabs each get their own tab graph. */
    public static CategoryCoordinator inject(CategoryCoordinator instance, CategoryViewModel dataSource,
                                             HomeActivity activity, ReportData reportSource, HomeTabComponent tabComponent,
                                             CategoryTabStatistics tabStatistics, HomeTabComponent collectionComponent,
                                             HomeTabComponent listComponent, HomeTabComponent promotionComponent) {
        // Four HomeTabComponent parameters share one type, so swapping two still compiles; keep
        // the order tabComponent, collectionComponent, listComponent, promotionComponent, which
        // fill the fields of the same names.
        instance.dataSource = dataSource;
        instance.activity = activity;
        instance.reportSource = reportSource;
        instance.tabComponent = tabComponent;
        instance.tabStatistics = tabStatistics;
        instance.collectionComponent = collectionComponent;
        instance.listComponent = listComponent;
        instance.promotionComponent = promotionComponent;
        return instance;
    }

    /**
     * CartComponent is stored as pageTracker and BackToTopEvents as scrollSubject; each of the
     * eight fields is assigned from its argument in parameter order.
     */
    public static MainPagerListCoordinator inject(MainPagerListCoordinator instance, GoodsListPresenter presenter,
                                                  Dimens dimens, CategoryStore productState, ReportData statistics,
                                                  HomeEventBus eventBus, CartComponent pageTracker,
                                                  BackToTopEvents scrollSubject, HomeTabComponent tabComponent) {
        instance.presenter = presenter;
        instance.dimens = dimens;
        instance.productState = productState;
        instance.statistics = statistics;
        instance.eventBus = eventBus;
        instance.pageTracker = pageTracker;
        instance.scrollSubject = scrollSubject;
        instance.tabComponent = tabComponent;
        return instance;
    }

    /**
     * The nested list adapter has its own overload, chosen by its type, and receives only the tab
     * component.
     */
    public static MainPagerListCoordinator.ListAdapter inject(MainPagerListCoordinator.ListAdapter instance,
                                                              HomeTabComponent tabComponent) {
        instance.tabComponent = tabComponent;
        return instance;
    }

    /**
     * BackToTopEvents is stored here as tabSelector and in the list coordinator as scrollSubject;
     * whether the two share an instance rests with the caller, and CollectManager goes into
     * cartStore.
     */
    public static MainPagerCollectionCoordinator inject(MainPagerCollectionCoordinator instance,
                                                        CollectionPresenter presenter, CollectManager cartStore,
                                                        HomeTabComponent tabComponent, HomeEventBus eventBus,
                                                        Dimens dimens, BackToTopEvents tabSelector) {
        instance.presenter = presenter;
        instance.cartStore = cartStore;
        instance.tabComponent = tabComponent;
        instance.eventBus = eventBus;
        instance.dimens = dimens;
        instance.tabSelector = tabSelector;
        return instance;
    }
}
