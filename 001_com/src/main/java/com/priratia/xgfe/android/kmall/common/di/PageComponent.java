package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.view.address.ReceiverListActivity;
import com.priratia.xgfe.android.kmall.view.address.receiver.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.AfterSaleDetailActivity;
import com.priratia.xgfe.android.kmall.view.aftersale.RefundDetailActivity;
import com.priratia.xgfe.android.kmall.view.detail.DetailAdapter;
import com.priratia.xgfe.android.kmall.view.detail.DetailHeaderHolder;
import com.priratia.xgfe.android.kmall.view.detail.FullCutView;
import com.priratia.xgfe.android.kmall.view.detail.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.view.detail.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.view.home.advertisement.AdvertisementDialogActivity;
import com.priratia.xgfe.android.kmall.view.home.city.CityPickActivity;
import com.priratia.xgfe.android.kmall.view.home.coupon.CouponListDialogActivity;
import com.priratia.xgfe.android.kmall.view.home.search.SearchActivity;
import com.priratia.xgfe.android.kmall.view.home.search.SearchGoodsAdapter;
import com.priratia.xgfe.android.kmall.view.login.LoginActivity;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.view.order.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.view.order.CouponPickActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayActivity;
import com.priratia.xgfe.android.kmall.view.pay.PayResultActivity;
import com.priratia.xgfe.android.kmall.view.pay.WebPayActivity;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartCouponListActivity;
import com.priratia.xgfe.android.kmall.view.splash.SplashActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderCancelReasonActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderDetailActivity;
import com.priratia.xgfe.android.kmall.view.user.OrderListActivity;
import com.priratia.xgfe.android.kmall.view.user.coupon.MyCouponActivity;

/**
 * Carries the same scope annotation as HomeComponent but is built with no module. Through its
 * parents it also covers goods cards, order screens and the shopping cart.
 */
@PerPage
public interface PageComponent extends GoodsListViewHolderInjector, OrderComponent, ShoppingCartComponent {

    /**
     * Activities are injected in place and return nothing. Views, holders and adapters below
     * return their own type so the call can be used inline.
     */
    void inject(SplashActivity splashActivity);

    void inject(LoginActivity loginActivity);

    void inject(CityPickActivity cityPickActivity);

    void inject(GoodsDetailActivity goodsDetailActivity);

    FullCutView inject(FullCutView fullCutView);

    DetailHeaderHolder inject(DetailHeaderHolder detailHeaderHolder);

    void inject(ImageViewerActivity imageViewerActivity);

    void inject(RefundDetailActivity refundDetailActivity);

    void inject(AfterSaleDetailActivity afterSaleDetailActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(OrderListActivity orderListActivity);

    void inject(PayActivity payActivity);

    void inject(WebPayActivity webPayActivity);

    void inject(PayResultActivity payResultActivity);

    void inject(ReceiverListActivity receiverListActivity);

    void inject(ReceiverModifyActivity receiverModifyActivity);

    /**
     * This redeclares OrderComponent's method with the same signature, so the interface still has
     * just one such method.
     */
    @Override
    void inject(ConfirmOrderActivity confirmOrderActivity);

    void inject(CouponPickActivity couponPickActivity);

    void inject(MyCouponActivity myCouponActivity);

    void inject(CouponListDialogActivity couponListDialogActivity);

    void inject(CartCouponListActivity cartCouponListActivity);

    void inject(SearchActivity searchActivity);

    /**
     * A nested holder of DetailAdapter. It is injected only here, not in the tab component, so it
     * needs a page component.
     */
    DetailAdapter.VideoHolder inject(DetailAdapter.VideoHolder videoHolder);

    void inject(OnlineServiceDialogActivity onlineServiceDialogActivity);

    void inject(AdvertisementDialogActivity advertisementDialogActivity);


    SearchGoodsAdapter inject(SearchGoodsAdapter adapter);

    void inject(OrderCancelReasonActivity orderCancelReasonActivity);
    /**
     * Takes no arguments. It is reached through AppComponent.page().
     */
    interface Builder {
        PageComponent build();
    }
}
