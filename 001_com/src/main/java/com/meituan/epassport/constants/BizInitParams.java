/*
 * A plain holder with no logic: whoever shares an instance sees what another part set. Some fields
 * have only a setter here (utmMedium, the captcha pair, the sign-in fields and the request and
 * response codes). Others have only a getter (bizType, passwordLimit, passwordRule, tenantType),
 * and nothing in this class gives those a value besides the int default 0.
 */
package com.meituan.epassport.constants;

/**
 * The app's sign-in parameters (app key and secret, business source, part type, service phone)
 * and the device values (finger print, uuid) and captcha answer that requests carry.
 */
public class BizInitParams {
    /**
     * The app key and secret identify the app to the account service, and are read and written as
     * they are given.
     */
    private String appKey;
    private String appSecret;
    private String utmMedium;
    private String utmTerm;
    /**
     * bgSource and partType are plain ints with no range check, so an unset one reads as 0.
     */
    private int bgSource;
    private int partType;
    private String bizServicePhone;
    /**
     * The finger print and uuid are device values, which stay null until a setter fills them.
     */
    private String fingerPrint;
    private String uuid;
    /**
     * The captcha answer and its token can only be written here; this class offers no getter for
     * either.
     */
    private String captchaCode;
    private String captchaToken;
    private int bizType;
    private int passwordLimit;
    private int passwordRule;
    /**
     * tenantType, like bizType and the two password fields above it, has no setter in this class.
     */
    private int tenantType;
    /** What the latest sign-in of the v2 controllers sent. */
    private String login;
    private String password;
    /**
     * The mobile and smsCode fields, like login and password, can only be written here.
     */
    private String mobile;
    private String smsCode;
    /**
     * These two codes match the request code and response code that a Yoda check's answer carries.
     */
    private String requestCode;
    private String responseCode;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getUtmTerm() {
        return utmTerm;
    }

    public void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    public int getBgSource() {
        return bgSource;
    }

    public void setBgSource(int bgSource) {
        this.bgSource = bgSource;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public String getBizServicePhone() {
        return bizServicePhone;
    }

    public void setBizServicePhone(String bizServicePhone) {
        this.bizServicePhone = bizServicePhone;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    /**
     * The four getters from here to tenantType read fields that no method of this class writes, so
     * they return 0 unless the field is set some other way.
     */
    public int getBizType() {
        return bizType;
    }

    public int getPasswordLimit() {
        return passwordLimit;
    }

    public int getPasswordRule() {
        return passwordRule;
    }

    public int getTenantType() {
        return tenantType;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
