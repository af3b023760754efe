/*
 * Picks, from a list of candidate BusParam entries, the first whose exact version is present on
 * the device. findFirstInstalled walks the candidates in list order and tests each with
 * isVersionInstalled. That check asks the static offlineProvider first. It falls back to the
 * bundles listed by OfflineBundleStore only when no provider is set or the provider reports no
 * version.
 */
package com.meituan.android.sakbus.recce.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.recce.offline.OfflineBundle;
import com.meituan.android.recce.offline.OfflineBundleStore;
import com.meituan.android.sakbus.protocol.offline.OfflineResourceProvider;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OfflineUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(6285634142859402358L);
    }

    /**
     * Shared by all calls and read once per check. While it is null, every check relies on local
     * bundles alone.
     */
    public static OfflineResourceProvider offlineProvider = null;

    private static boolean isVersionInstalled(Context context, String offlineId, String version) {
        if (PatchProxy.isSupport(new Object[]{context, offlineId, version}, null, changeQuickRedirect, 7677821)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, offlineId, version}, null, changeQuickRedirect, 7677821);
        }
        if (context == null || TextUtils.isEmpty(offlineId) || TextUtils.isEmpty(version)) {
            return false;
        }

        OfflineResourceProvider provider = offlineProvider;

        // A non-empty provider version decides the result outright. If the provider reports "3"
        // for an id and "2" is asked, the answer is false even when a valid local bundle "2"
        // exists.
        if (provider != null) {
            String clientVersion = provider.loadOffline(context, offlineId);

            if (!TextUtils.isEmpty(clientVersion)) {
                return TextUtils.equals(clientVersion, version);
            }
        }

        List<OfflineBundle> localVersions = OfflineBundleStore.getLocalBundles(context, offlineId);

        if (localVersions.isEmpty()) {
            return false;
        } else {
            for (OfflineBundle localVersion : localVersions) {
                // A local bundle counts only if it is valid and its version string equals the
                // requested one exactly.
                if (localVersion.isValid() && TextUtils.equals(localVersion.getVersion(), version)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static BusParam findFirstInstalled(Context context, List<BusParam> paramList) {
        if (PatchProxy.isSupport(new Object[]{context, paramList}, null, changeQuickRedirect, 10246794)) {
            return (BusParam) PatchProxy.accessDispatch(new Object[]{context, paramList}, null, changeQuickRedirect, 10246794);
        }
        if (context == null) {
            return null;
        }
        if (paramList != null && !paramList.isEmpty()) {
            for (BusParam p : paramList) {
                // Each param's name serves as the offline id. Null entries are skipped, and null
                // is returned when nothing matches or the list is null or empty.
                if (p != null && isVersionInstalled(context, p.getName(), p.getVersion())) {
                    return p;
                }
            }
        }

        return null;
    }
}
