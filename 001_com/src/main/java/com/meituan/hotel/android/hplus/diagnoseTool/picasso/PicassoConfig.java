/*
 * Declares no configuration values; it holds only the patch hook field and a static b.c call with
 * a fixed long.
 */
package com.meituan.hotel.android.hplus.diagnoseTool.picasso;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class PicassoConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2754686721945549992L);
    }

}
