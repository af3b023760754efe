/*
 * Represents one order in the order list as Gson maps it from the list response. It holds the
 * order's goods, delivery info, status, and the flags for buy-again, merge, deposit refund and
 * self-return, plus manualSelected and showMerge, which also have setters. Identity rests on id
 * alone: equals and hashCode read nothing else. Two instances with the same id therefore count as
 * one order in sets, maps and list lookups, whatever their other fields hold.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderlist;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;

import java.util.Date;
import java.util.List;

@Keep
public class NWOrderItem {

    public static final int AFTER_SALE_STRATEGY_NEW = 1;

    /**
     * Half the bit width of a long; hashCode shifts id right by this amount so both halves of id
     * affect the hash.
     */
    public static final int SHIFT_COUNT = 32;

    public static ChangeQuickRedirect changeQuickRedirect;

    public String customerName;

    /**
     * The only field equals and hashCode read. Adding others there would change which list entries
     * count as the same order.
     */
    public long id;

    /**
     * Kept as the string from the key total; no arithmetic is done on it here.
     */
    @SerializedName("total")
    public String total;

    /**
     * Defaults to 0 when the key is missing; statusDesc carries the matching text separately.
     */
    public int status;

    public String statusDesc;

    public List<KMDetailBase4Order> goodsList;

    @SerializedName("stockoutInfo")
    public String stockoutInfo;

    public Date ctime;

    public int returnType;

    public int paymentType;

    @SerializedName("receipt")
    public boolean receipt;

    public boolean showBuyAgain;

    /**
     * Has no JSON key of its own and can be changed through its setter after parsing. Because
     * equals ignores it, toggling selection never changes an item's identity or hash.
     */
    public boolean manualSelected;

    public boolean showMerge;

    public OrderListDeliveryInfo deliveryInfo;

    /**
     * 订单是否需要放在“待支付定金”列表中展示
     */
    public boolean needPlace;

    /**
     * 是否支持合并
     */
    @SerializedName("notSupportMerge")
    public boolean notSupportMerge;

    /**
     * Text that goes with notSupportMerge; null when the response omits the key.
     */
    @SerializedName("notSupportMergeDesc")
    public String notSupportMergeDesc;

    @SerializedName("expectedDeliveryTip")
    public String expectedDeliveryTip;

    public boolean isManualSelected() {
        return manualSelected;
    }

    public void setManualSelected(final boolean manualSelected) {
        this.manualSelected = manualSelected;
    }

    public boolean isShowMerge() {
        return showMerge;
    }

    public void setShowMerge(final boolean showMerge) {
        this.showMerge = showMerge;
    }

    /**
     * Any NWOrderItem with the same id is equal, including a subclass instance. Null and other
     * types fail the instanceof test and return false.
     */
    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof NWOrderItem)) {
            return false;
        }

        final NWOrderItem item = (NWOrderItem) o;

        return id == item.id;
    }

    @Override
    public int hashCode() {
        // Uses the same formula as Long.hashCode: XOR the upper and lower 32 bits, then cast to
        // int. For id 4294967298 (2^32 + 2), id >>> 32 is 1, and 2 ^ 1 gives 3. For id -1, both
        // halves are all ones, so the hash is 0.
        return (int) (id ^ (id >>> SHIFT_COUNT));
    }


    /**
     * 订单列表的配送信息
     */
    public static class OrderListDeliveryInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 司机姓名
         */
        public String driverName;

        /**
         * 司机手机号
         */
        public String driverTel;

        /**
         * 地图URL
         */
        public String mapImgUrl;

        /**
         * 描述
         */
        public String deliveryTitle;

        /**
         * 距离
         */
        public String distance;

        /**
         * 配送进度描述
         */
        public String deliveryTips;

        public String getDriverTel() {
            return driverTel;
        }

        public void setDriverTel(final String driverTel) {
            this.driverTel = driverTel;
        }

        public String getDeliveryTitle() {
            return deliveryTitle;
        }

        public void setDeliveryTitle(final String deliveryTitle) {
            this.deliveryTitle = deliveryTitle;
        }

        public String getMapImgUrl() {
            return mapImgUrl;
        }

        public void setMapImgUrl(final String mapImgUrl) {
            this.mapImgUrl = mapImgUrl;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(final String distance) {
            this.distance = distance;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(final String driverName) {
            this.driverName = driverName;
        }

        public String getDeliveryTips() {
            return deliveryTips;
        }

        public void setDeliveryTips(final String deliveryTips) {
            this.deliveryTips = deliveryTips;
        }
    }


    /** The order's number, its store's address id and the service phone, as the list answers them. */
    public String orderNo;

    /**
     * Stays 0 when the key is absent, since a primitive long cannot be null.
     */
    public long poiAddressId;

    public String serviceTel;

    /** The order's deposit can be refunded (the list's "more" menu offers it). */
    public boolean showReturnDeposit;

    /** The buyer may apply for a return of a finished order himself. */
    public boolean openSelfReturn;
}
