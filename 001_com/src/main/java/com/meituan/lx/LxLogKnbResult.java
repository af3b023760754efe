/*
 * Holds a reply as an integer code plus a Gson JsonObject payload. data must be an object, unlike
 * the JsonElement fields of the request classes.
 */
package com.meituan.lx;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LxLogKnbResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public JsonObject data;

    static {
        b.c(5322657445680940623L);
    }

}
