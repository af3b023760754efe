/*
 * Carries log request arguments as public fields. data and options stay as raw Gson JsonElement
 * trees, so any JSON shape fits; mn and cn are plain strings.
 */
package com.meituan.lx;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LxLogKnbParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsonElement data;
    public JsonElement options;
    public String mn;
    public String cn;

    static {
        b.c(-3538874650844221150L);
    }

}
