package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_AppFactory;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule_GoodsListViewHolderInjectorFactory;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule_OrderComponentFactory;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule_ShoppingCartComponentFactory;
import com.priratia.xgfe.android.kmall.model.LocationModel;
import com.priratia.xgfe.android.kmall.model.OrderModel;
import com.priratia.xgfe.android.kmall.model.PayModelFactory;
import com.priratia.xgfe.android.kmall.model.ReceiverModel;
import com.priratia.xgfe.android.kmall.model.SaleModel;
import com.priratia.xgfe.android.kmall.model.SearchModel;
import com.priratia.xgfe.android.kmall.model.SplashAdModel;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigModel;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.CouponModel;
import com.priratia.xgfe.android.kmall.model.GoodsModel;
import com.priratia.xgfe.android.kmall.model.shoppingcart.ShoppingCartModel;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModel;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartSelectFeature;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModel;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderCancelReasonViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderCancelReasonViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderDetailViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.ReceiverModifyViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.ReceiverModifyViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartCouponListViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartCouponListViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.detail.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.GoodsDetailViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel2;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel2Factory;
import com.priratia.xgfe.android.kmall.presenter.ReceiverListViewModel;
import com.priratia.xgfe.android.kmall.presenter.ReceiverListViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.home.search.SearchViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.search.SearchViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.SplashAdViewModel;
import com.priratia.xgfe.android.kmall.presenter.SplashAdViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.aftersale.AfterSaleModel;
import com.priratia.xgfe.android.kmall.presenter.aftersale.AfterSaleModelFactory;
import com.priratia.xgfe.android.kmall.presenter.aftersale.AfterSaleModelMembersInjector;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundDetailViewModelFactory;
import com.priratia.xgfe.android.kmall.mtflexbox.MTConfigListModel;
import com.priratia.xgfe.android.kmall.mtflexbox.MTConfigListModelFactory;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.database.DaoSession;
import com.priratia.xgfe.android.kmall.view.aftersale.AfterSaleDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.AfterSaleDetailActivityMembersInjector;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapter;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapterFactory;
import com.priratia.xgfe.android.kmall.view.detail.SwitchGoodsHandler;
import com.priratia.xgfe.android.kmall.view.detail.SwitchGoodsHandlerFactory;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartCouponListActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartCouponListActivityMembersInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandlerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * App-wide component. It holds the providers that every PageComponentImpl reads when it builds its
 * own graph, so these fields must all be set before any page component is constructed. Otherwise
 * the page component captures null providers and fails only later, on first get().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read by every PatchProxy check in this class. The same static name in PageComponentImpl is a
   * separate field used by that class's checks.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private Provider<Logger> loggerProvider;

  private AppModule_AppFactory appProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<KMallApiRepo> kMallApiProvider;

  private Provider<SaleModel> saleModelProvider;

  private Provider<ShoppingCartModel> shoppingCartModelProvider;

  private Provider<SearchModel> searchModelProvider;

  private Provider<ReceiverModel> receiverModelProvider;

  private Provider<OrderModel> orderModelProvider;

  private Provider<AppSession> appSessionProvider;

  private Provider<ShoppingCartSelectFeature>
      shoppingCartSelectFeatureProvider;

  private Provider<SplashAdModel> splashAdModelProvider;

  private Provider<LocationModel> locationModelProvider;

  private Provider<ConfigModel> configModelProvider;

  private Provider<GoodsModel> goodsModelProvider;

  private Provider<CouponModel> couponModelProvider;

  private Provider<ConfigSession> configSessionProvider;

  /**
   * Page-scoped child of the app component. It is an inner class so it can pass the outer
   * providers into its own factories. Every DoubleCheck provider built here yields one instance
   * per PageComponentImpl, not one per app.
   */
  private final class PageComponentImpl implements PageComponent {
      public static ChangeQuickRedirect changeQuickRedirect;
      private PageModule pageModule;

      private Provider<PageComponent> pageComponentProvider;

      private Provider<OpenDetailHandler> openDetailHandlerProvider;

      private Provider<OrderListViewModel> orderListViewModelProvider;

      private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;

      private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;

      private PayModelFactory payModelProvider;

      private Provider<PayViewModel> payViewModelProvider;

      private Provider<PayViewModel2> webPayViewModelProvider;

      private Provider<GoodsDetailViewModel> goodsDetailViewModelProvider;

      private Provider<GoodsCollectViewModel> goodsCollectViewModelProvider;

      private Provider<DetailAdapter> detailAdapterProvider;

      private Provider<SwitchGoodsHandler> switchGoodsHandlerProvider;

      private Provider<SearchViewModel> searchViewModelProvider;

      private Provider<ReceiverListViewModel> receiverListViewModelProvider;

      private Provider<ReceiverModifyViewModel> receiverModifyViewModelProvider;

      private Provider<NConfirmOrderViewModel> nConfirmOrderViewModelProvider;

      private Provider<OrderCancelReasonViewModel> orderCancelReasonViewModelProvider;

      private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

      private Provider<SplashAdViewModel> splashAdViewModelProvider;

      private Provider<CityPickViewModel> cityPickViewModelProvider;

      private Provider<ConfigViewModel> configViewModelProvider;

      private Provider<DownloadImageViewModel> downloadImageViewModelProvider;

      private Provider<MyCouponViewModel> myCouponViewModelProvider;

      private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;

      private Provider<CouponPickViewModel> couponPickViewModelProvider;
      private Provider<CartCouponListViewModel> cartCouponListViewModelProvider;

      /**
       * No object graph is built here, only provider wiring. The view models and handlers are
       * created lazily on their first get().
       */
      public PageComponentImpl(PageComponentBuilder builder) {
          // Robust hot-patch hook: a loaded patch replaces the original body
          if (PatchProxy.isSupport(new Object[]{DaggerAppComponent.this, builder}, this, changeQuickRedirect, false, "6cc98d06b93d76e20e1ad6d7332b36a5", 4611686018427387904L, new Class[]{DaggerAppComponent.class, PageComponentBuilder.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{DaggerAppComponent.this, builder}, this, changeQuickRedirect, false, "6cc98d06b93d76e20e1ad6d7332b36a5", new Class[]{DaggerAppComponent.class, PageComponentBuilder.class}, void.class);
              return;
          }

          initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PageComponentBuilder builder) {
          // Same hot-patch hook as the constructor. When a patch takes over, none of the provider
          // fields below are assigned by this body.
          if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "f7ce0b0a42139677353546c084e3b605", 4611686018427387904L, new Class[]{PageComponentBuilder.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "f7ce0b0a42139677353546c084e3b605", new Class[]{PageComponentBuilder.class}, void.class);
              return;
          }

          // Copied first because getGoodsListViewHolderInjector, getOrderComponent and
          // getShoppingCartComponent read pageModule on every call.
          this.pageModule = builder.pageModule;
          // DoubleCheck caches the first instance its factory returns and hands back that same
          // object on every later get(). Each provider wrapped this way therefore holds one object
          // for the life of this page component.
          this.openDetailHandlerProvider =
                  DoubleCheck.provider(OpenDetailHandlerFactory.create());
          // The outer providers are captured here, at initialize time. Reassigning an outer
          // provider later does not affect providers already built in this page component.
          this.orderListViewModelProvider =
                  DoubleCheck.provider(OrderListViewModelFactory.create(DaggerAppComponent.this.orderModelProvider));
          this.cancelOrderViewModelProvider =
                  DoubleCheck
                          .provider(CancelOrderViewModelFactory.create(DaggerAppComponent.this.orderModelProvider));
          this.orderBuyAgainViewModelProvider =
                  DoubleCheck.provider(
                          OrderBuyAgainViewModelFactory.create(
                                  DaggerAppComponent.this.orderModelProvider,
                                  DaggerAppComponent.this.shoppingCartModelProvider,
                                  DaggerAppComponent.this.appProvider,
                                  DaggerAppComponent.this.loggerProvider));
          // Deliberately not wrapped in DoubleCheck. Each time a dependent view model is built, it
          // gets its own PayModel from this factory.
          this.payModelProvider =
                  PayModelFactory.create(
                          DaggerAppComponent.this.loggerProvider, DaggerAppComponent.this.kMallApiProvider);
          // This view model and the one built with webPayViewModelProvider both use
          // payModelProvider. Because that provider is unscoped, the two end up holding different
          // PayModel instances.
          this.payViewModelProvider =
                  DoubleCheck.provider(PayViewModelFactory.create(this.payModelProvider, DaggerAppComponent.this.loggerProvider));
          this.webPayViewModelProvider =
                  DoubleCheck.provider(PayViewModel2Factory.create(this.payModelProvider, DaggerAppComponent.this.loggerProvider));
          this.goodsDetailViewModelProvider =
                  DoubleCheck.provider(GoodsDetailViewModelFactory.create(DaggerAppComponent.this.goodsModelProvider));
          this.goodsCollectViewModelProvider =
                  DoubleCheck.provider(GoodsCollectViewModelFactory.create(DaggerAppComponent.this.goodsModelProvider));
          // Must be assigned before detailAdapterProvider. The adapter factory takes the provider
          // object at creation, so moving this line below it would pass null. The adapter then
          // receives this same page component, not a new one.
          this.pageComponentProvider = InstanceFactory.create(this);
          // DetailAdapter reads configSession from the app component and everything else through
          // the page component passed in. One adapter is shared by everything this component
          // injects.
          this.detailAdapterProvider =
                  DoubleCheck.provider(DetailAdapterFactory.create(DaggerAppComponent.this.configSessionProvider, pageComponentProvider));
          this.switchGoodsHandlerProvider = DoubleCheck.provider(SwitchGoodsHandlerFactory.create());

          this.searchViewModelProvider =
                  DoubleCheck.provider(SearchViewModelFactory.create(DaggerAppComponent.this.searchModelProvider, DaggerAppComponent.this.daoSessionProvider));

          this.receiverModifyViewModelProvider =
                  DoubleCheck.provider(ReceiverModifyViewModelFactory.create(DaggerAppComponent.this.receiverModelProvider));

          // Takes six outer providers. If a new dependency comes from the app component, its field
          // must already be initialized in the outer class before this page component exists.
          this.nConfirmOrderViewModelProvider =
                  DoubleCheck
                          .provider(
                                  NConfirmOrderViewModelFactory.create(
                                          DaggerAppComponent.this.orderModelProvider,
                                          DaggerAppComponent.this.shoppingCartModelProvider,
                                          DaggerAppComponent.this.shoppingCartSelectFeatureProvider,
                                          DaggerAppComponent.this.appSessionProvider,
                                          DaggerAppComponent.this.appProvider,
                                          DaggerAppComponent.this.loggerProvider));
          this.orderCancelReasonViewModelProvider =
                  DoubleCheck
                          .provider(
                                  OrderCancelReasonViewModelFactory.create(DaggerAppComponent.this.orderModelProvider, DaggerAppComponent.this.appProvider));

          this.orderDetailViewModelProvider =
                  DoubleCheck.provider(OrderDetailViewModelFactory.create(DaggerAppComponent.this.orderModelProvider));

          this.splashAdViewModelProvider =
                  DoubleCheck.provider(SplashAdViewModelFactory.create(DaggerAppComponent.this.splashAdModelProvider));

          this.cityPickViewModelProvider =
                  DoubleCheck.provider(CityPickViewModelFactory.create(DaggerAppComponent.this.locationModelProvider));

          this.configViewModelProvider =
                  DoubleCheck.provider(ConfigViewModelFactory.create(DaggerAppComponent.this.configModelProvider));
          this.downloadImageViewModelProvider = DoubleCheck.provider(DownloadImageViewModelFactory.create(DaggerAppComponent.this.loggerProvider));

          this.myCouponViewModelProvider =
                  DoubleCheck.provider(MyCouponViewModelFactory.create(DaggerAppComponent.this.couponModelProvider));

          this.myCouponStateUpdateViewModelProvider =
                  DoubleCheck.provider(MyCouponStateUpdateViewModelFactory.create(DaggerAppComponent.this.couponModelProvider));

          this.receiverListViewModelProvider =
                  DoubleCheck.provider(ReceiverListViewModelFactory.create(DaggerAppComponent.this.loggerProvider, DaggerAppComponent.this.receiverModelProvider));

          this.couponPickViewModelProvider =
                  DoubleCheck.provider(CouponPickViewModelFactory.create(DaggerAppComponent.this.orderModelProvider));
          // Uses the API repo directly, not a model wrapper, together with the app session. Like
          // the others, it is cached once per page component.
          this.cartCouponListViewModelProvider = DoubleCheck.provider(CartCouponListViewModelFactory.create(DaggerAppComponent.this.kMallApiProvider, DaggerAppComponent.this.appSessionProvider));
        }

      /**
       * Unscoped: every call builds and injects a fresh AfterSaleModel, so no state carries over
       * between callers.
       */
      private AfterSaleModel getAfterSaleModel() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b736e9e5f04cf2aa74776814971b6c9d", 4611686018427387904L, new Class[0], AfterSaleModel.class)) {
              return (AfterSaleModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b736e9e5f04cf2aa74776814971b6c9d", new Class[0], AfterSaleModel.class);
          }

          // newInstance() leaves the sale model unset. The model becomes usable only after
          // injectAfterSaleModel has filled that field.
          return injectAfterSaleModel(AfterSaleModelFactory.newInstance());
      }

      private GoodsListViewHolderInjector getGoodsListViewHolderInjector() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf978e32c3f6e0a4143633e5b0b9c2b3", 4611686018427387904L, new Class[0], GoodsListViewHolderInjector.class)) {
              return (GoodsListViewHolderInjector) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf978e32c3f6e0a4143633e5b0b9c2b3", new Class[0], GoodsListViewHolderInjector.class);
          }

          // Passes this page component so the injector resolves its dependencies from this scope.
          // The call is repeated on every invocation, with no caching here.
          return PageModule_GoodsListViewHolderInjectorFactory.proxyGoodsListViewHolderInjector(pageModule, this);
      }

      private MTConfigListModel getMTConfigListModel() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5ec12baed05e95fa7bb3f6033e60ad6", 4611686018427387904L, new Class[0], MTConfigListModel.class)) {
              return (MTConfigListModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5ec12baed05e95fa7bb3f6033e60ad6", new Class[0], MTConfigListModel.class);
          }

          return injectMTConfigListModel(MTConfigListModelFactory.newInstance());
      }

      private OrderComponent getOrderComponent() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "222b59a1dace71c4a3da33699f25cfa2", 4611686018427387904L, new Class[0], OrderComponent.class)) {
              return (OrderComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "222b59a1dace71c4a3da33699f25cfa2", new Class[0], OrderComponent.class);
          }

          // Built from this page component on every call. Whether it is shared depends only on
          // PageModule, since nothing is cached here.
          return PageModule_OrderComponentFactory.proxyOrderComponent(pageModule, this);
      }

      private RefundDetailViewModel getRefundModel() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c658fc235d502b37c792d92cb5376bd7", 4611686018427387904L, new Class[0], RefundDetailViewModel.class)) {
              return (RefundDetailViewModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c658fc235d502b37c792d92cb5376bd7", new Class[0], RefundDetailViewModel.class);
          }

          return injectRefundModel(RefundDetailViewModelFactory.newInstance());
      }

      private ShoppingCartComponent getShoppingCartComponent() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc460ba38e4dd06acc559924fb1b4e2a", 4611686018427387904L, new Class[0], ShoppingCartComponent.class)) {
              return (ShoppingCartComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc460ba38e4dd06acc559924fb1b4e2a", new Class[0], ShoppingCartComponent.class);
          }

          // Like getOrderComponent, nothing is cached here. Each call goes through PageModule with
          // this page component as the parent.
          return PageModule_ShoppingCartComponentFactory.proxyShoppingCartComponent(pageModule, this);
      }

      private AfterSaleDetailActivity injectAfterSaleDetailActivity(AfterSaleDetailActivity activity) {
          if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "29ea58304f4c07ba4c654d2c1b5b3581", 4611686018427387904L, new Class[]{AfterSaleDetailActivity.class}, AfterSaleDetailActivity.class)) {
              return (AfterSaleDetailActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "29ea58304f4c07ba4c654d2c1b5b3581", new Class[]{AfterSaleDetailActivity.class}, AfterSaleDetailActivity.class);
          }

          // Each injected activity receives its own AfterSaleModel, because getAfterSaleModel
          // builds a new one per call.
          AfterSaleDetailActivityMembersInjector.injectAfterSaleModel(activity, getAfterSaleModel());
          return activity;
      }

      private AfterSaleModel injectAfterSaleModel(AfterSaleModel model) {
          if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "1df560dfd020b69ba86a4d76969e5bd2", 4611686018427387904L, new Class[]{AfterSaleModel.class}, AfterSaleModel.class)) {
              return (AfterSaleModel) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "1df560dfd020b69ba86a4d76969e5bd2", new Class[]{AfterSaleModel.class}, AfterSaleModel.class);
          }

          // The sale model is fetched at injection time. Any failure in building it surfaces here,
          // inside the activity's injection call.
          AfterSaleModelMembersInjector.injectSaleModel(model, DaggerAppComponent.this.saleModelProvider.get());
          return model;
      }

      private CartCouponListActivity injectCartCouponListActivity(CartCouponListActivity activity) {
          if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "00b954775e8d21ef5da1055b04e73f14", 4611686018427387904L, new Class[]{CartCouponListActivity.class}, CartCouponListActivity.class)) {
              return (CartCouponListActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "00b954775e8d21ef5da1055b04e73f14", new Class[]{CartCouponListActivity.class}, CartCouponListActivity.class);
          }

          // The provider is DoubleCheck-scoped, so every CartCouponListActivity injected by this
          // same page component shares one view model instance and its state.
          CartCouponListActivityMembersInjector.injectViewModel(activity, cartCouponListViewModelProvider.get());
          return activity;
      }
  }
}
