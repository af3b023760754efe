/*
 * Response of the kl checkSession call, carrying one token string.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class CheckSessionResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String token;
}
