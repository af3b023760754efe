/*
 * Holds the account server's reply to a tgc login: a code, a message and a Data block. Data
 * carries the ssoid and its expiry, a new tgc with its cookie name and expiry, the account and
 * contact details, and the redirect and authentication options. Which of these are filled depends
 * on the code. Setters exist for data, the ssoid and its expiry, the tgc, the cookie fields and
 * the account, so a caller can build or change a response itself.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.ssologin.entity.AuthFactor;

import java.util.List;

/**
 * The account server's answer to a tgc login: code 200 with the ssoid, 302 with a redirect, or
 * another code with a message.
 */
public class TgcLoginResponse {
    /**
     * 200 means success with an ssoid and 302 asks for a redirect. Any other value is a failure,
     * with its text in msg.
     */
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String type;
        private String ssoid;
        private long ssoIdExpireTime;
        private String tgc;
        /**
         * tgcCookieExpireTime and tgcCookieName have setters but no getters, so nothing reads them
         * through this class.
         */
        private int tgcCookieExpireTime;
        private String tgcCookieName;
        private String account;
        private String firstLoginType;
        private String redirectUrl;
        private String personalEmail;
        private String mobile;
        private String interCode;
        private String authStyle;
        /**
         * authWay lists the ways as plain strings, while factorList holds AuthFactor objects with
         * a code. Either list stays null when the server sends none.
         */
        private List<String> authWay;
        private List<AuthFactor> factorList;

        public String getType() {
            return type;
        }

        public String getSsoid() {
            return ssoid;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }

        public long getSsoIdExpireTime() {
            return ssoIdExpireTime;
        }

        public void setSsoIdExpireTime(long ssoIdExpireTime) {
            this.ssoIdExpireTime = ssoIdExpireTime;
        }

        public String getTgc() {
            return tgc;
        }

        public void setTgc(String tgc) {
            this.tgc = tgc;
        }

        public void setTgcCookieExpireTime(int tgcCookieExpireTime) {
            this.tgcCookieExpireTime = tgcCookieExpireTime;
        }

        public void setTgcCookieName(String tgcCookieName) {
            this.tgcCookieName = tgcCookieName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFirstLoginType() {
            return firstLoginType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getPersonalEmail() {
            return personalEmail;
        }

        public String getMobile() {
            return mobile;
        }

        public String getInterCode() {
            return interCode;
        }

        public String getAuthStyle() {
            return authStyle;
        }

        public List<String> getAuthWay() {
            return authWay;
        }

        public List<AuthFactor> getFactorList() {
            return factorList;
        }
    }
}
