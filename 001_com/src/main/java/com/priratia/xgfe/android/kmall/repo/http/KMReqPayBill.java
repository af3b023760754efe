/*
 * Request body for a bill payment call, carrying an order id and a return URL. The constructor and
 * setOrderId go through PatchProxy, and when a patch handles them nothing is assigned here. A
 * patched constructor therefore leaves orderId 0 and returnUrl null unless the patch sets them,
 * and setReturnUrl has no such check.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMReqPayBill {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long orderId;
    private String returnUrl;

    public KMReqPayBill(long orderId, String returnUrl) {
        // The check is negated: on the normal path the fields are assigned and the method returns
        // early, so accessDispatch below is reached only when a patch exists. The primitive long
        // is boxed to fit the Object array.
        if (!PatchProxy.isSupport(new Object[]{new Long(orderId), returnUrl}, this, changeQuickRedirect, false, "31d1d5d3f023fe84a2cd9432615d86c8", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            this.orderId = orderId;
            this.returnUrl = returnUrl;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Long(orderId), returnUrl}, this, changeQuickRedirect, false, "31d1d5d3f023fe84a2cd9432615d86c8", new Class[]{Long.TYPE, String.class}, Void.TYPE);
    }

    public long getOrderId() {
        return this.orderId;
    }

    public String getReturnUrl() {
        return this.returnUrl;
    }

    public void setOrderId(long orderId) {
        // Same negated pattern: the field is written only when no patch claims this setter.
        if (!PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false, "b0b7a188c8f10b143ac8bc49c4b63e54", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            this.orderId = orderId;
        } else {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false, "b0b7a188c8f10b143ac8bc49c4b63e54", new Class[]{Long.TYPE}, Void.TYPE);
        }
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
