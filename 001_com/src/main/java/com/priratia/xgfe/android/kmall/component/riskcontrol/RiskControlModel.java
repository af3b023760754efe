package com.priratia.xgfe.android.kmall.component.riskcontrol;

import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * The device risk-control data sent with requests: the real position, refreshed from the user's
 * last known location each time a page comes to the front.
 */
public final class RiskControlModel {

    private static final RiskControlModel INSTANCE = new RiskControlModel();

    public String realTimeLongitude;
    public String realTimeLatitude;

    public static RiskControlModel getInstance() {
        return INSTANCE;
    }

    /**
     * Without a known location the previous position is kept.
     */
    public void refreshPosition() {
        UserManager user = UserManager.getInstance();
        if (user.hasLocation()) {
            realTimeLongitude = user.getLongitude();
            realTimeLatitude = user.getLatitude();
        }
    }
}
