/*
 * Request parameters for loadFontFace. family names the font and keys both caches; source gives
 * its location as a URL or provider path. Both are marked required.
 */
package com.meituan.msi.api.font;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class FontFaceParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(478467153570811314L);
    }

    @MsiParamChecker(required = true)
    public String family;
    @MsiParamChecker(required = true)
    public String source;
}
