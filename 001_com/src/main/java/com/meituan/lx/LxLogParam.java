/*
 * Has the same request fields as LxLogKnbParam plus an int ver; data and options remain untyped
 * JsonElement trees.
 */
package com.meituan.lx;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LxLogParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsonElement data;
    public JsonElement options;
    public String mn;
    public String cn;
    /**
     * Is 0 when nothing assigns it, as with any Java int field.
     */
    public int ver;

    static {
        b.c(8352818582721006775L);
    }

}
