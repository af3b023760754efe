package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.SplashAdModel;
import com.priratia.xgfe.android.kmall.model.user.UserInfoSession;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.AppInitViewModel;
import com.priratia.xgfe.android.kmall.presenter.SplashAdViewModel;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel2;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.MultiSpecSubGoodsCard;
import com.priratia.xgfe.android.kmall.utils.widget.SingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.view.address.ReceiverListActivity;
import com.priratia.xgfe.android.kmall.view.address.receiver.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.AfterSaleDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapter;
import com.priratia.xgfe.android.kmall.view.detail.DetailHeaderHolder;
import com.priratia.xgfe.android.kmall.view.detail.FullCutView;
import com.priratia.xgfe.android.kmall.view.detail.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.view.detail.GoodsImageView;
import com.priratia.xgfe.android.kmall.view.home.search.SearchGoodsAdapter;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModel;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.order.OrderListBaseFragment;
import com.priratia.xgfe.android.kmall.view.pay.WebPayActivity;
import com.priratia.xgfe.android.kmall.view.pay.WebPayActivityInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragmentInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyController;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartEpoxyControllerInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartListCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.view.splash.SplashActivity;
import com.priratia.xgfe.android.kmall.view.splash.SplashActivityInjector;

import javax.inject.Provider;

/**
 * Root component. It holds the app-wide providers, and the inner PageComponentImpl reads them
 * through DaggerAppComponent.this, so each page component is tied to one DaggerAppComponent
 * instance.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * This hook belongs to the outer class only. Every guard below reads PageComponentImpl's own
     * static field, so a patch has to target the inner class to redirect page injection.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are read during page injection, so they must be assigned before any
     * PageComponentImpl method runs. A null provider fails with a NullPointerException at the
     * first get().
     */
    private Provider<ABTestViewModel> aBTestViewModelProvider;
    private Provider<AppInitViewModel> appInitViewModelProvider;
    private Provider<AppSession> appSessionProvider;
    private Provider<CartButtonViewModel> cartButtonViewModelProvider;
    private Provider<Logger> loggerProvider;
    private Provider<PopupViewModel> popupViewModelProvider;
    private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;
    private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;
    private Provider<SplashAdModel> splashAdModelProvider;
    private Provider<UserInfoSession> userInfoSessionProvider;
    private Provider<UserModel> userModelProvider;

    /**
     * Page-level component. It is a non-static inner class so it can mix its own providers with
     * the app-wide ones from the enclosing instance. Members served from this class's providers
     * use "this.", and all others use "DaggerAppComponent.this.".
     */
    private final class PageComponentImpl implements PageComponent {
        // Robust hotfix hook: when a patch is loaded, PatchProxy dispatches calls to it
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * These are the page-level providers. Only the shopping cart fragment, the splash screen
         * and web pay draw from them.
         */
        private Provider<OpenDetailHandler> openDetailHandlerProvider;
        private Provider<SplashAdViewModel> splashAdViewModelProvider;
        /**
         * The name says web pay, but the provider supplies a PayViewModel2. It is used only by
         * injectWebPayActivity.
         */
        private Provider<PayViewModel2> webPayViewModelProvider;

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
    }

}
