/*
 * A request value object carrying delivery details. Each field is set through its setter and read
 * back through its getter, with no validation or conversion. Every field starts as null. toString
 * renders all of them.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMReqDeliveryInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boxed, so a mode that was never set stays null instead of defaulting to 0.
     */
    private Integer signMode;

    private String deliveryDate; //配送日期

    private String deliveryTime; //配送时间

    /**
     * Boxed Long, so null means no id has been set.
     */
    private Long deliveryReduceId;

    /**
     * Held as a string; nothing here parses it into a number.
     */
    private String deliveryReduceAmount;

    private String deliveryProduct;

    public KMReqDeliveryInfo() {
        // The constructor body is otherwise empty, so this redirect check is its only work.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff89826b2f5491ba23b1db7adb8478bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff89826b2f5491ba23b1db7adb8478bc", new Class[0], Void.TYPE);
        }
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

    public void setDeliveryReduceId(Long deliveryReduceId) {
        this.deliveryReduceId = deliveryReduceId;
    }

    public String getDeliveryReduceAmount() {
        return deliveryReduceAmount;
    }

    public void setDeliveryReduceAmount(String deliveryReduceAmount) {
        this.deliveryReduceAmount = deliveryReduceAmount;
    }

    public String getDeliveryProduct() {
        return deliveryProduct;
    }

    public void setDeliveryProduct(String deliveryProduct) {
        this.deliveryProduct = deliveryProduct;
    }

    @Override
    public String toString() {
        // If a patch is present, the string it returns is used instead of the one built below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dec4045fca497ab5847b52f4ee4757c0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dec4045fca497ab5847b52f4ee4757c0", new Class[0], String.class);
        }
        // String fields are wrapped in single quotes and boxed fields are printed bare. Example:
        // signMode 1 with deliveryDate null gives signMode=1, deliveryDate='null'.
        return "KMReqDeliveryInfo{" +
                "signMode=" + signMode +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", deliveryReduceId=" + deliveryReduceId +
                ", deliveryReduceAmount='" + deliveryReduceAmount + '\'' +
                ", deliveryProduct='" + deliveryProduct + '\'' +
                '}';
    }
}
