/*
 * Read-only holder for one result string, which its only getter returns as is.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class WXBindResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String result;

    public String getResult() {
        return result;
    }
}
