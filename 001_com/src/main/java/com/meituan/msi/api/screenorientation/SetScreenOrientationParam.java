/*
 * Request parameter holding the orientation name, which ScreenOrientationApi accepts only as
 * portrait, portrait_inverted, landscape, landscape_inverted or unspecified.
 */
package com.meituan.msi.api.screenorientation;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SetScreenOrientationParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String orientation;

    static {
        b.c(-5671727727961725754L);
    }

}
