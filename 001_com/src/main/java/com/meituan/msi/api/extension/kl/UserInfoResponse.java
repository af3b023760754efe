/*
 * Result of getUserInfo: name, phone number, city, token, uuid and user id as strings, plus an
 * open-ended extraInfo map.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@MsiSupport
public class UserInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userName;
    public String phoneNumber;
    public String city;
    public String token;
    public String uuid;
    public String userId;
    public Map<String, Object> extraInfo;
}
