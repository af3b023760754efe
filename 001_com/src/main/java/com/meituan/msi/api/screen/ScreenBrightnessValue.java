/*
 * Carries one screen brightness value as a public float field, with no range enforced here.
 */
package com.meituan.msi.api.screen;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ScreenBrightnessValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float value;

    static {
        b.c(-90116616518918644L);
    }
}
