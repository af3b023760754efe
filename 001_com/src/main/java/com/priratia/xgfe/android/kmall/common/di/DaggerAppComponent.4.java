package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule_HomeFactory;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.GoodsModel;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.category.CategoryGoodsRepository;
import com.priratia.xgfe.android.kmall.view.category.CategoryListViewModelInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerAdapterInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryPreOpenCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinator;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryTabViewModel;
import com.priratia.xgfe.android.kmall.view.category.CategoryEmptyEventHandler;
import com.priratia.xgfe.android.kmall.view.category.CategoryCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragmentInjector;
import com.priratia.xgfe.android.kmall.view.category.CategoryPagerListCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.category.ScrollTopEventHandler;
import com.priratia.xgfe.android.kmall.view.main.errorpage.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolderInjector;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolderInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItemHolderInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItemHolderInjector;

import javax.inject.Provider;

/**
 * Holds the app-wide providers. The nested home components read these fields directly rather than
 * keeping their own copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Passed to every PatchProxy check in this class. Each nested class declares its own field of
   * the same name, so their checks use that field and not this one.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private Provider<AppSession> appSessionProvider;
  private Provider<DisplayUtil> displayUtilProvider;
  private Provider<GoodsModel> goodsModelProvider;
  private Provider<HomeLifecycleHandler> homeLifecycleHandlerProvider;
  private Provider<Logger> loggerProvider;
  private Provider<RxEventBus> rxEventBusProvider;
  private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;
  private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;
  /**
   * Non-static inner class, so it can reach the app component's providers. Its own fields hold the
   * bindings used only by the home tab component.
   */
  private final class HomeComponentImpl implements HomeComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Provider<CategoryEmptyEventHandler> categoryEmptyEventHandlerProvider;
    private Provider<CategoryOpenViewModel> categoryOpenViewModelProvider;
    private Provider<CategoryTabViewModel> categoryTabViewModelProvider;
    /**
     * Supplies the HomeTabComponent, which is itself injected into several of the category views
     * below.
     */
    private Provider<HomeTabComponent> forCategoryProvider;
    /**
     * Not wrapped in a provider. The pre-open coordinator injection reads its value through
     * HomeModule_HomeFactory.proxyHome at the moment of injection.
     */
    private HomeModule homeModule;
    private Provider<MainPageErrorCheckViewModel> mainPageErrorCheckViewModelProvider;
    private Provider<OpenDetailHandler> openDetailHandlerProvider;
    private Provider<ScrollTopEventHandler> scrollTopEventHandlerProvider;
    // Member injection for the category, goods and shopping cart views of the home tab.
    private final class HomeTabComponentImpl implements HomeTabComponent {
      public static ChangeQuickRedirect changeQuickRedirect;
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
    }
  }
}
