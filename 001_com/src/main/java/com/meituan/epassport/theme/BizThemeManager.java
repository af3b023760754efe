package com.meituan.epassport.theme;

/**
 * The theme that the sign-in screens draw with: the defaults of {@link EPassportTheme.Builder}
 * until the host sets its own.
 */
public final class BizThemeManager {
    public static EPassportTheme THEME = new EPassportTheme.Builder().build();

    private BizThemeManager() {
    }
}
