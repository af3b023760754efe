/*
 * An immutable password sign-in body keyed by mobile number. The three-argument constructor passes
 * a null country code to the four-argument one, which sets every field.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * A sign-in with mobile and encrypted password, with the country code when there is one.
 */
public class PwdLoginRequest {
    private final String mobile;
    private final String password;
    private final String countryCode;
    private final RiskRuleLoginContext riskRuleLoginContext;

    /**
     * Use this constructor when the number has no country code; countryCode then stays null.
     */
    public PwdLoginRequest(String mobile, String password, RiskRuleLoginContext riskRuleLoginContext) {
        this(mobile, password, null, riskRuleLoginContext);
    }

    public PwdLoginRequest(String mobile, String password, String countryCode, RiskRuleLoginContext riskRuleLoginContext) {
        this.mobile = mobile;
        this.password = password;
        this.countryCode = countryCode;
        this.riskRuleLoginContext = riskRuleLoginContext;
    }
}
