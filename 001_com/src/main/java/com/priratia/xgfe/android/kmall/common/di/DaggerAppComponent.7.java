package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.module.HomeTabModule;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModel;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartCouponListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModel;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapter;
import com.priratia.xgfe.android.kmall.view.home.HomeActivity;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.MainListSearchFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidFragment;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerFragment;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.order.HomeOrderListFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.HomeShoppingCartFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyController;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItem;
import com.priratia.xgfe.android.kmall.view.user.UserFragment;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component: member injection for the home tab and view model providers for pages.
// Every method first offers itself to the Robust hot-patch dispatcher before running its own body.
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each nested class declares its own static redirect, so a patch installed for one class diverts
   * only that class's methods and leaves the outer and sibling classes on their generated code.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Subcomponent for the home screen. It is an inner class, so it can reach the outer component's
   * state, and it is created only through HomeComponentBuilder once a HomeModule has been set.
   */
  private final class HomeComponentImpl implements HomeComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab-level subcomponent nested inside HomeComponentImpl. Member injection for tab fragments,
     * cart coordinators and list view holders is routed through it.
     */
    private final class HomeTabComponentImpl implements HomeTabComponent {
      public static ChangeQuickRedirect changeQuickRedirect;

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
    private Provider<OpenDetailHandler> openDetailHandlerProvider;
    private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;
  }
}
