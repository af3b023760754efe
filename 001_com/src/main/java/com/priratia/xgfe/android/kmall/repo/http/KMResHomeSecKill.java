/*
 * Response model for a home seckill block: the outer object holds a data wrapper, which holds one
 * activity info object, both reached through plain getters and setters. Each constructor first
 * asks the Robust PatchProxy whether a patch is installed for it and, if one is, hands the call to
 * that patch.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMResHomeSecKill extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public KMResHomeSecKill() {
        // The check is keyed by this constructor's signature string and empty argument list; with
        // no patch installed the constructor does nothing more.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8863d87042ce6e72d1e1d7f9bd38d7c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8863d87042ce6e72d1e1d7f9bd38d7c1", new Class[0], Void.TYPE);
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * No default is assigned, so getSecKillActivityInfo returns null until a value has been
         * set.
         */
        private KMSecKillActivityInfo secKillActivityInfo;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d4312f23010f4666056ad530416278e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d4312f23010f4666056ad530416278e", new Class[0], Void.TYPE);
            }
        }

        public KMSecKillActivityInfo getSecKillActivityInfo() {
            return secKillActivityInfo;
        }

        public void setSecKillActivityInfo(KMSecKillActivityInfo secKillActivityInfo) {
            this.secKillActivityInfo = secKillActivityInfo;
        }

    }

}
