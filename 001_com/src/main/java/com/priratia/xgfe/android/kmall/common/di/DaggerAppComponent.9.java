package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.shoppingcart.ShoppingCartModel;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.ConfigViewModel;
import com.priratia.xgfe.android.kmall.presenter.GoodsCollectViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.DownloadImageViewModel;
import com.priratia.xgfe.android.kmall.presenter.detail.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.home.city.CityPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.CouponPickViewModel;
import com.priratia.xgfe.android.kmall.presenter.order.NConfirmOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartEditFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartSelectFeature;
import com.priratia.xgfe.android.kmall.presenter.user.LoginViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapter;
import com.priratia.xgfe.android.kmall.view.detail.DetailHeaderHolder;
import com.priratia.xgfe.android.kmall.view.detail.DetailHeaderHolderInjector;
import com.priratia.xgfe.android.kmall.view.detail.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.view.detail.GoodsDetailActivityInjector;
import com.priratia.xgfe.android.kmall.view.detail.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.view.detail.ImageViewerActivityInjector;
import com.priratia.xgfe.android.kmall.view.detail.SwitchGoodsHandler;
import com.priratia.xgfe.android.kmall.view.home.city.CityPickActivity;
import com.priratia.xgfe.android.kmall.view.home.city.CityPickActivityInjector;
import com.priratia.xgfe.android.kmall.view.home.coupon.CouponListDialogActivity;
import com.priratia.xgfe.android.kmall.view.home.coupon.CouponListDialogActivityInjector;
import com.priratia.xgfe.android.kmall.view.login.LoginActivity;
import com.priratia.xgfe.android.kmall.view.login.LoginActivityInjector;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolderInjector;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolderInjector;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivityInjector;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderController;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderControllerInjector;
import com.priratia.xgfe.android.kmall.view.order.CouponPickActivity;
import com.priratia.xgfe.android.kmall.view.order.CouponPickActivityInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartInfoCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinatorInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.OpenDetailHandler;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartCsuGoodsItemHolderInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItem;
import com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartPkgGroupHeaderItemHolderInjector;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * This is the hot-patch hook for the outer component. It is public and static so it can be set
     * from outside, and guarded methods read it before running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Provider<ABTestViewModel> aBTestViewModelProvider;

    private Provider<AppSession> appSessionProvider;

    private Provider<CartButtonViewModel> cartButtonViewModelProvider;

    private Provider<ConfigSession> configSessionProvider;

    private Provider<DisplayUtil> displayUtilProvider;

    private Provider<Logger> loggerProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<ShoppingCartEditFeature> shoppingCartEditFeatureProvider;

    private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;

    private Provider<ShoppingCartModel> shoppingCartModelProvider;

    private Provider<ShoppingCartSelectFeature> shoppingCartSelectFeatureProvider;

    private Provider<UserModel> userModelProvider;

    /**
     * This is a non-static inner class, so each page component holds its enclosing
     * DaggerAppComponent. App-wide dependencies are read through DaggerAppComponent.this, while
     * the providers declared here belong to one page component instance.
     */
    private final class PageComponentImpl implements PageComponent {
        /**
         * The nested class has its own hook, separate from the outer one. All guarded methods
         * below pass PageComponentImpl.changeQuickRedirect, so patching page-level injections
         * means setting this field, not the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private Provider<CityPickViewModel> cityPickViewModelProvider;

        private Provider<ConfigViewModel> configViewModelProvider;

        private Provider<CouponPickViewModel> couponPickViewModelProvider;

        private Provider<DetailAdapter> detailAdapterProvider;

        private Provider<DownloadImageViewModel> downloadImageViewModelProvider;

        private Provider<GoodsCollectViewModel> goodsCollectViewModelProvider;

        private Provider<GoodsDetailViewModel> goodsDetailViewModelProvider;

        private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;

        private Provider<NConfirmOrderViewModel> nConfirmOrderViewModelProvider;

        private Provider<OpenDetailHandler> openDetailHandlerProvider;

        private Provider<SwitchGoodsHandler> switchGoodsHandlerProvider;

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
    }

}
