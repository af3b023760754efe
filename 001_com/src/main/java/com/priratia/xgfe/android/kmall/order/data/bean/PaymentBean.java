/*
 * Describes one payment option parsed from JSON, plus a factory for a default option when none is
 * chosen. The factory reads the current user's pay-on-delivery setting from UserManager on every
 * call, so its result follows that setting. equals and hashCode compare the same five fields, so
 * instances can serve as map keys or be deduplicated.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

@Keep
public class PaymentBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("paymentMethod")
    public int paymentMethod;
    @SerializedName("paymentName")
    public String paymentName;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("defaultFlag")
    public boolean defaultFlag;

    @SerializedName("paymentDesc")
    public String paymentDesc;

    /**
     * selectable is not used by equals, hashCode or toString, so two options differing only here
     * compare equal.
     */
    @SerializedName("selectable")
    public boolean selectable;

    @Override
    public String toString() {
        // Only three fields appear in this text; desc, defaultFlag and selectable are left out.
        return "PaymentBean{" +
                "paymentMethod=" + paymentMethod +
                ", paymentName='" + paymentName + '\'' +
                ", paymentType=" + paymentType +
                '}';
    }

    @NonNull
    public static PaymentBean createDefaultPayment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b7994af481a9f08ba54e311e49673e9c",
                4611686018427387904L)) {
            return (PaymentBean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "b7994af481a9f08ba54e311e49673e9c");
        }
        PaymentBean paymentBean = new PaymentBean();
        if (UserManager.getInstance().isPayOnDelivery()) {
            paymentBean.paymentMethod = -1;
            paymentBean.paymentName = "货到付款";
            paymentBean.paymentDesc = "";
            paymentBean.defaultFlag = true;
            paymentBean.paymentType = 1;
        } else {
            paymentBean.paymentMethod = -1;
            paymentBean.paymentName = "在线支付";
            paymentBean.paymentDesc = "";
            paymentBean.defaultFlag = true;
            paymentBean.paymentType = 2;
        }
        return paymentBean;
    }

    @Override
    public boolean equals(Object object) {
        // Null or another type gives false; with instanceof, a subclass instance can compare equal
        // to a PaymentBean.
        if (object instanceof PaymentBean) {
            PaymentBean xOther = (PaymentBean) object;
            return paymentMethod == xOther.paymentMethod
                    && paymentType == xOther.paymentType
                    && defaultFlag == xOther.defaultFlag
                    && EqualsUtils.equal(paymentName, xOther.paymentName)
                    && EqualsUtils.equal(paymentDesc, xOther.paymentDesc);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal objects always share a hash.
        return EqualsUtils.hash(paymentMethod, paymentName, paymentType, defaultFlag, paymentDesc);
    }
}
