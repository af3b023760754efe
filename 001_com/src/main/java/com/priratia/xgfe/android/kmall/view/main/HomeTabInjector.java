package com.priratia.xgfe.android.kmall.view.main;

import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.data.event.TabEvents;
import com.priratia.xgfe.android.kmall.data.repo.BannerRepository;
import com.priratia.xgfe.android.kmall.data.repository.OrderRepository;
import com.priratia.xgfe.android.kmall.data.store.Reloader;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * Sets the older home page's fields for its tab graph (DaggerAppComponent's home-tab component).
 */
public final class HomeTabInjector {

    private HomeTabInjector() {
    }

    public static PreOpenCoordinators inject(PreOpenCoordinators instance, UserManager cityManager,
                                             HomeActivity activity, Reloader reloader) {
        instance.cityManager = cityManager;
        instance.activity = activity;
        instance.reloader = reloader;
        return instance;
    }

    public static SearchViewCoordinators inject(SearchViewCoordinators instance, ReportData reportParams,
                                                HomeActivity homeActivity, UserManager accountModel, Dimens dimens) {
        instance.reportParams = reportParams;
        instance.homeActivity = homeActivity;
        instance.accountModel = accountModel;
        instance.dimens = dimens;
        return instance;
    }

    public static BannerViewCoordinators inject(BannerViewCoordinators instance, BannerRepository dataSource,
                                                Dimens screenInfo, ReportData statisticsContext, TabEvents eventSource) {
        instance.dataSource = dataSource;
        instance.screenInfo = screenInfo;
        instance.statisticsContext = statisticsContext;
        instance.eventSource = eventSource;
        return instance;
    }

    public static UnpaidCoordinator inject(UnpaidCoordinator instance, ReportData reportParams,
                                           OrderRepository orderRepository) {
        instance.reportParams = reportParams;
        instance.orderRepository = orderRepository;
        return instance;
    }
}
