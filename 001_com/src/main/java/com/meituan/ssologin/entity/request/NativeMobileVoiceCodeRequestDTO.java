package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Asks for a code by voice call, after the verification token and check code, with the country
 * code when there is one.
 */
public class NativeMobileVoiceCodeRequestDTO {
    private final String yodaToken;
    private final String checkCode;
    private final int type;
    private final String countryCode;
    private final RiskRuleLoginContext riskRuleLoginContext;

    public NativeMobileVoiceCodeRequestDTO(String yodaToken, String checkCode, int type, RiskRuleLoginContext riskRuleLoginContext) {
        this(yodaToken, checkCode, type, null, riskRuleLoginContext);
    }

    public NativeMobileVoiceCodeRequestDTO(String yodaToken, String checkCode, int type, String countryCode,
            RiskRuleLoginContext riskRuleLoginContext) {
        this.yodaToken = yodaToken;
        this.checkCode = checkCode;
        this.type = type;
        this.countryCode = countryCode;
        this.riskRuleLoginContext = riskRuleLoginContext;
    }
}
