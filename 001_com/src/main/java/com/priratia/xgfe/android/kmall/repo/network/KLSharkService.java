/*
 * Sets up and hands out the app's NVNetworkService used for Shark requests. init registers a
 * union-id provider with NVGlobal under a fixed number and switches NVGlobal's mock and debug
 * flags off. getSharkService returns one shared instance held by the nested SharkServiceSingleton
 * class. That holder builds the service from the application context in its static initializer,
 * which the JVM runs once, on the first getSharkService call rather than when KLSharkService
 * itself loads. Mocking stays off here: enableNetworkMock only tells its listener that mocking is
 * forbidden, and disableNetworkMock has nothing to undo.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.d;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;

public final class KLSharkService {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 是否启用Mock，只能用于线下
    public static final boolean DEFAULT_ENABLE_MOCK = false;

    /**
     * Passed to both NVGlobal.setDebug in init and the singleton builder, so this one flag sets debug for both.
     */
    private static final boolean DEBUG_MODE = false;

    private static final String MOCK_URL_PREFIX = "https://appmock.example/mw/register?_=0__0&uid=";

    /**
     * All members are static, so instances carry no state.
     */
    public KLSharkService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6a646faa94485e6ebc54efe587280e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6a646faa94485e6ebc54efe587280e2", new Class[0], Void.TYPE);
        }
    }

    /**
     * @param onMockExecutedListener 回调
     */
    public static void enableNetworkMock(String userName, d.a onMockExecutedListener) {
        // userName is not used on this path. Without a patch, a non-null listener receives a fixed
        // message saying mocking is forbidden online, and a null listener makes the call do
        // nothing.
        if (PatchProxy.isSupport(new Object[]{userName, onMockExecutedListener}, null, changeQuickRedirect, true, "21f9bf2278bf4c9d80aab64cecb93af9", 4611686018427387904L, new Class[]{String.class, d.a.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName, onMockExecutedListener}, null, changeQuickRedirect, true, "21f9bf2278bf4c9d80aab64cecb93af9", new Class[]{String.class, d.a.class}, Void.TYPE);
        } else if (onMockExecutedListener != null) {
            onMockExecutedListener.a("线上环境禁止 Mock");
        }
    }

    /**
     * Without a patch the body is empty, since mocking is never switched on in this class.
     */
    public static void disableNetworkMock() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ee28cea7fdd6c0a45e1c32a1ebadec32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ee28cea7fdd6c0a45e1c32a1ebadec32", new Class[0], Void.TYPE);
        }
    }

    public static NVNetworkService getSharkService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2ab9223998e2837263dc39f7c4eccedc", 4611686018427387904L, new Class[0], NVNetworkService.class)) {
            return (NVNetworkService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2ab9223998e2837263dc39f7c4eccedc", new Class[0], NVNetworkService.class);
        }
        // Reading INSTANCE triggers the holder's class initialization on first use. The JVM runs
        // that once even under concurrent calls, so every caller shares one service.
        return SharkServiceSingleton.INSTANCE;
    }

    /**
     * unionId is captured here. Each unionId() call returns that captured value, so a later change
     * on the caller's side is not seen.
     */
    public static void init(Context context, final String unionId) {
        if (PatchProxy.isSupport(new Object[]{context, unionId}, null, changeQuickRedirect, true, "5986407708134726dbd66dd75b0e299d", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, unionId}, null, changeQuickRedirect, true, "5986407708134726dbd66dd75b0e299d", new Class[]{Context.class, String.class}, Void.TYPE);
            // Returns so that a patched init replaces the NVGlobal setup below rather than running
            // before it.
            return;
        }
        // Initializes NVGlobal with the caller's context, a fixed number and an anonymous provider
        // that closes over the final unionId parameter.
        NVGlobal.init(context, 110, new NVGlobal.UnionIdProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String unionId() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "058f2a8cf628a2e492de9d5c806acba7", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "058f2a8cf628a2e492de9d5c806acba7", new Class[0], String.class);
                }
                return unionId;
            }
        });
        // DEFAULT_ENABLE_MOCK is false, so every init call switches NVGlobal mocking off.
        NVGlobal.setMock(DEFAULT_ENABLE_MOCK);
        NVGlobal.setDebug(DEBUG_MODE);
    }

    /**
     * Holder for the shared service. Because it is private and read only from getSharkService, its
     * static initializer runs no earlier than the first call there.
     */
    private static class SharkServiceSingleton {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static NVNetworkService INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bb9eb9eca94bddb551231dc90c1a552c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bb9eb9eca94bddb551231dc90c1a552c", new Class[0], Void.TYPE);
            } else {
                // Builds from KmallApplication.getAppContext(), not from the context passed to
                // init.
                NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(KmallApplication.getAppContext());
                // The builder is handed to this helper before build(), so whatever the helper sets
                // on the builder is part of the built service.
                com.meituan.metrics.traffic.reflection.d.a(builder);
                // DEBUG_MODE is false, so the built service has mocking disabled, matching the
                // NVGlobal flags set in init.
                INSTANCE = builder.enableMock(DEBUG_MODE).build();
            }
        }

        public SharkServiceSingleton() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b27b2e1cda84b354a3d72cf07f46fd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b27b2e1cda84b354a3d72cf07f46fd9", new Class[0], Void.TYPE);
            }
        }
    }

}
