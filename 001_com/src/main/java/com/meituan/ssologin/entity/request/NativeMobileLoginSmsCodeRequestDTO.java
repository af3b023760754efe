package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Asks for a sign-in code by SMS, after the verification token and check code.
 */
public class NativeMobileLoginSmsCodeRequestDTO {
    private final String yodaToken;
    private final String checkCode;
    private final RiskRuleLoginContext riskRuleLoginContext;

    public NativeMobileLoginSmsCodeRequestDTO(String yodaToken, String checkCode, RiskRuleLoginContext riskRuleLoginContext) {
        this.yodaToken = yodaToken;
        this.checkCode = checkCode;
        this.riskRuleLoginContext = riskRuleLoginContext;
    }
}
