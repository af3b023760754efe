/*
 * Serializable holder for a single masked mobile string, which either constructor can leave null
 * or set directly.
 */
package com.meituan.epassport.modules.password.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class PhoneInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String maskMobile;

    public PhoneInfo() {
    }

    public PhoneInfo(String mobile) {
        this.maskMobile = mobile;
    }
}
