/*
 * Compares dotted numeric version strings segment by segment, returning 1, -1 or 0 at the first
 * difference.
 */
package com.meituan.android.sakbus.core.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VersionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-7469291911485705162L);
    }

    // 比较版本号
    public static int compareVersion(String version1, String version2) {
        ChangeQuickRedirect changeQuickRedirect = VersionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{version1, version2}, null, changeQuickRedirect, 4067863)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{version1, version2}, null, changeQuickRedirect, 4067863);
        }
        // The dot is escaped because split takes a regex, and a bare "." would match every
        // character.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int maxLength = Math.max(versionArr1.length, versionArr2.length);
        for (int i = 0; i < maxLength; i++) {
            // A missing trailing segment counts as 0, so "1.2" equals "1.2.0". Segments compare as
            // numbers, so "1.10" is newer than "1.9". A non-numeric segment makes parseInt throw
            // NumberFormatException.
            int v1 = i < versionArr1.length ? Integer.parseInt(versionArr1[i]) : 0;
            int v2 = i < versionArr2.length ? Integer.parseInt(versionArr2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }
}
