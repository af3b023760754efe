/*
 * Converts between an integer flag word and the epassport LoginMode, which is stored in bits 0x30.
 * flagsToLoginType reads those two bits, applyLoginTypeFlags writes the theme's current login mode
 * into them, and getDefaultFlags applies that mode to a fixed base of 1028. Each method first
 * defers to a PatchProxy patch when one applies.
 */
package com.priratia.xgfe.android.kmall.login.base;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.theme.LoginMode;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginTypeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] typeFlags;

    static {
        b.c(5738219783311141002L);
        typeFlags = new int[]{0, 1, 10, 11, 12, 13, 103};
    }

    public static LoginMode flagsToLoginType(int flags) {
        Object[] args = {new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = LoginTypeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10096707)) {
            return (LoginMode) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10096707);
        }
        // bits 0x30 of the flags hold the login type
        int index = flags & 0x30;
        // Example: 1060 is 0x424, and 0x424 & 0x30 = 0x20 = 32, giving ACCOUNT_MOBILE; 1028
        // (0x404) masks to 0, giving ACCOUNT.
        switch (index) {
            case 0:
                return LoginMode.ACCOUNT;
            case 16:
                return LoginMode.MOBILE;
            case 32:
                return LoginMode.ACCOUNT_MOBILE;
            case 48:
                return LoginMode.MOBILE_ACCOUNT;
            default:
                return LoginMode.ACCOUNT_MOBILE;
        }
    }

    public static int applyLoginTypeFlags(int flags) {
        Object[] args = {new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = LoginTypeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 128709)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 128709);
        }
        // Each case writes the bit pattern that flagsToLoginType maps back to the same LoginMode.
        switch (ThemeConfig.getLoginMode()) {
            // Only this case clears bits 0x30, while the others OR bits in without clearing. The
            // result therefore maps back to the theme's mode only when the input's 0x30 bits start
            // clear, as with 1028. For instance, an input with 0x20 set and the mode MOBILE gives
            // 0x30, which reads back as MOBILE_ACCOUNT.
            case ACCOUNT:
                return flags & ~0x30;
            case MOBILE:
                return flags | 0x10;
            case MOBILE_ACCOUNT:
                return flags | 0x30;
            case ACCOUNT_MOBILE:
                return flags | 0x20;
            default:
                return flags | 0x20;
        }
    }

    public static int getDefaultFlags() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginTypeUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12232727)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12232727);
        }
        // 1028 is 0x404, with bits 0x30 clear, so the type bits come only from the theme's login mode;
        // ACCOUNT_MOBILE gives 1028 | 32 = 1060.
        return applyLoginTypeFlags(1028);
    }

}
