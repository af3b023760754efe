/*
 * Shows a list of cities for the user to pick one, reached through the route /mall/page/location.
 * onCreate binds views, sets up the RecyclerView with an adapter that reports taps through
 * citySelectAction, subscribes to the city list and load-error streams of the shared
 * CityViewModels, then starts a fetch. showCities and showLoadError turn a loaded list or a
 * failure into screen state, and the retry action restarts the same loading path. Picking a city
 * closes the page and posts the choice to CitySelectionHolder.
 */
package com.priratia.xgfe.android.kmall.city.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.city.ui.adapter.CityListAdapter;
import com.priratia.xgfe.android.kmall.city.ui.viewmodel.CityViewModels;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.CitySelectionHolder;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.List;

import rx.functions.Action1;

@Route(path = "/mall/page/location")
public final class SelectCityActivity extends BaseActivity {
  /**
   * Static hook read by the patchable methods; when PatchProxy reports support, the call goes to
   * accessDispatch and the method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.v_btn_back)
  public ImageButton btnBack;

  @BindView(R.id.rv_city_list)
  public RecyclerView rvCityList;

  @BindView(R.id.v_loading)
  public KMallLoadingView vLoadingView;

  public CityListAdapter cityAdapter;

  /**
   * Built once around this activity and handed to the adapter in initViews, so the adapter can
   * report a tapped city back through it.
   */
  public final Action1<KMResCityList.NWCityInfo> citySelectAction = new CitySelectAction(this);

  public final void selectCity(KMResCityList.NWCityInfo cityInfo) {
    Object[] objArr = {cityInfo};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2565d08715f07ddd3450c04d380d6d37", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2565d08715f07ddd3450c04d380d6d37");
      return;
    }
    // finish() only requests closing, so the post below still runs; the chosen city goes to the
    // shared citySelection held by CitySelectionHolder for whoever reads it.
    finish();
    CitySelectionHolder.instance.citySelection.post(cityInfo);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_city);
    AppLogger.log("FlowCheckTag:SelectCityActivity", new Object[0]);
    // Binding must follow setContentView, because the views it looks up exist only once the layout
    // is inflated; initViews then relies on those bound fields.
    ButterKnife.bind(this);
    initViews();
    // The streams are subscribed before loadCities starts the fetch, so they are already observed
    // when fetchCities runs.
    subscribeViewModel();
    loadCities();
  }

  private void initViews() {
    rvCityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    cityAdapter = new CityListAdapter(citySelectAction);
    rvCityList.setAdapter(cityAdapter);
    btnBack.setOnClickListener(new BackClickListener(this));
  }

  public final void onBackClicked(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0671451309af26d6b349a0bb9b7049dc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0671451309af26d6b349a0bb9b7049dc");
      return;
    }
    finish();
  }

  private void subscribeViewModel() {
    // bindToLifecycle ties each subscription to this activity's lifecycle so it ends with the
    // screen, keeping the singleton view model from holding on to the activity;
    // RxLogger.wrapAction wraps each consumer.
    CityViewModels.getInstance().cityList.asObservable().compose(bindToLifecycle())
        .subscribe(RxLogger.wrapAction(new CityListConsumer(this)));
    CityViewModels.getInstance().loadError.asObservable().compose(bindToLifecycle())
        .subscribe(RxLogger.wrapAction(new CityErrorConsumer(this)));
  }

  public final void showCities(List list) {
    Object[] objArr = {list};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "114c69ff09a4b88dfb9288ce64e3985b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "114c69ff09a4b88dfb9288ce64e3985b");
      return;
    }
    // Hides the loading view before handing the list to the adapter; nothing here checks for a
    // null or empty list, which goes to the adapter unchanged.
    vLoadingView.hide();
    cityAdapter.setCities(list);
  }

  public final void showLoadError(Throwable throwable) {
    Object[] objArr = {throwable};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d26b9cfc6346c6ffbe055963212cf8ec", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d26b9cfc6346c6ffbe055963212cf8ec");
      return;
    }
    // Turns the throwable into network error text and shows it with a reload action whose taps go
    // through RetryClickListener.
    String message = ErrorMessages.getNetworkErrorMessage(throwable);
    vLoadingView.showMessageWithAction(message, "重新加载", new RetryClickListener(this));
  }

  public final void onRetryClicked(View v) {
    Object[] objArr = {v};
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "21ba1e55ff6c6b6d1f644cdee17817fa", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "21ba1e55ff6c6b6d1f644cdee17817fa");
      return;
    }
    // Retry reuses the first-load path, so the loading view is shown again before the fetch
    // restarts.
    loadCities();
  }

  private void loadCities() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SelectCityActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cfb5a6229d1377926ab45ba747ca492a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cfb5a6229d1377926ab45ba747ca492a");
      return;
    }
    // Showing the loading view first means either outcome replaces it: a list hides it, while an
    // error swaps in a message with an action.
    vLoadingView.showLoading();
    CityViewModels.getInstance().fetchCities();
  }
}
