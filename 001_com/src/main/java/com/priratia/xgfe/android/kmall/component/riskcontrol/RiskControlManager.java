package com.priratia.xgfe.android.kmall.component.riskcontrol;

import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.repo.http.KMReqRiskControl;

/**
 * Builds the risk-control data that coupon, red-package and order requests carry: the position
 * that RiskControlModel last took and the device fingerprint.
 */
public final class RiskControlManager {

    private static final RiskControlManager INSTANCE = new RiskControlManager();

    public static RiskControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new snapshot on each call, so a request keeps the values of the moment it was built.
     */
    public KMReqRiskControl getRiskControl() {
        RiskControlModel model = RiskControlModel.getInstance();
        KMReqRiskControl risk = new KMReqRiskControl();
        risk.realTimeLongitude = model.realTimeLongitude;
        risk.realTimeLatitude = model.realTimeLatitude;
        risk.fingerprint = MtModule.getInstance().getFingerprint().getFingerPrint();
        return risk;
    }
}
