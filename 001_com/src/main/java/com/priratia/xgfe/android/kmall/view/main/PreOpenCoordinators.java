/*
 * Renders one of three placeholder screens: network error, no city chosen, or city not served. The
 * same bound views are reused each time, and the icon, texts, button action and city-picker action
 * change with the state. setState always records the state but only draws it while attached, and
 * attach draws whatever state was recorded. So a state set before attach appears on attach, and
 * one set after attach appears immediately.
 */
package com.priratia.xgfe.android.kmall.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priratia.xgfe.android.component.rxsupport.architecture.RxCoordinator;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.KMReportDataModule;
import com.priratia.xgfe.android.kmall.data.store.Reloader;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.router.action.ActionRouter;

public class PreOpenCoordinators extends RxCoordinator {

  enum State {
    NETWORK_ERROR,
    NO_CITY,
    CITY_NO_OPEN,
  }

  @BindView(R.id.ivLocateIcon)
  View ivLocateIcon;
  @BindView(R.id.tvCityPick)
  TextView tvCityPick;
  @BindView(R.id.fragment_vLoadingLoop_cityPick)
  View ivCityPick;
  @BindView(R.id.ivErrorIcon)
  ImageView ivErrorIcon;
  @BindView(R.id.tvOpenMessage)
  TextView tvMessage;
  @BindView(R.id.tvOpenSummery)
  TextView tvSummery;
  @BindView(R.id.btnOpenAction)
  Button btnAction;
  @BindView(R.id.ivDefBanner)
  ImageView ivBanner;
  @BindView(R.id.fragment_main_defaultImg)
  View loadingDefaultImg;
  UserManager cityManager;
  HomeActivity activity;
  Reloader reloader;
  Unbinder unbinder;

  @Override
  public void attach(View root) {
    super.attach(root);
    unbinder = ButterKnife.bind(this, root);
    setState(state);
  }

  /**
   * Attaching without any setState call shows the network-error screen.
   */
  State state = State.NETWORK_ERROR;

  @Override
  public void detach(View root) {
    super.detach(root);
    unbinder.unbind();
  }

  public void setState(State state) {
    // The state is always stored, and while attached it also renders at once. Any value other
    // than the first two, null included, renders CITY_NO_OPEN.
    this.state = state;
    if (isAttached()) {
      if (state == State.NETWORK_ERROR) {
        showNetworkError();
      } else if (state == State.NO_CITY) {
        showNoCity();
      } else {
        showCityNoOpen();
      }
    }
  }

  private void showCityNoOpen() {
    // All three screens hide the default image and make the message, summary and action button
    // visible. The locate icon shows only on the no-city screen.
    loadingDefaultImg.setVisibility(View.GONE);
    ivLocateIcon.setVisibility(View.GONE);
    tvCityPick.setText(cityManager.getCityName());
    // The city picker opens city selection, with report data built from the activity. The
    // network-error screen clears this click action.
    ivCityPick.setOnClickListener(view -> ActionRouter.pickCity(new KMReportDataModule(activity).kmReportData(), activity));
    ivErrorIcon.setImageResource(R.drawable.ph_no_city);
    tvMessage.setText(R.string.city_no_service);
    tvSummery.setText(R.string.city_will_auto_switch_after_login);
    btnAction.setText(R.string.go_login);
    btnAction.setOnClickListener(view -> ActionRouter.login());
    tvMessage.setVisibility(View.VISIBLE);
    tvSummery.setVisibility(View.VISIBLE);
    btnAction.setVisibility(View.VISIBLE);
  }

  private void showNetworkError() {
    loadingDefaultImg.setVisibility(View.GONE);
    ivLocateIcon.setVisibility(View.GONE);
    tvCityPick.setText(R.string.network_disable);
    ivCityPick.setOnClickListener(null);
    ivErrorIcon.setImageResource(R.drawable.ph_no_network);
    tvMessage.setText(R.string.network_failure_pleaz_retry);
    // The summary is emptied rather than hidden; it stays visible with no text.
    tvSummery.setText("");
    btnAction.setText(R.string.button_reload);
    btnAction.setOnClickListener(v -> {
      // The network-error button asks the reloader to retry. The other two screens send the button
      // to login.
      reloader.reload();
    });
    tvMessage.setVisibility(View.VISIBLE);
    tvSummery.setVisibility(View.VISIBLE);
    btnAction.setVisibility(View.VISIBLE);
  }

  private void showNoCity() {
    loadingDefaultImg.setVisibility(View.GONE);
    ivLocateIcon.setVisibility(View.VISIBLE);
    tvCityPick.setText(R.string.city_pick);
    ivCityPick.setOnClickListener(v -> ActionRouter.pickCity(new KMReportDataModule(activity).kmReportData(), activity));
    ivErrorIcon.setImageResource(R.drawable.ph_no_store);
    tvMessage.setText(R.string.welcome_to_kmall);
    tvSummery.setText(R.string.city_will_auto_switch_after_login);
    btnAction.setText(R.string.go_login);
    btnAction.setOnClickListener(v -> {
      ActionRouter.login();
    });
    tvMessage.setVisibility(View.VISIBLE);
    tvSummery.setVisibility(View.VISIBLE);
    btnAction.setVisibility(View.VISIBLE);
  }
}
