/*
 * Pay-bill request body holding the order id, a return URL and a risk-control block. The
 * constructor fills all three, taking the risk data from the RiskControlManager singleton when the
 * object is built. The accessors then let each value be read or replaced before the request is
 * sent.
 */
package com.priratia.xgfe.android.kmall.cart.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRiskControl;

public class KMReqPayBill {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long orderId;
    public String returnUrl;
    @SerializedName("risk")//风控
    public KMReqRiskControl risk;

    public KMReqPayBill(long orderId, String returnUrl) {
        // If a patch takes over, PatchProxy runs patched code in place of this constructor and the
        // assignments below do not run.
        if (PatchProxy.isSupport(new Object[]{new Long(orderId), returnUrl}, this, changeQuickRedirect, false, "2eeb2697c2ae3411ec4f2a65205c976f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(orderId), returnUrl}, this, changeQuickRedirect, false, "2eeb2697c2ae3411ec4f2a65205c976f");
            return;
        }
        this.orderId = orderId;
        this.returnUrl = returnUrl;
        // risk reflects the manager's state when this object is built, so call setRisk to replace
        // it with a later value.
        risk = RiskControlManager.getInstance().getRiskControl();
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public KMReqRiskControl getRisk() {
        return risk;
    }

    public void setRisk(KMReqRiskControl risk) {
        this.risk = risk;
    }
}
