package com.priratia.xgfe.android.kmall.common.di;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.logger.impl.AndroidLogger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.kmall.AppInjector;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_AppBackGroundMonitorFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_AppFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_ApplicationFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_ContextFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_DaoSessionFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_DisplayUtilFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_GsonFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_RxEventBusFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_RxSharedPreferencesFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_SharedPreferencesFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HttpModule_KMallApiFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HttpModule_OkHttpClientFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HttpModule_TokenCityQueryInterceptorFactory;
import com.priratia.xgfe.android.kmall.common.di.module.LoggerModule_AndroidLoggerFactory;
import com.priratia.xgfe.android.kmall.common.di.module.LoggerModule_LoggerFactory;
import com.priratia.xgfe.android.kmall.common.di.module.MtModule_RxFingerprintFactory;
import com.priratia.xgfe.android.kmall.common.di.module.MtModule_RxLocationFactory;
import com.priratia.xgfe.android.kmall.common.di.module.MtModule_RxUUIDFactory;
import com.priratia.xgfe.android.kmall.model.ABTestModel;
import com.priratia.xgfe.android.kmall.model.ABTestModelFactory;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.AppSessionFactory;
import com.priratia.xgfe.android.kmall.model.BannerModel;
import com.priratia.xgfe.android.kmall.model.BannerModelFactory;
import com.priratia.xgfe.android.kmall.model.ConfigModel;
import com.priratia.xgfe.android.kmall.model.ConfigModelFactory;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.ConfigSessionFactory;
import com.priratia.xgfe.android.kmall.model.CouponModel;
import com.priratia.xgfe.android.kmall.model.CouponModelFactory;
import com.priratia.xgfe.android.kmall.model.GoodsModel;
import com.priratia.xgfe.android.kmall.model.GoodsModelFactory;
import com.priratia.xgfe.android.kmall.model.LocationModel;
import com.priratia.xgfe.android.kmall.model.LocationModelFactory;
import com.priratia.xgfe.android.kmall.model.OrderModel;
import com.priratia.xgfe.android.kmall.model.OrderModelFactory;
import com.priratia.xgfe.android.kmall.model.PopupModel;
import com.priratia.xgfe.android.kmall.model.PopupModelFactory;
import com.priratia.xgfe.android.kmall.model.PushModel;
import com.priratia.xgfe.android.kmall.model.PushModelFactory;
import com.priratia.xgfe.android.kmall.model.ReceiverModel;
import com.priratia.xgfe.android.kmall.model.ReceiverModelFactory;
import com.priratia.xgfe.android.kmall.model.SaleModel;
import com.priratia.xgfe.android.kmall.model.SaleModelFactory;
import com.priratia.xgfe.android.kmall.model.SearchModel;
import com.priratia.xgfe.android.kmall.model.SearchModelFactory;
import com.priratia.xgfe.android.kmall.model.SplashAdModel;
import com.priratia.xgfe.android.kmall.model.SplashAdModelFactory;
import com.priratia.xgfe.android.kmall.model.StatisticModel;
import com.priratia.xgfe.android.kmall.model.StatisticModelFactory;
import com.priratia.xgfe.android.kmall.model.help.OnlineServiceModel;
import com.priratia.xgfe.android.kmall.model.help.OnlineServiceModelFactory;
import com.priratia.xgfe.android.kmall.model.shoppingcart.ShoppingCartModel;
import com.priratia.xgfe.android.kmall.model.shoppingcart.ShoppingCartModelFactory;
import com.priratia.xgfe.android.kmall.model.user.UserInfoSession;
import com.priratia.xgfe.android.kmall.model.user.UserInfoSessionFactory;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.model.user.UserModelFactory;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.AppInitViewModel;
import com.priratia.xgfe.android.kmall.presenter.AppInitViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandlerFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeatureFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeatureFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartSelectFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartSelectFeatureFactory;
import com.priratia.xgfe.android.kmall.presenter.user.LoginViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.LoginViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.PoiNameViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.PoiNameViewModelFactory;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.repo.UserRepo_Factory;
import com.priratia.xgfe.android.kmall.repo.database.DaoSession;
import com.priratia.xgfe.android.kmall.repo.http.HttpUserInfoInterceptor;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxFingerprint;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.utils.AppBackGroundMonitor;
import com.priratia.xgfe.android.kmall.view.home.search.DialogDismissEventHandler;
import com.priratia.xgfe.android.kmall.view.home.search.DialogDismissEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModel;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModelFactory;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceViewModel;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceViewModelFactory;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModelFactory;
import com.priratia.xgfe.android.kmall.view.webview.KNBWebViewActivity;
import com.priratia.xgfe.android.kmall.view.webview.KNBWebViewInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Root object graph for the app. Each field holds the provider that a later factory or an inject
 * method pulls from. Providers wrapped in DoubleCheck build their object on the first get() and
 * return that same instance for the life of this component. The three AppModule factory fields are
 * not wrapped, so they ask the module again on every get().
 */
public final class DaggerAppComponent implements AppComponent {
    // Robust hot-patch redirect; when a patch is present, PatchProxy dispatches calls to it
    public static ChangeQuickRedirect changeQuickRedirect;

    private Provider<AppSession> appSessionProvider;

    private Provider<AppInitViewModel> appInitViewModelProvider;

    private Provider<CartButtonViewModel> cartButtonViewModelProvider;

    private Provider<DialogDismissEventHandler> dialogDismissEventHandlerProvider;

    private Provider<Logger> loggerProvider;

    private Provider<Gson> gsonProvider;

    private Provider<HttpUserInfoInterceptor> tokenCityQueryInterceptorProvider;

    private Provider<RxUUID> rxUUIDProvider;

    private Provider<AppBackGroundMonitor> appBackGroundMonitorProvider;

    private Provider<ABTestModel> aBTestModelProvider;

    private Provider<ABTestViewModel> aBTestViewModelProvider;

    private Provider<AndroidLogger> androidLoggerProvider;

    private AppModule appModule;

    private AppModule_AppFactory appProvider;

    private AppModule_ApplicationFactory applicationProvider;

    private Provider<BannerModel> bannerModelProvider;

    private Provider<ConfigModel> configModelProvider;

    private Provider<ConfigSession> configSessionProvider;

    private AppModule_ContextFactory contextProvider;

    private Provider<CouponModel> couponModelProvider;

    private Provider<DaoSession> daoSessionProvider;

    private Provider<DisplayUtil> displayUtilProvider;

    private Provider<GoodsModel> goodsModelProvider;

    private Provider<HomeLifecycleHandler> homeLifecycleHandlerProvider;

    private Provider<KMallApiRepo> kMallApiProvider;

    private Provider<LocationModel> locationModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<OnlineServiceModel> onlineServiceModelProvider;

    private Provider<OnlineServiceViewModel> onlineServiceViewModelProvider;

    private Provider<OrderModel> orderModelProvider;

    private Provider<PoiNameViewModel> poiNameViewModelProvider;

    private Provider<PopupModel> popupModelProvider;

    private Provider<PopupViewModel> popupViewModelProvider;

    private Provider<PushModel> pushModelProvider;

    private Provider<ReceiverModel> receiverModelProvider;

    private Provider<RxEventBus> rxEventBusProvider;

    private Provider<RxFingerprint> rxFingerprintProvider;

    private Provider<RxLocation> rxLocationProvider;

    private Provider<RxSharedPreferences> rxSharedPreferencesProvider;

    private Provider<SaleModel> saleModelProvider;

    private Provider<SearchModel> searchModelProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;

    private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;

    private Provider<ShoppingCartModel> shoppingCartModelProvider;

    private Provider<ShoppingCartSelectFeature> shoppingCartSelectFeatureProvider;

    private Provider<SplashAdModel> splashAdModelProvider;

    private Provider<StatisticModel> statisticModelProvider;

    private Provider<UserInfoSession> userInfoSessionProvider;

    private Provider<UserModel> userModelProvider;

    private Provider<UserRepo> userRepoProvider;

    /**
     * When a Robust patch covers this constructor, the patch runs instead of initialize(), so none
     * of the provider fields are assigned here. Any later get() on them would then hit null unless
     * the patch assigns them itself.
     */
    public DaggerAppComponent(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "f7de567b8f989c29011598c25721e364", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "f7de567b8f989c29011598c25721e364", new Class[]{Builder.class}, Void.TYPE);
        } else {
            this.initialize(builder);
        }
    }

    /**
     * Same patch check as the constructor. Without a patch this returns a fresh, empty Builder,
     * and the caller fills in the modules.
     */
    public static Builder builder() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a5c9f007476debcf603cc100626e69b", 4611686018427387904L, new Class[0], Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a5c9f007476debcf603cc100626e69b", new Class[0], Builder.class) : new Builder();
    }

    /**
     * Order matters throughout this method. Each create() call receives the provider field's
     * current value. A field passed before its own assignment line would hand the factory a null
     * and fail only later, on get(). Any new binding must go below every provider it takes. The
     * modules are read straight from the builder, so a missing module shows up as a null inside
     * the factory, not here.
     */
    private void initialize(final Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "044e20b871f3f2ec3da1dcc8375cd7a7", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "044e20b871f3f2ec3da1dcc8375cd7a7", new Class[]{Builder.class}, Void.TYPE);
        } else {
            // Unscoped: every get() goes back to AppModule, so there is no cached App instance at
            // this level.
            this.appProvider = AppModule_AppFactory.create(builder.appModule);
            this.contextProvider = AppModule_ContextFactory.create(builder.appModule);
            // Needs contextProvider from the line above. The UUID source is scoped, so the
            // fingerprint, statistics and init code further down all share one instance.
            this.rxUUIDProvider = DoubleCheck.provider(MtModule_RxUUIDFactory.create(builder.mtModule, contextProvider));
            this.loggerProvider = DoubleCheck.provider(LoggerModule_LoggerFactory.create(builder.loggerModule));
            // Takes loggerProvider, so it has to stay below the logger assignment.
            this.rxLocationProvider = DoubleCheck.provider(MtModule_RxLocationFactory.create(builder.mtModule, contextProvider, loggerProvider));
            this.applicationProvider = AppModule_ApplicationFactory.create(builder.appModule);
            // Needs both applicationProvider and rxUUIDProvider to be assigned first. The
            // fingerprint is built from the same scoped UUID instance.
            this.rxFingerprintProvider = DoubleCheck.provider(MtModule_RxFingerprintFactory.create(builder.mtModule, applicationProvider, rxUUIDProvider));
            // SharedPreferences comes from appProvider. Because this binding is scoped, push,
            // popup and the Rx wrapper below all work on one preferences object.
            this.sharedPreferencesProvider = DoubleCheck.provider(AppModule_SharedPreferencesFactory.create(builder.appModule, appProvider));
            this.rxSharedPreferencesProvider = DoubleCheck.provider(AppModule_RxSharedPreferencesFactory.create(builder.appModule, sharedPreferencesProvider));
            this.gsonProvider = DoubleCheck.provider(AppModule_GsonFactory.create(builder.appModule));
            // UserRepo needs the Rx preferences, Gson and App providers, which are assigned on the
            // lines above it.
            this.userRepoProvider = DoubleCheck.provider(UserRepo_Factory.create(rxSharedPreferencesProvider, gsonProvider, appProvider));
            this.tokenCityQueryInterceptorProvider = DoubleCheck.provider(HttpModule_TokenCityQueryInterceptorFactory.create(builder.httpModule));
            // OkHttpClient takes the scoped interceptor. Statistics and app init get the same
            // interceptor instance through tokenCityQueryInterceptorProvider, not a copy.
            this.okHttpClientProvider = DoubleCheck.provider(HttpModule_OkHttpClientFactory.create(builder.httpModule, contextProvider, tokenCityQueryInterceptorProvider));
            // The API repo needs both the HTTP client and Gson. Most models below take
            // kMallApiProvider, so this line must come before all of them.
            this.kMallApiProvider = DoubleCheck.provider(HttpModule_KMallApiFactory.create(builder.httpModule, okHttpClientProvider, gsonProvider));
            this.userModelProvider = DoubleCheck.provider(UserModelFactory.create(userRepoProvider, kMallApiProvider, appProvider));
            this.userInfoSessionProvider = DoubleCheck.provider(UserInfoSessionFactory.create(userModelProvider));
            // AppSession sits at the end of the chain user repo, API, UserModel, UserInfoSession.
            // Its first get() therefore also builds the HTTP stack.
            this.appSessionProvider = DoubleCheck.provider(AppSessionFactory.create(userRepoProvider, userInfoSessionProvider));
            this.statisticModelProvider = DoubleCheck.provider(StatisticModelFactory.create(appProvider, rxUUIDProvider, loggerProvider, rxLocationProvider, rxFingerprintProvider, appSessionProvider, tokenCityQueryInterceptorProvider));
            this.orderModelProvider = DoubleCheck.provider(OrderModelFactory.create(kMallApiProvider));
            // This one scoped CartButtonViewModel is handed to ShoppingCartModel and to both
            // cart-button and web-view injection. All of them see one shared state.
            this.cartButtonViewModelProvider = DoubleCheck.provider(CartButtonViewModelFactory.create(kMallApiProvider, loggerProvider, appSessionProvider));
            // Needs cartButtonViewModelProvider from the line above.
            this.shoppingCartModelProvider = DoubleCheck.provider(ShoppingCartModelFactory.create(loggerProvider, kMallApiProvider, cartButtonViewModelProvider, appSessionProvider));
            this.shoppingCartSelectFeatureProvider = DoubleCheck.provider(ShoppingCartSelectFeatureFactory.create(shoppingCartModelProvider));
            this.shoppingCartFeatureProvider = DoubleCheck.provider(ShoppingCartFeatureFactory.create(loggerProvider, appSessionProvider, orderModelProvider, shoppingCartModelProvider, shoppingCartSelectFeatureProvider));
            this.rxEventBusProvider = DoubleCheck.provider(AppModule_RxEventBusFactory.create(builder.appModule));
            this.appBackGroundMonitorProvider = DoubleCheck.provider(AppModule_AppBackGroundMonitorFactory.create(builder.appModule));
            // Push needs the event bus and background monitor, so those two are assigned just
            // above it.
            this.pushModelProvider = DoubleCheck.provider(PushModelFactory.create(appProvider, kMallApiProvider, appSessionProvider, rxEventBusProvider, sharedPreferencesProvider, appBackGroundMonitorProvider));
            this.configSessionProvider = DoubleCheck.provider(ConfigSessionFactory.create(rxSharedPreferencesProvider, gsonProvider, appProvider, appSessionProvider, loggerProvider));
            // ConfigModel takes the ConfigSession assigned on the previous line.
            this.configModelProvider = DoubleCheck.provider(ConfigModelFactory.create(kMallApiProvider, configSessionProvider, appSessionProvider, loggerProvider));
            // Reads eleven providers. Every one of them has to be assigned above this line,
            // including pushModelProvider and configModelProvider.
            this.appInitViewModelProvider = DoubleCheck.provider(AppInitViewModelFactory.create(appSessionProvider, loggerProvider, statisticModelProvider, shoppingCartFeatureProvider, pushModelProvider, configModelProvider, userModelProvider, appProvider, gsonProvider, tokenCityQueryInterceptorProvider, rxUUIDProvider));
            this.androidLoggerProvider = DoubleCheck.provider(LoggerModule_AndroidLoggerFactory.create(builder.loggerModule));
            this.dialogDismissEventHandlerProvider = DoubleCheck.provider(DialogDismissEventHandlerFactory.create());
            this.aBTestModelProvider = DoubleCheck.provider(ABTestModelFactory.create(kMallApiProvider));
            // Needs aBTestModelProvider and statisticModelProvider. LoginViewModel further down
            // depends on this provider.
            this.aBTestViewModelProvider = DoubleCheck.provider(ABTestViewModelFactory.create(aBTestModelProvider, appSessionProvider, statisticModelProvider, rxSharedPreferencesProvider, gsonProvider));
            this.shoppingCartEditFeatureProvider = DoubleCheck.provider(ShoppingCartEditFeatureFactory.create(shoppingCartModelProvider, shoppingCartSelectFeatureProvider, appSessionProvider));
            this.goodsModelProvider = DoubleCheck.provider(GoodsModelFactory.create(kMallApiProvider, appSessionProvider, loggerProvider));
            this.searchModelProvider = DoubleCheck.provider(SearchModelFactory.create(kMallApiProvider, loggerProvider));
            this.daoSessionProvider = DoubleCheck.provider(AppModule_DaoSessionFactory.create(builder.appModule, appProvider, loggerProvider));
            this.receiverModelProvider = DoubleCheck.provider(ReceiverModelFactory.create(kMallApiProvider));
            this.displayUtilProvider = DoubleCheck.provider(AppModule_DisplayUtilFactory.create(builder.appModule, appProvider));
            // Must stay below the A/B test, push, config and cart model assignments, since it
            // takes all of them.
            this.loginViewModelProvider = DoubleCheck.provider(LoginViewModelFactory.create(rxEventBusProvider, userModelProvider, appSessionProvider, loggerProvider, shoppingCartModelProvider, pushModelProvider, configModelProvider, aBTestViewModelProvider));
            this.splashAdModelProvider = DoubleCheck.provider(SplashAdModelFactory.create(kMallApiProvider));
            this.popupModelProvider = DoubleCheck.provider(PopupModelFactory.create(kMallApiProvider, sharedPreferencesProvider));
            // Shares the scoped SharedPreferences with PopupModel, so both read and write the same
            // store.
            this.popupViewModelProvider = DoubleCheck.provider(PopupViewModelFactory.create(popupModelProvider, appSessionProvider, sharedPreferencesProvider));
            this.locationModelProvider = DoubleCheck.provider(LocationModelFactory.create(kMallApiProvider));
            this.couponModelProvider = DoubleCheck.provider(CouponModelFactory.create(kMallApiProvider));
            this.poiNameViewModelProvider = DoubleCheck.provider(PoiNameViewModelFactory.create());
            this.saleModelProvider = DoubleCheck.provider(SaleModelFactory.create(kMallApiProvider));
            this.onlineServiceModelProvider = DoubleCheck.provider(OnlineServiceModelFactory.create(kMallApiProvider, userRepoProvider));
            this.onlineServiceViewModelProvider = DoubleCheck.provider(OnlineServiceViewModelFactory.create(onlineServiceModelProvider));
            this.appModule = builder.appModule;
            this.homeLifecycleHandlerProvider = DoubleCheck.provider(HomeLifecycleHandlerFactory.create());
            this.bannerModelProvider = DoubleCheck.provider(BannerModelFactory.create(kMallApiProvider));
        }
    }

    /**
     * Each get() here builds its whole dependency chain the first time. On the first call, the
     * statistic model pulls in the UUID, location, fingerprint, session and HTTP objects. Later
     * calls just return the cached instances. When patched, the patch result is returned and none
     * of these fields are set here.
     */
    private App injectApp(App instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "358445a7a63c5592e2551d3305f531e7", 4611686018427387904L, new Class[]{App.class}, App.class)) {
            return (App) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "358445a7a63c5592e2551d3305f531e7", new Class[]{App.class}, App.class);
        }
        // Called first, so the statistics graph already exists before the init view model is
        // resolved. The view model takes the same statistic instance.
        AppInjector.injectStatisticModel(instance, statisticModelProvider.get());
        AppInjector.injectAppInitViewModel(instance, appInitViewModelProvider.get());
        AppInjector.injectLogger(instance, loggerProvider.get());
        AppInjector.injectPushModel(instance, pushModelProvider.get());
        AppInjector.injectAppSession(instance, appSessionProvider.get());
        AppInjector.injectUserModel(instance, userModelProvider.get());
        AppInjector.injectRxUUID(instance, rxUUIDProvider.get());
        AppInjector.injectAppBackGroundMonitor(instance, appBackGroundMonitorProvider.get());
        return instance;
    }

    /**
     * The view model injected here is the same scoped instance that ShoppingCartModel holds, so
     * button actions and cart state stay in one object.
     */
    private CartButtonBase injectCartButtonBase(CartButtonBase instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "0cddb19cae77d7d32911fdcde4255b8a", 4611686018427387904L, new Class[]{CartButtonBase.class}, CartButtonBase.class)) {
            return (CartButtonBase) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "0cddb19cae77d7d32911fdcde4255b8a", new Class[]{CartButtonBase.class}, CartButtonBase.class);
        }
        CartButtonInjector.injectCartButtonViewModel(instance, cartButtonViewModelProvider.get());
        CartButtonInjector.injectAppSession(instance, appSessionProvider.get());
        // DialogDismissEventHandler is scoped, so every cart button gets the same handler.
        CartButtonInjector.injectDialogDismissEventHandler(instance, dialogDismissEventHandlerProvider.get());
        return instance;
    }

    /**
     * Web views receive the shared session, cart button view model and logger. These are the same
     * instances the app and the cart buttons get.
     */
    private KNBWebViewActivity injectKNBWebViewActivity(KNBWebViewActivity instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "546a9322da3dc2f2ceb40b872a5d3481", 4611686018427387904L, new Class[]{KNBWebViewActivity.class}, KNBWebViewActivity.class)) {
            return (KNBWebViewActivity) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "546a9322da3dc2f2ceb40b872a5d3481", new Class[]{KNBWebViewActivity.class}, KNBWebViewActivity.class);
        }
        KNBWebViewInjector.injectAppSession(instance, appSessionProvider.get());
        KNBWebViewInjector.injectCartButtonViewModel(instance, cartButtonViewModelProvider.get());
        KNBWebViewInjector.injectLogger(instance, loggerProvider.get());
        return instance;
    }
}
