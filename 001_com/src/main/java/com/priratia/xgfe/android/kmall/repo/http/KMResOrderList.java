/*
 * Models order responses as plain Gson-bound objects. KMResOrderList holds a Data with a page of
 * orders (orderList), paging info (page) and an arrears amount. Each entry is an NWOrderListOrder,
 * the same type KMResOrderDetail wraps for one order, and an order can carry a DeliveryCS contact.
 * Every concrete class has a static changeQuickRedirect hook that its constructor, and three
 * setters of NWOrderListOrder, pass to PatchProxy first. PayFeeType only groups four int codes. No
 * method validates or derives values, so accessors read and write fields as they are.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class KMResOrderList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public KMResOrderList() {
        // isSupport gets the arguments (none), the instance, the hook, this method's key string
        // and its parameter and return types (none, and Void.TYPE). Only when it returns true is
        // accessDispatch called with the same values. With no patch, a new instance keeps Java
        // defaults, so data is null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04e70660c86fd783fdfb21f9ce0acf7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04e70660c86fd783fdfb21f9ce0acf7f", new Class[0], Void.TYPE);
        }
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of a list response. A getter returns whatever was stored, so orderList and page are
     * null when absent, and callers must check before iterating.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public with no accessors, so it is read and written directly. BigDecimal keeps the
         * amount exact, where a double would round it.
         */
        public BigDecimal arrears;
        private List<NWOrderListOrder> orderList;
        private KMPage page;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2f37ea988108852900dcac53299e83c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2f37ea988108852900dcac53299e83c", new Class[0], Void.TYPE);
            }
        }

        public List<NWOrderListOrder> getOrderList() {
            return this.orderList;
        }

        public KMPage getPage() {
            return this.page;
        }

        public void setOrderList(List<NWOrderListOrder> orderList) {
            this.orderList = orderList;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }
    }

    /**
     * One order as the server sends it, shared with KMResOrderDetail. The public fields have no
     * accessors and are used directly, while every private field has a getter and a setter.
     */
    public static class NWOrderListOrder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BigDecimal arrears;
        /**
         * A key missing from the JSON leaves a primitive at its Java default (0 or false), which
         * cannot be told apart from an explicit zero. Object fields stay null.
         */
        private long bdId;
        private int cityId;
        private List<KMCoupon> couponList;
        private Date ctime;
        public BigDecimal differenceAmount;
        public int differenceStatus;
        public int differenceType;
        public List<FullCutRules> fullCutRules;
        private List<KMDetailBase4Order> goodsList;
        private long id;
        /**
         * The accessors are isCanReturn() and setCanReturn(), but Gson binds the field itself, so
         * the JSON key follows the field name rather than the accessor names. Renaming the field
         * changes the key.
         */
        private boolean isCanReturn;
        public BigDecimal orderActualAmount;
        private BigDecimal originTotal;
        private int paymentType;
        private String paymentTypeDesc;
        /**
         * With Gson's stock enum handling, a value that matches no PoiType constant leaves this
         * null.
         */
        private KMBuyer.KMPoi.PoiType poiType;
        /**
         * SerializedName pins the JSON key to this exact spelling, so the field can be renamed, or
         * the Gson naming policy changed, without breaking the mapping. Unannotated fields have no
         * such guard.
         */
        @SerializedName("preFullCutPrice")
        public BigDecimal preFullCutPrice;
        private String remark;
        private int returnType;
        private String serviceTel;
        public boolean showRemedyModel;
        public boolean showReturnDeposit;
        private int status;
        private String statusDesc;
        private int test;
        @SerializedName("totalDeposit")
        public BigDecimal totalDeposit;
        private int totalNum;
        private long userId;
        @SerializedName("userPhone")
        public String userPhone;
        @SerializedName("userName")
        public String userName;
        private String deliveryDate;
        private String orderNo;
        /**
         * Although private, the field is annotated, so its JSON key stays total while code reaches
         * it only through getTotal and setTotal.
         */
        @SerializedName("total")
        private BigDecimal total;
        private String poiName;
        private List<String> deliveryTimeList;
        private String userAddress;
        private String userPerson;
        private DeliveryCS deliveryCS;

        public NWOrderListOrder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32fa47737909bd04ba7b2277795c7079", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32fa47737909bd04ba7b2277795c7079", new Class[0], Void.TYPE);
            }
        }

        public long getBdId() {
            return this.bdId;
        }

        public String getDeliveryDate() {
            return this.deliveryDate;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that modifies it changes this
         * order. The result is null when the key was absent.
         */
        public List<String> getDeliveryTimeList() {
            return this.deliveryTimeList;
        }

        public KMBuyer.KMPoi.PoiType getPoiType() {
            return this.poiType;
        }

        public List<KMDetailBase4Order> getGoodsList() {
            return this.goodsList;
        }

        public BigDecimal getOriginTotal() {
            return this.originTotal;
        }

        public BigDecimal getTotal() {
            return this.total;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getUserAddress() {
            return this.userAddress;
        }

        public int getTest() {
            return this.test;
        }

        public DeliveryCS getDeliveryCS() {
            return this.deliveryCS;
        }

        public long getId() {
            return this.id;
        }

        public int getCityId() {
            return this.cityId;
        }

        public Date getCtime() {
            return this.ctime;
        }

        public String getOrderNo() {
            return this.orderNo;
        }

        public int getPaymentType() {
            return this.paymentType;
        }

        public String getPaymentTypeDesc() {
            return this.paymentTypeDesc;
        }

        public String getPoiName() {
            return this.poiName;
        }

        public String getRemark() {
            return this.remark;
        }

        public int getReturnType() {
            return this.returnType;
        }

        public String getServiceTel() {
            return this.serviceTel;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStatusDesc() {
            return this.statusDesc;
        }

        public int getTotalNum() {
            return this.totalNum;
        }

        public long getUserId() {
            return this.userId;
        }

        public String getUserPerson() {
            return this.userPerson;
        }

        public boolean isCanReturn() {
            return this.isCanReturn;
        }

        public List<KMCoupon> getCouponList() {
            return this.couponList;
        }

        public void setBdId(long bdId) {
            // Unlike most setters here, this one consults PatchProxy. The long is boxed into the
            // argument array, and Long.TYPE describes the primitive parameter. When a patch is
            // present, accessDispatch runs instead and bdId is not assigned here.
            if (PatchProxy.isSupport(new Object[]{new Long(bdId)}, this, changeQuickRedirect, false, "10721b53dba58214ec3eca11f212cdd1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(bdId)}, this, changeQuickRedirect, false, "10721b53dba58214ec3eca11f212cdd1", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.bdId = bdId;
            }
        }

        public void setCanReturn(boolean canReturn) {
            this.isCanReturn = canReturn;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCouponList(List<KMCoupon> couponList) {
            this.couponList = couponList;
        }

        public void setCtime(Date ctime) {
            this.ctime = ctime;
        }

        public void setDeliveryCS(DeliveryCS deliveryCS) {
            this.deliveryCS = deliveryCS;
        }

        public void setDeliveryTimeList(List<String> deliveryTimeList) {
            this.deliveryTimeList = deliveryTimeList;
        }

        public void setGoodsList(List<KMDetailBase4Order> goodsList) {
            this.goodsList = goodsList;
        }

        public void setId(long id) {
            // Same patch gate as setBdId: with a patch active, id is not written by this method.
            if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "6995f7e273b3be22864fa9e3ea0f3e68", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "6995f7e273b3be22864fa9e3ea0f3e68", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.id = id;
            }
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOriginTotal(BigDecimal originTotal) {
            this.originTotal = originTotal;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public void setPaymentTypeDesc(String paymentTypeDesc) {
            this.paymentTypeDesc = paymentTypeDesc;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public void setPoiType(KMBuyer.KMPoi.PoiType poiType) {
            this.poiType = poiType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReturnType(int returnType) {
            this.returnType = returnType;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setTest(int test) {
            this.test = test;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserId(long userId) {
            // Same gate again: userId is assigned only when no patch takes the call.
            if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, "5ed618d64eb48abc3967970f22d3b487", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, "5ed618d64eb48abc3967970f22d3b487", new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                this.userId = userId;
            }
        }

        public void setUserPerson(String userPerson) {
            this.userPerson = userPerson;
        }
    }

    /**
     * The retention is SOURCE, so the annotation is absent from the compiled class and invisible
     * to reflection. The four constants are compile-time ints copied into the code that uses them,
     * so changing a value requires recompiling those callers. The values run 1 to 4 as PAINGFEE,
     * PAIDFEE, REFUNDINGFEE, REFUNDEDFEE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayFeeType {
        public static final int PAIDFEE = 2;
        public static final int PAINGFEE = 1;
        public static final int REFUNDEDFEE = 4;
        public static final int REFUNDINGFEE = 3;
    }

    /**
     * Delivery contact attached to an order through deliveryCS. It has two strings, content and
     * tel, each null when absent, and the same constructor patch gate as the other models.
     */
    public static class DeliveryCS {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String content;
        private String tel;

        public DeliveryCS() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f54fe747f75a5aa26cb9eda0ce2e6d89", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f54fe747f75a5aa26cb9eda0ce2e6d89", new Class[0], Void.TYPE);
            }
        }

        public String getContent() {
            return this.content;
        }

        public String getTel() {
            return this.tel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
