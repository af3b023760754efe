/*
 * Builds the request body for a preview calculation of an order from the cart items, a coupon
 * change, the payment choice, the delivery slot and an optional coupon package. Callers get
 * instances from two static factories. createForCouponChange handles an explicit coupon action,
 * and createForCommon handles a general recalculation that decides the coupon fields itself. Both
 * send delivery values through appendDeliveryTimeParams. Several setters are private and are
 * called only from the factories. The coupon package getters return empty defaults when no package
 * is attached, and they and the factories first let a loaded Robust patch take the call.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Joiner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class KMReqPreviewCalculate {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OperateSource.SWITCH_PAYMENT_MODE, OperateSource.SWITCH_DELIVERY_MODE,
            OperateSource.USE_COUPON, OperateSource.SWITCH_COUPON_PACKAGE})
    public @interface OperateSource {
        int SWITCH_PAYMENT_MODE = 0;
        int SWITCH_DELIVERY_MODE = 1;
        int USE_COUPON = 2;
        int SWITCH_COUPON_PACKAGE = 3;
    }

    /**
     * Cart item ids as one string, copied unchanged from the factory argument.
     */
    public String cartItemIdList;

    /**
     * Together with changedType describes the coupon action; both stay null when createForCommon
     * drops coupons.
     */
    public Long changedCouponId;

    public Integer changedType;

    /**
     * Coupon ids joined by commas; createForCommon sets it to null, an empty string or a single id
     * depending on its branch.
     */
    public String selectedCouponIds;

    /**
     * Left null when the factory receives no PaymentBean.
     */
    public Integer paymentType;

    public Integer paymentMethod;

    public Integer signMode;

    public String deliveryDate;

    public String deliveryTime;

    /**
     * Filled, like deliveryReduceAmount, from deliveryTimeVo in appendDeliveryTimeParams; stays
     * null when that object is null.
     */
    public Long deliveryReduceId;

    public String deliveryReduceAmount;

    public String deliveryProduct;

    /**
     * Source for getUniqueNo, getCouponPackPrice, getCouponPackSelected and getVirtualSkuCode; may
     * be null.
     */
    public CouponPackageReq couponPackageReq;

    /**
     * Neither factory writes this field; createForCouponChange puts its operateSource argument
     * into changedType, so this stays 0 unless setOperateSource is called.
     */
    public int operateSource;

    /**
     * Filled from the delivery time data's selected policy id in appendDeliveryTimeParams.
     */
    public Long policyId;

    public String getCartItemIdList() {
        return cartItemIdList;
    }

    /**
     * Private; only the factories call it.
     */
    private void setCartItemIdList(String cartItemIdList) {
        this.cartItemIdList = cartItemIdList;
    }

    public Long getChangedCouponId() {
        return changedCouponId;
    }

    public CouponPackageReq getCouponPackageReq() {
        return couponPackageReq;
    }

    public void setCouponPackageReq(CouponPackageReq couponPackageReq) {
        this.couponPackageReq = couponPackageReq;
    }

    private void setChangedCouponId(Long changedCouponId) {
        this.changedCouponId = changedCouponId;
    }

    public Integer getChangedType() {
        return changedType;
    }

    private void setChangedType(Integer changedType) {
        this.changedType = changedType;
    }

    public String getSelectedCouponIds() {
        return selectedCouponIds;
    }

    public void setSelectedCouponIds(String selectedCouponIds) {
        this.selectedCouponIds = selectedCouponIds;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    private void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Integer getSignMode() {
        return signMode;
    }

    public void setSignMode(Integer signMode) {
        this.signMode = signMode;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Long getDeliveryReduceId() {
        return deliveryReduceId;
    }

    private void setDeliveryReduceId(Long deliveryReduceId) {
        this.deliveryReduceId = deliveryReduceId;
    }

    public String getDeliveryReduceAmount() {
        return deliveryReduceAmount;
    }

    private void setDeliveryReduceAmount(String deliveryReduceAmount) {
        this.deliveryReduceAmount = deliveryReduceAmount;
    }

    public String getDeliveryProduct() {
        return deliveryProduct;
    }

    public void setDeliveryProduct(String deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    /**
     * Delegates to the package's own getter, which already maps null to an empty string, and
     * returns an empty string when no package is set.
     */
    public String getUniqueNo(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        // Robust hot-fix hook: a loaded patch takes over this call
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "1d263f4ae8e53ce79b2a2916b94e98c4",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "1d263f4ae8e53ce79b2a2916b94e98c4");
        }
        return couponPackageReq != null ? couponPackageReq.getUniqueNo(): "";
    }

    public String getCouponPackPrice(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c9207d891584141386595d3f412a72ec",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "c9207d891584141386595d3f412a72ec");
        }
        return couponPackageReq != null ? couponPackageReq.getCouponPackPrice(): "";
    }

    /**
     * False when no package is set; the patch branch unboxes the Boolean result.
     */
    public boolean getCouponPackSelected(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "4178cbc183ff00d328da02c65de4655a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "4178cbc183ff00d328da02c65de4655a");
        }
        return couponPackageReq != null && couponPackageReq.isCouponPackSelected();
    }

    /**
     * Returns 0 when no package is set, matching the package's own default SKU code.
     */
    public long getVirtualSkuCode(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "227d9afa6c2fd240a01c2537f6e0fadd",
                4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "227d9afa6c2fd240a01c2537f6e0fadd");
        }
        return couponPackageReq != null ? couponPackageReq.getVirtualSkuCode(): 0;
    }

    public int getOperateSource() {
        return operateSource;
    }

    public void setOperateSource(int operateSource) {
        this.operateSource = operateSource;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    @Override
    public String toString() {
        return "KMReqPreviewCalculate{" +
                "cartItemIdList='" + cartItemIdList + '\'' +
                ", changedCouponId=" + changedCouponId +
                ", changedType=" + changedType +
                ", selectedCouponIds='" + selectedCouponIds + '\'' +
                ", paymentType=" + paymentType +
                ", paymentMethod=" + paymentMethod +
                ", signMode=" + signMode +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", deliveryReduceId=" + deliveryReduceId +
                ", deliveryReduceAmount='" + deliveryReduceAmount + '\'' +
                ", deliveryProduct='" + deliveryProduct + '\'' +
                ", couponPackageReq=" + couponPackageReq +
                ", operateSource=" + operateSource +
                ", policyId=" + policyId +
                '}';
    }

    /**
     * Builds a request for an explicit action: changedCouponId and useCouponIds are taken as
     * given, and changedType records which OperateSource triggered it. Delivery fields come from
     * deliveryTimeVo, and the payment fields stay null when paymentBean is null.
     */
    @NonNull
    public static KMReqPreviewCalculate createForCouponChange(String cartItemIdList,
            long changedCouponId, @OperateSource int operateSource,
            String useCouponIds,
            DeliveryTimeVo deliveryTimeVo, CouponPackageReq couponPackageReq,
            PaymentBean paymentBean) {
        // Primitives are boxed for the patch argument array; the null target and true mark a
        // static call.
        Object[] os = {cartItemIdList, new Long(changedCouponId), new Integer(operateSource), useCouponIds,
                deliveryTimeVo, couponPackageReq, paymentBean};
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "47cf944d6c07cd0b989478fb18298639",
                4611686018427387904L)) {
            return (KMReqPreviewCalculate) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "47cf944d6c07cd0b989478fb18298639");
        }

        KMReqPreviewCalculate previewCalculate = new KMReqPreviewCalculate();

        previewCalculate.setCartItemIdList(cartItemIdList);
        previewCalculate.setChangedCouponId(changedCouponId);
        // Example: operateSource USE_COUPON yields changedType 2.
        previewCalculate.setChangedType(operateSource);
        previewCalculate.setSelectedCouponIds(useCouponIds);

        appendDeliveryTimeParams(previewCalculate, deliveryTimeVo);

        previewCalculate.setCouponPackageReq(couponPackageReq);
        if (paymentBean != null) {
            previewCalculate.setPaymentMethod(paymentBean.paymentMethod);
            previewCalculate.setPaymentType(paymentBean.paymentType);
        }
        // Logged after every field is set, so the log shows the finished request.
        LogUtils.d("KMReqPreviewCalculate createForCouponChange(), {0}", previewCalculate);

        return previewCalculate;
    }

    /**
     * Builds a request for a general recalculation and derives the coupon fields itself, with one
     * of three outcomes: no coupon, the first already selected coupon, or the usable coupon id
     * from couponData.
     */
    @NonNull
    public static KMReqPreviewCalculate createForCommon(String cartItemIdList,
            @Nullable PaymentBean paymentBean,
            @Nullable KMCouponData couponData,
            DeliveryTimeVo deliveryTimeVo, CouponPackageReq couponPackageReq) {
        Object[] os = {cartItemIdList, paymentBean, couponData, deliveryTimeVo, couponPackageReq};
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "f9c39eeb038e9e44fddde3ba168403c7",
                4611686018427387904L)) {
            return (KMReqPreviewCalculate) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "f9c39eeb038e9e44fddde3ba168403c7");
        }
        KMReqPreviewCalculate previewCalculate = new KMReqPreviewCalculate();

        previewCalculate.setCartItemIdList(cartItemIdList);

        if (paymentBean != null) {
            previewCalculate.setPaymentType(paymentBean.paymentType);
            previewCalculate.setPaymentMethod(paymentBean.paymentMethod);
        }

        appendDeliveryTimeParams(previewCalculate, deliveryTimeVo);

        // A paymentType of 1 forces the no-coupon branch below whatever couponData holds.
        boolean isPayOnDelivery = paymentBean != null && paymentBean.paymentType == 1;

        // Checking getUsableCouponBuyerId for null here is what lets the last branch unbox it.
        if (couponData == null || couponData.getUsableCouponBuyerId() == null || isPayOnDelivery) {
            previewCalculate.setChangedCouponId(null);
            previewCalculate.setChangedType(null);
            previewCalculate.setSelectedCouponIds(null);
            LogUtils.d("KMReqPreviewCalculate createForCommon(), without coupon, isPayOnDelivery: {0}", isPayOnDelivery);
        } else {
            // Reads index 0 of the selected ids with null as the fallback; a non-null result takes
            // priority over the usable id.
            Long selectedCouponId = ListUtils.getLongAt(couponData.getSelectedCouponIds(), 0, null);
            if (selectedCouponId != null) {
                previewCalculate.setChangedCouponId(selectedCouponId);
                // Uses OperateSource.USE_COUPON (2) and an empty selectedCouponIds string rather
                // than null.
                previewCalculate.setChangedType(OperateSource.USE_COUPON);
                previewCalculate.setSelectedCouponIds("");
                LogUtils.d("KMReqPreviewCalculate createForCommon(), selectedCouponId: {0}", selectedCouponId);
            } else {
                // Not null here, since the condition above sent null values to the first branch.
                // Example: usable id 42 gives changedCouponId 42, changedType 1 and
                // selectedCouponIds "42", because joining a one-element list adds no commas.
                long anyUsableCouponId = couponData.getUsableCouponBuyerId();
                previewCalculate.setChangedCouponId(anyUsableCouponId);
                previewCalculate.setChangedType(1);
                List<Long> ids = new ArrayList<>();
                ids.add(anyUsableCouponId);
                previewCalculate.setSelectedCouponIds(Joiner.on(",").join(ids));
                LogUtils.d("KMReqPreviewCalculate createForCommon(), anyUsableCouponId: {0}", anyUsableCouponId);
            }
        }

        // Attached after every branch, so the coupon package is set the same way whatever the
        // coupon decision was.
        previewCalculate.setCouponPackageReq(couponPackageReq);

        LogUtils.d("KMReqPreviewCalculate createForCommon(), {0}", previewCalculate);
        return previewCalculate;
    }

    /**
     * Copies seven delivery values from deliveryTimeVo into the request: sign mode, date, time,
     * product, reduce id, reduce amount and policy id.
     */
    private static void appendDeliveryTimeParams(
            @NonNull KMReqPreviewCalculate previewCalculate,
            DeliveryTimeVo deliveryTimeVo) {
        Object[] os = {previewCalculate, deliveryTimeVo};
        ChangeQuickRedirect changeQuickRedirect = KMReqPreviewCalculate.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "94c546d3c564c19908fab99d9e266430",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "94c546d3c564c19908fab99d9e266430");
            return;
        }
        // A null deliveryTimeVo is logged as an error but not thrown, leaving every delivery field
        // null.
        if (deliveryTimeVo == null) {
            LogUtils.e("KMReqPreviewCalculate appendDeliveryTimeParams() error, deliveryTimeVo is null", new Object[0]);
        } else {
            previewCalculate.setSignMode(deliveryTimeVo.getSelectedSignMode());

            previewCalculate.setDeliveryDate(deliveryTimeVo.getSelectedDeliveryDate());
            previewCalculate.setDeliveryTime(deliveryTimeVo.getSelectedDeliveryTime());

            previewCalculate.setDeliveryProduct(deliveryTimeVo.getDeliveryProduct());

            previewCalculate.setDeliveryReduceId(deliveryTimeVo.getDeliveryReduceId());
            previewCalculate.setDeliveryReduceAmount(deliveryTimeVo.getDeliveryReduceAmount());
            previewCalculate.setPolicyId(deliveryTimeVo.getSelectedPolicyId());
        }
    }
}
