/*
 * Drives the home screen's title search bar. attach binds the views, shows the current city, hides
 * the bar at once and wires clicks to the city picker and the search screen. updateTitleVisibility
 * then fades the bar in or out as the scroll offset crosses a pixel threshold, and titleShown
 * keeps the last state so each crossing starts one animation. accountModel, dimens, homeActivity
 * and reportParams are read in attach or its click handlers, so they must be set before attach
 * runs.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratia.xgfe.android.common.Dimens;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.common.di.KMReportDataModule;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.router.action.ActionRouter;

import rx.Completable;

public class SearchViewCoordinators extends RxCoordinator {
  @BindView(R.id.title_search_view)
  View vTitleSearchView;
  @BindView(R.id.search_title_search_button)
  View vSearchButton;
  @BindView(R.id.search_title_position_button)
  View vLocationButton;
  @BindView(R.id.fragment_main_cityName)
  TextView tvCityName;

  ReportData reportParams;

  /**
   * This is only a starting value: attach replaces it with 100dp converted to pixels for the
   * screen density.
   */
  int scrollThreshold = 200;
  boolean titleShown = false;

  Unbinder unbinder;

  HomeActivity homeActivity;
  UserManager accountModel;
  Dimens dimens;

  @Override
  public void attach(View container) {
    super.attach(container);

    unbinder = ButterKnife.bind(this, container);
    scrollThreshold = dimens.dpToPx(100.0F);

    vLocationButton.setOnClickListener(
        view -> {
          // A logged-in account gets a short toast instead of the city picker.
          if (accountModel.isLoggedIn()) {
            ToastHelper.create().text("已登录商家不能切换城市").duration(1).show(view.getContext());
          } else {
            ActionRouter.pickCity(new KMReportDataModule(homeActivity).kmReportData(), homeActivity);
          }
        });

    tvCityName.setText(accountModel.getCityName());

    // Duration 0 makes the bar transparent and GONE right after attach, which matches titleShown
    // being false.
    hideSearchView(0);

    // Both the button and the bar open search with a fresh ReportData that copies page and source
    // from reportParams at click time.
    vSearchButton.setOnClickListener(
        view -> ActionRouter.openSearch(new ReportData().setPage(reportParams.getPage()).setSource(reportParams.getSource())));
    vTitleSearchView.setOnClickListener(
        view -> ActionRouter.openSearch(new ReportData().setPage(reportParams.getPage()).setSource(reportParams.getSource())));
  }

  @Override
  public void detach(View container) {
    // The view fields are null after this and must not be used until the next attach.
    unbinder.unbind();
    super.detach(container);
  }

  // Shows the title search bar once scrolled past the threshold, hides it again when scrolled back.
  public void updateTitleVisibility(int offset) {
    // Strict comparisons make an offset equal to the threshold a dead point. With a threshold of
    // 300 px, 301 shows the bar, 299 hides it, and 300 keeps the current state.
    if (offset > scrollThreshold && (!titleShown)) {
      showSearchView();
      titleShown = true;
    } else if (offset < scrollThreshold && titleShown) {
      hideSearchView(300);
      titleShown = false;
    }
  }

  /**
   * Re-reads the city synchronously and returns an already completed Completable, so callers can
   * chain it.
   */
  public Completable refreshCityName() {
    tvCityName.setText(accountModel.getCityName());
    return Completable.complete();
  }

  private void hideSearchView(long duration) {

    // Cancelling first stops a fade still in progress, so the new one starts from the current
    // alpha.
    ViewCompat.animate(vTitleSearchView).cancel();
    ViewCompat.animate(vTitleSearchView)
        .alpha(0)
        .setDuration(duration)
        .setListener(
            new ViewPropertyAnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                view.setVisibility(View.GONE);
              }
            })
        .start();
  }

  private void showSearchView() {
    // The bar must be visible before fading in, because a view left GONE by an earlier hide would
    // not show the animation.
    vTitleSearchView.setVisibility(View.VISIBLE);
    ViewCompat.animate(vTitleSearchView).cancel();
    ViewCompat.animate(vTitleSearchView)
        .alpha(1)
        .setListener(
            new ViewPropertyAnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                view.setVisibility(View.VISIBLE);
              }
            })
        .setDuration(300)
        .start();
  }
}
