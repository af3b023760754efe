/*
 * Reply for loadFontFace; FontApi sets status to either "loaded" or "error".
 */
package com.meituan.msi.api.font;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class FontFaceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-5932638706014327045L);
    }

    public String status;
}
