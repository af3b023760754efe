package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * The user of a sign-in under verification, with the verification token.
 */
public class LoginUserVO {
    private final RiskRuleLoginContext riskRuleLoginContext;
    private final String yodaToken;

    public LoginUserVO(RiskRuleLoginContext riskRuleLoginContext, String yodaToken) {
        this.riskRuleLoginContext = riskRuleLoginContext;
        this.yodaToken = yodaToken;
    }
}
