/*
 * Runs the city-open home main list: attach binds the search bar, banner, unpaid-order and
 * category coordinators to their views, then wires the app bar, pull-to-refresh, coupon push and
 * page-switch events. refreshAll merges the reload Completables of those four child coordinators
 * and is called by pull-to-refresh and after the page has been hidden long enough. App bar state
 * decides both whether pull-to-refresh is enabled and when banner activity exposure is reported.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.router.action.ActionRouter;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.domain.data.CouponRepo;
import com.priratia.xgfe.android.kmall.domain.data.PageSwitchNotifier;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.utils.PromotionUtils;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.utils.widget.AppBarStateChangeListener;
import com.squareup.coordinators.Coordinators;

import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import rx.Completable;

public class Main2Coordinator extends RxCoordinator {

    Unbinder unbinder;

    @BindView(R.id.fragment_main)
    CoordinatorLayout fragmentMain;
    @BindView(R.id.fragment_main_swipeRefresh)
    SwipeRefreshLayout fragmentMainSwipeRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.searchBar)
    View vSearchBar;
    @BindView(R.id.unpaidLayer)
    View vUnpaidLayer;
    @BindView(R.id.bannerView)
    View vBanner;

    CategoryCoordinator categoryCoordinator;
    SearchViewCoordinators searchCoordinator;
    UnpaidCoordinator unpaidCoordinator;
    BannerViewCoordinators bannerCoordinator;

    ReportData statisticsSource;

    CouponRepo couponRepo;
    Logger logger;
    PageSwitchNotifier eventBus;
    RefreshNotifier refreshRepo;

    //当前主页是否已经上报过活动曝光，折叠后重置为false
    private boolean activitiesShown = false;
    /**
     * Time in ms of the last page-switch event with a non-zero state; 0 means none has been seen,
     * which disables the 30-minute check.
     */
    private long lastHiddenTime = 0;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Override
    public void attach(View view) {
        super.attach(view);
        unbinder = ButterKnife.bind(this, view);
        // Each child coordinator is attached through Coordinators when its view is attached to the
        // window.
        Coordinators.bind(vSearchBar, v -> searchCoordinator);
        Coordinators.bind(vBanner, v -> {
            return bannerCoordinator;
        });
        Coordinators.bind(vUnpaidLayer, v -> unpaidCoordinator);
        // CategoryCoordinator receives this whole root view, so its tabs, pager, app bar and
        // loading view are found inside this layout; its app_bar is the same view bound here.
        Coordinators.bind(view, v -> categoryCoordinator);

        // 收到通知时展开顶部栏
        refreshRepo.observe()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(o -> {
                    // Null check because unbind in detach clears appBarLayout.
                    if (appBarLayout != null) {
                        appBarLayout.setExpanded(true, true);
                    }
                }));

        offsetListener = new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChanged(appBarLayout, verticalOffset);
                // verticalOffset is 0 when fully expanded and negative while collapsing, so the
                // negation passes the collapsed distance, e.g. -120 becomes 120.
                searchCoordinator.updateTitleVisibility(-verticalOffset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded.
                fragmentMainSwipeRefresh.setEnabled(state == State.EXPANDED);
                reportActivities(state);
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        fragmentMainSwipeRefresh.setOnRefreshListener(() -> {
            // The spinner is stopped whether the merged refresh completes or fails.
            refreshAll()
                    .compose(bindToLifecycle().forCompletable())
                    .subscribe(() -> fragmentMainSwipeRefresh.setRefreshing(false),
                            throwable -> fragmentMainSwipeRefresh.setRefreshing(false));
        });

        couponRepo.couponPushList
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(coupons -> {
                    // Only the first coupon of the pushed list is opened, with a new ReportData
                    // built from statisticsSource and marked with the coupon add source.
                    couponRepo.markShown();
                    ActionRouter.openCoupon(coupons.getData().getCouponList().get(0),
                            new ReportData(statisticsSource).setAddSource(AddSourceEnum.COUPON),
                            view.getContext());
                }));

        couponRepo.load();

        // 页面隐藏超过30分钟后再次显示时刷新
        eventBus.observe()
                .compose(bindToLifecycle())
                .filter(event -> event.getState() == 0)
                .subscribe(RxSubscribers.onNextOnly(event -> {
                    // Needs a recorded hide time and a gap above 30 * 60 * 1000 = 1,800,000 ms;
                    // hidden at t and shown at t + 31 minutes (1,860,000 ms) qualifies, exactly 30
                    // minutes does not.
                    if (lastHiddenTime != 0 && System.currentTimeMillis() - lastHiddenTime > 30 * 60 * 1000) {
                        logger.log(Logger.Level.D, "收到页面开关通知:{0}" + event.getState());
                        refreshAll();
                    }
                }));
        eventBus.observe()
                .compose(bindToLifecycle())
                .filter(event -> event.getState() != 0)
                .subscribe(RxSubscribers.onNextOnly(event -> {
                    // Every non-zero state event records when the page was hidden.
                    lastHiddenTime = System.currentTimeMillis();
                }));
    }

    @Override
    public void detach(View view) {
        super.detach(view);
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        unbinder.unbind();
    }

    public Completable refreshAll() {
        // The merged Completable completes after all four finish and errors as soon as any one
        // errors; reloadCategories records the current category page at call time.
        return Completable.merge(
                bannerCoordinator.loadAll(),
                searchCoordinator.refreshCityName(),
                categoryCoordinator.reloadCategories(),
                unpaidCoordinator.refreshOrders());
    }

    private void reportActivities(AppBarStateChangeListener.State state) {
        // Nothing is reported while the banner has no activity list.
        Optional.ofNullable(bannerCoordinator.getActivityList()).ifPresent(t -> {
            // Exposure is reported once per expansion: the first IDLE or EXPANDED state reports
            // every activity and sets the flag, later states are skipped until COLLAPSED clears
            // it. E.g. EXPANDED reports, EXPANDED again skips, COLLAPSED resets, EXPANDED reports
            // again.
            if (activitiesShown
                    || (state != AppBarStateChangeListener.State.IDLE && state != AppBarStateChangeListener.State.EXPANDED)) {
                if (activitiesShown && state == AppBarStateChangeListener.State.COLLAPSED) {
                    activitiesShown = false;
                }
                return;
            }
            activitiesShown = true;
            Stream.of(t.getActivities()).forEach(v -> {
                long id = PromotionUtils.getActivityId(v.getActivityUrl());
                // An activity id of 0 is reported as an empty string.
                String idStr = id != 0 ? String.valueOf(id) : "";
                String name = PromotionUtils.getActivityName(v.getActivityUrl());
                KmallApplication.getAppComponent(fragmentMain.getContext()).statisticReport().reportActivityExposure(idStr, name, statisticsSource);
            });
        });
    }

}
