/*
 * Fixes the action name to "login", so every login event is logged under "mon/login/<state>" with
 * caller-set state and params.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.login;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.component.coremonitor.BaseReportEvent;

public class LoginReportEvent extends BaseReportEvent {
    static {
        b.c(-3359477571218678725L);
    }

    public LoginReportEvent() {
        super("login");
    }
}
