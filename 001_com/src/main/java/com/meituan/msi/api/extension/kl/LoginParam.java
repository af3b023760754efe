/*
 * Request for the kl login call, carrying only a type string.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LoginParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
}
