/*
 * Holds the account-name and password login data, plus an area code, on top of the
 * second-verification fields from BaseInfoNew. createPostMap flattens all of it into a seven-key
 * string map for a request body. The argument constructors set the inherited fields to false and
 * two empty strings, and the setters can change them before the map is built.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AccountInfoNew extends BaseInfoNew {

    private String login;
    private String password;
    private boolean rememberPassword;
    private int interCode;

    /**
     * Leaves every field at its default, so the inherited codes are null here instead of empty
     * strings.
     */
    public AccountInfoNew() {
    }

    /**
     * interCode stays 0, so createPostMap sends "0" for it.
     */
    public AccountInfoNew(String login, String password, boolean isRememberPassword) {
        super(false, "", "");
        this.login = login;
        this.password = password;
        this.rememberPassword = isRememberPassword;
    }

    public AccountInfoNew(String login, String password, boolean isRememberPassword, int interCode) {
        super(false, "", "");
        this.login = login;
        this.password = password;
        this.rememberPassword = isRememberPassword;
        this.interCode = interCode;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public int getInterCode() {
        return interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    /**
     * Booleans become "true" or "false" and interCode becomes its decimal text. A null login,
     * password or code goes in as a null value, which HashMap accepts.
     */
    public Map<String, String> createPostMap() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("login", getLogin());
        bodyMap.put("password", getPassword());
        bodyMap.put("rememberPassword", String.valueOf(isRememberPassword()));
        bodyMap.put("secondVerify", String.valueOf(isSecondVerify()));
        bodyMap.put("requestCode", getRequestCode());
        bodyMap.put("responseCode", getResponseCode());
        bodyMap.put("interCode", String.valueOf(getInterCode()));
        return bodyMap;
    }
}
