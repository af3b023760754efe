package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_HomeFactory;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.LoginPresenter;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenter;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecSubGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.SingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.component.BannerPromotionPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponListPopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.CouponPopupInjector;
import com.priratia.xgfe.android.kmall.utils.widget.component.PushCouponListPopupView;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinatorFactory;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinators;
import com.priratia.xgfe.android.kmall.view.category.SearchViewCoordinatorsInjector;
import com.priratia.xgfe.android.kmall.view.detail.GoodsImageView;
import com.priratia.xgfe.android.kmall.view.main.MainFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivityInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragmentInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyController;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyControllerInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.view.user.UserFragment;
import com.priratia.xgfe.android.kmall.view.user.UserFragmentInjector;

import javax.inject.Provider;

// Every method first asks the Robust hotfix hook whether a loaded patch replaces its body.
public final class DaggerAppComponent implements AppComponent {
  /**
   * One static hook per class, shared by every instance, so a patch set here applies to all
   * DaggerAppComponent objects but not to the nested classes, which each declare their own field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private Provider<ABTestViewModel> aBTestViewModelProvider;
  private Provider<AppSession> appSessionProvider;
  private Provider<CartButtonViewModel> cartButtonViewModelProvider;
  private Provider<ConfigSession> configSessionProvider;
  private Provider<DisplayUtil> displayUtilProvider;
  private Provider<HomeLifecycleHandler> homeLifecycleHandlerProvider;
  private Provider<Logger> loggerProvider;
  private Provider<RxEventBus> rxEventBusProvider;
  private Provider<RxUUID> rxUUIDProvider;
  private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;
  private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;

  /**
   * Inner, not static: it reads the outer component's provider fields at call time, so those
   * fields must be assigned before any injection through this class runs.
   */
  private final class HomeComponentImpl implements HomeComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Provider<UserPresenter> userViewModelProvider;

    private Provider<LoginPresenter> logoutViewModelProvider;

    private HomeModule homeModule;

    private Provider<OpenDetailHandler> openDetailHandlerProvider;

    private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;

    /**
     * Also inner, so it reaches both homeModule and the user and coupon providers of its
     * HomeComponentImpl and the app-wide providers of DaggerAppComponent. Any of them still null
     * when an inject method runs throws at the first get().
     */
    private final class HomeTabComponentImpl implements HomeTabComponent {
      public static ChangeQuickRedirect changeQuickRedirect;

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
    }
  }
}
