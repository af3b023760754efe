/*
 * Host-supplied business, city and user ids, read through NBridge. Only getUserId has a default,
 * the empty string.
 */
package com.meituan.mtshadow;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class UserInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getBusiniessId();

    public abstract String getCityId();

    public String getUserId() {
        return "";
    }
}
