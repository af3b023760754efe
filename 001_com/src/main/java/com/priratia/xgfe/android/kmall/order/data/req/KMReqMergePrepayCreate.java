/*
 * Holds order numbers and a usePrepay string set by the constructor, plus risk data fetched from
 * RiskControlManager at construction; returnUrl and sign start null for the caller to assign
 * directly.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.riskcontrol.RiskControlManager;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRiskControl;

public class KMReqMergePrepayCreate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String orderNos;
    public String usePrepay;
    public String returnUrl;
    public String sign;
    public KMReqRiskControl risk;

    public KMReqMergePrepayCreate(String orderNos, String usePrepay) {
        this.orderNos = orderNos;
        this.usePrepay = usePrepay;
        this.risk = RiskControlManager.getInstance().getRiskControl();
    }
}
