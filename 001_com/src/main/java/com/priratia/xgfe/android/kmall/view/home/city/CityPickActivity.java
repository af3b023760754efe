/*
 * Shows a list of cities, saves the one the user taps and, when it differs from the current city,
 * reloads config and A/B test data before closing with RESULT_OK. onCreate inflates the layout and
 * injects dependencies, then bindView sets up the list and a loading state, and bindViewModel
 * subscribes to the view model streams before asking for the city list. CityAdapter puts a header
 * at position 0 with city rows after it, and a tap on a CityViewHolder row hands the city to
 * cityPickViewModel. Most methods first ask PatchProxy whether a replacement is registered and, if
 * it is, dispatch to it instead of running their own body.
 */
package com.priratia.xgfe.android.kmall.view.home.city;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResCityList;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

/**
 * Registered under this route path, and onCreate calls ARouter inject so routed arguments can be
 * filled in.
 */
@Route(path = "/mall/page/location")
public class CityPickActivity extends BaseActivity {

    public static final int OPEN_CITY_PICK_ACTIVITY_CODE = 27;

    /**
     * Static holder passed to every PatchProxy check in this class; the nested classes keep their
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Inject
    public CityPickViewModel cityPickViewModel;

    @Inject
    public ConfigViewModel configViewModel;

    @BindView
    public ImageButton btnBack;

    @BindView
    public RecyclerView rvCityList;

    @BindView
    public KMallLoadingView loadingView;

    public CityAdapter cityPickAdapter;

    @Inject
    public AppSession mAppSession;

    @Inject
    public UserModel userModel;

    @Inject
    public ABTestViewModel abTestViewModel;

    /**
     * Created only when the picked city differs from the current one, so it stays null on the
     * finish-at-once path.
     */
    public LoadingDialog progressDialog;

    public CityPickActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0673c90a72a477e13ae36fcbfa21772", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0673c90a72a477e13ae36fcbfa21772", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onBackPressed() {
        // Same dispatch pattern as everywhere here: a registered replacement runs and the method
        // returns before the original body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fc28036078c565fc8cb4e2b4cfa9e54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fc28036078c565fc8cb4e2b4cfa9e54", new Class[0], Void.TYPE);
            return;
        }
        // The result is set before super so the caller sees a cancel when the user backs out.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "30af97ef3bbd546d8b915793d1117919", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "30af97ef3bbd546d8b915793d1117919", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(R.layout.activity_city_pick);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Injection must finish before bindViewModel, which reads the injected view models and
        // session.
        App.getComponent(this).page().build().inject(this);
        // bindView runs first so the adapter exists before any city list arrives.
        bindView();
        bindViewModel();
    }

    private void bindView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35ec61b0a72b62f47a1d23ef33cfe38b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35ec61b0a72b62f47a1d23ef33cfe38b", new Class[0], Void.TYPE);
            return;
        }
        rvCityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cityPickAdapter = new CityAdapter();
        rvCityList.setAdapter(cityPickAdapter);
        btnBack.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        // Loading stays visible until the city list subscription hides it or the error
        // subscription replaces it with a message.
        loadingView.showLoading("加载中...");
    }

    private void bindViewModel() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34bd74f45d068d27baa301bf9952d594", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34bd74f45d068d27baa301bf9952d594", new Class[0], Void.TYPE);
            return;
        }
        // All subscriptions are made before loadCityList is called at the end, so the streams are
        // already observed when the load reports back.
        cityPickViewModel.cityListResult.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(cities -> {
                            loadingView.hideLoading();
                            // Hands the response's city list to the adapter, which rebuilds the
                            // whole list.
                            cityPickAdapter.setCities(cities.getData().getCityList());
                        })
                );

        cityPickViewModel.loadError.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(errorMessage -> {
                    // The retry action calls loadCityList again, and its outcome arrives through
                    // these same subscriptions.
                    loadingView.showMessageWithAction(errorMessage, "重新加载", v -> cityPickViewModel.loadCityList());
                }));

        cityPickViewModel.selectedCity.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(cityInfo -> {
                    // Read before saveCity runs, so the comparison is against the city that was
                    // current when the row was tapped.
                    Long cityId = mAppSession.getCurrentCity().getCityId();
                    // The save is fire-and-forget; its result does not change which branch runs.
                    userModel.saveCity(cityInfo).subscribe(RxLogger.builder().build());
                    // Example: current city 1 and picked 1 finishes at once; picked 2, or no
                    // current id, shows the dialog and reloads config for city 2.
                    if (cityId == null || cityId != cityInfo.getCityId()) {
                        progressDialog = new LoadingDialog(this);
                        DialogHelper.show(progressDialog);
                        configViewModel.loadConfig(cityInfo.getCityId());
                        // The A/B test load is only started; closing waits on the config streams
                        // alone.
                        abTestViewModel.loadABTest();
                    } else {
                        // Finishes without calling setResult, unlike hideAndFinish, which sets
                        // RESULT_OK.
                        finish();
                    }
                }));


        // Both the value and the error handler close the screen, so a config load ends with
        // RESULT_OK either way.
        configViewModel.configLoaded
                .asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(config -> {
                            hideAndFinish();
                        },
                        t -> {
                            hideAndFinish();
                        }));

        // A reported config error also closes with RESULT_OK rather than keeping the user on this
        // screen.
        configViewModel.configError
                .asObservable()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(s -> {
                            hideAndFinish();
                        },
                        t -> {
                            hideAndFinish();
                        }));

        cityPickViewModel.loadCityList();
    }

    /**
     * Shared exit for the config streams: dismiss the dialog, report RESULT_OK, close.
     */
    private void hideAndFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fee148a457b4a81cd1b9f0959d229caa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fee148a457b4a81cd1b9f0959d229caa", new Class[0], Void.TYPE);
            return;
        }
        // The dialog is dismissed before finish so it does not outlive the activity window.
        hideProgress();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41815f01c00835f9e2b54a006abf7407", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41815f01c00835f9e2b54a006abf7407", new Class[0], Void.TYPE);
            return;
        }
        // Null check needed because the dialog exists only after a city change started a config
        // load.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Wraps cityList with one extra header slot, so list index = adapter position - 1.
     */
    private class CityAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public List<KMResCityList.NWCityInfo> cityList;

        private CityAdapter() {
            if (PatchProxy.isSupport(new Object[]{CityPickActivity.this}, this, changeQuickRedirect, false, "bef0113b6c9571e429ae4686e57bc9f3", 4611686018427387904L, new Class[]{CityPickActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CityPickActivity.this}, this, changeQuickRedirect, false, "bef0113b6c9571e429ae4686e57bc9f3", new Class[]{CityPickActivity.class}, Void.TYPE);
            }
        }

        // Position 0 is the header, every other position is a city row
        @Override
        public int getItemViewType(int position) {
            // No patch check here; the view type depends only on position.
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8c288dfecfc19765425dfcaedf6254a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8c288dfecfc19765425dfcaedf6254a", new Class[0], Integer.TYPE)).intValue();
            }
            // Null or empty gives 0 items, so the header is hidden too; 3 cities give 4 items.
            return cityList == null || cityList.isEmpty() ? 0 : cityList.size() + 1;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "9491b9b286104bd60c83668c927c2f11", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class)) {
                return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "9491b9b286104bd60c83668c927c2f11", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
            }
            // viewType 0 inflates the plain header layout; any other type builds a city row.
            return viewType == 0 ? new BaseViewHolder(parent, R.layout.adapter_city_header) : new CityViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(BaseViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "63d92eb695c272f7390f69914eb0c3ed", 4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "63d92eb695c272f7390f69914eb0c3ed", new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The header holder is not a CityViewHolder, so position 0 binds nothing; position 1
            // binds cityList index 0.
            if (holder instanceof CityViewHolder) {
                ((CityViewHolder) holder).bind(cityList.get(position - 1));
            }
        }


        public void setCities(List<KMResCityList.NWCityInfo> cityList) {
            if (PatchProxy.isSupport(new Object[]{cityList}, this, changeQuickRedirect, false, "29884af392198ab41cef02c9d2f47daa", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cityList}, this, changeQuickRedirect, false, "29884af392198ab41cef02c9d2f47daa", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Keeps the caller's list reference instead of a copy, then redraws everything rather
            // than diffing.
            this.cityList = cityList;
            notifyDataSetChanged();
        }

    }

    /**
     * Inner, not static, so row clicks can reach the activity's cityPickViewModel.
     */
    class CityViewHolder extends BaseViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView cityNameView;

        public CityViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_city);
            // The super constructor must run first; if a patch takes over, it returns before
            // cityNameView is looked up.
            if (PatchProxy.isSupport(new Object[]{CityPickActivity.this, parent}, this, changeQuickRedirect, false, "59a7ffca71a7175a05c9e5a9f0b08979", 4611686018427387904L, new Class[]{CityPickActivity.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CityPickActivity.this, parent}, this, changeQuickRedirect, false, "59a7ffca71a7175a05c9e5a9f0b08979", new Class[]{CityPickActivity.class, ViewGroup.class}, Void.TYPE);
                return;
            }
            cityNameView = (TextView) itemView.findViewById(R.id.tvCityName);
        }

        public void bind(KMResCityList.NWCityInfo cityInfo) {
            if (PatchProxy.isSupport(new Object[]{cityInfo}, this, changeQuickRedirect, false, "18269dea2f629d4b45c5d6f46d47616e", 4611686018427387904L, new Class[]{KMResCityList.NWCityInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cityInfo}, this, changeQuickRedirect, false, "18269dea2f629d4b45c5d6f46d47616e", new Class[]{KMResCityList.NWCityInfo.class}, Void.TYPE);
                return;
            }
            cityNameView.setText(cityInfo.getCityName());

            // The listener is reset on every bind because holders are reused, so a tap uses the
            // city now shown.
            itemView.setOnClickListener(v -> onItemClick(cityInfo, v));

        }

        public final void onItemClick(KMResCityList.NWCityInfo cityInfo, View v) {
            if (PatchProxy.isSupport(new Object[]{cityInfo, v}, this, changeQuickRedirect, false, "9691acd152ee49d90d1995e798fa3cc8", 4611686018427387904L, new Class[]{KMResCityList.NWCityInfo.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cityInfo, v}, this, changeQuickRedirect, false, "9691acd152ee49d90d1995e798fa3cc8", new Class[]{KMResCityList.NWCityInfo.class, View.class}, Void.TYPE);
                return;
            }
            // Passes the pick to the view model, then logs a click event carrying the city id
            // under the key county_id.
            cityPickViewModel.selectCity(cityInfo);
            StatisticsReporter.click(this, "b_6x8w5nwq", "page_csu_list", StatisticsReporter.params("county_id", Long.valueOf(cityInfo.getCityId())));
        }
    }

}
