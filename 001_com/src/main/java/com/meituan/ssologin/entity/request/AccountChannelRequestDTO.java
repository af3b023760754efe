/*
 * An immutable request body asking which sign-in channel applies to an account. It is set in one
 * constructor call with the mobile, password, client id, remember flag and risk context. It has no
 * getters, so its fields are readable only by reflection.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * Asks which sign-in channel an account uses; remember is "1" to keep the sign-in.
 */
public class AccountChannelRequestDTO {
    private final String sourceType;
    private final String mobile;
    private final String password;
    private final String clientId;
    private final String remember;
    private final RiskRuleLoginContext riskRuleLoginContext;

    public AccountChannelRequestDTO(String sourceType, String mobile, String password, String clientId,
            String remember, RiskRuleLoginContext riskRuleLoginContext) {
        this.sourceType = sourceType;
        this.mobile = mobile;
        this.password = password;
        this.clientId = clientId;
        this.remember = remember;
        this.riskRuleLoginContext = riskRuleLoginContext;
    }
}
