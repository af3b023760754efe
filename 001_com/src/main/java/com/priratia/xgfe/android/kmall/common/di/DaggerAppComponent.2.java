package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.logger.impl.AndroidLogger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.PushModel;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.LoginPresenter;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenter;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.view.category.CategoryEmptyEventHandler;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandler;
import com.priratia.xgfe.android.kmall.view.category.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabViewModel;
import com.priratia.xgfe.android.kmall.view.category.ScrollTopEventHandler;
import com.priratia.xgfe.android.kmall.view.home.ComponentsHolder;
import com.priratia.xgfe.android.kmall.view.interceptor.LoginInterceptor;
import com.priratia.xgfe.android.kmall.view.interceptor.LoginInterceptorInjector;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListViewModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.seckill.SecKillItem;
import com.priratia.xgfe.android.kmall.view.main.mainlist.seckill.SecKillItemInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainUnPayOrderViewModel;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerViewModel;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.view.webview.KNBWebViewActivity;
import com.priratia.xgfe.android.kmall.view.webview.RouterAgentActivity;
import com.priratia.xgfe.android.kmall.view.webview.RouterAgentInjector;

import javax.inject.Provider;

/**
 * Application-level component. It keeps one provider per shared object, hands those objects out
 * through the accessors, and injects them into whatever is passed to the inject overloads.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * This field is static, so every instance of this component shares it. Each guarded method
     * passes it to PatchProxy on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<AndroidLogger> androidLoggerProvider;
    private Provider<Logger> loggerProvider;
    private Provider<PushModel> pushModelProvider;
    private Provider<RxEventBus> rxEventBusProvider;
    private Provider<AppSession> appSessionProvider;
    private Provider<RxUUID> rxUUIDProvider;
    private Provider<UserModel> userModelProvider;
    private Provider<ABTestViewModel> aBTestViewModelProvider;

    private LoginInterceptor injectLoginInterceptor(LoginInterceptor instance) {
        // Every guarded method opens this way. When PatchProxy reports a replacement for the
        // method, the call goes through accessDispatch and the body below never runs. The key
        // string, the parameter Class array and the return type given here must match the
        // accessDispatch call that follows and the method's real signature. Otherwise the check
        // and the dispatch would not describe the same method.
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
                "e48ecbf9d0749b16ee3ec200b4b392a9", 4611686018427387904L, new Class[]{LoginInterceptor.class},
                LoginInterceptor.class)) {
            return (LoginInterceptor) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect,
                    false,
                    "e48ecbf9d0749b16ee3ec200b4b392a9",
                    new Class[]{LoginInterceptor.class}, LoginInterceptor.class);
        }
        // The session is fetched from its provider at each injection rather than cached here.
        // Whether all interceptors see one AppSession therefore depends on appSessionProvider.
        LoginInterceptorInjector.inject(instance, appSessionProvider.get());
        // The result is the same object that was passed in, so callers may use either.
        return instance;
    }

    private RouterAgentActivity injectRouterAgentActivity(RouterAgentActivity instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
                "70283f9270228032e04fab9fbae91cdf", 4611686018427387904L, new Class[]{RouterAgentActivity.class},
                RouterAgentActivity.class)) {
            return (RouterAgentActivity) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect,
                    false,
                    "70283f9270228032e04fab9fbae91cdf",
                    new Class[]{RouterAgentActivity.class}, RouterAgentActivity.class);
        }
        // RouterAgentActivity receives the UserModel, while LoginInterceptor above receives the
        // AppSession.
        RouterAgentInjector.inject(instance, userModelProvider.get());
        return instance;
    }

    private SecKillItem injectSecKillItem(SecKillItem instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
                "14371bf785dd49e0ad4d6935a401c0e3", 4611686018427387904L, new Class[]{SecKillItem.class},
                SecKillItem.class)) {
            return (SecKillItem) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect,
                    false,
                    "14371bf785dd49e0ad4d6935a401c0e3",
                    new Class[]{SecKillItem.class}, SecKillItem.class);
        }
        // The only dependency handed to SecKillItem here is the ABTestViewModel, read from its
        // provider at injection time.
        SecKillItemInjector.inject(instance, aBTestViewModelProvider.get());
        return instance;
    }

    /**
     * The accessors below only forward to their provider. Whether a caller gets a new or a shared
     * instance is decided by the provider, not here.
     */
    @Override
    public AppSession appSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ce1b2f19dccfd5aea5e3bb3a455a4a84", 4611686018427387904L, new Class[0], AppSession.class)) {
            return (AppSession) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ce1b2f19dccfd5aea5e3bb3a455a4a84",
                    new Class[0], AppSession.class);
        }
        return appSessionProvider.get();
    }

    @Override
    public RxEventBus eventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "d89e59eccfe557ef6e708ce0479994f3", 4611686018427387904L, new Class[0], RxEventBus.class)) {
            return (RxEventBus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d89e59eccfe557ef6e708ce0479994f3",
                    new Class[0], RxEventBus.class);
        }
        return rxEventBusProvider.get();
    }

    @Override
    public HomeComponent.Builder home() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "793c4f23f6d8def0f6ad925ec78b83bb", 4611686018427387904L, new Class[0], HomeComponent.Builder.class)) {
            return (HomeComponent.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "793c4f23f6d8def0f6ad925ec78b83bb",
                    new Class[0], HomeComponent.Builder.class);
        }
        // Each call returns a new builder, so callers never share builder state between
        // HomeComponent instances.
        return new HomeComponentBuilder();
    }

    @Override
    public void inject(App app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, false,
                "b06342f6b30d36411df89a172d178c27", 4611686018427387904L, new Class[]{App.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, false,
                    "b06342f6b30d36411df89a172d178c27",
                    new Class[]{App.class}, void.class);
            // Without this return, both the dispatched replacement and injectApp would run, and
            // the App would be injected twice.
            return;
        }
        // The public inject overload only guards and forwards. The actual field setting lives in
        // injectApp, so a replacement for this method can bypass it entirely.
        injectApp(app);
    }

    /**
     * This is the only override without a PatchProxy guard, so this no-op can never be routed
     * through accessDispatch.
     */
    @Override
    public void inject(BaseActivity activity) {
        // Nothing to inject into the base activity.
    }

    @Override
    public void inject(LoginInterceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, this, changeQuickRedirect, false,
                "8a57c280c5f35a66a69deb018f5f6193", 4611686018427387904L, new Class[]{LoginInterceptor.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, this, changeQuickRedirect, false,
                    "8a57c280c5f35a66a69deb018f5f6193",
                    new Class[]{LoginInterceptor.class}, void.class);
            return;
        }
        // Forwards to the private helper, which has its own guard. A call can therefore be
        // dispatched at either level, and each level is checked separately.
        injectLoginInterceptor(interceptor);
    }

    @Override
    public void inject(SecKillItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "f178787fe8d76ef95cbae3d4b8e4885e", 4611686018427387904L, new Class[]{SecKillItem.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "f178787fe8d76ef95cbae3d4b8e4885e",
                    new Class[]{SecKillItem.class}, void.class);
            return;
        }
        injectSecKillItem(item);
    }

    @Override
    public void inject(CartButtonBase base) {
        if (PatchProxy.isSupport(new Object[]{base}, this, changeQuickRedirect, false,
                "85c4becdc66fbc08cb886d9c8ac5d989", 4611686018427387904L, new Class[]{CartButtonBase.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, changeQuickRedirect, false,
                    "85c4becdc66fbc08cb886d9c8ac5d989",
                    new Class[]{CartButtonBase.class}, void.class);
            return;
        }
        injectCartButtonBase(base);
    }

    @Override
    public void inject(KNBWebViewActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false,
                "5b91b14f0e166cf8cf93afc0053f3c88", 4611686018427387904L, new Class[]{KNBWebViewActivity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                    "5b91b14f0e166cf8cf93afc0053f3c88",
                    new Class[]{KNBWebViewActivity.class}, void.class);
            return;
        }
        injectKNBWebViewActivity(activity);
    }

    @Override
    public void inject(RouterAgentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false,
                "742be38887fac2ca521b1140e3fbd51a", 4611686018427387904L, new Class[]{RouterAgentActivity.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                    "742be38887fac2ca521b1140e3fbd51a",
                    new Class[]{RouterAgentActivity.class}, void.class);
            return;
        }
        injectRouterAgentActivity(activity);
    }

    @Override
    public AndroidLogger localLogger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b998e026b9800d5b70d9c42f5775130e", 4611686018427387904L, new Class[0], AndroidLogger.class)) {
            return (AndroidLogger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b998e026b9800d5b70d9c42f5775130e",
                    new Class[0], AndroidLogger.class);
        }
        return androidLoggerProvider.get();
    }

    @Override
    public Logger logger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f9989500859d888fdd4c8f05b4425339", 4611686018427387904L, new Class[0], Logger.class)) {
            return (Logger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f9989500859d888fdd4c8f05b4425339",
                    new Class[0], Logger.class);
        }
        return loggerProvider.get();
    }

    @Override
    public PageComponent.Builder page() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5d1321f31482cf48692c5f8e3f207ca5", 4611686018427387904L, new Class[0], PageComponent.Builder.class)) {
            return (PageComponent.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5d1321f31482cf48692c5f8e3f207ca5",
                    new Class[0], PageComponent.Builder.class);
        }
        // As with home(), each call returns a new builder, and no builder is reused across
        // callers.
        return new PageComponentBuilder();
    }

    @Override
    public PushModel pushModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "59830f092f6f84757e56e5e7f1f25738", 4611686018427387904L, new Class[0], PushModel.class)) {
            return (PushModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "59830f092f6f84757e56e5e7f1f25738",
                    new Class[0], PushModel.class);
        }
        return pushModelProvider.get();
    }

    @Override
    public UserModel userModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "19510d002638d450c2dbe23be877c05c", 4611686018427387904L, new Class[0], UserModel.class)) {
            return (UserModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "19510d002638d450c2dbe23be877c05c",
                    new Class[0], UserModel.class);
        }
        return userModelProvider.get();
    }

    @Override
    public RxUUID uuid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5d75b8b342d23173b8697d3f8e0d365a", 4611686018427387904L, new Class[0], RxUUID.class)) {
            return (RxUUID) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5d75b8b342d23173b8697d3f8e0d365a",
                    new Class[0], RxUUID.class);
        }
        return rxUUIDProvider.get();
    }

    private final class HomeComponentImpl implements HomeComponent {
        /**
         * Methods of this inner class are checked against this field, not against the outer
         * class's changeQuickRedirect.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Several fields share the type Provider<HomeTabComponent> and are told apart only by
         * name. Wiring must pick the field by name, because the type alone does not identify which
         * one is meant.
         */
        private Provider<HomeTabComponent> forCategoryProvider;

        private Provider<HomeComponent> homeComponentProvider;

        private Provider<OpenDetailHandler> openDetailHandlerProvider;
        private Provider<CategoryEmptyEventHandler> categoryEmptyEventHandlerProvider;

        private Provider<ScrollTopEventHandler> scrollTopEventHandlerProvider;
        private Provider<CategoryTabViewModel> categoryTabViewModelProvider;

        private Provider<CategoryOpenViewModel> categoryOpenViewModelProvider;

        private Provider<CategoryIdEventHandler> categoryIDEventHandlerProvider;

        private Provider<ComponentsHolder> componentsHolderProvider;
        /**
         * Unlike the surrounding fields, this holds the module object itself rather than a
         * provider.
         */
        private HomeModule homeModule;
        private Provider<MainListViewModel> mainListViewModelProvider;
        private Provider<HomeTabComponent> forMainProvider;

        private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;
        private Provider<HomeTabComponent> forMainCollectionProvider;

        private Provider<NewCustomerViewModel> newCustomerViewModelProvider;

        private Provider<LoginPresenter> logoutViewModelProvider;
        private Provider<MainUnPayOrderViewModel> mainUnPayOrderViewModelProvider;

        private Provider<MainPageErrorCheckViewModel> mainPageErrorCheckViewModelProvider;
        private Provider<UserPresenter> userViewModelProvider;
        private Provider<HomeTabComponent> forOrderProvider;

        private Provider<OrderListViewModel> orderListViewModelProvider;

        private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;
        private Provider<HomeTabComponent> forUserProvider;

        private Provider<HomeTabComponent> forMainPromotionProvider;
        private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;

        private Provider<HomeTabComponent> forShoppingCartProvider;

        private Provider<HomeTabComponent> forMainPageListProvider;

        public HomeComponentImpl(HomeComponentBuilder builder) {
            // The patch check lists the enclosing DaggerAppComponent before the builder. It does
            // so because an inner-class constructor receives its outer instance as a hidden first
            // argument, so the object array and the Class array must keep that order. If the call
            // is dispatched, initialize(builder) is skipped and every provider field of this class
            // stays null.
            if (PatchProxy.isSupport(new Object[]{DaggerAppComponent.this, builder}, this, changeQuickRedirect, false,
                    "d64749d8bb95f84538b31dfdf9ea46d3", 4611686018427387904L,
                    new Class[]{DaggerAppComponent.class, HomeComponentBuilder.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{DaggerAppComponent.this, builder}, this, changeQuickRedirect,
                        false,
                        "d64749d8bb95f84538b31dfdf9ea46d3",
                        new Class[]{DaggerAppComponent.class, HomeComponentBuilder.class}, void.class);
                return;
            }
            initialize(builder);
        }
    }
}
