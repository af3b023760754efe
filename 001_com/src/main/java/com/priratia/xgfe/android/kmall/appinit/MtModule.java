/*
 * Process-wide holder for three lazily built device services: a UUID source, a fingerprint source
 * and a location source. The single MtModule lives in a nested holder class that the JVM
 * initializes on first use, so the instance itself needs no explicit locking. Each getter is
 * synchronized on that instance, builds its service on the first call and returns the cached one
 * afterwards.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.talmetia.Registry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxFingerprint;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;

public final class MtModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RxUUID uuid;
    public RxFingerprint fingerprint;

    static {
        PaladinLoader.load(4104476655567928243L);
    }

    public static MtModule getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14150021)) {
            return (MtModule) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14150021);
        }

        return MtModuleHolder.getInstance();
    }

    public synchronized RxFingerprint getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8969948)) {
            return (RxFingerprint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8969948);
        }

        if (this.fingerprint == null) {
            this.fingerprint = new RxFingerprint();
        }
        return this.fingerprint;
    }

    public synchronized RxUUID getUuid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1421413)) {
            return (RxUUID) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1421413);
        }

        // Only the first caller's context is used; once the RxUUID exists, contexts passed later
        // are ignored.
        if (this.uuid == null) {
            this.uuid = new RxUUID(context);
        }
        return this.uuid;
    }

    private static final class MtModuleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when MtModuleHolder is first loaded, which is the first call to getInstance.
         */
        public static final MtModule INSTANCE = new MtModule();

        public static MtModule getInstance() {
            return INSTANCE;
        }
    }

    public RxLocation rxLocation;

    /** The app's location source, made once with the locate SDK's auth key that the app's service facts give. */
    public synchronized RxLocation getRxLocation() {
        if (this.rxLocation == null) {
            // The key is read from the registry's service entry, with "" as the default, and only
            // on the first call, so later registry changes do not reach the cached RxLocation.
            String authKey = Registry.instance.getEntry("service").get("locateAuthKey", "");
            this.rxLocation = new RxLocation(
                    KmallApplication.getContext(), authKey);
        }
        return this.rxLocation;
    }
}
