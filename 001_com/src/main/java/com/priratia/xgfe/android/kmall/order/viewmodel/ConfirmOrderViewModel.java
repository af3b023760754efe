package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.order.data.bean.BuyerCommentBean;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqPreviewCalculate;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponData;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResCalculate;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.functions.Action1;

/**
 * The confirm-order page's requests. createOrder makes the order from the cart's selected goods with
 * the coupon the preview picked and what the page chose: address, note, gifts, delivery bill,
 * payment, sign mode, delivery time, virtual number, out-of-stock choice and coupon package
 * (api/order/create), and answers on
 * createOrderResult, or with the failure's message on createOrderErrorMessage. fetchOrderPreview
 * fetches the preview of the cart's settle again (api/order/preview), calculate works it out again
 * for a payment, delivery time or coupon change (api/cart/preview/calculate), and
 * requestCartQuickCopy copies the cart of the address left to the chosen one (api/cart/copy).
 */
public class ConfirmOrderViewModel {

    public final RelayHolder<String> refreshPageMessage = RelayHolder.create();
    public final RelayHolder<KMResCreateOrder.Data> createOrderResult = RelayHolder.create();
    public final RelayHolder<String> cartClearMessage = RelayHolder.create();
    public final RelayHolder<String> orderErrorMessage = RelayHolder.create();
    public final RelayHolder<String> closingTimeMessage = RelayHolder.create();
    public final RelayHolder<String> orderRepeatMessage = RelayHolder.create();
    public final RelayHolder<String> createOrderErrorMessage = RelayHolder.create();
    public final RelayHolder<String> toastMessage = RelayHolder.create();
    public final RelayHolder<CartListResponseData.Data> cartQuickCopyResult = RelayHolder.create();
    public final RelayHolder<Throwable> cartQuickCopyError = RelayHolder.create();
    public final RelayHolder<KMResPreviewOrder.Data> orderPreviewResult = RelayHolder.create();
    public final RelayHolder<Throwable> orderPreviewError = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void createOrder(KMBuyer.KMPoi poi, KMResPreviewOrder.Data previewOrderData, KMOrderPreview orderPreview,
            String buyerComment, List<GiftInfo> giftList, int deliveryBillType, int paymentType, int paymentMethod,
            Integer signMode, DeliveryTimeVo deliveryTimeVo, int cartType, boolean enableVirtualPhone,
            String outStockWillType, CouponPackageReq couponPackageReq) {
        LogUtils.log("createOrder(), payment {0}, bill {1}, cartType {2}", paymentType, deliveryBillType, cartType);
        String cartItemIdList = previewOrderData == null ? null : previewOrderData.cartItemIdList;
        apiRepo.createOrder(new KMReqCreateOrder(pickedCoupon(orderPreview), poi, cartItemIdList, buyerComment, giftList,
                deliveryBillType, paymentType, paymentMethod, signMode, deliveryTimeVo, cartType, enableVirtualPhone,
                outStockWillType, couponPackageReq))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> createOrderResult.emit(res.getData()),
                        error -> createOrderErrorMessage.emit(ErrorMessageUtils.getMessage(error)));
    }

    /**
     * The first coupon the preview picked, 0 (no coupon) when it picked none, or null to leave the
     * choice to the server when the preview has no coupon data.
     */
    private static Long pickedCoupon(KMOrderPreview orderPreview) {
        KMCouponData couponData = orderPreview == null ? null : orderPreview.couponData;
        return couponData == null ? null : ListUtils.getLongAt(couponData.selectedCouponIds, 0, 0L);
    }

    public void calculate(String cartItemIds, PaymentBean paymentBean, KMCouponData couponData, DeliveryTimeVo deliveryTimeVo,
            Action1<KMResCalculate.Data> onSuccess, Action1<Throwable> onError, CouponPackageReq couponPackageReq, int eventType) {
        LogUtils.log("calculate(), eventType {0}", eventType);
        KMReqPreviewCalculate req = KMReqPreviewCalculate.createForCommon(cartItemIds, paymentBean, couponData,
                deliveryTimeVo, couponPackageReq);
        req.setOperateSource(eventType);
        apiRepo.calculateOrderPreview(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> onSuccess.call(res.data), onError::call);
    }

    public void requestCartQuickCopy(Long fromPoiAddressId, long toPoiAddressId) {
        LogUtils.log("requestCartQuickCopy() {0} -> {1}", fromPoiAddressId, toPoiAddressId);
        apiRepo.copyCart(fromPoiAddressId, toPoiAddressId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> cartQuickCopyResult.emit(res.data), cartQuickCopyError::emit);
    }

    public void fetchOrderPreview(CartPreviewRequestData requestData) {
        LogUtils.log("fetchOrderPreview()");
        apiRepo.previewOrder(requestData)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> orderPreviewResult.emit(res.data), orderPreviewError::emit);
    }
}
