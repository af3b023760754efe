package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_AppFactory;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_ContextFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForCategoryFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainCollectionFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainPageListFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForMainPromotionFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForOrderFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForShoppingCartFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_ForUserFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeTabModule;
import com.priratia.xgfe.android.kmall.common.di.module.HomeTabModule_GoodsListViewHolderInjectorFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeTabModule_ShoppingCartComponentFactory;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.BannerModel;
import com.priratia.xgfe.android.kmall.model.ConfigModel;
import com.priratia.xgfe.android.kmall.model.CouponModel;
import com.priratia.xgfe.android.kmall.model.GoodsModel;
import com.priratia.xgfe.android.kmall.model.LocationModel;
import com.priratia.xgfe.android.kmall.model.OrderModel;
import com.priratia.xgfe.android.kmall.model.SaleModel;
import com.priratia.xgfe.android.kmall.model.shoppingcart.ShoppingCartModel;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.LoginPresenter;
import com.priratia.xgfe.android.kmall.presenter.LoginPresenterFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartSelectFeature;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenter;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenterFactory;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModelFactory;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryEmptyEventHandler;
import com.priratia.xgfe.android.kmall.view.category.CategoryEmptyEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandler;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryListViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryListViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryOpenViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.ScrollTopEventHandler;
import com.priratia.xgfe.android.kmall.view.category.ScrollTopEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinators;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinatorsFactory;
import com.priratia.xgfe.android.kmall.view.home.ComponentsHolder;
import com.priratia.xgfe.android.kmall.view.home.ComponentsHolderFactory;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModelFactory;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListViewModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListViewModelFactory;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainUnPayOrderViewModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainUnPayOrderViewModelFactory;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerViewModel;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerViewModelFactory;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandlerFactory;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Root component. The fields below hold app-wide providers that HomeComponentImpl reads through
 * DaggerAppComponent.this, so every home component shares these bindings.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * When a patch is installed this is non-null, and each method below offers the call to
     * PatchProxy before running its own body. Each nested class has its own field, so a patch
     * targets one class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppModule_AppFactory appProvider;
    /**
     * These provider fields must be assigned before HomeComponentImpl.initialize runs. The
     * factories there take the field's value at that moment, so a field assigned later would never
     * be seen by them.
     */
    private Provider<AppSession> appSessionProvider;
    private Provider<BannerModel> bannerModelProvider;
    private Provider<CartButtonViewModel> cartButtonViewModelProvider;
    private Provider<ConfigModel> configModelProvider;
    private AppModule_ContextFactory contextProvider;
    private Provider<CouponModel> couponModelProvider;
    private Provider<GoodsModel> goodsModelProvider;
    private Provider<LocationModel> locationModelProvider;
    private Provider<Logger> loggerProvider;
    private Provider<OrderModel> orderModelProvider;
    private Provider<RxLocation> rxLocationProvider;
    private Provider<SaleModel> saleModelProvider;
    private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;
    private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;
    private Provider<ShoppingCartModel> shoppingCartModelProvider;
    private Provider<ShoppingCartSelectFeature> shoppingCartSelectFeatureProvider;
    private Provider<UserModel> userModelProvider;

    /**
     * Home subcomponent. Every DoubleCheck provider here caches its first instance, so each object
     * is a single instance per HomeComponentImpl, not per application.
     */
    private final class HomeComponentImpl implements HomeComponent {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;
        private Provider<CategoryEmptyEventHandler> categoryEmptyEventHandlerProvider;
        private Provider<CategoryIdEventHandler> categoryIDEventHandlerProvider;
        private Provider<CategoryOpenViewModel> categoryOpenViewModelProvider;
        private Provider<CategoryTabViewModel> categoryTabViewModelProvider;
        private Provider<ComponentsHolder> componentsHolderProvider;
        private Provider<HomeTabComponent> forCategoryProvider;
        private Provider<HomeTabComponent> forMainCollectionProvider;
        private Provider<HomeTabComponent> forMainPageListProvider;
        private Provider<HomeTabComponent> forMainPromotionProvider;
        private Provider<HomeTabComponent> forMainProvider;
        private Provider<HomeTabComponent> forOrderProvider;
        private Provider<HomeTabComponent> forShoppingCartProvider;
        private Provider<HomeTabComponent> forUserProvider;
        private Provider<HomeComponent> homeComponentProvider;
        private HomeModule homeModule;
        private Provider<LoginPresenter> logoutViewModelProvider;
        private Provider<MainListViewModel> mainListViewModelProvider;
        private Provider<MainPageErrorCheckViewModel> mainPageErrorCheckViewModelProvider;
        private Provider<MainUnPayOrderViewModel> mainUnPayOrderViewModelProvider;
        private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;
        private Provider<NewCustomerViewModel> newCustomerViewModelProvider;
        private Provider<OpenDetailHandler> openDetailHandlerProvider;
        private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;
        private Provider<OrderListViewModel> orderListViewModelProvider;
        private Provider<ScrollTopEventHandler> scrollTopEventHandlerProvider;
        private Provider<UserPresenter> userViewModelProvider;

        /**
         * Assignment order matters. A provider passed to a factory must already be set, because
         * the factory keeps the value it is given, and a null passed here stays null.
         */
        private void initialize(HomeComponentBuilder homeComponentBuilder) {
            // If a patch claims this method, the patched body runs instead and nothing below is
            // assigned.
            if (PatchProxy.isSupport(new Object[]{homeComponentBuilder}, this, changeQuickRedirect, false, "a9887bcdc505b82e20113f7b29c0d0a5", 4611686018427387904L, new Class[]{HomeComponentBuilder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{homeComponentBuilder}, this, changeQuickRedirect, false, "a9887bcdc505b82e20113f7b29c0d0a5", new Class[]{HomeComponentBuilder.class}, Void.TYPE);
                return;
            }
            // DoubleCheck builds the handler on the first get() and returns that same instance
            // afterwards.
            this.openDetailHandlerProvider = DoubleCheck.provider(OpenDetailHandlerFactory.create());
            this.mainUnPayOrderViewModelProvider = DoubleCheck.provider(MainUnPayOrderViewModelFactory.create(DaggerAppComponent.this.orderModelProvider, DaggerAppComponent.this.appSessionProvider));
            // Must come before the eight tab providers below, which are all handed this provider.
            // get() always returns this HomeComponentImpl.
            this.homeComponentProvider = InstanceFactory.create(this);
            // Each tab component is built from the same HomeModule and this component, and cached,
            // so repeated requests for one tab return the same HomeTabComponent.
            this.forMainProvider = DoubleCheck.provider(HomeModule_ForMainFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forShoppingCartProvider = DoubleCheck.provider(HomeModule_ForShoppingCartFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forUserProvider = DoubleCheck.provider(HomeModule_ForUserFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forCategoryProvider = DoubleCheck.provider(HomeModule_ForCategoryFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forOrderProvider = DoubleCheck.provider(HomeModule_ForOrderFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forMainCollectionProvider = DoubleCheck.provider(HomeModule_ForMainCollectionFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forMainPageListProvider = DoubleCheck.provider(HomeModule_ForMainPageListFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            this.forMainPromotionProvider = DoubleCheck.provider(HomeModule_ForMainPromotionFactory.create(homeComponentBuilder.homeModule, this.homeComponentProvider));
            // Must follow the eight tab assignments, because the holder's factory keeps the
            // provider values as they are now.
            this.componentsHolderProvider = DoubleCheck.provider(ComponentsHolderFactory.create(this.forMainProvider, this.forShoppingCartProvider, this.forUserProvider, this.forCategoryProvider, this.forOrderProvider, this.forMainCollectionProvider, this.forMainPageListProvider, this.forMainPromotionProvider));
            this.categoryIDEventHandlerProvider = DoubleCheck.provider(CategoryIdEventHandlerFactory.create());
            this.userViewModelProvider = DoubleCheck.provider(UserPresenterFactory.create(DaggerAppComponent.this.userModelProvider, DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.appSessionProvider));
            this.logoutViewModelProvider = DoubleCheck.provider(LoginPresenterFactory.create(DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.userModelProvider, DaggerAppComponent.this.shoppingCartFeatureProvider, DaggerAppComponent.this.loggerProvider));
            this.categoryOpenViewModelProvider = DoubleCheck.provider(CategoryOpenViewModelFactory.create(DaggerAppComponent.this.appSessionProvider));
            this.categoryEmptyEventHandlerProvider = DoubleCheck.provider(CategoryEmptyEventHandlerFactory.create());
            // Takes six app-level providers. All of them must already be set on the outer
            // component when this line runs.
            this.mainPageErrorCheckViewModelProvider = DoubleCheck.provider(MainPageErrorCheckViewModelFactory.create(DaggerAppComponent.this.userModelProvider, DaggerAppComponent.this.rxLocationProvider, DaggerAppComponent.this.appSessionProvider, DaggerAppComponent.this.locationModelProvider, DaggerAppComponent.this.loggerProvider, DaggerAppComponent.this.configModelProvider));
            this.orderListViewModelProvider = DoubleCheck.provider(OrderListViewModelFactory.create(DaggerAppComponent.this.orderModelProvider));
            this.cancelOrderViewModelProvider = DoubleCheck.provider(CancelOrderViewModelFactory.create(DaggerAppComponent.this.orderModelProvider));
            // appProvider is the concrete AppModule factory rather than a Provider field, passed
            // the same way as the others.
            this.orderBuyAgainViewModelProvider = DoubleCheck.provider(OrderBuyAgainViewModelFactory.create(DaggerAppComponent.this.orderModelProvider, DaggerAppComponent.this.shoppingCartModelProvider, DaggerAppComponent.this.appProvider, DaggerAppComponent.this.loggerProvider));
            this.scrollTopEventHandlerProvider = DoubleCheck.provider(ScrollTopEventHandlerFactory.create());
            // categoryEmptyEventHandlerProvider is set a few lines above. Since it is cached, this
            // view model receives the same handler instance as any other consumer in this
            // component.
            this.categoryTabViewModelProvider = DoubleCheck.provider(CategoryTabViewModelFactory.create(DaggerAppComponent.this.goodsModelProvider, this.categoryEmptyEventHandlerProvider));
            // Stored after the tab providers were built. Those factories read
            // homeComponentBuilder.homeModule directly, not this field.
            this.homeModule = homeComponentBuilder.homeModule;
            this.mainListViewModelProvider = DoubleCheck.provider(MainListViewModelFactory.create(DaggerAppComponent.this.goodsModelProvider, DaggerAppComponent.this.saleModelProvider, DaggerAppComponent.this.userModelProvider));
            this.newCustomerViewModelProvider = DoubleCheck.provider(NewCustomerViewModelFactory.create(DaggerAppComponent.this.bannerModelProvider, DaggerAppComponent.this.couponModelProvider));
            this.myCouponStateUpdateViewModelProvider = DoubleCheck.provider(MyCouponStateUpdateViewModelFactory.create(DaggerAppComponent.this.couponModelProvider));
        }

        /**
         * Fills the coordinator's fields in place and returns the same object. Each get() here
         * returns whatever the app-level provider supplies at call time.
         */
        private CartItemCountCoordinator injectCartItemCountCoordinators(CartItemCountCoordinator cartItemCountCoordinator) {
            if (PatchProxy.isSupport(new Object[]{cartItemCountCoordinator}, this, changeQuickRedirect, false, "810dd8c1d7f833536bc824f1e868d5e2", 4611686018427387904L, new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class)) {
                return (CartItemCountCoordinator) PatchProxy.accessDispatch(new Object[]{cartItemCountCoordinator}, this, changeQuickRedirect, false, "810dd8c1d7f833536bc824f1e868d5e2", new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class);
            }
            // The cart button view model is injected before the app session. Both come from the
            // outer component, not from this home component.
            CartItemCountCoordinatorInjector.injectCartButtonViewModel(cartItemCountCoordinator, DaggerAppComponent.this.cartButtonViewModelProvider.get());
            CartItemCountCoordinatorInjector.injectAppSession(cartItemCountCoordinator, DaggerAppComponent.this.appSessionProvider.get());
            return cartItemCountCoordinator;
        }

        /**
         * Returns the argument itself once its fields are set, so callers can chain on it.
         */
        @Override
        public CartItemCountCoordinator inject(CartItemCountCoordinator cartItemCountCoordinator) {
            if (PatchProxy.isSupport(new Object[]{cartItemCountCoordinator}, this, changeQuickRedirect, false, "aa2c8544372779be63c55462a532f430", 4611686018427387904L, new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class)) {
                return (CartItemCountCoordinator) PatchProxy.accessDispatch(new Object[]{cartItemCountCoordinator}, this, changeQuickRedirect, false, "aa2c8544372779be63c55462a532f430", new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class);
            }
            return injectCartItemCountCoordinators(cartItemCountCoordinator);
        }

        /**
         * A new builder on every call. Each builder yields its own HomeTabComponentImpl, and
         * nothing here caches tab components.
         */
        @Override
        public HomeTabComponent.Builder tab() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27ba5da14d6d4d4fb7158c766889a846", 4611686018427387904L, new Class[0], HomeTabComponent.Builder.class)) {
                return (HomeTabComponent.Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27ba5da14d6d4d4fb7158c766889a846", new Class[0], HomeTabComponent.Builder.class);
            }
            return new HomeTabComponentBuilder();
        }

        /**
         * Tab subcomponent with no cached providers. Every getter below creates or asks for a
         * fresh object on each call.
         */
        private final class HomeTabComponentImpl implements HomeTabComponent {
            public static ChangeQuickRedirect changeQuickRedirect;
            private HomeTabModule homeTabModule;

            /**
             * If the patch takes the constructor, initialize is skipped and homeTabModule stays
             * null unless the patched body sets it. Every getter that passes the module would then
             * pass null.
             */
            public HomeTabComponentImpl(HomeTabComponentBuilder homeTabComponentBuilder) {
                if (PatchProxy.isSupport(new Object[]{HomeComponentImpl.this, homeTabComponentBuilder}, this, changeQuickRedirect, false, "f566f53aaa60e9ba7a8c00f56a245da5", 4611686018427387904L, new Class[]{HomeComponentImpl.class, HomeTabComponentBuilder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{HomeComponentImpl.this, homeTabComponentBuilder}, this, changeQuickRedirect, false, "f566f53aaa60e9ba7a8c00f56a245da5", new Class[]{HomeComponentImpl.class, HomeTabComponentBuilder.class}, Void.TYPE);
                    return;
                }
                initialize(homeTabComponentBuilder);
            }

            /**
             * A new coordinator on every call, member-injected before it is returned.
             */
            private CategoryCoordinator getCategoryCoordinator() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a35f9a7a5082ed4bfd0fdef6aa668cc2", 4611686018427387904L, new Class[0], CategoryCoordinator.class)) {
                    return (CategoryCoordinator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a35f9a7a5082ed4bfd0fdef6aa668cc2", new Class[0], CategoryCoordinator.class);
                }
                return injectCategoryCoordinator(CategoryCoordinatorFactory.newCategoryCoordinator());
            }

            /**
             * A new view model on every call. Two callers never share one through this method.
             */
            private CategoryListViewModel getCategoryListViewModel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22bba2bb1281a2b7060ce29f73073eb8", 4611686018427387904L, new Class[0], CategoryListViewModel.class)) {
                    return (CategoryListViewModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22bba2bb1281a2b7060ce29f73073eb8", new Class[0], CategoryListViewModel.class);
                }
                return injectCategoryListViewModel(CategoryListViewModelFactory.newCategoryListViewModel());
            }

            /**
             * Hands this tab component to the module, so the injector can resolve objects from
             * this tab's graph.
             */
            private GoodsListViewHolderInjector getGoodsListViewHolderInjector() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2dd83865a0770bf4062c221bcfc2c5b", 4611686018427387904L, new Class[0], GoodsListViewHolderInjector.class)) {
                    return (GoodsListViewHolderInjector) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2dd83865a0770bf4062c221bcfc2c5b", new Class[0], GoodsListViewHolderInjector.class);
                }
                return HomeTabModule_GoodsListViewHolderInjectorFactory.proxyGoodsListViewHolderInjector(this.homeTabModule, this);
            }

            /**
             * A new instance per call, member-injected like the category objects above.
             */
            private SearchViewCoordinators getSearchViewCoordinators() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17731034e4a6c596971614d8d8dcdded", 4611686018427387904L, new Class[0], SearchViewCoordinators.class)) {
                    return (SearchViewCoordinators) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17731034e4a6c596971614d8d8dcdded", new Class[0], SearchViewCoordinators.class);
                }
                return injectSearchViewCoordinators(SearchViewCoordinatorsFactory.newSearchViewCoordinators());
            }

            /**
             * The module is asked again on every call. This class keeps no copy of the result.
             */
            private ShoppingCartComponent getShoppingCartComponent() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6da8d1a95dcc34dc5519e89724cbab3f", 4611686018427387904L, new Class[0], ShoppingCartComponent.class)) {
                    return (ShoppingCartComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6da8d1a95dcc34dc5519e89724cbab3f", new Class[0], ShoppingCartComponent.class);
                }
                return HomeTabModule_ShoppingCartComponentFactory.proxyShoppingCartComponent(this.homeTabModule, this);
            }

            /**
             * Only copies the module reference. Tab components hold no providers of their own and
             * reach everything else through the enclosing components.
             */
            private void initialize(HomeTabComponentBuilder homeTabComponentBuilder) {
                if (PatchProxy.isSupport(new Object[]{homeTabComponentBuilder}, this, changeQuickRedirect, false, "1ee689f66c2553f8a8606070c77b6486", 4611686018427387904L, new Class[]{HomeTabComponentBuilder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{homeTabComponentBuilder}, this, changeQuickRedirect, false, "1ee689f66c2553f8a8606070c77b6486", new Class[]{HomeTabComponentBuilder.class}, Void.TYPE);
                    return;
                }
                this.homeTabModule = homeTabComponentBuilder.homeTabModule;
            }

            /**
             * Injects six members in a fixed order and returns the same coordinator. All but the
             * shopping cart component come from app-level providers.
             */
            private CartInfoCoordinator injectCartInfoCoordinator(CartInfoCoordinator cartInfoCoordinator) {
                if (PatchProxy.isSupport(new Object[]{cartInfoCoordinator}, this, changeQuickRedirect, false, "e12249de14ef2ea1e172f49def31112e", 4611686018427387904L, new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class)) {
                    return (CartInfoCoordinator) PatchProxy.accessDispatch(new Object[]{cartInfoCoordinator}, this, changeQuickRedirect, false, "e12249de14ef2ea1e172f49def31112e", new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class);
                }
                // Only the shopping cart component is resolved per tab. The cart feature, select
                // feature, model, edit feature and logger come from the root component.
                CartInfoCoordinatorInjector.injectShoppingCartFeature(cartInfoCoordinator, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
                CartInfoCoordinatorInjector.injectShoppingCartSelectFeature(cartInfoCoordinator, DaggerAppComponent.this.shoppingCartSelectFeatureProvider.get());
                CartInfoCoordinatorInjector.injectShoppingCartModel(cartInfoCoordinator, DaggerAppComponent.this.shoppingCartModelProvider.get());
                // Fetched fresh from the module for each coordinator injected, rather than reused
                // across calls.
                CartInfoCoordinatorInjector.injectShoppingCartComponent(cartInfoCoordinator, getShoppingCartComponent());
                CartInfoCoordinatorInjector.injectShoppingCartEditFeature(cartInfoCoordinator, DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
                CartInfoCoordinatorInjector.injectLogger(cartInfoCoordinator, DaggerAppComponent.this.loggerProvider.get());
                return cartInfoCoordinator;
            }
        }
    }
}
