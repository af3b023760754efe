package com.priratia.xgfe.android.kmall.common.di;

import android.content.SharedPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule;
import com.priratia.xgfe.android.kmall.common.di.module.AppModule_AppFactory;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.LoginViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.PoiNameViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponPopupInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandler;
import com.priratia.xgfe.android.kmall.view.category.CategoryListInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.home.ComponentsHolder;
import com.priratia.xgfe.android.kmall.view.home.HomeActivity;
import com.priratia.xgfe.android.kmall.view.home.HomeActivityInjector;
import com.priratia.xgfe.android.kmall.view.main.MainFragment;
import com.priratia.xgfe.android.kmall.view.main.MainFragmentInjector;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListSearchFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListSearchInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListViewModel;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidInjector;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainUnPayOrderViewModel;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerFragment;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerInjector;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerViewModel;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModel;
import com.priratia.xgfe.android.kmall.view.order.HomeOrderListFragment;
import com.priratia.xgfe.android.kmall.view.order.OrderFragmentInjector;
import com.priratia.xgfe.android.kmall.view.order.OrderListInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.HomeShoppingCartFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragmentInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartLifecycleInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;

import javax.inject.Provider;

/**
 * This is the app-level component. It holds providers for app-wide dependencies that the inner
 * home and home-tab components read without copying them.
 */
public final class DaggerAppComponent implements AppComponent {
  public static ChangeQuickRedirect changeQuickRedirect;

  private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;

  private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;

  private Provider<HomeLifecycleHandler> homeLifecycleHandlerProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ConfigSession> configSessionProvider;

  private Provider<ABTestViewModel> aBTestViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<PopupViewModel> popupViewModelProvider;

  private Provider<UserModel> userModelProvider;

  private Provider<AppSession> appSessionProvider;

  private Provider<RxUUID> rxUUIDProvider;

  private Provider<RxLocation> rxLocationProvider;

  private Provider<Logger> loggerProvider;

  private Provider<PoiNameViewModel> poiNameViewModelProvider;

  private Provider<CartButtonViewModel> cartButtonViewModelProvider;

  private AppModule appModule;

  /**
   * This non-static inner class reads the app-wide providers of DaggerAppComponent directly and
   * adds providers scoped to the home screens. HomeTabComponentImpl nests one level deeper and
   * draws on both sets.
   */
  private final class HomeComponentImpl implements HomeComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<OpenDetailHandler> openDetailHandlerProvider;

    private Provider<CategoryIdEventHandler> categoryIDEventHandlerProvider;

    private Provider<MainPageErrorCheckViewModel> mainPageErrorCheckViewModelProvider;

    private Provider<MainListViewModel> mainListViewModelProvider;

    private Provider<MainUnPayOrderViewModel> mainUnPayOrderViewModelProvider;

    private Provider<NewCustomerViewModel> newCustomerViewModelProvider;

    private Provider<OrderListViewModel> orderListViewModelProvider;

    private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;

    private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;

    private Provider<ComponentsHolder> componentsHolderProvider;

    private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;

    // Injects the home tab screens; every method can be replaced at runtime by a Robust patch.
    private final class HomeTabComponentImpl implements HomeTabComponent {
      /**
       * Each nested class has its own changeQuickRedirect, so a patch installed for this class
       * reaches only these inject methods, not those of the outer components. The false argument
       * in every isSupport call marks an instance method, matching this as the target.
       */
      public static ChangeQuickRedirect changeQuickRedirect;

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
    }

  }

}
