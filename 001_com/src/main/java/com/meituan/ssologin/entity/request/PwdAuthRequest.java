/*
 * An immutable sign-in body of user name, encrypted password and risk context, set once by the
 * constructor. It has no getters, so its fields are readable only by reflection.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * A sign-in with account name and the already encrypted password.
 */
public class PwdAuthRequest {
    private final String userName;
    private final String password;
    private final RiskRuleLoginContext riskRuleLoginContext;

    public PwdAuthRequest(String userName, String password, RiskRuleLoginContext riskRuleLoginContext) {
        this.userName = userName;
        this.password = password;
        this.riskRuleLoginContext = riskRuleLoginContext;
    }
}
