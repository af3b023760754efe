/*
 * Request body that pairs a comma-free string of order numbers and a return URL from the caller
 * with a risk-control payload. The payload is taken from the RiskControlManager singleton when the
 * object is built, and Gson writes it under the key risk.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRiskControl;

public class KMReqMergeCreateBill {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String orderNos;
    public String returnUrl;
    @SerializedName("risk")
    public KMReqRiskControl risk;

    public KMReqMergeCreateBill(String orderNos, String returnUrl) {
        this.orderNos = orderNos;
        this.returnUrl = returnUrl;
        // Fetched once, at construction; setRisk can replace it afterwards.
        this.risk = RiskControlManager.getInstance().getRiskControl();
    }

    public String getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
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
