package com.priratia.xgfe.android.kmall.repo.http;

import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;

import java.util.List;

/**
 * 提交订单请求: the order is made from the cart's selected items; couponId names the coupon the
 * buyer picked, 0 none, and null leaves the choice to the server. The rest is what the confirm-order
 * page chose, under the names that KMReqPreviewCalculate gives the same values: the payment
 * (PaymentBean.paymentType and paymentMethod, null for online pay), the sign mode and the delivery
 * time (DeliveryTimeVo), the coupon package; and the address (poiAddressId), the buyer's note
 * (buyerComment), the gifts, the delivery bill (deliveryBillType), the cart type, the virtual number
 * and the out-of-stock choice.
 */
public class KMReqCreateOrder {

    public Long couponId;

    public Integer paymentType;

    public Integer paymentMethod;

    public String cartItemIdList;

    public Long poiAddressId;

    public String buyerComment;

    public List<GiftInfo> giftList;

    public Integer deliveryBillType;

    public Integer signMode;

    public String deliveryDate;

    public String deliveryTime;

    public String deliveryProduct;

    public Long deliveryReduceId;

    public String deliveryReduceAmount;

    public Long policyId;

    public Integer cartType;

    public Boolean enableVirtualPhone;

    public String outStockWillType;

    public CouponPackageReq couponPackageReq;

    public KMReqCreateOrder(Long couponId) {
        this.couponId = couponId;
    }

    public KMReqCreateOrder(Long couponId, KMBuyer.KMPoi poi, String cartItemIdList, String buyerComment,
            List<GiftInfo> giftList, int deliveryBillType, int paymentType, int paymentMethod, Integer signMode,
            DeliveryTimeVo deliveryTimeVo, int cartType, boolean enableVirtualPhone, String outStockWillType,
            CouponPackageReq couponPackageReq) {
        this.couponId = couponId;
        this.poiAddressId = poi == null ? null : poi.poiAddressId;
        this.cartItemIdList = cartItemIdList;
        this.buyerComment = buyerComment;
        this.giftList = giftList;
        this.deliveryBillType = deliveryBillType;
        this.paymentType = paymentType;
        this.paymentMethod = paymentMethod;
        this.signMode = signMode;
        if (deliveryTimeVo != null) {
            this.deliveryDate = deliveryTimeVo.getSelectedDeliveryDate();
            this.deliveryTime = deliveryTimeVo.getSelectedDeliveryTime();
            this.deliveryProduct = deliveryTimeVo.getDeliveryProduct();
            this.deliveryReduceId = deliveryTimeVo.getDeliveryReduceId();
            this.deliveryReduceAmount = deliveryTimeVo.getDeliveryReduceAmount();
            this.policyId = deliveryTimeVo.getSelectedPolicyId();
        }
        this.cartType = cartType;
        this.enableVirtualPhone = enableVirtualPhone;
        this.outStockWillType = outStockWillType;
        this.couponPackageReq = couponPackageReq;
    }
}
