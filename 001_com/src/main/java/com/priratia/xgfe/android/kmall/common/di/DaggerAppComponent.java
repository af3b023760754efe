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
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.presenter.LoginPresenter;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenter;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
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
import com.priratia.xgfe.android.kmall.view.webview.RouterAgentActivity;
import com.priratia.xgfe.android.kmall.view.webview.RouterAgentInjector;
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
import com.priratia.xgfe.android.kmall.presenter.LoginPresenterFactory;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenterFactory;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryEmptyEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryListViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryListViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryOpenViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabViewModelFactory;
import com.priratia.xgfe.android.kmall.view.category.ScrollTopEventHandlerFactory;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinators;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinatorsFactory;
import com.priratia.xgfe.android.kmall.view.home.ComponentsHolderFactory;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModelFactory;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListViewModelFactory;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainUnPayOrderViewModelFactory;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerViewModelFactory;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandlerFactory;
import dagger.internal.InstanceFactory;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_HomeFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.category.CategoryGoodsRepository;
import com.priratia.xgfe.android.kmall.view.category.CategoryListViewModelInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerAdapterInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragmentInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolderInjector;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolderInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItemHolderInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItemHolderInjector;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponPopupInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryListInjector;
import com.priratia.xgfe.android.kmall.view.home.HomeActivity;
import com.priratia.xgfe.android.kmall.view.home.HomeActivityInjector;
import com.priratia.xgfe.android.kmall.view.main.MainFragment;
import com.priratia.xgfe.android.kmall.view.main.MainFragmentInjector;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListSearchFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListSearchInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidInjector;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerFragment;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerInjector;
import com.priratia.xgfe.android.kmall.view.order.HomeOrderListFragment;
import com.priratia.xgfe.android.kmall.view.order.OrderFragmentInjector;
import com.priratia.xgfe.android.kmall.view.order.OrderListInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.HomeShoppingCartFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragmentInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartLifecycleInjector;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecSubGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.SingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.component.BannerPromotionPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PushCouponListPopupView;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinatorsInjector;
import com.priratia.xgfe.android.kmall.view.detail.GoodsImageView;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivityInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyController;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyControllerInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.user.UserFragment;
import com.priratia.xgfe.android.kmall.view.user.UserFragmentInjector;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModel;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartCouponListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModel;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapter;
import dagger.internal.Preconditions;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule_GoodsListViewHolderInjectorFactory;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule_OrderComponentFactory;
import com.priratia.xgfe.android.kmall.common.di.module.PageModule_ShoppingCartComponentFactory;
import com.priratia.xgfe.android.kmall.model.PayModelFactory;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderCancelReasonViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderCancelReasonViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.OrderDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderDetailViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.ReceiverModifyViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.ReceiverModifyViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartCouponListViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModelFactory;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModelFactory;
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
import com.priratia.xgfe.android.kmall.view.aftersale.AfterSaleDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.AfterSaleDetailActivityMembersInjector;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapterFactory;
import com.priratia.xgfe.android.kmall.view.detail.SwitchGoodsHandler;
import com.priratia.xgfe.android.kmall.view.detail.SwitchGoodsHandlerFactory;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartCouponListActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartCouponListActivityMembersInjector;
import com.priratia.xgfe.android.kmall.view.detail.DetailHeaderHolder;
import com.priratia.xgfe.android.kmall.view.detail.DetailHeaderHolderInjector;
import com.priratia.xgfe.android.kmall.view.detail.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.view.detail.GoodsDetailActivityInjector;
import com.priratia.xgfe.android.kmall.view.detail.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.view.detail.ImageViewerActivityInjector;
import com.priratia.xgfe.android.kmall.view.home.city.CityPickActivity;
import com.priratia.xgfe.android.kmall.view.home.city.CityPickActivityInjector;
import com.priratia.xgfe.android.kmall.view.home.coupon.CouponListDialogActivity;
import com.priratia.xgfe.android.kmall.view.home.coupon.CouponListDialogActivityInjector;
import com.priratia.xgfe.android.kmall.view.login.LoginActivity;
import com.priratia.xgfe.android.kmall.view.login.LoginActivityInjector;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivityInjector;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderController;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderControllerInjector;
import com.priratia.xgfe.android.kmall.view.order.CouponPickActivity;
import com.priratia.xgfe.android.kmall.view.order.CouponPickActivityInjector;
import com.priratia.xgfe.android.kmall.mtflexbox.MTConfigListInjector;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundModelInjector;
import com.priratia.xgfe.android.kmall.view.address.ReceiverListActivity;
import com.priratia.xgfe.android.kmall.view.address.ReceiverListInjector;
import com.priratia.xgfe.android.kmall.view.address.receiver.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.view.address.receiver.ReceiverModifyInjector;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailInjector;
import com.priratia.xgfe.android.kmall.view.home.search.SearchActivity;
import com.priratia.xgfe.android.kmall.view.home.search.SearchGoodsAdapter;
import com.priratia.xgfe.android.kmall.view.home.search.SearchGoodsInjector;
import com.priratia.xgfe.android.kmall.view.home.search.SearchInjector;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogInjector;
import com.priratia.xgfe.android.kmall.view.order.OrderListBaseFragment;
import com.priratia.xgfe.android.kmall.view.pay.PayActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayInjector;
import com.priratia.xgfe.android.kmall.view.pay.PayResultActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayResultInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartInjector;
import com.priratia.xgfe.android.kmall.view.user.OrderCancelReasonActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderCancelReasonInjector;
import com.priratia.xgfe.android.kmall.view.user.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderDetailInjector;
import com.priratia.xgfe.android.kmall.view.user.coupon.MyCouponActivity;
import com.priratia.xgfe.android.kmall.view.user.coupon.MyCouponInjector;
import com.priratia.xgfe.android.kmall.view.detail.FullCutView;
import com.priratia.xgfe.android.kmall.view.pay.WebPayActivity;
import com.priratia.xgfe.android.kmall.view.pay.WebPayActivityInjector;
import com.priratia.xgfe.android.kmall.view.splash.SplashActivity;
import com.priratia.xgfe.android.kmall.view.splash.SplashActivityInjector;
import com.priratia.xgfe.android.kmall.common.di.module.HttpModule;
import com.priratia.xgfe.android.kmall.common.di.module.LoggerModule;
import com.priratia.xgfe.android.kmall.common.di.module.MtModule;
import com.priratia.xgfe.android.kmall.view.home.advertisement.AdvertisementDialogActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderListActivity;

/**
 * Root object graph for the app. Each field holds the provider that a later factory or an inject
 * method pulls from. Providers wrapped in DoubleCheck build their object on the first get() and
 * return that same instance for the life of this component. The three AppModule factory fields are
 * not wrapped, so they ask the module again on every get().
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * When a patch is installed this is non-null, and each method below offers the call to
     * PatchProxy before running its own body. Each nested class has its own field, so a patch
     * targets one class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These provider fields must be assigned before HomeComponentImpl.initialize runs. The
     * factories there take the field's value at that moment, so a field assigned later would never
     * be seen by them.
     */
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

    /**
     * These fields are read during page injection, so they must be assigned before any
     * PageComponentImpl method runs. A null provider fails with a NullPointerException at the
     * first get().
     */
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

  private Provider<ShoppingCartSelectFeature>
      shoppingCartSelectFeatureProvider;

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
      /**
       * Each nested class has its own changeQuickRedirect, so a patch installed for this class
       * reaches only these inject methods, not those of the outer components. The false argument
       * in every isSupport call marks an instance method, matching this as the target.
       */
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
      /**
       * Sets the four coordinator dependencies and returns the same instance unless a patch takes
       * over.
       */
      private CategoryCoordinator injectCategoryCoordinator(CategoryCoordinator instance) {
        // If PatchProxy reports a replacement for this method, the patched result is returned and
        // none of the fields below are set. The same check opens every inject method here, so
        // callers should keep the returned reference, which need not be the argument.
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "c0dc5f7905650f82ad69e85965e4ae2f", 4611686018427387904L, new Class[]{CategoryCoordinator.class}, CategoryCoordinator.class)) {
          return (CategoryCoordinator) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "c0dc5f7905650f82ad69e85965e4ae2f", new Class[]{CategoryCoordinator.class}, CategoryCoordinator.class);
        }

        // Each get() runs at injection time. If one provider throws, the fields already set stay
        // set and the instance is left partly injected.
        CategoryCoordinatorInjector.inject(instance, categoryTabViewModelProvider.get());
        CategoryCoordinatorInjector.inject(instance, forCategoryProvider.get());
        CategoryCoordinatorInjector.inject(instance, categoryOpenViewModelProvider.get());
        CategoryCoordinatorInjector.inject(instance, categoryEmptyEventHandlerProvider.get());
        return instance;
      }

      private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "ec327d75ac31d5acbae3da951bfb22c8", 4611686018427387904L, new Class[]{CategoryFragment.class}, CategoryFragment.class)) {
          return (CategoryFragment) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "ec327d75ac31d5acbae3da951bfb22c8", new Class[]{CategoryFragment.class}, CategoryFragment.class);
        }

        // The fragment draws on all three levels. Lifecycle handler, event bus, session and logger
        // come from the app component. The open view model, empty handler and error check come
        // from the home component. The tab component comes through forCategoryProvider.
        CategoryFragmentInjector.inject(instance, homeLifecycleHandlerProvider.get());
        CategoryFragmentInjector.inject(instance, forCategoryProvider.get());
        CategoryFragmentInjector.inject(instance, categoryOpenViewModelProvider.get());
        CategoryFragmentInjector.inject(instance, rxEventBusProvider.get());
        CategoryFragmentInjector.inject(instance, categoryEmptyEventHandlerProvider.get());
        CategoryFragmentInjector.inject(instance, appSessionProvider.get());
        CategoryFragmentInjector.inject(instance, loggerProvider.get());
        CategoryFragmentInjector.inject(instance, mainPageErrorCheckViewModelProvider.get());
        return instance;
      }

      /**
       * Only the goods model is set on the CategoryGoodsRepository.
       */
      private CategoryGoodsRepository injectCategoryListViewModel(CategoryGoodsRepository instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "dbbb0b352ed0fe4506b64d753fbc277c", 4611686018427387904L, new Class[]{CategoryGoodsRepository.class}, CategoryGoodsRepository.class)) {
          return (CategoryGoodsRepository) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "dbbb0b352ed0fe4506b64d753fbc277c", new Class[]{CategoryGoodsRepository.class}, CategoryGoodsRepository.class);
        }

        CategoryListViewModelInjector.inject(instance, goodsModelProvider.get());
        return instance;
      }

      /**
       * The pager adapter receives only the tab component.
       */
      private CategoryCoordinator.CategoryPagerAdapter injectCategoryPagerAdapter(CategoryCoordinator.CategoryPagerAdapter instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "8ea151d46f7e0c1145cf16ef327a1330", 4611686018427387904L, new Class[]{CategoryCoordinator.CategoryPagerAdapter.class}, CategoryCoordinator.CategoryPagerAdapter.class)) {
          return (CategoryCoordinator.CategoryPagerAdapter) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "8ea151d46f7e0c1145cf16ef327a1330", new Class[]{CategoryCoordinator.CategoryPagerAdapter.class}, CategoryCoordinator.CategoryPagerAdapter.class);
        }

        CategoryPagerAdapterInjector.inject(instance, forCategoryProvider.get());
        return instance;
      }

      private CategoryPagerListCoordinator injectCategoryPagerListCoordinator(CategoryPagerListCoordinator instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "7dc0c333ae03dc687fb886d8157d349b", 4611686018427387904L, new Class[]{CategoryPagerListCoordinator.class}, CategoryPagerListCoordinator.class)) {
          return (CategoryPagerListCoordinator) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "7dc0c333ae03dc687fb886d8157d349b", new Class[]{CategoryPagerListCoordinator.class}, CategoryPagerListCoordinator.class);
        }

        // The first value comes from a method of this component, not from a provider field, and is
        // obtained again on every injection.
        CategoryPagerListCoordinatorInjector.inject(instance, getCategoryListViewModel());
        CategoryPagerListCoordinatorInjector.inject(instance, categoryOpenViewModelProvider.get());
        CategoryPagerListCoordinatorInjector.inject(instance, displayUtilProvider.get());
        CategoryPagerListCoordinatorInjector.inject(instance, homeLifecycleHandlerProvider.get());
        CategoryPagerListCoordinatorInjector.inject(instance, forCategoryProvider.get());
        CategoryPagerListCoordinatorInjector.inject(instance, loggerProvider.get());
        CategoryPagerListCoordinatorInjector.inject(instance, scrollTopEventHandlerProvider.get());
        CategoryPagerListCoordinatorInjector.inject(instance, categoryTabViewModelProvider.get());
        return instance;
      }

      private CategoryPreOpenCoordinator injectCategoryPreOpenCoordinator(CategoryPreOpenCoordinator instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "69ffba268372b85e35773458f01f1ade", 4611686018427387904L, new Class[]{CategoryPreOpenCoordinator.class}, CategoryPreOpenCoordinator.class)) {
          return (CategoryPreOpenCoordinator) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "69ffba268372b85e35773458f01f1ade", new Class[]{CategoryPreOpenCoordinator.class}, CategoryPreOpenCoordinator.class);
        }

        // The session comes from the app component. The home value is read from homeModule each
        // time this runs, not cached in a field.
        CategoryPreOpenCoordinatorInjector.inject(instance, appSessionProvider.get());
        CategoryPreOpenCoordinatorInjector.inject(instance, HomeModule_HomeFactory.proxyHome(homeModule));
        return instance;
      }

      private CategoryTabCoordinator injectCategoryTabCoordinator(CategoryTabCoordinator instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "0a17e52cf4e7b655c59c8f66e0d13c30", 4611686018427387904L, new Class[]{CategoryTabCoordinator.class}, CategoryTabCoordinator.class)) {
          return (CategoryTabCoordinator) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "0a17e52cf4e7b655c59c8f66e0d13c30", new Class[]{CategoryTabCoordinator.class}, CategoryTabCoordinator.class);
        }

        // The first two values come from this component's own methods, not from provider fields.
        CategoryTabCoordinatorInjector.inject(instance, getCategoryCoordinator());
        CategoryTabCoordinatorInjector.inject(instance, getSearchViewCoordinators());
        CategoryTabCoordinatorInjector.inject(instance, homeLifecycleHandlerProvider.get());
        CategoryTabCoordinatorInjector.inject(instance, categoryTabViewModelProvider.get());
        CategoryTabCoordinatorInjector.inject(instance, loggerProvider.get());
        return instance;
      }

      private GoodsMultiSpecViewHolder injectGoodsMultiSpecViewHolder(GoodsMultiSpecViewHolder instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "6e43cb9c697ee4977aab465927a39dbe", 4611686018427387904L, new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class)) {
          return (GoodsMultiSpecViewHolder) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "6e43cb9c697ee4977aab465927a39dbe", new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class);
        }

        // Both goods view holders, multi-spec here and single-spec below, receive the same kind of
        // value from getGoodsListViewHolderInjector().
        GoodsMultiSpecViewHolderInjector.inject(instance, getGoodsListViewHolderInjector());
        return instance;
      }

      private GoodsSingleSpecViewHolder injectGoodsSingleSpecViewHolder(GoodsSingleSpecViewHolder instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "2680785e79d8140fd9d4e85821467334", 4611686018427387904L, new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class)) {
          return (GoodsSingleSpecViewHolder) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "2680785e79d8140fd9d4e85821467334", new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class);
        }

        GoodsSingleSpecViewHolderInjector.inject(instance, getGoodsListViewHolderInjector());
        return instance;
      }

      /**
       * Header holder for a package group in the cart. It needs only the edit feature and the cart
       * feature, set in that order.
       */
      private CartPkgGroupHeaderItem.Holder injectHolder(CartPkgGroupHeaderItem.Holder instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "ba7e1d38d7e949da93dab5bd926320ca", 4611686018427387904L, new Class[]{CartPkgGroupHeaderItem.Holder.class}, CartPkgGroupHeaderItem.Holder.class)) {
          return (CartPkgGroupHeaderItem.Holder) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "ba7e1d38d7e949da93dab5bd926320ca", new Class[]{CartPkgGroupHeaderItem.Holder.class}, CartPkgGroupHeaderItem.Holder.class);
        }

        CartPkgGroupHeaderItemHolderInjector.inject(instance, shoppingCartEditFeatureProvider.get());
        CartPkgGroupHeaderItemHolderInjector.inject(instance, shoppingCartFeatureProvider.get());
        return instance;
      }

      /**
       * Goods item holder in the cart. Besides the two cart features, it gets the detail-opening
       * handler and the logger.
       */
      private CartCsuGoodsItem.Holder injectHolder2(CartCsuGoodsItem.Holder instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "eb57fba0c72292c6d884a104e28bd74b", 4611686018427387904L, new Class[]{CartCsuGoodsItem.Holder.class}, CartCsuGoodsItem.Holder.class)) {
          return (CartCsuGoodsItem.Holder) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "eb57fba0c72292c6d884a104e28bd74b", new Class[]{CartCsuGoodsItem.Holder.class}, CartCsuGoodsItem.Holder.class);
        }

        CartCsuGoodsItemHolderInjector.inject(instance, openDetailHandlerProvider.get());
        CartCsuGoodsItemHolderInjector.inject(instance, shoppingCartFeatureProvider.get());
        CartCsuGoodsItemHolderInjector.inject(instance, shoppingCartEditFeatureProvider.get());
        CartCsuGoodsItemHolderInjector.inject(instance, loggerProvider.get());
        return instance;
      }

      /**
       * Sets the list fragment's fields from home and app providers and returns the same instance
       * it was given. Every value is fetched from its provider at the moment of injection, not
       * when the component is built.
       */
      private MainListFragment injectMainListFragment(MainListFragment instance) {
        // The same id string, parameter type array and return type go to both isSupport and
        // accessDispatch. If the signature changes, both calls must change together or a loaded
        // patch will not match this method. When a patch claims the method, its result is returned
        // and none of the injections below run.
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "502b202fa70c76e7aaf0eb3e95d540cc", 4611686018427387904L, new Class[]{ MainListFragment.class }, MainListFragment.class)) {
            return (MainListFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "502b202fa70c76e7aaf0eb3e95d540cc", new Class[]{ MainListFragment.class }, MainListFragment.class);
        } else {
          MainListInjector.inject(instance, mainListViewModelProvider.get());
          MainListInjector.inject(instance, newCustomerViewModelProvider.get());
          // MainListInjector.inject is overloaded by argument type, and this resolves to the
          // overload taking the tab component. Overloads are chosen by static type, so changing a
          // provider's declared type can quietly route a value to a different overload.
          MainListInjector.inject(instance, this);
          MainListInjector.inject(instance, loggerProvider.get());
          MainListInjector.inject(instance, appSessionProvider.get());
          MainListInjector.inject(instance, aBTestViewModelProvider.get());
          return instance;
        }
      }

      /**
       * Only the unpaid-order view model and the logger are supplied. The fragment gets nothing
       * from the tab component itself.
       */
      private MainListUnpaidFragment injectMainListUnpaidFragment(MainListUnpaidFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "f00755ef857fff4caf62a59a940c067d", 4611686018427387904L, new Class[]{ MainListUnpaidFragment.class }, MainListUnpaidFragment.class)) {
            return (MainListUnpaidFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "f00755ef857fff4caf62a59a940c067d", new Class[]{ MainListUnpaidFragment.class }, MainListUnpaidFragment.class);
        } else {
          MainListUnpaidInjector.inject(instance, mainUnPayOrderViewModelProvider.get());
          MainListUnpaidInjector.inject(instance, loggerProvider.get());
          return instance;
        }
      }

      /**
       * The search fragment shares mainListViewModelProvider with the main list fragment, so
       * whatever that provider returns reaches both screens.
       */
      private MainListSearchFragment injectMainListSearchFragment(MainListSearchFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "dd054cefa45aff351b7032fb2e61fd2a", 4611686018427387904L, new Class[]{ MainListSearchFragment.class }, MainListSearchFragment.class)) {
            return (MainListSearchFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "dd054cefa45aff351b7032fb2e61fd2a", new Class[]{ MainListSearchFragment.class }, MainListSearchFragment.class);
        } else {
          MainListSearchInjector.inject(instance, appSessionProvider.get());
          MainListSearchInjector.inject(instance, configSessionProvider.get());
          MainListSearchInjector.inject(instance, mainListViewModelProvider.get());
          return instance;
        }
      }

      /**
       * The adapter receives only the tab component. Any further dependencies must come through
       * that object.
       */
      private CategoryPagerListCoordinator.CategoryGoodsAdapter injectMainListAdapter(CategoryPagerListCoordinator.CategoryGoodsAdapter instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "54f0f3ea3d89b445b963d0d9923ba6aa", 4611686018427387904L, new Class[]{ CategoryPagerListCoordinator.CategoryGoodsAdapter.class }, CategoryPagerListCoordinator.CategoryGoodsAdapter.class)) {
            return (CategoryPagerListCoordinator.CategoryGoodsAdapter) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "54f0f3ea3d89b445b963d0d9923ba6aa", new Class[]{ CategoryPagerListCoordinator.CategoryGoodsAdapter.class }, CategoryPagerListCoordinator.CategoryGoodsAdapter.class);
        } else {
          CategoryListInjector.inject(instance, this);
          return instance;
        }
      }

      private NewCustomerBannerFragment injectNewCustomerBannerFragment(NewCustomerBannerFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "3d86b01522958ae9e42a20076cba8abe", 4611686018427387904L, new Class[]{ NewCustomerBannerFragment.class }, NewCustomerBannerFragment.class)) {
            return (NewCustomerBannerFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "3d86b01522958ae9e42a20076cba8abe", new Class[]{ NewCustomerBannerFragment.class }, NewCustomerBannerFragment.class);
        } else {
          NewCustomerBannerInjector.inject(instance, newCustomerViewModelProvider.get());
          NewCustomerBannerInjector.inject(instance, appSessionProvider.get());
          return instance;
        }
      }

      /**
       * The order-list fields come from OrderListInjector. The lifecycle handler is set by a
       * second injector class, OrderFragmentInjector.
       */
      private HomeOrderListFragment injectHomeOrderListFragment(HomeOrderListFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "6507103835ef8d510541de3a4eca4f6c", 4611686018427387904L, new Class[]{ HomeOrderListFragment.class }, HomeOrderListFragment.class)) {
            return (HomeOrderListFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "6507103835ef8d510541de3a4eca4f6c", new Class[]{ HomeOrderListFragment.class }, HomeOrderListFragment.class);
        } else {
          OrderListInjector.inject(instance, orderListViewModelProvider.get());
          OrderListInjector.inject(instance, cancelOrderViewModelProvider.get());
          OrderListInjector.inject(instance, orderBuyAgainViewModelProvider.get());
          OrderListInjector.inject(instance, configSessionProvider.get());
          OrderListInjector.inject(instance, appSessionProvider.get());
          OrderListInjector.inject(instance, loggerProvider.get());
          OrderFragmentInjector.inject(instance, homeLifecycleHandlerProvider.get());
          return instance;
        }
      }

      private HomeShoppingCartFragment injectHomeShoppingCartFragment(HomeShoppingCartFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "9da5375885dbbc1dfccd822435e2ca02", 4611686018427387904L, new Class[]{ HomeShoppingCartFragment.class }, HomeShoppingCartFragment.class)) {
            return (HomeShoppingCartFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "9da5375885dbbc1dfccd822435e2ca02", new Class[]{ HomeShoppingCartFragment.class }, HomeShoppingCartFragment.class);
        } else {
          ShoppingCartBaseFragmentInjector.inject(instance, shoppingCartFeatureProvider.get());
          ShoppingCartBaseFragmentInjector.inject(instance, shoppingCartEditFeatureProvider.get());
          // The shopping cart component comes from a method call rather than a Provider field,
          // unlike the other cart dependencies.
          ShoppingCartBaseFragmentInjector.inject(instance, getShoppingCartComponent());
          ShoppingCartBaseFragmentInjector.inject(instance, openDetailHandlerProvider.get());
          ShoppingCartBaseFragmentInjector.inject(instance, loggerProvider.get());
          ShoppingCartBaseFragmentInjector.inject(instance, cartButtonViewModelProvider.get());
          // The lifecycle handler goes through ShoppingCartLifecycleInjector, separate from the
          // base cart fields above.
          ShoppingCartLifecycleInjector.inject(instance, homeLifecycleHandlerProvider.get());
          return instance;
        }
      }

      /**
       * The main fragment gets the tab component through the overload that takes this, together
       * with the popup view model, session, preferences and config.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "1d441b56f64d9f882ceb3dab38b37102", 4611686018427387904L, new Class[]{ MainFragment.class }, MainFragment.class)) {
            return (MainFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "1d441b56f64d9f882ceb3dab38b37102", new Class[]{ MainFragment.class }, MainFragment.class);
        } else {
          MainFragmentInjector.inject(instance, loggerProvider.get());
          MainFragmentInjector.inject(instance, this);
          MainFragmentInjector.inject(instance, popupViewModelProvider.get());
          MainFragmentInjector.inject(instance, appSessionProvider.get());
          MainFragmentInjector.inject(instance, sharedPreferencesProvider.get());
          MainFragmentInjector.inject(instance, configSessionProvider.get());
          return instance;
        }
      }

      /**
       * This is the only home-scoped dependency of the error fragment.
       */
      private MainPageErrorFragment injectMainPageErrorFragment(MainPageErrorFragment instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "28c67fab71addcb7eccc7bb6dd386660", 4611686018427387904L, new Class[]{ MainPageErrorFragment.class }, MainPageErrorFragment.class)) {
            return (MainPageErrorFragment) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "28c67fab71addcb7eccc7bb6dd386660", new Class[]{ MainPageErrorFragment.class }, MainPageErrorFragment.class);
        } else {
          MainPageErrorInjector.inject(instance, mainPageErrorCheckViewModelProvider.get());
          return instance;
        }
      }

      /**
       * HomeActivity draws on app-wide providers, home providers and the module directly. It
       * receives the home component rather than the tab component.
       */
      private HomeActivity injectHomeActivity(HomeActivity instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "0b3c89dfc66e299d84924e3ec6895e52", 4611686018427387904L, new Class[]{ HomeActivity.class }, HomeActivity.class)) {
            return (HomeActivity) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "0b3c89dfc66e299d84924e3ec6895e52", new Class[]{ HomeActivity.class }, HomeActivity.class);
        } else {
          HomeActivityInjector.inject(instance, cartButtonViewModelProvider.get());
          HomeActivityInjector.inject(instance, shoppingCartFeatureProvider.get());
          // The app value is read straight from appModule rather than through a Provider, so
          // appModule must already be set whenever a HomeActivity is injected.
          HomeActivityInjector.inject(instance, AppModule_AppFactory.proxyApp(appModule));
          HomeActivityInjector.inject(instance, appSessionProvider.get());
          HomeActivityInjector.inject(instance, loggerProvider.get());
          HomeActivityInjector.inject(instance, configSessionProvider.get());
          // injectSession is a separate entry point from the inject call that already took an
          // AppSession. It receives its own appSessionProvider.get() result.
          HomeActivityInjector.injectSession(instance, appSessionProvider.get());
          HomeActivityInjector.inject(instance, homeLifecycleHandlerProvider.get());
          // HomeComponentImpl.this is the enclosing home component, not this tab component.
          // Elsewhere in this class a bare this passes the HomeTabComponentImpl, so the two calls
          // hand different objects to their injectors.
          HomeActivityInjector.inject(instance, HomeComponentImpl.this);
          HomeActivityInjector.inject(instance, mainUnPayOrderViewModelProvider.get());
          HomeActivityInjector.inject(instance, popupViewModelProvider.get());
          HomeActivityInjector.inject(instance, loginViewModelProvider.get());
          HomeActivityInjector.inject(instance, userModelProvider.get());
          HomeActivityInjector.inject(instance, rxUUIDProvider.get());
          HomeActivityInjector.inject(instance, componentsHolderProvider.get());
          HomeActivityInjector.inject(instance, rxLocationProvider.get());
          HomeActivityInjector.inject(instance, categoryIDEventHandlerProvider.get());
          HomeActivityInjector.inject(instance, poiNameViewModelProvider.get());
          return instance;
        }
      }

      /**
       * Sets the coupon popup's single dependency, the coupon state view model, from the home
       * component's provider.
       */
      private CouponListPopupView injectPushCouponClickPopupView(CouponListPopupView instance) {
        if (PatchProxy.isSupport(new Object[] { instance }, this, changeQuickRedirect, false, "d032c63caa84b2d0c5342dedc9f65dfc", 4611686018427387904L, new Class[]{ CouponListPopupView.class }, CouponListPopupView.class)) {
            return (CouponListPopupView) PatchProxy.accessDispatch(new Object[] { instance }, this, changeQuickRedirect, false, "d032c63caa84b2d0c5342dedc9f65dfc", new Class[]{ CouponListPopupView.class }, CouponListPopupView.class);
        } else {
          CouponPopupInjector.inject(instance, myCouponStateUpdateViewModelProvider.get());
          return instance;
        }
      }

      private SearchViewCoordinators injectSearchViewCoordinators(SearchViewCoordinators instance) {
        // When the hook accepts the call, the dispatched result is returned and none of the
        // injections below run. The key string and the argument and return Class arrays must stay
        // identical to those in accessDispatch, and this pattern repeats in every checked method.
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "c2986e1315976057a3bff11c4860d873", 4611686018427387904L,
            new Class[]{SearchViewCoordinators.class}, SearchViewCoordinators.class)) {
          return (SearchViewCoordinators) PatchProxy.accessDispatch(new Object[]{instance}, this,
              changeQuickRedirect, false, "c2986e1315976057a3bff11c4860d873",
              new Class[]{SearchViewCoordinators.class}, SearchViewCoordinators.class);
        }
        // Each inject overload is picked by the static type of its argument, so every field type
        // fed to SearchViewCoordinatorsInjector must differ. Two providers of the same type would
        // make the call ambiguous.
        SearchViewCoordinatorsInjector.inject(instance, (AppSession) appSessionProvider.get());
        // No provider sits in front of this value: every call goes through homeModule directly, so
        // homeModule must be non-null here.
        SearchViewCoordinatorsInjector.inject(instance, HomeModule_HomeFactory.proxyHome(homeModule));
        SearchViewCoordinatorsInjector.inject(instance, (DisplayUtil) displayUtilProvider.get());
        SearchViewCoordinatorsInjector.inject(instance, (Logger) loggerProvider.get());
        SearchViewCoordinatorsInjector.inject(instance, (UserPresenter) userViewModelProvider.get());
        SearchViewCoordinatorsInjector.inject(instance, (ConfigSession) configSessionProvider.get());
        return instance;
      }

      private ShoppingCartActivity injectShoppingCartActivity(ShoppingCartActivity instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "3542f203fdb54357239651fee8d9b8f8", 4611686018427387904L,
            new Class[]{ShoppingCartActivity.class}, ShoppingCartActivity.class)) {
          return (ShoppingCartActivity) PatchProxy.accessDispatch(new Object[]{instance}, this,
              changeQuickRedirect, false, "3542f203fdb54357239651fee8d9b8f8",
              new Class[]{ShoppingCartActivity.class}, ShoppingCartActivity.class);
        }
        // Provider.get() is called on every injection, and whether that yields a shared or a fresh
        // object depends on how each provider was built. Callers should not assume two injected
        // targets see the same instance.
        ShoppingCartActivityInjector.inject(instance, (ShoppingCartFeature) shoppingCartFeatureProvider.get());
        ShoppingCartActivityInjector.inject(instance, (Logger) loggerProvider.get());
        return instance;
      }

      private ShoppingCartBaseFragment injectShoppingCartBaseFragment(ShoppingCartBaseFragment instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "2f636cf7f73a57facf8c7df7bd5ff613", 4611686018427387904L,
            new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class)) {
          return (ShoppingCartBaseFragment) PatchProxy.accessDispatch(new Object[]{instance}, this,
              changeQuickRedirect, false, "2f636cf7f73a57facf8c7df7bd5ff613",
              new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class);
        }
        // Several shopping-cart targets take the same cart and edit features plus
        // getShoppingCartComponent(). Keep their sources in step when changing one of them.
        ShoppingCartBaseFragmentInjector.inject(instance, (ShoppingCartFeature) shoppingCartFeatureProvider.get());
        ShoppingCartBaseFragmentInjector.inject(instance,(ShoppingCartEditFeature) shoppingCartEditFeatureProvider.get());
        ShoppingCartBaseFragmentInjector.inject(instance,getShoppingCartComponent());
        ShoppingCartBaseFragmentInjector.inject(instance,(OpenDetailHandler) openDetailHandlerProvider.get());
        ShoppingCartBaseFragmentInjector.inject(instance, (Logger) loggerProvider.get());
        ShoppingCartBaseFragmentInjector.inject(instance, (CartButtonViewModel) cartButtonViewModelProvider.get());
        return instance;
      }

      private ShoppingCartEpoxyController injectShoppingCartEpoxyController(ShoppingCartEpoxyController instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "cf01a40d90b89adfdefbe655799c6241", 4611686018427387904L,
            new Class[]{ShoppingCartEpoxyController.class}, ShoppingCartEpoxyController.class)) {
          return (ShoppingCartEpoxyController) PatchProxy.accessDispatch(new Object[]{instance},
              this, changeQuickRedirect, false, "cf01a40d90b89adfdefbe655799c6241",
              new Class[]{ShoppingCartEpoxyController.class}, ShoppingCartEpoxyController.class);
        }
        ShoppingCartEpoxyControllerInjector.inject(instance, (Logger) loggerProvider.get());
        ShoppingCartEpoxyControllerInjector.inject(instance,getShoppingCartComponent());
        ShoppingCartEpoxyControllerInjector.inject(instance,(ShoppingCartEditFeature) shoppingCartEditFeatureProvider.get());
        ShoppingCartEpoxyControllerInjector.inject(instance,(ShoppingCartFeature) shoppingCartFeatureProvider.get());
        return instance;
      }

      private ShoppingCartListCoordinator injectShoppingCartListCoordinator(ShoppingCartListCoordinator instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "3def1a831100850328761557f6b0c1b9", 4611686018427387904L,
            new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class)) {
          return (ShoppingCartListCoordinator) PatchProxy.accessDispatch(new Object[]{instance},
              this, changeQuickRedirect, false, "3def1a831100850328761557f6b0c1b9",
              new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class);
        }
        ShoppingCartListCoordinatorInjector.inject(instance,(ShoppingCartFeature) shoppingCartFeatureProvider.get());
        ShoppingCartListCoordinatorInjector.inject(instance,(ShoppingCartEditFeature) shoppingCartEditFeatureProvider.get());
        ShoppingCartListCoordinatorInjector.inject(instance,getShoppingCartComponent());
        ShoppingCartListCoordinatorInjector.inject(instance, (Logger) loggerProvider.get());
        return instance;
      }

      private UserFragment injectUserFragment(UserFragment instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "0f9516045eb0f61330a83669fea1a761", 4611686018427387904L, new Class[]{UserFragment.class},
            UserFragment.class)) {
          return (UserFragment) PatchProxy.accessDispatch(new Object[]{instance}, this,
              changeQuickRedirect, false, "0f9516045eb0f61330a83669fea1a761",
              new Class[]{UserFragment.class}, UserFragment.class);
        }
        // Injection runs top to bottom in this order, so any member set later in the list is still
        // unset while an earlier injector call runs.
        UserFragmentInjector.inject(instance, (UserPresenter) userViewModelProvider.get());
        UserFragmentInjector.inject(instance, (LoginPresenter) logoutViewModelProvider.get());
        // Two RxEventBus values go in, one through the typed overload and one through
        // injectRxEventBus. Both come from rxEventBusProvider, so both get() calls happen on every
        // injection.
        UserFragmentInjector.inject(instance, (RxEventBus) rxEventBusProvider.get());
        UserFragmentInjector.inject(instance, (AppSession) appSessionProvider.get());
        UserFragmentInjector.injectRxEventBus(instance, (RxEventBus) rxEventBusProvider.get());
        UserFragmentInjector.inject(instance, (HomeLifecycleHandler) homeLifecycleHandlerProvider.get());
        UserFragmentInjector.inject(instance, (Logger) loggerProvider.get());
        UserFragmentInjector.inject(instance, (ABTestViewModel) aBTestViewModelProvider.get());
        // The fragment receives this tab component itself and holds a reference to it for as long
        // as the fragment lives.
        UserFragmentInjector.inject(instance, HomeTabComponentImpl.this);
        UserFragmentInjector.inject(instance, (RxUUID) rxUUIDProvider.get());
        UserFragmentInjector.inject(instance, (ConfigSession) configSessionProvider.get());
        return instance;
      }

      private PushCouponListPopupView injectPushCouponListPopupView(PushCouponListPopupView instance) {
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false,
            "75034ea3553ae2ace9cb4f767af3b3c7", 4611686018427387904L,
            new Class[]{PushCouponListPopupView.class}, PushCouponListPopupView.class)) {
          return (PushCouponListPopupView) PatchProxy.accessDispatch(new Object[]{instance}, this,
              changeQuickRedirect, false, "75034ea3553ae2ace9cb4f767af3b3c7",
              new Class[]{PushCouponListPopupView.class}, PushCouponListPopupView.class);
        }
        // Only the coupon-state view model is set here, and it goes through CouponPopupInjector
        // rather than an injector named after this view.
        CouponPopupInjector.inject(instance,(MyCouponStateUpdateViewModel)myCouponStateUpdateViewModelProvider.get());
        return instance ;
      }

      @Override
      public MainFragment inject(MainFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false,
            "8eaad8f95ae76eaf1ac3e6bb735d553f", 4611686018427387904L, new Class[]{MainFragment.class},
            MainFragment.class)) {
          return (MainFragment) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect,
              false, "8eaad8f95ae76eaf1ac3e6bb735d553f", new Class[]{MainFragment.class}, MainFragment.class);
        }
        // The public inject methods only add the patch check. The private inject helpers fill the
        // fields and return the same instance they were given.
        return injectMainFragment(fragment);
      }

      @Override
      public CategoryPagerListCoordinator.GoodsAdapter inject(CategoryPagerListCoordinator.GoodsAdapter goodsAdapter) {
        if (PatchProxy.isSupport(new Object[]{goodsAdapter}, this, changeQuickRedirect, false,
            "6359c5c9bd0a8a076ecfe2ef45faa83e", 4611686018427387904L,
            new Class[]{CategoryPagerListCoordinator.GoodsAdapter.class}, CategoryPagerListCoordinator.GoodsAdapter.class)) {
          return (CategoryPagerListCoordinator.GoodsAdapter) PatchProxy.accessDispatch(new Object[]{goodsAdapter}, this,
              changeQuickRedirect, false, "6359c5c9bd0a8a076ecfe2ef45faa83e",
              new Class[]{CategoryPagerListCoordinator.GoodsAdapter.class}, CategoryPagerListCoordinator.GoodsAdapter.class);
        }
        return injectMainListAdapter(goodsAdapter);
      }

      @Override
      public CategoryFragment inject(CategoryFragment categoryFragment) {
        if (PatchProxy.isSupport(new Object[]{categoryFragment}, this, changeQuickRedirect, false,
            "0c6196b6c0811cd62d7bef3407e92cd3", 4611686018427387904L, new Class[]{CategoryFragment.class},
            CategoryFragment.class)) {
          return (CategoryFragment) PatchProxy.accessDispatch(new Object[]{categoryFragment}, this,
              changeQuickRedirect, false, "0c6196b6c0811cd62d7bef3407e92cd3",
              new Class[]{CategoryFragment.class}, CategoryFragment.class);
        }
        return injectCategoryFragment(categoryFragment);
      }

      @Override
      public CategoryCoordinator.CategoryPagerAdapter inject(CategoryCoordinator.CategoryPagerAdapter categoryPagerAdapter) {
        if (PatchProxy.isSupport(new Object[]{categoryPagerAdapter}, this, changeQuickRedirect, false,
            "f631789a50afec9571d23d4458a4df2e", 4611686018427387904L,
            new Class[]{CategoryCoordinator.CategoryPagerAdapter.class},
            CategoryCoordinator.CategoryPagerAdapter.class)) {
          return (CategoryCoordinator.CategoryPagerAdapter) PatchProxy.accessDispatch(new Object[]{categoryPagerAdapter},
              this, changeQuickRedirect, false, "f631789a50afec9571d23d4458a4df2e",
              new Class[]{CategoryCoordinator.CategoryPagerAdapter.class},
              CategoryCoordinator.CategoryPagerAdapter.class);
        }
        return injectCategoryPagerAdapter(categoryPagerAdapter);
      }

      @Override
      public CategoryPagerListCoordinator categoryListCoordinator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "75c89e23c76717a72e8f715bdc74c24f", 4611686018427387904L, new Class[0],
            CategoryPagerListCoordinator.class)) {
          return (CategoryPagerListCoordinator) PatchProxy.accessDispatch(new Object[0], this,
              changeQuickRedirect, false, "75c89e23c76717a72e8f715bdc74c24f", new Class[0],
              CategoryPagerListCoordinator.class);
        }
        // The factory builds an uninjected coordinator, and injection fills it before it is
        // returned. Each call produces a new object.
        return injectCategoryPagerListCoordinator(CategoryPagerListCoordinatorFactory.create());
      }

      @Override
      public CategoryTabCoordinator categoryTabCoordinator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "894879b49afe97befe9edf349406558e", 4611686018427387904L, new Class[0],
            CategoryTabCoordinator.class)) {
          return (CategoryTabCoordinator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
              false, "894879b49afe97befe9edf349406558e", new Class[0], CategoryTabCoordinator.class);
        }
        // A new tab coordinator on every call, fully injected before return.
        return injectCategoryTabCoordinator(CategoryTabCoordinatorFactory.create());
      }

      @Override
      public CategoryPreOpenCoordinator homePreOpenCoordinator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "a07e7cc36844b5842a313582914d8261", 4611686018427387904L, new Class[0],
            CategoryPreOpenCoordinator.class)) {
          return (CategoryPreOpenCoordinator) PatchProxy.accessDispatch(new Object[0], this,
              changeQuickRedirect, false, "a07e7cc36844b5842a313582914d8261", new Class[0],
              CategoryPreOpenCoordinator.class);
        }
        // A new pre-open coordinator on every call, fully injected before return.
        return injectCategoryPreOpenCoordinator(CategoryPreOpenCoordinatorFactory.create());
      }

      @Override
      public SingleSpecGoodsCard inject(SingleSpecGoodsCard widget) {
        // Nothing is injected, and there is no patch check, so a hotfix cannot replace this body.
        // The widget is returned unchanged, null included.
        return widget;
      }

      @Override
      public MultiSpecGoodsCard inject(MultiSpecGoodsCard view) {
        // Pass-through like the single-spec card: unchanged, unpatched, with null returned as
        // null.
        return view;
      }

      @Override
      public MultiSpecSubGoodsCard inject(MultiSpecSubGoodsCard view) {
        // Pass-through: nothing is set on the view, and no patch check runs.
        return view;
      }

      @Override
      public BannerPromotionPopupView inject(BannerPromotionPopupView popupView) {
        // Pass-through: the popup is returned as given, with no injection or patch check.
        return popupView;
      }

      @Override
      public PushCouponListPopupView inject(PushCouponListPopupView popupView) {
        if (PatchProxy.isSupport(new Object[]{popupView}, this, changeQuickRedirect, false,
            "cc870c1d61a0f69a04242df92f0e60a1", 4611686018427387904L,
            new Class[]{PushCouponListPopupView.class}, PushCouponListPopupView.class)) {
          return (PushCouponListPopupView) PatchProxy.accessDispatch(new Object[]{popupView}, this,
              changeQuickRedirect, false, "cc870c1d61a0f69a04242df92f0e60a1",
              new Class[]{PushCouponListPopupView.class}, PushCouponListPopupView.class);
        }
        // The hook is checked twice on this path, once here and once in
        // injectPushCouponListPopupView, each with its own key. A patch on either one bypasses the
        // coupon view-model injection.
        return injectPushCouponListPopupView(popupView);
      }

      @Override
      public CouponListPopupView inject(CouponListPopupView couponListPopupView) {
        if (PatchProxy.isSupport(new Object[]{couponListPopupView}, this, changeQuickRedirect, false,
            "baf346b5900e15eb90cda95b5cecb437", 4611686018427387904L,
            new Class[]{CouponListPopupView.class}, CouponListPopupView.class)) {
          return (CouponListPopupView) PatchProxy.accessDispatch(new Object[]{couponListPopupView},
              this, changeQuickRedirect, false, "baf346b5900e15eb90cda95b5cecb437",
              new Class[]{CouponListPopupView.class}, CouponListPopupView.class);
        }
        // CouponListPopupView is routed to injectPushCouponClickPopupView, not to the push-coupon
        // helper above.
        return injectPushCouponClickPopupView(couponListPopupView);
      }

      @Override
      public GoodsImageView inject(GoodsImageView view) {
        // Returned as given, with no injection and no patch check.
        return (view);
      }

      @Override
      public GoodsMultiSpecViewHolder inject(GoodsMultiSpecViewHolder multiSpecViewHolder) {
        // The identifier string and the parameter and return type arrays must match between the
        // isSupport check and the accessDispatch call below, and must describe this exact
        // signature, or the patch will not line up with this method.
        if (PatchProxy.isSupport(new Object[]{multiSpecViewHolder}, this, changeQuickRedirect, false, "ca174e2462b29a055bc8008100455b76", 4611686018427387904L, new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class)) {
          // Whatever the patch returns is cast to the declared return type, so a patch that yields
          // another type fails here with a ClassCastException.
          return (GoodsMultiSpecViewHolder) PatchProxy.accessDispatch(new Object[]{multiSpecViewHolder}, this, changeQuickRedirect, false, "ca174e2462b29a055bc8008100455b76", new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class);
        }
        return injectGoodsMultiSpecViewHolder(multiSpecViewHolder);
      }

      @Override
      public GoodsSingleSpecViewHolder inject(GoodsSingleSpecViewHolder singleSpecViewHolder) {
        if (PatchProxy.isSupport(new Object[]{singleSpecViewHolder}, this, changeQuickRedirect, false, "32be319f6020a627e361641994cdb8d6", 4611686018427387904L, new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class)) {
          return (GoodsSingleSpecViewHolder) PatchProxy.accessDispatch(new Object[]{singleSpecViewHolder}, this, changeQuickRedirect, false, "32be319f6020a627e361641994cdb8d6", new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class);
        }
        return injectGoodsSingleSpecViewHolder(singleSpecViewHolder);
      }

      @Override
      public HomeOrderListFragment inject(HomeOrderListFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "24ed26f9861bf77f4520c6da89173306", 4611686018427387904L, new Class[]{HomeOrderListFragment.class}, HomeOrderListFragment.class)) {
          return (HomeOrderListFragment) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "24ed26f9861bf77f4520c6da89173306", new Class[]{HomeOrderListFragment.class}, HomeOrderListFragment.class);
        }
        return injectHomeOrderListFragment(fragment);
      }

      @Override
      public CartInfoCoordinator inject(CartInfoCoordinator coordinator) {
        if (PatchProxy.isSupport(new Object[]{coordinator}, this, changeQuickRedirect, false, "6d22666a0d4c9240b8ddcc4591022989", 4611686018427387904L, new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class)) {
          return (CartInfoCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, changeQuickRedirect, false, "6d22666a0d4c9240b8ddcc4591022989", new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class);
        }
        return injectCartInfoCoordinator(coordinator);
      }

      @Override
      public HomeShoppingCartFragment inject(HomeShoppingCartFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "be5cd7a843bd9f0fdc849904013a9732", 4611686018427387904L, new Class[]{HomeShoppingCartFragment.class}, HomeShoppingCartFragment.class)) {
          return (HomeShoppingCartFragment) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "be5cd7a843bd9f0fdc849904013a9732", new Class[]{HomeShoppingCartFragment.class}, HomeShoppingCartFragment.class);
        }
        return injectHomeShoppingCartFragment(fragment);
      }

      @Override
      public ShoppingCartBaseFragment inject(ShoppingCartBaseFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "8000c72d6c2c6245936e063881c58b38", 4611686018427387904L, new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class)) {
          return (ShoppingCartBaseFragment) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "8000c72d6c2c6245936e063881c58b38", new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class);
        }
        return injectShoppingCartBaseFragment(fragment);
      }

      @Override
      public ShoppingCartListCoordinator inject(ShoppingCartListCoordinator coordinator) {
        if (PatchProxy.isSupport(new Object[]{coordinator}, this, changeQuickRedirect, false, "54568537e0dec17808e9eba717627428", 4611686018427387904L, new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class)) {
          return (ShoppingCartListCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, changeQuickRedirect, false, "54568537e0dec17808e9eba717627428", new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class);
        }
        return injectShoppingCartListCoordinator(coordinator);
      }

      @Override
      public CartItemCountCoordinator inject(CartItemCountCoordinator cartItemCountCoordinator) {
        if (PatchProxy.isSupport(new Object[]{cartItemCountCoordinator}, this, changeQuickRedirect, false, "6262611c198eee14b16f1d1112f8445b", 4611686018427387904L, new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class)) {
          return (CartItemCountCoordinator) PatchProxy.accessDispatch(new Object[]{cartItemCountCoordinator}, this, changeQuickRedirect, false, "6262611c198eee14b16f1d1112f8445b", new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class);
        }
        // This injection is delegated to the enclosing HomeComponentImpl rather than to a helper
        // in this tab component, so it uses whatever that outer component supplies.
        return HomeComponentImpl.this.injectCartItemCountCoordinators(cartItemCountCoordinator);
      }

      @Override
      public UserFragment inject(UserFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "ad305577f19a81ff92ea0deaa2e101f2", 4611686018427387904L, new Class[]{UserFragment.class}, UserFragment.class)) {
          return (UserFragment) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "ad305577f19a81ff92ea0deaa2e101f2", new Class[]{UserFragment.class}, UserFragment.class);
        }
        return injectUserFragment(fragment);
      }

      @Override
      public void inject(HomeActivity activity) {
        // For void injections the patch and the generated body are exclusive branches: when a
        // patch claims the call, injectHomeActivity is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "d7d560a01ce68cec828f5a482a6a0cbd", 4611686018427387904L, new Class[]{HomeActivity.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "d7d560a01ce68cec828f5a482a6a0cbd", new Class[]{HomeActivity.class}, void.class);
        } else {
          injectHomeActivity(activity);
        }
      }

      @Override
      public void inject(MainPageErrorFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "f54c17e1b839c2e9eec531c89f931431", 4611686018427387904L, new Class[]{MainPageErrorFragment.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "f54c17e1b839c2e9eec531c89f931431", new Class[]{MainPageErrorFragment.class}, void.class);
        } else {
          injectMainPageErrorFragment(fragment);
        }
      }

      @Override
      public void inject(MainListFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "bcf54323b9d573737e40ab10fc1b4216", 4611686018427387904L, new Class[]{MainListFragment.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "bcf54323b9d573737e40ab10fc1b4216", new Class[]{MainListFragment.class}, void.class);
        } else {
          injectMainListFragment(fragment);
        }
      }

      @Override
      public void inject(MainListSearchFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "122cb125a902b533dab0342406dd6447", 4611686018427387904L, new Class[]{MainListSearchFragment.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "122cb125a902b533dab0342406dd6447", new Class[]{MainListSearchFragment.class}, void.class);
        } else {
          injectMainListSearchFragment(fragment);
        }
      }

      @Override
      public void inject(MainListUnpaidFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "3218c49b80f59fef87237ab80a3a9c71", 4611686018427387904L, new Class[]{MainListUnpaidFragment.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "3218c49b80f59fef87237ab80a3a9c71", new Class[]{MainListUnpaidFragment.class}, void.class);
        } else {
          injectMainListUnpaidFragment(fragment);
        }
      }

      @Override
      public void inject(NewCustomerBannerFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "19448dc0ce63367e3a7ae5fb1aadac50", 4611686018427387904L, new Class[]{NewCustomerBannerFragment.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "19448dc0ce63367e3a7ae5fb1aadac50", new Class[]{NewCustomerBannerFragment.class}, void.class);
        } else {
          injectNewCustomerBannerFragment(fragment);
        }
      }

      @Override
      public void inject(ShoppingCartActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "469ad5765ea975321c7be21d00876c7b", 4611686018427387904L, new Class[]{ShoppingCartActivity.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "469ad5765ea975321c7be21d00876c7b", new Class[]{ShoppingCartActivity.class}, void.class);
        } else {
          injectShoppingCartActivity(activity);
        }
      }

      @Override
      public void inject(ShoppingCartEpoxyController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, "e54081a0b69b12a2cabb26ba56702bcf", 4611686018427387904L, new Class[]{ShoppingCartEpoxyController.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, "e54081a0b69b12a2cabb26ba56702bcf", new Class[]{ShoppingCartEpoxyController.class}, void.class);
        } else {
          injectShoppingCartEpoxyController(controller);
        }
      }

      @Override
      public void inject(CartCsuGoodsItem.Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "f0478e444954df8a3c4ec9e7d12608e0", 4611686018427387904L, new Class[]{CartCsuGoodsItem.Holder.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "f0478e444954df8a3c4ec9e7d12608e0", new Class[]{CartCsuGoodsItem.Holder.class}, void.class);
        } else {
          // Both cart item classes have a nested type named Holder, so the helpers are told apart
          // by suffix: injectHolder2 serves CartCsuGoodsItem.Holder, and injectHolder below serves
          // CartPkgGroupHeaderItem.Holder. Swapping them would inject the wrong holder type.
          injectHolder2(holder);
        }
      }

      @Override
      public void inject(CartPkgGroupHeaderItem.Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "225d1705f1769ac6172ee95d7810a746", 4611686018427387904L, new Class[]{CartPkgGroupHeaderItem.Holder.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "225d1705f1769ac6172ee95d7810a746", new Class[]{CartPkgGroupHeaderItem.Holder.class}, void.class);
        } else {
          // This helper is the CartPkgGroupHeaderItem.Holder counterpart of injectHolder2 above.
          injectHolder(holder);
        }
      }
        }

    /**
     * Inner builder, so each tab component it builds is tied to the HomeComponentImpl instance
     * that created the builder.
     */
    private final class HomeTabComponentBuilder implements HomeTabComponent.Builder {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * Stays null until build(), which fills in a default when nothing was set.
       */
      private HomeTabModule homeTabModule;

      public HomeTabComponentBuilder() {
        // There is no return after the dispatch here, so a patch only runs alongside construction
        // and cannot replace it; the builder is created either way.
        if (PatchProxy.isSupport(new Object[]{HomeComponentImpl.this}, this, changeQuickRedirect, false, "0cd738df2aa426e0cea6d1dbfe2fcc6e", 4611686018427387904L, new Class[]{HomeComponentImpl.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{HomeComponentImpl.this}, this, changeQuickRedirect, false, "0cd738df2aa426e0cea6d1dbfe2fcc6e", new Class[]{HomeComponentImpl.class}, void.class);
        }
      }

      @Override
      public HomeTabComponent build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fabd64ba667afc8429404ddbbbe18b0d", 4611686018427387904L, new Class[0], HomeTabComponent.class)) {
          return (HomeTabComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fabd64ba667afc8429404ddbbbe18b0d", new Class[0], HomeTabComponent.class);
        }
        // Unlike HomeModule, HomeTabModule is optional: when none was supplied, a fresh default
        // instance is created before the component is built.
        if (homeTabModule == null) {
          this.homeTabModule = new HomeTabModule();
        }
        // The module is settled before this constructor runs, so the new component always receives
        // a builder with a non-null homeTabModule.
        return new HomeTabComponentImpl(this);
      }
    }
    }

  /**
   * Builder for HomeComponent. module() must be called before build(), because there is no
   * fallback HomeModule.
   */
  private final class HomeComponentBuilder implements HomeComponent.Builder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through module(), which rejects null.
     */
    private HomeModule homeModule;

    public HomeComponentBuilder() {
      // As with the tab builder, the dispatch cannot cancel construction, since a constructor has
      // no value to return instead.
      if (PatchProxy.isSupport(new Object[]{DaggerAppComponent.this}, this, changeQuickRedirect, false, "4a9a559351ffcb32dc467bceed99c8a7", 4611686018427387904L, new Class[]{DaggerAppComponent.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{DaggerAppComponent.this}, this, changeQuickRedirect, false, "4a9a559351ffcb32dc467bceed99c8a7", new Class[]{DaggerAppComponent.class}, void.class);
      }
    }

    @Override
    public HomeComponent build() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b04d456c1dd8f4f39cc838d5c14643b", 4611686018427387904L, new Class[0], HomeComponent.class)) {
        return (HomeComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b04d456c1dd8f4f39cc838d5c14643b", new Class[0], HomeComponent.class);
      }
      // HomeModule has no default, so building without first calling module() fails here with
      // IllegalStateException instead of later during injection.
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      return new HomeComponentImpl(this);
    }

    @Override
    public HomeComponentBuilder module(HomeModule module) {
      if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "b0f7b4f8cbe790ecc1d4dc82b7a4270a", 4611686018427387904L, new Class[]{HomeModule.class}, HomeComponentBuilder.class)) {
        return (HomeComponentBuilder) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "b0f7b4f8cbe790ecc1d4dc82b7a4270a", new Class[]{HomeModule.class}, HomeComponentBuilder.class);
      }
      // A null module is rejected at once with a NullPointerException, so build() only sees an
      // unset module when module() was never called. Returning this lets callers chain
      // module(...).build().
      this.homeModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Page-level component holding one Provider per view model or helper type that pages can
   * request.
   */
  private final class PageComponentImpl implements PageComponent {
        /**
         * The nested class has its own hook, separate from the outer one. All guarded methods
         * below pass PageComponentImpl.changeQuickRedirect, so patching page-level injections
         * means setting this field, not the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;
    private Provider<CartCouponListViewModel> cartCouponListViewModelProvider;
    private Provider<CityPickViewModel> cityPickViewModelProvider;
    private Provider<ConfigViewModel> configViewModelProvider;
    private Provider<CouponPickViewModel> couponPickViewModelProvider;
    private Provider<DetailAdapter> detailAdapterProvider;
    private Provider<DownloadImageViewModel> downloadImageViewModelProvider;
    private Provider<GoodsCollectViewModel> goodsCollectViewModelProvider;
    private Provider<GoodsDetailViewModel> goodsDetailViewModelProvider;
    private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;
    private Provider<MyCouponViewModel> myCouponViewModelProvider;
    private Provider<NConfirmOrderViewModel> nConfirmOrderViewModelProvider;

        /**
         * These are the page-level providers. Only the shopping cart fragment, the splash screen
         * and web pay draw from them.
         */
        private Provider<OpenDetailHandler> openDetailHandlerProvider;
    private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;
      private PageModule pageModule;

      private Provider<PageComponent> pageComponentProvider;

      private Provider<OrderListViewModel> orderListViewModelProvider;

      private PayModelFactory payModelProvider;

      private Provider<PayViewModel> payViewModelProvider;
        /**
         * The name says web pay, but the provider supplies a PayViewModel2. It is used only by
         * injectWebPayActivity.
         */
        private Provider<PayViewModel2> webPayViewModelProvider;

      private Provider<SwitchGoodsHandler> switchGoodsHandlerProvider;

      private Provider<SearchViewModel> searchViewModelProvider;

      private Provider<ReceiverListViewModel> receiverListViewModelProvider;

      private Provider<ReceiverModifyViewModel> receiverModifyViewModelProvider;

      private Provider<OrderCancelReasonViewModel> orderCancelReasonViewModelProvider;

      private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

      private Provider<SplashAdViewModel> splashAdViewModelProvider;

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

        /**
         * This fills a cart package group header holder with the edit and cart features and
         * returns the same holder. Under a patch it returns whatever the patch produced instead.
         */
        private CartPkgGroupHeaderItem.Holder injectHolder(CartPkgGroupHeaderItem.Holder holder) {
            // When a patch is installed through changeQuickRedirect and reports support for this
            // method, the patch's result is returned and none of the injections below run. The key
            // string and the two Class arrays describe this method to the patch check, so they
            // must change together with its signature. Every guarded method in this class follows
            // the same pattern.
            if (PatchProxy.isSupport(new Object[]{holder}, this, PageComponentImpl.changeQuickRedirect, false, "7d8504008e38b12201db7be68c89bd36", 4611686018427387904L, new Class[]{CartPkgGroupHeaderItem.Holder.class}, CartPkgGroupHeaderItem.Holder.class)) {
                return (CartPkgGroupHeaderItem.Holder) PatchProxy.accessDispatch(new Object[]{holder}, this, PageComponentImpl.changeQuickRedirect, false, "7d8504008e38b12201db7be68c89bd36", new Class[]{CartPkgGroupHeaderItem.Holder.class}, CartPkgGroupHeaderItem.Holder.class);
            }
            // injectMembers is overloaded, and the overload is picked by the static type of the
            // second argument. Each argument must therefore stay typed as the dependency it is
            // meant to fill. The same holds for every injector call below.
            CartPkgGroupHeaderItemHolderInjector.injectMembers(holder, DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
            CartPkgGroupHeaderItemHolderInjector.injectMembers(holder, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
            return holder;
        }

        /**
         * This fills a cart goods item holder and returns it. It mixes the page-scoped open-detail
         * handler with app-wide providers, so it can only be reached through a PageComponentImpl.
         */
        private CartCsuGoodsItem.Holder injectHolder2(CartCsuGoodsItem.Holder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, PageComponentImpl.changeQuickRedirect, false, "0b681d970f6abf5aecb6d477948a1a40", 4611686018427387904L, new Class[]{CartCsuGoodsItem.Holder.class}, CartCsuGoodsItem.Holder.class)) {
                return (CartCsuGoodsItem.Holder) PatchProxy.accessDispatch(new Object[]{holder}, this, PageComponentImpl.changeQuickRedirect, false, "0b681d970f6abf5aecb6d477948a1a40", new Class[]{CartCsuGoodsItem.Holder.class}, CartCsuGoodsItem.Holder.class);
            }
            CartCsuGoodsItemHolderInjector.injectMembers(holder, this.openDetailHandlerProvider.get());
            CartCsuGoodsItemHolderInjector.injectMembers(holder, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
            CartCsuGoodsItemHolderInjector.injectMembers(holder, DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
            // The Logger comes from the app-wide provider, not a page-level one.
            CartCsuGoodsItemHolderInjector.injectMembers(holder, (Logger) DaggerAppComponent.this.loggerProvider.get());
            return holder;
        }

        /**
         * This fills the detail header holder, which is given both a switch handler and the page
         * component itself.
         */
        private DetailHeaderHolder injectDetailHeaderHolder(DetailHeaderHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, PageComponentImpl.changeQuickRedirect, false, "779c618911213dd1cd1f4825f285d4c4", 4611686018427387904L, new Class[]{DetailHeaderHolder.class}, DetailHeaderHolder.class)) {
                return (DetailHeaderHolder) PatchProxy.accessDispatch(new Object[]{holder}, this, PageComponentImpl.changeQuickRedirect, false, "779c618911213dd1cd1f4825f285d4c4", new Class[]{DetailHeaderHolder.class}, DetailHeaderHolder.class);
            }
            // switchGoodsHandlerProvider is also used for GoodsDetailActivity. Whether the header
            // and the activity share one handler depends on how that provider is scoped.
            DetailHeaderHolderInjector.injectMembers(holder, this.switchGoodsHandlerProvider.get());
            // The holder receives this page component, not a separate one, so anything it injects
            // later draws on the same page-level providers.
            DetailHeaderHolderInjector.injectMembers(holder, this);
            return holder;
        }

        /**
         * Only the city pick and config view models come from this page component; session, user
         * and AB test values are app-wide.
         */
        private CityPickActivity injectCityPickActivity(CityPickActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "69b4881bfd1c3b729433569c4e0b360e", 4611686018427387904L, new Class[]{CityPickActivity.class}, CityPickActivity.class)) {
                return (CityPickActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "69b4881bfd1c3b729433569c4e0b360e", new Class[]{CityPickActivity.class}, CityPickActivity.class);
            }
            CityPickActivityInjector.injectMembers(activity, this.cityPickViewModelProvider.get());
            CityPickActivityInjector.injectMembers(activity, (AppSession) DaggerAppComponent.this.appSessionProvider.get());
            CityPickActivityInjector.injectMembers(activity, this.configViewModelProvider.get());
            CityPickActivityInjector.injectMembers(activity, (UserModel) DaggerAppComponent.this.userModelProvider.get());
            CityPickActivityInjector.injectMembers(activity, (ABTestViewModel) DaggerAppComponent.this.aBTestViewModelProvider.get());
            return activity;
        }

        /**
         * This fills the confirm order activity; the view model is page-scoped and the display,
         * session, config and logger values are app-wide.
         */
        private ConfirmOrderActivity injectConfirmOrderActivity(ConfirmOrderActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "0a483b939343555a954f61ac33de8048", 4611686018427387904L, new Class[]{ConfirmOrderActivity.class}, ConfirmOrderActivity.class)) {
                return (ConfirmOrderActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "0a483b939343555a954f61ac33de8048", new Class[]{ConfirmOrderActivity.class}, ConfirmOrderActivity.class);
            }
            ConfirmOrderActivityInjector.injectMembers(activity, this.nConfirmOrderViewModelProvider.get());
            ConfirmOrderActivityInjector.injectMembers(activity, (DisplayUtil) DaggerAppComponent.this.displayUtilProvider.get());
            ConfirmOrderActivityInjector.injectMembers(activity, (AppSession) DaggerAppComponent.this.appSessionProvider.get());
            ConfirmOrderActivityInjector.injectMembers(activity, (ConfigSession) DaggerAppComponent.this.configSessionProvider.get());
            // getOrderComponent() runs on every injection, so each activity receives whatever that
            // call returns at the moment it is injected.
            ConfirmOrderActivityInjector.injectMembers(activity, getOrderComponent());
            ConfirmOrderActivityInjector.injectMembers(activity, (Logger) DaggerAppComponent.this.loggerProvider.get());
            return activity;
        }

        /**
         * The controller only needs the app-wide Logger, but it is still injected through the page
         * component.
         */
        private ConfirmOrderController injectConfirmOrderController(ConfirmOrderController controller) {
            if (PatchProxy.isSupport(new Object[]{controller}, this, PageComponentImpl.changeQuickRedirect, false, "00bf36b1fcd7decf3b4ba55187a5877c", 4611686018427387904L, new Class[]{ConfirmOrderController.class}, ConfirmOrderController.class)) {
                return (ConfirmOrderController) PatchProxy.accessDispatch(new Object[]{controller}, this, PageComponentImpl.changeQuickRedirect, false, "00bf36b1fcd7decf3b4ba55187a5877c", new Class[]{ConfirmOrderController.class}, ConfirmOrderController.class);
            }
            ConfirmOrderControllerInjector.injectMembers(controller, (Logger) DaggerAppComponent.this.loggerProvider.get());
            return controller;
        }

        /**
         * Both dependencies here come from app-wide providers.
         */
        private CartItemCountCoordinator injectCartItemCountCoordinators(CartItemCountCoordinator coordinator) {
            if (PatchProxy.isSupport(new Object[]{coordinator}, this, PageComponentImpl.changeQuickRedirect, false, "5cc397b805c2f041a6287c30f8ed7a31", 4611686018427387904L, new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class)) {
                return (CartItemCountCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, PageComponentImpl.changeQuickRedirect, false, "5cc397b805c2f041a6287c30f8ed7a31", new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class);
            }
            CartItemCountCoordinatorInjector.injectMembers(coordinator, (CartButtonViewModel) DaggerAppComponent.this.cartButtonViewModelProvider.get());
            CartItemCountCoordinatorInjector.injectMembers(coordinator, (AppSession) DaggerAppComponent.this.appSessionProvider.get());
            return coordinator;
        }

        /**
         * This fills the cart info coordinator with the cart, select and edit features, the cart
         * model, a shopping cart component and a logger.
         */
        private CartInfoCoordinator injectCartInfoCoordinator(CartInfoCoordinator coordinator) {
            if (PatchProxy.isSupport(new Object[]{coordinator}, this, PageComponentImpl.changeQuickRedirect, false, "af88013974b850a31aab79786b9ae0c2", 4611686018427387904L, new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class)) {
                return (CartInfoCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, PageComponentImpl.changeQuickRedirect, false, "af88013974b850a31aab79786b9ae0c2", new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class);
            }
            CartInfoCoordinatorInjector.injectMembers(coordinator, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
            CartInfoCoordinatorInjector.injectMembers(coordinator, DaggerAppComponent.this.shoppingCartSelectFeatureProvider.get());
            CartInfoCoordinatorInjector.injectMembers(coordinator, (ShoppingCartModel) DaggerAppComponent.this.shoppingCartModelProvider.get());
            // getShoppingCartComponent() runs on every injection, so each coordinator gets the
            // value returned at that time.
            CartInfoCoordinatorInjector.injectMembers(coordinator, getShoppingCartComponent());
            CartInfoCoordinatorInjector.injectMembers(coordinator, (ShoppingCartEditFeature) DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
            CartInfoCoordinatorInjector.injectMembers(coordinator, (Logger) DaggerAppComponent.this.loggerProvider.get());
            return coordinator;
        }

        /**
         * Only the page-scoped coupon state view model is injected.
         */
        private CouponListDialogActivity injectCouponListDialogActivity(CouponListDialogActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "64cc1cf75f155908120d94dd0b621523", 4611686018427387904L, new Class[]{CouponListDialogActivity.class}, CouponListDialogActivity.class)) {
                return (CouponListDialogActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "64cc1cf75f155908120d94dd0b621523", new Class[]{CouponListDialogActivity.class}, CouponListDialogActivity.class);
            }
            CouponListDialogActivityInjector.injectMembers(activity, this.myCouponStateUpdateViewModelProvider.get());
            return activity;
        }

        /**
         * Only the page-scoped coupon pick view model is injected.
         */
        private CouponPickActivity injectCouponPickActivity(CouponPickActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "39f1dca9f9787986e9767c565fb17478", 4611686018427387904L, new Class[]{CouponPickActivity.class}, CouponPickActivity.class)) {
                return (CouponPickActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "39f1dca9f9787986e9767c565fb17478", new Class[]{CouponPickActivity.class}, CouponPickActivity.class);
            }
            CouponPickActivityInjector.injectMembers(activity, this.couponPickViewModelProvider.get());
            return activity;
        }

        /**
         * This is the largest injection target on the page. It mixes page-scoped view models,
         * adapter and handler with app-wide session, config, cart feature and logger values.
         */
        private GoodsDetailActivity injectGoodsDetailActivity(GoodsDetailActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "b7bfc59edb63b1127f62628a0a468945", 4611686018427387904L, new Class[]{GoodsDetailActivity.class}, GoodsDetailActivity.class)) {
                return (GoodsDetailActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "b7bfc59edb63b1127f62628a0a468945", new Class[]{GoodsDetailActivity.class}, GoodsDetailActivity.class);
            }
            // The activity receives this page component first, so it holds the same page scope
            // that supplies its other page-level dependencies.
            GoodsDetailActivityInjector.injectMembers(activity, this);
            GoodsDetailActivityInjector.injectMembers(activity, (Logger) DaggerAppComponent.this.loggerProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, this.goodsDetailViewModelProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, this.goodsCollectViewModelProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, (ConfigSession) DaggerAppComponent.this.configSessionProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, this.detailAdapterProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, (AppSession) DaggerAppComponent.this.appSessionProvider.get());
            GoodsDetailActivityInjector.injectMembers(activity, this.switchGoodsHandlerProvider.get());
            // getMTConfigListModel() runs on every injection of the activity, so the activity gets
            // the value returned at that time.
            GoodsDetailActivityInjector.injectMembers(activity, getMTConfigListModel());
            return activity;
        }

        /**
         * This fills a multi-spec goods row holder and returns it.
         */
        private GoodsMultiSpecViewHolder injectGoodsMultiSpecViewHolder(GoodsMultiSpecViewHolder viewHolder) {
            if (PatchProxy.isSupport(new Object[]{viewHolder}, this, PageComponentImpl.changeQuickRedirect, false, "922d11f28616b1073935b19a8ee73c6c", 4611686018427387904L, new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class)) {
                return (GoodsMultiSpecViewHolder) PatchProxy.accessDispatch(new Object[]{viewHolder}, this, PageComponentImpl.changeQuickRedirect, false, "922d11f28616b1073935b19a8ee73c6c", new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class);
            }
            // Single-spec and multi-spec row holders both receive
            // getGoodsListViewHolderInjector(), so a change to it affects both kinds of rows.
            GoodsMultiSpecViewHolderInjector.injectMembers(viewHolder, getGoodsListViewHolderInjector());
            return viewHolder;
        }

        /**
         * This fills a single-spec goods row holder and returns it.
         */
        private GoodsSingleSpecViewHolder injectGoodsSingleSpecViewHolder(GoodsSingleSpecViewHolder viewHolder) {
            if (PatchProxy.isSupport(new Object[]{viewHolder}, this, PageComponentImpl.changeQuickRedirect, false, "553026fbbedfc222468017abd814dc1d", 4611686018427387904L, new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class)) {
                return (GoodsSingleSpecViewHolder) PatchProxy.accessDispatch(new Object[]{viewHolder}, this, PageComponentImpl.changeQuickRedirect, false, "553026fbbedfc222468017abd814dc1d", new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class);
            }
            GoodsSingleSpecViewHolderInjector.injectMembers(viewHolder, getGoodsListViewHolderInjector());
            return viewHolder;
        }

        /**
         * Only the page-scoped download image view model is injected.
         */
        private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "1860b0ada583ee45d5a3a2add1b17d9d", 4611686018427387904L, new Class[]{ImageViewerActivity.class}, ImageViewerActivity.class)) {
                return (ImageViewerActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "1860b0ada583ee45d5a3a2add1b17d9d", new Class[]{ImageViewerActivity.class}, ImageViewerActivity.class);
            }
            ImageViewerActivityInjector.injectMembers(activity, this.downloadImageViewModelProvider.get());
            return activity;
        }

        /**
         * This fills the login activity using app-wide providers only; nothing page-scoped is
         * used.
         */
        private LoginActivity injectLoginActivity(LoginActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "d9b8f334f965a82fcdf8a15962363839", 4611686018427387904L, new Class[]{LoginActivity.class}, LoginActivity.class)) {
                return (LoginActivity) PatchProxy.accessDispatch(new Object[]{activity}, this, PageComponentImpl.changeQuickRedirect, false, "d9b8f334f965a82fcdf8a15962363839", new Class[]{LoginActivity.class}, LoginActivity.class);
            }
            // The login view model comes from the outer component, unlike the other view models on
            // this page, which come from page-level providers.
            LoginActivityInjector.injectMembers(activity, (LoginViewModel) DaggerAppComponent.this.loginViewModelProvider.get());
            LoginActivityInjector.injectMembers(activity, (ConfigSession) DaggerAppComponent.this.configSessionProvider.get());
            LoginActivityInjector.injectMembers(activity, (AppSession) DaggerAppComponent.this.appSessionProvider.get());
            LoginActivityInjector.injectMembers(activity, (Logger) DaggerAppComponent.this.loggerProvider.get());
            return activity;
        }

        private OrderCancelReasonActivity injectOrderCancelReasonActivity(
                OrderCancelReasonActivity orderCancelReasonActivity) {
            // This guard is the same in every method below. When PatchProxy.isSupport reports a
            // patch for this method, accessDispatch handles the call and none of the injection in
            // the else branch runs. Both PatchProxy calls take the same arguments, so a change to
            // the parameter list must update the Object and Class arrays in both calls.
            if (PatchProxy.isSupport(new Object[]{orderCancelReasonActivity}, this, changeQuickRedirect, false, "aa967b9ad6b360d23035c80e2a5ed88a",  4611686018427387904L,  new Class[]{OrderCancelReasonActivity.class}, OrderCancelReasonActivity.class)) {
                return (OrderCancelReasonActivity) PatchProxy.accessDispatch(new Object[]{orderCancelReasonActivity}, this, changeQuickRedirect, false, "aa967b9ad6b360d23035c80e2a5ed88a" , new Class[]{OrderCancelReasonActivity.class}, OrderCancelReasonActivity.class);
            } else {
                // Each provider's get() runs only when it is reached. If a get() throws, the
                // fields injected before it stay set and the target is left partly injected.
                OrderCancelReasonInjector.injectOrderCancelReasonViewModel(orderCancelReasonActivity, this.orderCancelReasonViewModelProvider.get());
                // Returns the same instance it was given, so a caller can inject and keep using
                // the object in one expression.
                return orderCancelReasonActivity;
            }
        }

        private RefundDetailActivity injectRefundDetailActivity(RefundDetailActivity refundDetailActivity) {
            if (PatchProxy.isSupport(new Object[]{refundDetailActivity}, this, changeQuickRedirect, false, "dd76b4bc4a621669f50b3f2b5f7e3679",  4611686018427387904L,  new Class[]{RefundDetailActivity.class}, RefundDetailActivity.class)) {
                return (RefundDetailActivity) PatchProxy.accessDispatch(new Object[]{refundDetailActivity}, this, changeQuickRedirect, false, "dd76b4bc4a621669f50b3f2b5f7e3679" , new Class[]{RefundDetailActivity.class}, RefundDetailActivity.class);
            } else {
                // The view model comes from getRefundModel(), not from a provider field. A
                // RefundDetailActivity is therefore injected only through that method's result.
                RefundDetailInjector.injectRefundDetailViewModel(refundDetailActivity, getRefundModel());
                return refundDetailActivity;
            }
        }

        private ReceiverListActivity injectReceiverListActivity(
                ReceiverListActivity receiverListActivity) {
            if (PatchProxy.isSupport(new Object[]{receiverListActivity}, this, changeQuickRedirect, false, "f3458f0ca8a884566cd59e8051862e43",  4611686018427387904L,  new Class[]{ReceiverListActivity.class}, ReceiverListActivity.class)) {
                return (ReceiverListActivity) PatchProxy.accessDispatch(new Object[]{receiverListActivity}, this, changeQuickRedirect, false, "f3458f0ca8a884566cd59e8051862e43" , new Class[]{ReceiverListActivity.class}, ReceiverListActivity.class);
            } else {
                ReceiverListInjector.injectReceiverListViewModel(receiverListActivity, this.receiverListViewModelProvider.get());
                // poiNameViewModelProvider, aBTestViewModelProvider and loggerProvider are not
                // declared in PageComponentImpl, so these unqualified names resolve to the outer
                // component's fields. A field of the same name added here would silently shadow
                // them.
                ReceiverListInjector.injectPoiNameViewModel(receiverListActivity, poiNameViewModelProvider.get());
                ReceiverListInjector.injectABTestViewModel(receiverListActivity, aBTestViewModelProvider.get());
                ReceiverListInjector.injectLogger(receiverListActivity, loggerProvider.get());
                return receiverListActivity;
            }
        }

        private ReceiverModifyActivity injectReceiverModifyActivity(
                ReceiverModifyActivity receiverModifyActivity) {
            if (PatchProxy.isSupport(new Object[]{receiverModifyActivity}, this, changeQuickRedirect, false, "7e9ed3c33188ed41493d7176e1a5ca22",  4611686018427387904L,  new Class[]{ReceiverModifyActivity.class}, ReceiverModifyActivity.class)) {
                return (ReceiverModifyActivity) PatchProxy.accessDispatch(new Object[]{receiverModifyActivity}, this, changeQuickRedirect, false, "7e9ed3c33188ed41493d7176e1a5ca22" , new Class[]{ReceiverModifyActivity.class}, ReceiverModifyActivity.class);
            } else {
                // This screen takes a single page-level view model and nothing from the app-wide
                // providers.
                ReceiverModifyInjector.injectReceiverModifyViewModel(receiverModifyActivity, receiverModifyViewModelProvider.get());
                return receiverModifyActivity;
            }
        }

        private OnlineServiceDialogActivity injectOnlineServiceDialogActivity(
                final OnlineServiceDialogActivity obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4b86f7691abdf8a055756181b1af9bf1",  4611686018427387904L,  new Class[]{OnlineServiceDialogActivity.class}, OnlineServiceDialogActivity.class)) {
                return (OnlineServiceDialogActivity) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4b86f7691abdf8a055756181b1af9bf1" , new Class[]{OnlineServiceDialogActivity.class}, OnlineServiceDialogActivity.class);
            } else {
                // Mixes one app-wide dependency (ConfigSession) with the app-wide
                // OnlineServiceViewModel provider. There is no page-level field for this screen.
                OnlineServiceDialogInjector.injectOnlineServiceViewModel(obj, onlineServiceViewModelProvider.get());
                OnlineServiceDialogInjector.injectConfigSession(obj, configSessionProvider.get());
                return obj;
            }
        }

        /**
         * The target is a model object, not an Activity. It receives only the KMallApiRepo from
         * the outer kMallApiProvider.
         */
        private MTConfigListModel injectMTConfigListModel(MTConfigListModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "fae0aed997958a0187da78abe8c9079c",  4611686018427387904L,  new Class[]{MTConfigListModel.class}, MTConfigListModel.class)) {
                return (MTConfigListModel) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "fae0aed997958a0187da78abe8c9079c" , new Class[]{MTConfigListModel.class}, MTConfigListModel.class);
            } else {
                MTConfigListInjector.injectKMallApiRepo(model, kMallApiProvider.get());
                return model;
            }
        }

        private MyCouponActivity injectMyCouponActivity(MyCouponActivity myCouponActivity) {
            if (PatchProxy.isSupport(new Object[]{myCouponActivity}, this, changeQuickRedirect, false, "a1f078c0e3797aac31caf280033ac7ba",  4611686018427387904L,  new Class[]{MyCouponActivity.class}, MyCouponActivity.class)) {
                return (MyCouponActivity) PatchProxy.accessDispatch(new Object[]{myCouponActivity}, this, changeQuickRedirect, false, "a1f078c0e3797aac31caf280033ac7ba" , new Class[]{MyCouponActivity.class}, MyCouponActivity.class);
            } else {
                MyCouponInjector.injectMyCouponViewModel(myCouponActivity, myCouponViewModelProvider.get());
                MyCouponInjector.injectMyCouponStateUpdateViewModel(myCouponActivity, myCouponStateUpdateViewModelProvider.get());
                // Hands this PageComponentImpl itself to the activity. Anything the activity
                // injects later draws on the same provider fields as the activity.
                MyCouponInjector.injectPageComponent(myCouponActivity, this);
                return myCouponActivity;
            }
        }

        /**
         * This injects a view model, not a screen. It fills the SaleModel dependency of a
         * RefundDetailViewModel from the outer saleModelProvider.
         */
        private RefundDetailViewModel injectRefundModel(RefundDetailViewModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "541e42aac7e2471efa4ad77f1c74bfee",  4611686018427387904L,  new Class[]{RefundDetailViewModel.class}, RefundDetailViewModel.class)) {
                return (RefundDetailViewModel) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "541e42aac7e2471efa4ad77f1c74bfee" , new Class[]{RefundDetailViewModel.class}, RefundDetailViewModel.class);
            } else {
                RefundModelInjector.injectSaleModel(model, saleModelProvider.get());
                return model;
            }
        }

        private PayActivity injectPayActivity(PayActivity payActivity) {
            if (PatchProxy.isSupport(new Object[]{payActivity}, this, changeQuickRedirect, false, "532822f0c47b0cfce899e2aac874349c",  4611686018427387904L,  new Class[]{PayActivity.class}, PayActivity.class)) {
                return (PayActivity) PatchProxy.accessDispatch(new Object[]{payActivity}, this, changeQuickRedirect, false, "532822f0c47b0cfce899e2aac874349c" , new Class[]{PayActivity.class}, PayActivity.class);
            } else {
                PayInjector.injectPayViewModel(payActivity, payViewModelProvider.get());
                // DaggerAppComponent.this.loggerProvider names the same outer field that
                // unqualified loggerProvider names in other methods. The qualifier makes no
                // difference here.
                PayInjector.injectLogger(payActivity, DaggerAppComponent.this.loggerProvider.get());
                PayInjector.injectConfigSession(payActivity, configSessionProvider.get());
                return payActivity;
            }
        }

        private PayResultActivity injectPayResultActivity(PayResultActivity payResultActivity) {
            if (PatchProxy.isSupport(new Object[]{payResultActivity}, this, changeQuickRedirect, false, "3fb63483d12465d956801eb9600fccec",  4611686018427387904L,  new Class[]{PayResultActivity.class}, PayResultActivity.class)) {
                return (PayResultActivity) PatchProxy.accessDispatch(new Object[]{payResultActivity}, this, changeQuickRedirect, false, "3fb63483d12465d956801eb9600fccec" , new Class[]{PayResultActivity.class}, PayResultActivity.class);
            } else {
                // Unlike injectPayActivity, this injects no view model, only ConfigSession and
                // Logger from the outer component.
                PayResultInjector.injectConfigSession(payResultActivity, configSessionProvider.get());
                PayResultInjector.injectLogger(payResultActivity, DaggerAppComponent.this.loggerProvider.get());
                return payResultActivity;
            }
        }

        private SearchActivity injectSearchActivity(SearchActivity searchActivity) {
            if (PatchProxy.isSupport(new Object[]{searchActivity}, this, changeQuickRedirect, false, "4fe0ef9a23d182c183e0e94c565aa4bb",  4611686018427387904L,  new Class[]{SearchActivity.class}, SearchActivity.class)) {
                return (SearchActivity) PatchProxy.accessDispatch(new Object[]{searchActivity}, this, changeQuickRedirect, false, "4fe0ef9a23d182c183e0e94c565aa4bb" , new Class[]{SearchActivity.class}, SearchActivity.class);
            } else {
                SearchInjector.injectShoppingCartFeature(searchActivity, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
                SearchInjector.injectSearchViewModel(searchActivity, searchViewModelProvider.get());
                SearchInjector.injectAppSession(searchActivity, DaggerAppComponent.this.appSessionProvider.get());
                SearchInjector.injectConfigSession(searchActivity, DaggerAppComponent.this.configSessionProvider.get());
                SearchInjector.injectPageComponent(searchActivity, this);
                SearchInjector.injectDialogDismissEventHandler(searchActivity, DaggerAppComponent.this.dialogDismissEventHandlerProvider.get());
                return searchActivity;
            }
        }

        /**
         * The adapter receives only this page component and no view models. It has to inject or
         * look up anything else through it.
         */
        private SearchGoodsAdapter injectSearchGoodsAdapter(SearchGoodsAdapter adapter) {
            if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "8f0433e3cd1a6baf3a3e1fb692800f54",  4611686018427387904L,  new Class[]{SearchGoodsAdapter.class}, SearchGoodsAdapter.class)) {
                return (SearchGoodsAdapter) PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "8f0433e3cd1a6baf3a3e1fb692800f54" , new Class[]{SearchGoodsAdapter.class}, SearchGoodsAdapter.class);
            } else {
                SearchGoodsInjector.injectPageComponent(adapter, this);
                return adapter;
            }
        }

        private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity orderDetailActivity) {
            if (PatchProxy.isSupport(new Object[]{orderDetailActivity}, this, changeQuickRedirect, false, "58632e57438fa9e6d66ca74532d14028",  4611686018427387904L,  new Class[]{OrderDetailActivity.class}, OrderDetailActivity.class)) {
                return (OrderDetailActivity) PatchProxy.accessDispatch(new Object[]{orderDetailActivity}, this, changeQuickRedirect, false, "58632e57438fa9e6d66ca74532d14028" , new Class[]{OrderDetailActivity.class}, OrderDetailActivity.class);
            } else {
                OrderDetailInjector.injectOrderDetailViewModel(orderDetailActivity, orderDetailViewModelProvider.get());
                // cancelOrderViewModelProvider and orderBuyAgainViewModelProvider are also used by
                // injectOrderListBaseFragment. A change to either binding affects both the detail
                // screen and the list fragment.
                OrderDetailInjector.injectCancelOrderViewModel(orderDetailActivity, cancelOrderViewModelProvider.get());
                OrderDetailInjector.injectOrderBuyAgainViewModel(orderDetailActivity, orderBuyAgainViewModelProvider.get());
                OrderDetailInjector.injectConfigSession(orderDetailActivity, DaggerAppComponent.this.configSessionProvider.get());
                OrderDetailInjector.injectLogger(orderDetailActivity, DaggerAppComponent.this.loggerProvider.get());
                return orderDetailActivity;
            }
        }

        private OrderListBaseFragment injectOrderListBaseFragment(OrderListBaseFragment fragment) {
            if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "ded44ed7e885c61a88b16307223ef213",  4611686018427387904L,  new Class[]{OrderListBaseFragment.class}, OrderListBaseFragment.class)) {
                return (OrderListBaseFragment) PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "ded44ed7e885c61a88b16307223ef213" , new Class[]{OrderListBaseFragment.class}, OrderListBaseFragment.class);
            } else {
                OrderListInjector.injectOrderListViewModel(fragment, orderListViewModelProvider.get());
                OrderListInjector.injectCancelOrderViewModel(fragment, cancelOrderViewModelProvider.get());
                OrderListInjector.injectOrderBuyAgainViewModel(fragment, orderBuyAgainViewModelProvider.get());
                OrderListInjector.injectConfigSession(fragment, configSessionProvider.get());
                OrderListInjector.injectAppSession(fragment, appSessionProvider.get());
                OrderListInjector.injectLogger(fragment, DaggerAppComponent.this.loggerProvider.get());
                return fragment;
            }
        }

        private ShoppingCartActivity injectShoppingCartActivity(
                ShoppingCartActivity shoppingCartActivity) {
            if (PatchProxy.isSupport(new Object[]{shoppingCartActivity}, this, changeQuickRedirect, false, "53c68f7950a63de80f80f9b211eedad8",  4611686018427387904L,  new Class[]{ShoppingCartActivity.class}, ShoppingCartActivity.class)) {
                return (ShoppingCartActivity) PatchProxy.accessDispatch(new Object[]{shoppingCartActivity}, this, changeQuickRedirect, false, "53c68f7950a63de80f80f9b211eedad8" , new Class[]{ShoppingCartActivity.class}, ShoppingCartActivity.class);
            } else {
                ShoppingCartInjector.injectShoppingCartFeature(shoppingCartActivity, DaggerAppComponent.this.shoppingCartFeatureProvider.get());
                ShoppingCartInjector.injectLogger(shoppingCartActivity, DaggerAppComponent.this.loggerProvider.get());
                return shoppingCartActivity;
            }
        }

        @Override
        public ShoppingCartBaseFragment inject(ShoppingCartBaseFragment activity) {
            // Each guard passes the arguments, this instance, a per-method id string and Class
            // arrays that mirror the parameter and return types. accessDispatch repeats the same
            // id and types, so a signature change has to be made in both calls together.
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "6435a72e86581036518cff62fa8fef96", 4611686018427387904L, new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class)) {
                // When a patch claims this method, its result is returned as-is, and none of the
                // generated injection below runs.
                return (ShoppingCartBaseFragment) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "6435a72e86581036518cff62fa8fef96", new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class);
            }
            // Returns the same object it was given, so callers can inject and assign in one
            // expression.
            return injectShoppingCartBaseFragment(activity);
        }

        @Override
        public CartInfoCoordinator inject(CartInfoCoordinator coordinator) {
            if (PatchProxy.isSupport(new Object[]{coordinator}, this, changeQuickRedirect, false, "bc14ec27f06e2781075f13986443a5b4", 4611686018427387904L, new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class)) {
                return (CartInfoCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, changeQuickRedirect, false, "bc14ec27f06e2781075f13986443a5b4", new Class[]{CartInfoCoordinator.class}, CartInfoCoordinator.class);
            }
            return injectCartInfoCoordinator(coordinator);
        }

        @Override
        public ShoppingCartListCoordinator inject(ShoppingCartListCoordinator coordinator) {
            if (PatchProxy.isSupport(new Object[]{coordinator}, this, changeQuickRedirect, false, "ed4442d8e32040415365c4976c6c90d8", 4611686018427387904L, new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class)) {
                return (ShoppingCartListCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, changeQuickRedirect, false, "ed4442d8e32040415365c4976c6c90d8", new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class);
            }
            return injectShoppingCartListCoordinator(coordinator);
        }

        @Override
        public FullCutView inject(FullCutView fullCutView) {
            // This injection sets no members and has no patch guard. A hotfix cannot redirect it,
            // and the caller gets its argument back unchanged.
            return fullCutView;
        }

        @Override
        public CartItemCountCoordinator inject(CartItemCountCoordinator coordinator) {
            if (PatchProxy.isSupport(new Object[]{coordinator}, this, changeQuickRedirect, false, "edcc7ea13957f9386c3551e848fb5d59", 4611686018427387904L, new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class)) {
                return (CartItemCountCoordinator) PatchProxy.accessDispatch(new Object[]{coordinator}, this, changeQuickRedirect, false, "edcc7ea13957f9386c3551e848fb5d59", new Class[]{CartItemCountCoordinator.class}, CartItemCountCoordinator.class);
            }
            return injectCartItemCountCoordinators(coordinator);
        }

        @Override
        public void inject(ReceiverListActivity activity) {
            // Void variant. The explicit return after dispatch keeps the generated injection from
            // also running on top of the patched one.
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "1dfb42c091f8680706d23415244ee272", 4611686018427387904L, new Class[]{ReceiverListActivity.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "1dfb42c091f8680706d23415244ee272", new Class[]{ReceiverListActivity.class}, void.class);
                return;
            }
            injectReceiverListActivity(activity);
        }

        @Override
        public void inject(ReceiverModifyActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "743f53f01e8c6809e1c34b7d814d1233", 4611686018427387904L, new Class[]{ReceiverModifyActivity.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "743f53f01e8c6809e1c34b7d814d1233", new Class[]{ReceiverModifyActivity.class}, void.class);
                return;
            }
            injectReceiverModifyActivity(activity);
        }

        @Override
        public void inject(AfterSaleDetailActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "35e6138c0cf4ec8565845db2409d2d22", 4611686018427387904L, new Class[]{AfterSaleDetailActivity.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "35e6138c0cf4ec8565845db2409d2d22", new Class[]{AfterSaleDetailActivity.class}, void.class);
                return;
            }
            injectAfterSaleDetailActivity(activity);
        }

        @Override
        public void inject(RefundDetailActivity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "c8f80f6deecbd4e7b172a24975583b19", 4611686018427387904L, new Class[]{RefundDetailActivity.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "c8f80f6deecbd4e7b172a24975583b19", new Class[]{RefundDetailActivity.class}, void.class);
                return;
            }
            injectRefundDetailActivity(activity);
        }

        @Override
        public SearchGoodsAdapter inject(SearchGoodsAdapter searchGoodsAdapter) {
            if (PatchProxy.isSupport(new Object[]{searchGoodsAdapter}, this, changeQuickRedirect, false, "df3406bbefe07f546d224fd6dce62349", 4611686018427387904L, new Class[]{SearchGoodsAdapter.class}, SearchGoodsAdapter.class)) {
                return (SearchGoodsAdapter) PatchProxy.accessDispatch(new Object[]{searchGoodsAdapter}, this, changeQuickRedirect, false, "df3406bbefe07f546d224fd6dce62349", new Class[]{SearchGoodsAdapter.class}, SearchGoodsAdapter.class);
            }
            return injectSearchGoodsAdapter(searchGoodsAdapter);
        }

        @Override
        public void inject(GoodsDetailActivity goodsDetailActivity) {
            if (PatchProxy.isSupport(new Object[]{goodsDetailActivity}, this, changeQuickRedirect, false, "f31496f162fe553dd29c5ebd3cf29b29", 4611686018427387904L, new Class[]{GoodsDetailActivity.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{goodsDetailActivity}, this, changeQuickRedirect, false, "f31496f162fe553dd29c5ebd3cf29b29", new Class[]{GoodsDetailActivity.class}, void.class);
                return;
            }
            injectGoodsDetailActivity(goodsDetailActivity);
        }

        /**
         * No-op like FullCutView: no members are set and there is no patch guard.
         */
        @Override
        public DetailAdapter.VideoHolder inject(DetailAdapter.VideoHolder videoHolder) {
            return videoHolder;
        }

        @Override
        public MultiSpecSubGoodsCard inject(MultiSpecSubGoodsCard multiSpecSubGoodsCard) {
            return multiSpecSubGoodsCard;
        }

        @Override
        public MultiSpecGoodsCard inject(MultiSpecGoodsCard multiSpecGoodsCard) {
            return multiSpecGoodsCard;
        }

        @Override
        public SingleSpecGoodsCard inject(SingleSpecGoodsCard singleSpecGoodsCard) {
            return singleSpecGoodsCard;
        }

        @Override
        public DetailHeaderHolder inject(DetailHeaderHolder detailHeaderHolder) {
            if (PatchProxy.isSupport(new Object[]{detailHeaderHolder}, this, changeQuickRedirect, false, "48793142a2660bb7aad12612c2267100", 4611686018427387904L, new Class[]{DetailHeaderHolder.class}, DetailHeaderHolder.class)) {
                return (DetailHeaderHolder) PatchProxy.accessDispatch(new Object[]{detailHeaderHolder}, this, changeQuickRedirect, false, "48793142a2660bb7aad12612c2267100", new Class[]{DetailHeaderHolder.class}, DetailHeaderHolder.class);
            }
            return injectDetailHeaderHolder(detailHeaderHolder);
        }

        @Override
        public GoodsImageView inject(GoodsImageView goodsImageView) {
            return goodsImageView;
        }

        @Override
        public GoodsMultiSpecViewHolder inject(GoodsMultiSpecViewHolder goodsMultiSpecViewHolder) {
            if (PatchProxy.isSupport(new Object[]{goodsMultiSpecViewHolder}, this, changeQuickRedirect, false, "f5dbbda2a2588b5e5ea9d43fb6958f27", 4611686018427387904L, new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class)) {
                return (GoodsMultiSpecViewHolder) PatchProxy.accessDispatch(new Object[]{goodsMultiSpecViewHolder}, this, changeQuickRedirect, false, "f5dbbda2a2588b5e5ea9d43fb6958f27", new Class[]{GoodsMultiSpecViewHolder.class}, GoodsMultiSpecViewHolder.class);
            }
            return injectGoodsMultiSpecViewHolder(goodsMultiSpecViewHolder);
        }

        @Override
        public GoodsSingleSpecViewHolder inject(GoodsSingleSpecViewHolder goodsSingleSpecViewHolder) {
            if (PatchProxy.isSupport(new Object[]{goodsSingleSpecViewHolder}, this, changeQuickRedirect, false, "88048c9e9de211e1656f6dff5894f2ca", 4611686018427387904L, new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class)) {
                return (GoodsSingleSpecViewHolder) PatchProxy.accessDispatch(new Object[]{goodsSingleSpecViewHolder}, this, changeQuickRedirect, false, "88048c9e9de211e1656f6dff5894f2ca", new Class[]{GoodsSingleSpecViewHolder.class}, GoodsSingleSpecViewHolder.class);
            }
            return injectGoodsSingleSpecViewHolder(goodsSingleSpecViewHolder);
        }

        @Override
        public OrderListBaseFragment inject(OrderListBaseFragment orderListBaseFragment) {
            if (PatchProxy.isSupport(new Object[]{orderListBaseFragment}, this, changeQuickRedirect, false, "a0a291f6beb63be651fd72616f26725f", 4611686018427387904L, new Class[]{OrderListBaseFragment.class}, OrderListBaseFragment.class)) {
                return (OrderListBaseFragment) PatchProxy.accessDispatch(new Object[]{orderListBaseFragment}, this, changeQuickRedirect, false, "a0a291f6beb63be651fd72616f26725f", new Class[]{OrderListBaseFragment.class}, OrderListBaseFragment.class);
            }
            return injectOrderListBaseFragment(orderListBaseFragment);
        }

        /**
         * Sets six members on the fragment, in this order: cart feature, edit feature, cart
         * component, open-detail handler, logger, button view model. Each get() runs once per
         * call. Injecting the same fragment twice fetches from every provider again.
         */
        private ShoppingCartBaseFragment injectShoppingCartBaseFragment(ShoppingCartBaseFragment instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "a445b3df9b76aeaefaa092078f0aa23a", 4611686018427387904L, new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class)) {
                return (ShoppingCartBaseFragment) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "a445b3df9b76aeaefaa092078f0aa23a", new Class[]{ShoppingCartBaseFragment.class}, ShoppingCartBaseFragment.class);
            }
            // The Injector overloads are chosen by argument type. Two dependencies of the same
            // type could not be told apart this way.
            ShoppingCartBaseFragmentInjector.inject(
                    instance,
                    DaggerAppComponent.this.shoppingCartFeatureProvider.get());
            ShoppingCartBaseFragmentInjector.inject(
                    instance,
                    DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
            // getShoppingCartComponent() is called separately in each of the three cart injectors.
            // The fragment, list coordinator and epoxy controller each get whatever it returns
            // when they are injected.
            ShoppingCartBaseFragmentInjector.inject(instance, getShoppingCartComponent());
            // This is the only page-level dependency of the fragment. Everything else comes from
            // the root component.
            ShoppingCartBaseFragmentInjector.inject(instance, this.openDetailHandlerProvider.get());
            ShoppingCartBaseFragmentInjector.inject(instance, DaggerAppComponent.this.loggerProvider.get());
            ShoppingCartBaseFragmentInjector.inject(instance, DaggerAppComponent.this.cartButtonViewModelProvider.get());
            return instance;
        }

        /**
         * Gets the same cart feature, edit feature, cart component and logger as the fragment, but
         * no open-detail handler or button view model.
         */
        private ShoppingCartListCoordinator injectShoppingCartListCoordinator(ShoppingCartListCoordinator instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "59018eb254601988291d33627d18cf39", 4611686018427387904L, new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class)) {
                return (ShoppingCartListCoordinator) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "59018eb254601988291d33627d18cf39", new Class[]{ShoppingCartListCoordinator.class}, ShoppingCartListCoordinator.class);
            }
            ShoppingCartListCoordinatorInjector.inject(
                    instance,
                    DaggerAppComponent.this.shoppingCartFeatureProvider.get());
            ShoppingCartListCoordinatorInjector.inject(
                    instance, DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
            ShoppingCartListCoordinatorInjector.inject(instance, getShoppingCartComponent());
            ShoppingCartListCoordinatorInjector.inject(instance, DaggerAppComponent.this.loggerProvider.get());
            return instance;
        }

        /**
         * Same four dependencies as the list coordinator, but the logger is injected first here
         * and the cart feature last.
         */
        private ShoppingCartEpoxyController injectShoppingCartEpoxyController(ShoppingCartEpoxyController instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "783e1ead65ed8f6332d2755d12094a22", 4611686018427387904L, new Class[]{ShoppingCartEpoxyController.class}, ShoppingCartEpoxyController.class)) {
                return (ShoppingCartEpoxyController) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "783e1ead65ed8f6332d2755d12094a22", new Class[]{ShoppingCartEpoxyController.class}, ShoppingCartEpoxyController.class);
            }
            ShoppingCartEpoxyControllerInjector.inject(
                    instance, DaggerAppComponent.this.loggerProvider.get());
            ShoppingCartEpoxyControllerInjector.inject(instance, getShoppingCartComponent());
            ShoppingCartEpoxyControllerInjector.inject(
                    instance, DaggerAppComponent.this.shoppingCartEditFeatureProvider.get());
            ShoppingCartEpoxyControllerInjector.inject(
                    instance, DaggerAppComponent.this.shoppingCartFeatureProvider.get());

            return instance;
        }

        /**
         * The splash screen takes nine dependencies. Eight come from the root component; only
         * splashAdViewModelProvider is page-level. Every provider used here must be assigned
         * before the splash screen is injected.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "ff239fdd84661892fe3b2cfda1d72add", 4611686018427387904L, new Class[]{SplashActivity.class}, SplashActivity.class)) {
                return (SplashActivity) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "ff239fdd84661892fe3b2cfda1d72add", new Class[]{SplashActivity.class}, SplashActivity.class);
            }
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.appInitViewModelProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.loggerProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.appSessionProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.userModelProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.userInfoSessionProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.splashAdModelProvider.get());
            // This is the page-level provider, unlike its neighbours, so each PageComponentImpl
            // supplies its own source for this view model.
            SplashActivityInjector.inject(
                    instance, this.splashAdViewModelProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.popupViewModelProvider.get());
            SplashActivityInjector.inject(
                    instance, DaggerAppComponent.this.aBTestViewModelProvider.get());
            return instance;
        }

        /**
         * Web pay gets only a PayViewModel2 from the page-level provider and the app-wide logger.
         */
        private WebPayActivity injectWebPayActivity(WebPayActivity instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "b9864e9a1eb1cf902bd53269e0d05102", 4611686018427387904L, new Class[]{WebPayActivity.class}, WebPayActivity.class)) {
                return (WebPayActivity) PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "b9864e9a1eb1cf902bd53269e0d05102", new Class[]{WebPayActivity.class}, WebPayActivity.class);
            }
            WebPayActivityInjector.inject(
                    instance, this.webPayViewModelProvider.get());
            WebPayActivityInjector.inject(instance, DaggerAppComponent.this.loggerProvider.get());
            return instance;
        }

    @Override
    public void inject(SplashActivity activity) {
      // In every inject check, the Object[] arguments and the Class[] types must list the
      // parameters in the same order as the method signature. If a parameter type changes, update
      // both arrays in both the isSupport and the accessDispatch calls.
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"c03f9055138955bdd64fa020a920720f",4611686018427387904L,new Class[]{SplashActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"c03f9055138955bdd64fa020a920720f",new Class[]{SplashActivity.class},Void.TYPE);
      } else {
        injectSplashActivity(activity);
      }
    }

    @Override
    public void inject(SearchActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"eaf7d14ffccde63d9df25c5c72b9791b",4611686018427387904L,new Class[]{SearchActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"eaf7d14ffccde63d9df25c5c72b9791b",new Class[]{SearchActivity.class},Void.TYPE);
      } else {
        injectSearchActivity(activity);
      }
    }

    @Override
    public void inject(CityPickActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"62ae080c323ea97f5919cf3c4786ed25",4611686018427387904L,new Class[]{CityPickActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"62ae080c323ea97f5919cf3c4786ed25",new Class[]{CityPickActivity.class},Void.TYPE);
      } else {
        injectCityPickActivity(activity);
      }
    }

    @Override
    public void inject(CouponPickActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"e5e42a2a41cd68dd05d199ee81c5f4f8",4611686018427387904L,new Class[]{CouponPickActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"e5e42a2a41cd68dd05d199ee81c5f4f8",new Class[]{CouponPickActivity.class},Void.TYPE);
      } else {
        injectCouponPickActivity(activity);
      }
    }

    @Override
    public void inject(OnlineServiceDialogActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"f733752880df825672e51b5fa4415627",4611686018427387904L,new Class[]{OnlineServiceDialogActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"f733752880df825672e51b5fa4415627",new Class[]{OnlineServiceDialogActivity.class},Void.TYPE);
      } else {
        injectOnlineServiceDialogActivity(activity);
      }
    }

    @Override
    public void inject(CouponListDialogActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"50eaa91c1c80085440a2686b9d43d201",4611686018427387904L,new Class[]{CouponListDialogActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"50eaa91c1c80085440a2686b9d43d201",new Class[]{CouponListDialogActivity.class},Void.TYPE);
      } else {
        injectCouponListDialogActivity(activity);
      }
    }

    @Override
    public void inject(ConfirmOrderActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"dea1b4f21d8e5a1cc6b9384cdb9313fb",4611686018427387904L,new Class[]{ConfirmOrderActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"dea1b4f21d8e5a1cc6b9384cdb9313fb",new Class[]{ConfirmOrderActivity.class},Void.TYPE);
      } else {
        injectConfirmOrderActivity(activity);
      }
    }

    @Override
    public void inject(ConfirmOrderController controller) {
      if(PatchProxy.isSupport(new Object[]{controller},this,changeQuickRedirect,false,"946967810669a923cef4e7c11d132c41",4611686018427387904L,new Class[]{ConfirmOrderController.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{controller},this,changeQuickRedirect,false,"946967810669a923cef4e7c11d132c41",new Class[]{ConfirmOrderController.class},Void.TYPE);
      } else {
        injectConfirmOrderController(controller);
      }
    }

    @Override
    public void inject(PayActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"0472d569cabf7c255396198209371953",4611686018427387904L,new Class[]{PayActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"0472d569cabf7c255396198209371953",new Class[]{PayActivity.class},Void.TYPE);
      } else {
        injectPayActivity(activity);
      }
    }

    @Override
    public void inject(PayResultActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"13f01c0ca85cbfb87a9c5566aef27094",4611686018427387904L,new Class[]{PayResultActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"13f01c0ca85cbfb87a9c5566aef27094",new Class[]{PayResultActivity.class},Void.TYPE);
      } else {
        injectPayResultActivity(activity);
      }
    }

    @Override
    public void inject(WebPayActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"300362103f9b3ea71a0962178ea35306",4611686018427387904L,new Class[]{WebPayActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"300362103f9b3ea71a0962178ea35306",new Class[]{WebPayActivity.class},Void.TYPE);
      } else {
        injectWebPayActivity(activity);
      }
    }

    @Override
    public void inject(ShoppingCartActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"22a765d0e4bb5dbd5612b2e631bd1dd4",4611686018427387904L,new Class[]{ShoppingCartActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"22a765d0e4bb5dbd5612b2e631bd1dd4",new Class[]{ShoppingCartActivity.class},Void.TYPE);
      } else {
        injectShoppingCartActivity(activity);
      }
    }

    @Override
    public void inject(CartCouponListActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"ce6ff467101d8fc214ade75280f33139",4611686018427387904L,new Class[]{CartCouponListActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"ce6ff467101d8fc214ade75280f33139",new Class[]{CartCouponListActivity.class},Void.TYPE);
      } else {
        injectCartCouponListActivity(activity);
      }
    }

    @Override
    public void inject(ShoppingCartEpoxyController controller) {
      if(PatchProxy.isSupport(new Object[]{controller},this,changeQuickRedirect,false,"ec8d6cdd57bd30bd0c734891065aebde",4611686018427387904L,new Class[]{ShoppingCartEpoxyController.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{controller},this,changeQuickRedirect,false,"ec8d6cdd57bd30bd0c734891065aebde",new Class[]{ShoppingCartEpoxyController.class},Void.TYPE);
      } else {
        injectShoppingCartEpoxyController(controller);
      }
    }

    /**
     * The helper names do not follow the item names. CartCsuGoodsItem.Holder goes to
     * injectHolder2, and CartPkgGroupHeaderItem.Holder goes to injectHolder below. Keep that
     * pairing when adding or renaming helpers.
     */
    @Override
    public void inject(CartCsuGoodsItem.Holder holder) {
      if(PatchProxy.isSupport(new Object[]{holder},this,changeQuickRedirect,false,"5d5093c46092cef4e0125871f0bc1068",4611686018427387904L,new Class[]{CartCsuGoodsItem.Holder.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{holder},this,changeQuickRedirect,false,"5d5093c46092cef4e0125871f0bc1068",new Class[]{CartCsuGoodsItem.Holder.class},Void.TYPE);
      } else {
        injectHolder2(holder);
      }
    }

    @Override
    public void inject(CartPkgGroupHeaderItem.Holder holder) {
      if(PatchProxy.isSupport(new Object[]{holder},this,changeQuickRedirect,false,"a4fee439f4d574df6caf3ead2d8caa3c",4611686018427387904L,new Class[]{CartPkgGroupHeaderItem.Holder.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{holder},this,changeQuickRedirect,false,"a4fee439f4d574df6caf3ead2d8caa3c",new Class[]{CartPkgGroupHeaderItem.Holder.class},Void.TYPE);
      } else {
        injectHolder(holder);
      }
    }

    @Override
    public void inject(OrderListActivity activity) {
    }

    @Override
    public void inject(OrderDetailActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"f02d0630785b02f327d73517a4852f1d",4611686018427387904L,new Class[]{OrderDetailActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"f02d0630785b02f327d73517a4852f1d",new Class[]{OrderDetailActivity.class},Void.TYPE);
      } else {
        injectOrderDetailActivity(activity);
      }
    }

    @Override
    public void inject(AdvertisementDialogActivity activity) {
    }

    @Override
    public void inject(OrderCancelReasonActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"5e63998682a0fc2f13509c181af9075c",4611686018427387904L,new Class[]{OrderCancelReasonActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"5e63998682a0fc2f13509c181af9075c",new Class[]{OrderCancelReasonActivity.class},Void.TYPE);
      } else {
        injectOrderCancelReasonActivity(activity);
      }
    }

    @Override
    public void inject(ImageViewerActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"df8fcb7d45d5396b512f17d79722fbf9",4611686018427387904L,new Class[]{ImageViewerActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"df8fcb7d45d5396b512f17d79722fbf9",new Class[]{ImageViewerActivity.class},Void.TYPE);
      } else {
        injectImageViewerActivity(activity);
      }
    }

    @Override
    public void inject(LoginActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"a5e9c6c24d36002df6851346c21a8600",4611686018427387904L,new Class[]{LoginActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"a5e9c6c24d36002df6851346c21a8600",new Class[]{LoginActivity.class},Void.TYPE);
      } else {
        injectLoginActivity(activity);
      }
    }

    @Override
    public void inject(MyCouponActivity activity) {
      if(PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,"55688cb6fa4736d632794b3e5f3646f6",4611686018427387904L,new Class[]{MyCouponActivity.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{activity},this,changeQuickRedirect,false,"55688cb6fa4736d632794b3e5f3646f6",new Class[]{MyCouponActivity.class},Void.TYPE);
      } else {
        injectMyCouponActivity(activity);
      }
    }
  }

  /**
   * This is an inner class because it needs DaggerAppComponent.this. That is why its constructor
   * check passes the enclosing instance in the argument array and DaggerAppComponent.class in the
   * type array.
   */
  private final class PageComponentBuilder implements PageComponent.Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PageModule pageModule;

    public PageComponentBuilder() {
      // A constructor cannot return a different object, so a dispatch here can only add work. The
      // new builder is still created, with pageModule left null until build().
      if(PatchProxy.isSupport(new Object[]{DaggerAppComponent.this},this,changeQuickRedirect,false,"640a8976730f04b0a1a4c27e61771da9",4611686018427387904L,new Class[]{DaggerAppComponent.class},Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{DaggerAppComponent.this},this,changeQuickRedirect,false,"640a8976730f04b0a1a4c27e61771da9",new Class[]{DaggerAppComponent.class},Void.TYPE);
      }
    }

    @Override
    public PageComponent build() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"b37d13e452cb61d3fa0efe6bdb30c514",4611686018427387904L,new Class[0],PageComponent.class)) {
        return (PageComponent) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"b37d13e452cb61d3fa0efe6bdb30c514",new Class[0],PageComponent.class);
      } else {
        // No setter for pageModule exists in this builder, so the first build() always creates a
        // fresh PageModule. Later build() calls on the same builder reuse it.
        if (pageModule == null) {
          this.pageModule = new PageModule();
        }
        // PageComponentImpl takes the builder but keeps nothing from it. Each build() returns a
        // new page component tied to this DaggerAppComponent.
        return new PageComponentImpl(this);
      }
    }
  }

  /**
   * This class is static, so it can be created before any component instance exists.
   */
  public static final class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AppModule appModule;

    private MtModule mtModule;

    private LoggerModule loggerModule;

    private HttpModule httpModule;

    public Builder() {
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"aceba10c6ea0123cdb37798d54450361",4611686018427387904L,new Class[0],Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"aceba10c6ea0123cdb37798d54450361",new Class[0],Void.TYPE);
      }
    }

    public AppComponent build() {
      // When a patch handles build(), none of the module checks or defaults below run.
      if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"d87c387f329298752fa2312f9472e6c6",4611686018427387904L,new Class[0],AppComponent.class)) {
        return (AppComponent) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"d87c387f329298752fa2312f9472e6c6",new Class[0],AppComponent.class);
      } else {
        // appModule is the only module without a default. It is checked before the others are
        // filled in, so a failed build() leaves the other fields exactly as the caller set them.
        // The message reads "com.priratia.xgfe.android.kmall.common.di.module.AppModule must be set".
        if (appModule == null) {
          throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        // mtModule, loggerModule and httpModule are created only when their setter was never
        // called. After one build() these fields are set, so a second build() on the same builder
        // shares those module instances with the first component.
        if (mtModule == null) {
          this.mtModule = new MtModule();
        }
        if (loggerModule == null) {
          this.loggerModule = new LoggerModule();
        }
        if (httpModule == null) {
          this.httpModule = new HttpModule();
        }
        // Each successful build() returns a new DaggerAppComponent.
        return new DaggerAppComponent(this);
      }
    }

    public Builder appModule(AppModule appModule) {
      if(PatchProxy.isSupport(new Object[]{appModule},this,changeQuickRedirect,false,"fd01a09b90892f4b666dfc3106862137",4611686018427387904L,new Class[]{AppModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{appModule},this,changeQuickRedirect,false,"fd01a09b90892f4b666dfc3106862137",new Class[]{AppModule.class},Builder.class);
      } else {
        // A null argument is rejected with a NullPointerException from Preconditions.checkNotNull,
        // so null cannot be used to fall back to a default. Calling the setter again replaces the
        // earlier module. Returning this allows calls to be chained.
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
      }
    }

    public Builder mtModule(MtModule mtModule) {
      if(PatchProxy.isSupport(new Object[]{mtModule},this,changeQuickRedirect,false,"d360d3a2a94403b62d530235cbb8a3e1",4611686018427387904L,new Class[]{MtModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{mtModule},this,changeQuickRedirect,false,"d360d3a2a94403b62d530235cbb8a3e1",new Class[]{MtModule.class},Builder.class);
      } else {
        // As with appModule, null is rejected, and the last value set wins. Only a setter that was
        // never called leads to a new MtModule in build().
        this.mtModule = Preconditions.checkNotNull(mtModule);
        return this;
      }
    }

    public Builder loggerModule(LoggerModule loggerModule) {
      if(PatchProxy.isSupport(new Object[]{loggerModule},this,changeQuickRedirect,false,"b1ddd298f0510e74e0cf2c41adc56a3a",4611686018427387904L,new Class[]{LoggerModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{loggerModule},this,changeQuickRedirect,false,"b1ddd298f0510e74e0cf2c41adc56a3a",new Class[]{LoggerModule.class},Builder.class);
      } else {
        // Null is rejected here too. Leaving this setter uncalled is the only way build() creates
        // a new LoggerModule.
        this.loggerModule = Preconditions.checkNotNull(loggerModule);
        return this;
      }
    }

    public Builder httpModule(HttpModule httpModule) {
      if(PatchProxy.isSupport(new Object[]{httpModule},this,changeQuickRedirect,false,"0cfa7b72ba14649d03fd6e40ce4136e4",4611686018427387904L,new Class[]{HttpModule.class},Builder.class)) {
        return (Builder) PatchProxy.accessDispatch(new Object[]{httpModule},this,changeQuickRedirect,false,"0cfa7b72ba14649d03fd6e40ce4136e4",new Class[]{HttpModule.class},Builder.class);
      } else {
        // Null is rejected here too. Leaving this setter uncalled is the only way build() creates
        // a new HttpModule.
        this.httpModule = Preconditions.checkNotNull(httpModule);
        return this;
      }
    }
  }
}
