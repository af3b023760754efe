/*
 * Token response adding one result string, read through getResult, on top of the inherited token,
 * change-flag, account and verify fields.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NormalResponse extends TokenBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String result;

    public String getResult() {
        return result;
    }
}
