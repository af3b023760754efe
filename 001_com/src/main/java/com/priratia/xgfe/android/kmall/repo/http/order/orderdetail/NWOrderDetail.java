/*
 * Carries the order-detail data for one order: payment, status, balance, delivery, split-delivery,
 * coupon, goods and arrears fields, with JSON keys given by @SerializedName where stated. Most
 * accessors read or write a field directly, but the payChannel and refundChannel accessors copy
 * the array in both directions, so callers using them never share it with the object. getCsuIds
 * joins currentSplitInfo with splitDeliveryList, and the getCurrentSplit methods read through
 * currentSplitInfo alone. Six methods first ask PatchProxy.isSupport about their own key and, on a
 * true answer, return the dispatched result instead of running their body. Equality and hashing
 * depend on the order id alone.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderStateInfo;
import com.priratia.xgfe.android.kmall.repo.http.FullCutRules;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderList.DeliveryCS;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2.CurrentSplitInfo;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2.NeedRefundInfo;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2.NeedSupplementInfo;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2.SplitDeliveryInfo;
import com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2.SplitGoodsInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Keep
public class NWOrderDetail {
    /**
     * Equals the shift width that hashCode uses to fold the 64-bit id into an int.
     */
    public static final int SHIFT_COUNT = 32;
    /**
     * Static and shared by all instances; each guarded method passes it to PatchProxy.isSupport,
     * and a true result sends the call to PatchProxy.accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("arrearsInfos")
    public List<ArrearsInfo> arrearsInfos;
    public long id;
    public String orderNo;
    public int paymentType;
    public String paymentTypeDesc;
    @SerializedName("virtualNumberDesc")
    public String virtualNumberDesc;
    public String remark;
    public int status;
    public String statusDesc;
    public boolean showBuyAgain;
    public boolean showRemedyModel;
    public int returnType;
    @SerializedName("signModeName")
    public String signModeName;
    @SerializedName("receipt")
    public boolean receipt;
    @SerializedName("certInspection")
    public String certInspection;

    @SerializedName("minStatusOrderNo")
    public String minStatusOrderNo;

    @SerializedName("usedBalance")
    public Boolean usedBalance;
    @SerializedName("balance")
    public BigDecimal balance;
    @SerializedName("opCustomerName")
    public String opCustomerName;
    @SerializedName("payCustomerName")
    public String payCustomerName;

    @SerializedName("showEleDeliver")
    public boolean showEleDeliver;
    @SerializedName("eleDeliverDesc")
    public String eleDeliverDesc;
    @SerializedName("eleDeliverTypeDesc")
    public String eleDeliverTypeDesc;

    @SerializedName("eleDeliverUrls")
    public String[] eleDeliverUrls;
    @SerializedName("eleDeliverUrl")
    public String eleDeliverUrl;
    @SerializedName("needSupplement")
    public NeedSupplementInfo needSupplement;

    @SerializedName("needRefund")
    public NeedRefundInfo needRefund;

    @SerializedName("corporateName")
    public String corporateName;

    @SerializedName("userName")
    public String userName;

    @SerializedName("userPhone")
    public String userPhone;

    @SerializedName("poiAddressId")
    public long poiAddressId;

    public List<KMCoupon> couponList;

    @SerializedName("orderStateInfo")
    public OrderStateInfo orderStateInfo;
    @SerializedName("orderMapInfo")
    public OrderMapInfo orderMapInfo;

    public List<KMDetailBase4Order> goodsList;
    public KMBuyer.KMPoi.PoiType poiType;

    public List<FullCutRules> fullCutRules;

    public String deliveryDate;
    public List<String> deliveryTimeList;
    public Date ctime;
    public String userAddress;
    public String userPerson;
    public String poiName;
    public String serviceTel;

    @SerializedName("payChannel")
    public String[] payChannel;

    @SerializedName("refundChannel")
    public String[] refundChannel;

    /**
     * Amounts such as originTotal, total and needPayAmount are BigDecimal, so they keep exact
     * decimal values and may each be null when absent.
     */
    public BigDecimal originTotal;
    @SerializedName("outStockWillDesc")
    public String outStockWillDesc;
    @SerializedName("total")
    public BigDecimal total;
    @SerializedName("needPayAmount")
    public BigDecimal needPayAmount;

    public DeliveryCS deliveryCS;

    public DriverInfo driverInfo;

    @SerializedName("deliveryTimeDesc")
    public String deliveryTimeDesc;

    @SerializedName("totalDeposit")
    public BigDecimal totalDeposit;

    @SerializedName("deliveryTimeTipTitle")
    public String deliveryTimeTipTitle;

    @SerializedName("currentSplitInfo")
    public CurrentSplitInfo currentSplitInfo;

    @SerializedName("splitDeliveryList")
    public List<SplitDeliveryInfo> splitDeliveryList;
    public BigDecimal orderActualAmount;
    @SerializedName("preFullCutPrice")
    public BigDecimal preFullCutPrice;

    public int differenceStatus;
    public int differenceType;
    public BigDecimal differenceAmount;

    @SerializedName("invoicePageUrl")
    public String invoicePageUrl;

    public String[] getPayChannel() {
        Object[] params = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // A true answer here means the dispatched result replaces the whole body, including the
        // null check and copy below.
        if (PatchProxy.isSupport(params, this, patchRedirect, false, "5f880fa605875a52a414d08a1c400a30", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(params, this, patchRedirect, false, "5f880fa605875a52a414d08a1c400a30");
        } else if (this.payChannel == null) {
            return null;
        } else {
            // Returns a shallow copy, so changing the returned array leaves the stored one intact;
            // the String elements are immutable and are shared.
            return (String[]) this.payChannel.clone();
        }
    }

    public void setPayChannel(String[] payChannel) {
        // The argument goes into params so that a dispatched handler receives it.
        Object[] params = {payChannel};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, patchRedirect, false, "80a3e2d7eb240e0ed8314b2d1cf88cde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, patchRedirect, false, "80a3e2d7eb240e0ed8314b2d1cf88cde");
            return;
        }
        // Copies the caller's array, so later writes to it do not reach this object; null is
        // stored as null.
        this.payChannel = payChannel == null ? null : (String[]) payChannel.clone();
    }

    public String[] getRefundChannel() {
        Object[] params = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Same redirect check as getPayChannel, under this method's own key.
        if (PatchProxy.isSupport(params, this, patchRedirect, false, "6748413caacbc982b355dd79efcab840", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(params, this, patchRedirect, false, "6748413caacbc982b355dd79efcab840");
        } else if (this.refundChannel == null) {
            return null;
        } else {
            // Same copying rule as getPayChannel: callers get their own array.
            return (String[]) this.refundChannel.clone();
        }
    }

    public void setRefundChannel(String[] refundChannel) {
        Object[] params = {refundChannel};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, patchRedirect, false, "485a1188d4ccffd0da8d3f414d04f3db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, patchRedirect, false, "485a1188d4ccffd0da8d3f414d04f3db");
            return;
        }
        // Same copying rule as setPayChannel; passing null clears the field.
        this.refundChannel = refundChannel == null ? null : (String[]) refundChannel.clone();
    }

    public KMBuyer.KMPoi.PoiType getPoiType() {
        return this.poiType;
    }

    public void setPoiType(KMBuyer.KMPoi.PoiType poiType) {
        this.poiType = poiType;
    }

    public List<KMCoupon> getCouponList() {
        // Returns the stored list itself, so changes made through it alter this object; the other
        // list getters behave the same way.
        return this.couponList;
    }

    public void setCouponList(List<KMCoupon> couponList) {
        this.couponList = couponList;
    }

    public Date getCtime() {
        return this.ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public DeliveryCS getDeliveryCS() {
        return this.deliveryCS;
    }

    public void setDeliveryCS(DeliveryCS deliveryCS) {
        this.deliveryCS = deliveryCS;
    }

    public String getDeliveryDate() {
        return this.deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public List<String> getDeliveryTimeList() {
        return this.deliveryTimeList;
    }

    public void setDeliveryTimeList(List<String> deliveryTimeList) {
        this.deliveryTimeList = deliveryTimeList;
    }

    public List<KMDetailBase4Order> getGoodsList() {
        return this.goodsList;
    }

    public void setGoodsList(List<KMDetailBase4Order> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Comma-terminated csuIds of the goods in the current split order; package goods contribute their contained items.
     */
    public String getCsuIds() {
        Object[] params = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // When a redirect is installed for this key, the dispatched string is returned and none of
        // the walk below runs.
        if (PatchProxy.isSupport(params, this, patchRedirect, false, "e30dbe23405d7e44b3fc7d9ecb2fbdb2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, patchRedirect, false, "e30dbe23405d7e44b3fc7d9ecb2fbdb2");
        } else if (!ListUtils.isNotEmpty(this.splitDeliveryList)) {
            return "";
        } else {
            // Without currentSplitInfo the key stays "", and TextUtils.equals then matches only
            // entries whose splitOrderNo is also ""; a null currentSplitOrderNo matches only null
            // splitOrderNo values.
            String currentSplitOrderNo = "";
            if (this.currentSplitInfo != null) {
                currentSplitOrderNo = this.currentSplitInfo.currentSplitOrderNo;
            }
            StringBuilder ids = new StringBuilder();
            for (SplitDeliveryInfo splitDeliveryInfo : this.splitDeliveryList) {
                // Every entry with the matching number contributes, so a split number that appears
                // twice appends its goods twice; null entries and entries without goods are
                // skipped.
                if (splitDeliveryInfo != null && TextUtils.equals(currentSplitOrderNo, splitDeliveryInfo.splitOrderNo) && ListUtils.isNotEmpty(splitDeliveryInfo.splitGoodsList)) {
                    for (SplitGoodsInfo info : splitDeliveryInfo.splitGoodsList) {
                        if (info != null) {
                            // A package line adds only the csuIds of its contained items, never
                            // its own.
                            if (ListUtils.isNotEmpty(info.pkgGoodsList)) {
                                for (SplitGoodsInfo.OrderPkgGoods orderPkgGoods : info.pkgGoodsList) {
                                    if (orderPkgGoods != null) {
                                        // Each id is followed by a comma, the last one included,
                                        // and nothing is deduplicated; for example, current split
                                        // S1 holding a plain item with csuId 10 and a package of
                                        // 11 and 12 gives "10,11,12,".
                                        ids.append(orderPkgGoods.csuId).append(",");
                                    }
                                }
                            } else {
                                ids.append(info.csuId).append(",");
                            }
                        }
                    }
                }
            }
            return ids.toString();
        }
    }

    public long getId() {
        return this.id;
    }

    @Nullable
    public String[] getCurrentSplitOrderNoList() {
        // With no currentSplitInfo an empty array comes back; otherwise the stored array is
        // returned as is, so it can still be null and changes made to it reach currentSplitInfo.
        if (this.currentSplitInfo == null) {
            return new String[0];
        }
        return this.currentSplitInfo.splitOrderNoList;
    }

    @Nullable
    public String[] getCurrentSplitOrderIdList() {
        // Same fallback rule as getCurrentSplitOrderNoList, applied to the id array.
        if (this.currentSplitInfo == null) {
            return new String[0];
        }
        return this.currentSplitInfo.splitOrderIdList;
    }

    @Nullable
    public String getCurrentSplitDriverTel() {
        // Unlike the array getters, a missing currentSplitInfo gives null here rather than an
        // empty value.
        if (this.currentSplitInfo == null) {
            return null;
        }
        return this.currentSplitInfo.splitDriverTel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPaymentType() {
        return this.paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeDesc() {
        return this.paymentTypeDesc;
    }

    public void setPaymentTypeDesc(String paymentTypeDesc) {
        this.paymentTypeDesc = paymentTypeDesc;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getUserAddress() {
        return this.userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserPerson() {
        return this.userPerson;
    }

    public void setUserPerson(String userPerson) {
        this.userPerson = userPerson;
    }

    public BigDecimal getOriginTotal() {
        return this.originTotal;
    }

    public void setOriginTotal(BigDecimal originTotal) {
        this.originTotal = originTotal;
    }

    public String getPoiName() {
        return this.poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getServiceTel() {
        return this.serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public int getReturnType() {
        return this.returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public int totalNum;

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public BigDecimal getBalance() {
        return this.balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Boolean getUsedBalance() {
        return this.usedBalance;
    }

    public void setUsedBalance(Boolean usedBalance) {
        this.usedBalance = usedBalance;
    }

    public BigDecimal getNeedPayAmount() {
        return this.needPayAmount;
    }

    public void setNeedPayAmount(BigDecimal needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public DriverInfo getDriverInfo() {
        return this.driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public boolean isShowEleDeliver() {
        return this.showEleDeliver;
    }

    public void setShowEleDeliver(boolean showEleDeliver) {
        this.showEleDeliver = showEleDeliver;
    }

    public String getEleDeliverUrl() {
        return this.eleDeliverUrl;
    }

    public void setEleDeliverUrl(String eleDeliverUrl) {
        this.eleDeliverUrl = eleDeliverUrl;
    }

    public boolean isReceipt() {
        return this.receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public String getEleDeliverDesc() {
        return this.eleDeliverDesc;
    }

    public void setEleDeliverDesc(String eleDeliverDesc) {
        this.eleDeliverDesc = eleDeliverDesc;
    }

    public List<ArrearsInfo> getArrearsInfos() {
        return this.arrearsInfos;
    }

    public void setArrearsInfos(List<ArrearsInfo> arrearsInfos) {
        this.arrearsInfos = arrearsInfos;
    }

    public String getOpCustomerName() {
        return this.opCustomerName;
    }

    public void setOpCustomerName(String opCustomerName) {
        this.opCustomerName = opCustomerName;
    }

    public String getPayCustomerName() {
        return this.payCustomerName;
    }

    public void setPayCustomerName(String payCustomerName) {
        this.payCustomerName = payCustomerName;
    }

    public long getPoiAddressId() {
        return this.poiAddressId;
    }

    public void setPoiAddressId(long poiAddressId) {
        // The long is boxed into the params array handed to PatchProxy.
        Object[] params = {new Long(poiAddressId)};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, patchRedirect, false, "ea14fc8db76f173ecb714ae5bc589f2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, patchRedirect, false, "ea14fc8db76f173ecb714ae5bc589f2d");
            return;
        }
        this.poiAddressId = poiAddressId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NWOrderDetail)) {
            return false;
        }
        NWOrderDetail nwOrderDetail = (NWOrderDetail) obj;
        // Only id is compared, so two details for the same order with different status or amounts
        // are equal; instanceof also admits subclasses.
        if (getId() != nwOrderDetail.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id by XOR-ing its high 32 bits into its low 32 bits and then
        // truncating; for example, id 4294967298 (2^32+2) gives 4294967298 ^ 1 = 4294967299, whose
        // low int is 3. The hash depends only on id, which matches equals.
        return (int) (getId() ^ (getId() >>> 32));
    }

    /**
     * One arrears entry holding a title, a detail, a boxed mark flag and a list of tips, each
     * filled from the annotated keys.
     */
    public static class ArrearsInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("arrearsTips")
        public List<ArrearsTip> arrearsTips;
        @SerializedName("detail")
        public String detail;
        @SerializedName("isMark")
        public Boolean isMark;
        @SerializedName("title")
        public String title;

        /**
         * Holds the title and detail text of one tip; it has no equals override, so tips compare
         * by identity.
         */
        public static class ArrearsTip {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("tipDetail")
            public String tipDetail;
            @SerializedName("tipTitle")
            public String tipTitle;

            public String getTipTitle() {
                return this.tipTitle;
            }

            public void setTipTitle(String tipTitle) {
                this.tipTitle = tipTitle;
            }

            public String getTipDetail() {
                return this.tipDetail;
            }

            public void setTipDetail(String tipDetail) {
                this.tipDetail = tipDetail;
            }
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return this.detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        /**
         * Returns the boxed flag, which is null when it is unset.
         */
        public Boolean getMark() {
            return this.isMark;
        }

        public void setMark(Boolean mark) {
            this.isMark = mark;
        }

        public List<ArrearsTip> getArrearsTips() {
            return this.arrearsTips;
        }

        public void setArrearsTips(List<ArrearsTip> arrearsTips) {
            this.arrearsTips = arrearsTips;
        }

        @Override
        @SuppressLint({"TypeForceCastDetector"})
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ArrearsInfo)) {
                return false;
            }
            ArrearsInfo that = (ArrearsInfo) obj;
            // arrearsTips is left out, so entries that differ only in their tips compare equal.
            if (!EqualsUtils.equal(this.title, that.title) || !EqualsUtils.equal(this.detail, that.detail) || !EqualsUtils.equal(this.isMark, that.isMark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, with null counting as 0, so equal entries
            // always get equal hashes.
            int result = this.title != null ? this.title.hashCode() : 0;
            result = 31 * result + (this.detail != null ? this.detail.hashCode() : 0);
            result = 31 * result + (this.isMark != null ? this.isMark.hashCode() : 0);
            return result;
        }
    }
}
