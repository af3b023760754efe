package com.priratia.xgfe.android.kmall.common.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.model.SaleModel;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.mtflexbox.MTConfigListInjector;
import com.priratia.xgfe.android.kmall.mtflexbox.MTConfigListModel;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.ReceiverListViewModel;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.aftersale.RefundModelInjector;
import com.priratia.xgfe.android.kmall.presenter.home.search.SearchViewModel;
import com.priratia.xgfe.android.kmall.presenter.pay.PayViewModel;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.user.CancelOrderViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderBuyAgainViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderCancelReasonViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderDetailViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.OrderListViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.PoiNameViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.ReceiverModifyViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModel;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.view.address.ReceiverListActivity;
import com.priratia.xgfe.android.kmall.view.address.ReceiverListInjector;
import com.priratia.xgfe.android.kmall.view.address.receiver.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.view.address.receiver.ReceiverModifyInjector;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailInjector;
import com.priratia.xgfe.android.kmall.view.home.search.DialogDismissEventHandler;
import com.priratia.xgfe.android.kmall.view.home.search.SearchActivity;
import com.priratia.xgfe.android.kmall.view.home.search.SearchGoodsAdapter;
import com.priratia.xgfe.android.kmall.view.home.search.SearchGoodsInjector;
import com.priratia.xgfe.android.kmall.view.home.search.SearchInjector;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogInjector;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceViewModel;
import com.priratia.xgfe.android.kmall.view.order.OrderListBaseFragment;
import com.priratia.xgfe.android.kmall.view.order.OrderListInjector;
import com.priratia.xgfe.android.kmall.view.pay.PayActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayInjector;
import com.priratia.xgfe.android.kmall.view.pay.PayResultActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayResultInjector;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartInjector;
import com.priratia.xgfe.android.kmall.view.user.OrderCancelReasonActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderCancelReasonInjector;
import com.priratia.xgfe.android.kmall.view.user.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderDetailInjector;
import com.priratia.xgfe.android.kmall.view.user.coupon.MyCouponActivity;
import com.priratia.xgfe.android.kmall.view.user.coupon.MyCouponInjector;

import javax.inject.Provider;

/**
 * App-wide component that implements AppComponent. Its provider fields hold the bindings that
 * every page shares. PageComponentImpl reads them directly, so any page component needs an
 * instance of this class.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Public and static so the Robust patch runtime can assign it from outside. Each method passes
     * this field to PatchProxy.isSupport, which decides whether that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Provider<AppSession> appSessionProvider;
    private Provider<ConfigSession> configSessionProvider;
    private Provider<Logger> loggerProvider;
    private Provider<KMallApiRepo> kMallApiProvider;
    private Provider<DialogDismissEventHandler> dialogDismissEventHandlerProvider;
    private Provider<ShoppingCartFeature> shoppingCartFeatureProvider;
    private Provider<ABTestViewModel> aBTestViewModelProvider;
    private Provider<OnlineServiceViewModel> onlineServiceViewModelProvider;
    private Provider<PoiNameViewModel> poiNameViewModelProvider;
    private Provider<SaleModel> saleModelProvider;

    /**
     * This is an inner, non-static class. Each PageComponentImpl is therefore bound to one
     * DaggerAppComponent and reads that instance's app-wide providers through the implicit outer
     * reference. The fields below are the page-level providers.
     */
    private final class PageComponentImpl implements PageComponent {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Provider<CancelOrderViewModel> cancelOrderViewModelProvider;
        private Provider<MyCouponStateUpdateViewModel> myCouponStateUpdateViewModelProvider;
        private Provider<MyCouponViewModel> myCouponViewModelProvider;
        private Provider<OrderBuyAgainViewModel> orderBuyAgainViewModelProvider;
        private Provider<OrderCancelReasonViewModel> orderCancelReasonViewModelProvider;
        private Provider<OrderDetailViewModel> orderDetailViewModelProvider;
        private Provider<OrderListViewModel> orderListViewModelProvider;
        private Provider<PayViewModel> payViewModelProvider;
        private Provider<ReceiverListViewModel> receiverListViewModelProvider;
        private Provider<ReceiverModifyViewModel> receiverModifyViewModelProvider;
        private Provider<SearchViewModel> searchViewModelProvider;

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
    }
}
