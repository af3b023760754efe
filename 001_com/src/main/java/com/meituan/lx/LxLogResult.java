/*
 * Holds a reply with an integer code and a JsonObject payload, differing from LxLogKnbResult only
 * by the needClear flag.
 */
package com.meituan.lx;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LxLogResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public JsonObject data;
    /**
     * Is false when nothing assigns it, as with any Java boolean field.
     */
    public boolean needClear;

    static {
        b.c(4522536009902788013L);
    }

}
