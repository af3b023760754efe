/*
 * Top-level graph: opens the home and page subgraphs through their builders, injects the login
 * interceptor in place, and hands out the shared event bus, logger and statistic reporter.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.statistics.StatisticReport;
import com.priratia.xgfe.android.kmall.view.interceptor.LoginInterceptor;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;

public interface AppComponent {

    HomeComponent.Builder home();

    PageComponent.Builder page();

    void inject(LoginInterceptor loginIntercepter);

    RxEventBus eventBus();
    Logger logger();
    StatisticReport statisticReport();
}
