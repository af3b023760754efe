/*
 * Carries the second-verification state that the account and mobile login models share: a flag
 * plus a request code and a response code, which those subclasses copy into their request maps. It
 * is Serializable, so subclass instances can be serialized along with these fields.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseInfoNew implements Serializable {

    private boolean secondVerify;
    private String requestCode;
    private String responseCode;

    /**
     * Leaves the flag false and both codes null.
     */
    public BaseInfoNew() {
    }

    public BaseInfoNew(boolean secondVerify, String requestCode, String responseCode) {
        this.secondVerify = secondVerify;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
    }

    public boolean isSecondVerify() {
        return secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
