/*
 * Request for the kl logout call: a type string and an eventFrom string.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LogoutParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String eventFrom;
}
