package com.meituan.ssologin.entity.request;

import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * The user of a sign-in under verification: by account and password, by verification token, or
 * by the ticket of an assisted sign-in; with the SSO client and tgc when an SSO login waits on it.
 */
public class LoginUserVO {
    private String account;
    private String password;
    private String checkCode;
    private String yodaToken;
    private String ticket;
    private String authStyle;
    private String clientId;
    private String tgc;
    private final RiskRuleLoginContext riskRuleLoginContext;

    public LoginUserVO(RiskRuleLoginContext riskRuleLoginContext, String yodaToken) {
        this.riskRuleLoginContext = riskRuleLoginContext;
        this.yodaToken = yodaToken;
    }

    public LoginUserVO(String account, String password, String checkCode, RiskRuleLoginContext riskRuleLoginContext) {
        this.account = account;
        this.password = password;
        this.checkCode = checkCode;
        this.riskRuleLoginContext = riskRuleLoginContext;
    }

    public LoginUserVO(RiskRuleLoginContext riskRuleLoginContext, String account, String ticket) {
        this.riskRuleLoginContext = riskRuleLoginContext;
        this.account = account;
        this.ticket = ticket;
    }

    public void setAuthStyle(String authStyle) {
        this.authStyle = authStyle;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setTgc(String tgc) {
        this.tgc = tgc;
    }
}
