/*
 * Home tab fragment that swaps its container between a pre-open state view and the main list,
 * according to which of the view model's network-error, no-city, city-not-open and city-open
 * streams emits. onCreateView inflates, binds the container and injects dependencies;
 * onViewCreated subscribes to those streams, then starts viewModel.load, and also reports a page
 * view for each page-switch event with state 0.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.rxsupport.helper.SubscriptionHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.domain.data.PageSwitchNotifier;
import com.priratia.xgfe.android.kmall.domain.viewmodel.Main2ViewModel;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.view.BaseFragment;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.squareup.coordinators.Coordinators;

public class Main2Fragment extends BaseFragment {

    Main2ViewModel viewModel;
    HomeTabComponent tabComponent;
    SubscriptionHelper subscriptionHelper;
    ReportData statisticsSource;
    PageSwitchNotifier eventSource;

    private Main2Coordinator listCoordinator;

    @BindView(R.id.container)
    FrameLayout vContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        ButterKnife.bind(this, view);
        // Injection happens here so viewModel, eventSource and the other fields are set before
        // onViewCreated uses them.
        tabComponent.inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.networkError
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    showPreOpenState(PreOpenCoordinators.State.NETWORK_ERROR);
                }));
        viewModel.noCity
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    showPreOpenState(PreOpenCoordinators.State.NO_CITY);
                }));
        viewModel.cityNotOpen
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    showPreOpenState(PreOpenCoordinators.State.CITY_NO_OPEN);
                }));
        viewModel.cityOpen
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    showMainList();
                }));
        // Called after the four subscriptions exist, so results produced by this load reach them.
        viewModel.load();
        eventSource.observe()
                .compose(bindToLifecycle())
                .filter(e -> e.getState() == 0)
                .subscribe(RxSubscribers.onNextOnly(e -> {
                    // getContext can be null when the fragment is not attached, and the report is
                    // skipped then.
                    if (getContext() != null) {
                        KmallApplication.getAppComponent(getContext()).statisticReport().reportPageView(statisticsSource);
                    }
                }));
    }

    public void onPageShown() {
    }

    public ReportData getStatisticsSource() {
        return statisticsSource;
    }

    /**
     * The three pre-open states share one layout; only the state given to PreOpenCoordinators
     * differs.
     */
    private void showPreOpenState(PreOpenCoordinators.State state) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clearing first keeps a single child in the container each time the state changes.
        vContainer.removeAllViews();
        // The inflated state view is added to the container, and the coordinator is bound to that
        // view so it detaches when the view is removed.
        View vPreOpen = inflater.inflate(R.layout.fragment_main2_need_pick_city, vContainer, false);
        vContainer.addView(vPreOpen);
        PreOpenCoordinators preOpenCoordinators = tabComponent.preOpenCoordinators();
        preOpenCoordinators.setState(state);
        Coordinators.bind(vPreOpen, (v) -> preOpenCoordinators);
    }

    private void showMainList() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each city-open emission builds a new main list and takes a coordinator from
        // tabComponent, replacing listCoordinator.
        vContainer.removeAllViews();
        View vMainList = inflater.inflate(R.layout.fragment_main2_main_list, vContainer, false);
        vContainer.addView(vMainList);
        listCoordinator = tabComponent.main2Coordinator();
        Coordinators.bind(vMainList, v -> listCoordinator);
    }

}
