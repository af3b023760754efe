/*
 * Response of the kl login call, carrying the resulting token string.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LoginResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String token;
}
