/*
 * Mutable record of one permission check, filled in by PermissionManager and consumed by
 * reportPrivacyLog, which logs toString() and copies fields into a monitor event. The defaults
 * matter: cacheTime -1 and hasPermission and needMonitor true, so an entry that sets nothing
 * reports as granted and is monitored.
 */
package com.sankuai.meituan.location.core;

import com.meituan.android.paladin.PaladinLoader;

public class MTLogEntry {
    public String token;
    public String permission;
    /**
     * -1 marks an unset cache time; reportPrivacyLog sends it as the string "-1".
     */
    public long cacheTime = -1;
    public boolean hasPermission = true;
    public boolean isBackground;
    public boolean isCache;
    public boolean isNull;
    public boolean triggerSystemApi;
    public boolean needMonitor = true;
    public String apiAuthorization;
    public String desc;
    public int mode;

    static {
        PaladinLoader.record(1903415129649769915L);
    }

    @Override
    public String toString() {
        return "MTLogEntry{" +
                "token='" + token + '\'' +
                ", permission='" + permission + '\'' +
                ", cacheTime=" + cacheTime +
                ", hasPermission=" + hasPermission +
                ", isBackground=" + isBackground +
                ", isCache=" + isCache +
                ", isNull=" + isNull +
                ", triggerSystemApi=" + triggerSystemApi +
                ", needMonitor=" + needMonitor +
                ", apiAuthorization='" + apiAuthorization + '\'' +
                ", desc='" + desc + '\'' +
                ", mode=" + mode +
                '}';
    }

}
