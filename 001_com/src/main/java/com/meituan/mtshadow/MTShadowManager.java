/*
 * Static entry point for a native environment-checking library. init loads the library, starts a
 * helper service, runs native setup and records the outcome in sInitSuccess, which every other
 * public method here checks before doing work. The sniffEnv overloads all end in the
 * three-argument form, which calls native code through NBridge and reports timing. The
 * click-count, uiCheck and antiCapture methods act on views and windows once init has succeeded.
 * Failures are logged and turned into return values (error strings, 0, or nothing) rather than
 * thrown.
 */
package com.meituan.mtshadow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.b;
import com.meituan.android.time.SntpClock;
import com.meituan.mtshadow.collect.ShadowConfig;
import com.meituan.mtshadow.collect.EnvCollector;
import com.meituan.mtshadow.report.RaptorReporter;
import com.meituan.mtshadow.util.TagLog;
import com.meituan.mtshadow.util.ShadowLog;
import com.meituan.mtshadow.util.KeyListenerProxy;
import com.meituan.mtshadow.util.TouchListenerProxy;
import com.meituan.mtshadow.util.EnvUtil;
import com.meituan.mtshadow.remote.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MTShadowManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String sInitErrMsg = "MTShadow error : init MTShadow SDK failed";
    /**
     * Written by init and read by every public method. While false, those methods skip their work
     * and log sInitErrMsg.
     */
    public static boolean sInitSuccess = false;
    /**
     * Holds the application context, not the caller's, so an Activity passed to init is not
     * retained. NBridge reads it through getAppContext.
     */
    public static Context sContext = null;
    /**
     * Set by initRaptor only for positive ids, and sent to RemoteService when init starts it.
     * initRaptor must therefore run before init for the service to receive a non-zero id.
     */
    public static int sAppId = 0;
    /**
     * Set only on the main-process init path, after the library loads. Until then it is null, so
     * NBridge branches that call it fail into their catch blocks.
     */
    public static UserInfoCallback sUserInfoCallback = null;
    /**
     * Only the first successful sniff after process start is reported as mts_sniff_env_first; that
     * call clears the flag, in one step with reading it, before the report.
     */
    public static AtomicBoolean isFirstSniff = new AtomicBoolean(true);

    static {
        b.c(-1712721218435907337L);
    }

    /**
     * Does nothing outside the main process, and treats a null context or callback as an error.
     * Synchronized, so concurrent calls run one after another. Any failure, including a missing
     * native library or a non-zero native status, ends in the outer catch, which clears
     * sInitSuccess and reports -1001.
     */
    public static synchronized void init(Context context, UserInfoCallback userInfoCallback, boolean enabled) {
        // The boolean reaches the patch proxy as a byte: 1 for true, 0 for false.
        if (PatchProxy.isSupport(new Object[]{context, userInfoCallback, Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 10507154)) {
            PatchProxy.accessDispatch(new Object[]{context, userInfoCallback, Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 10507154);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            ShadowLog.info("MTShadow init");
            if (context != null && userInfoCallback != null) {
                if (EnvUtil.isMainProcess(context)) {
                    ShadowConfig.setEnabled(enabled);
                    ShadowLog.info("MTShadow init main process");
                    // A failure to start the service is swallowed, so init still goes on to load
                    // the library.
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, RemoteService.class);
                        intent.putExtra("raptor_appId", sAppId);
                        context.startService(intent);
                        ShadowLog.info("startService RemoteService");
                    } catch (Exception e) {
                        // if cant start, ignore
                    }
                    // The library is loaded before the first NBridge call below. A load failure is
                    // rethrown as an Exception so the outer catch reports it.
                    try {
                        ShadowLog.info("load mtshadow");
                        System.loadLibrary(b.e("mtshadow"));
                        ShadowLog.info("load mtshadow done");
                    } catch (Throwable t) {
                        sInitSuccess = false;
                        throw new Exception("MTShadow error : System.loadLibrary mtshadow exception");
                    }
                    // Both values are stored before native setup because NBridge.main2 reads them
                    // through getAppContext and getUserInfoCallback.
                    sUserInfoCallback = userInfoCallback;
                    sContext = context.getApplicationContext();
                    ShadowLog.info("native init");
                    // Native setup uses code 1 with the application context. main3 returns null
                    // when native code throws, and that aborts init here.
                    Object[] retData = NBridge.main3(1, new Object[]{sContext});
                    if (retData == null) {
                        throw new RuntimeException("MTShadow error : init MTShadow SDK failed, retData == null");
                    }
                    // Element 0 must be an Integer status. 0 means success; any other value, for
                    // example 3, aborts with "errno = 3" in the message.
                    int intValue = ((Integer) retData[0]).intValue();
                    if (intValue != 0) {
                        throw new RuntimeException("MTShadow error : init MTShadow SDK failed, errno = " + intValue);
                    }
                    sInitSuccess = true;
                    ShadowLog.info("native init done");
                    // The fingerprint id arrives through the callback. A non-empty id goes to
                    // native code 8; a failure is ignored.
                    MTGuard.deviceFingerprintID(null, new DFPIdCallBack() {
                        public final void onFailed(int code, String message) {
                        }

                        public final void onSuccess(String dfpId, long expiry, String message) {
                            if (dfpId != null && !dfpId.isEmpty()) {
                                NBridge.main1(8, new Object[]{dfpId});
                            }
                        }
                    });
                    // Collection and clock sync start only after native setup succeeded.
                    EnvCollector.start();
                    SntpClock.syncTime(context);
                    sInitSuccess = true;
                    // Reports status 200 with the milliseconds elapsed since init was entered.
                    RaptorReporter.report("mts_init", 200, System.currentTimeMillis() - currentTimeMillis);
                    ShadowLog.info("init done");
                    return;
                }
                ShadowLog.info("MTShadow init not main process");
                return;
            }
            throw new Exception("MTShadow error : context/userInfo should not null");
        } catch (Throwable t) {
            sInitSuccess = false;
            ShadowLog.error(t);
            RaptorReporter.report("mts_init", -1001, 0);
        }
    }

    /**
     * Ignores a null context or a non-positive id. For example, appId 0 leaves sAppId at 0 and the
     * reporter uninitialized. Errors are only logged.
     */
    public static void initRaptor(Context context, int appId) {
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(appId)}, null, changeQuickRedirect, 1266493)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(appId)}, null, changeQuickRedirect, 1266493);
            return;
        }
        try {
            ShadowLog.info("initRaptor");
            if (context != null && appId > 0) {
                sAppId = appId;
                RaptorReporter.init(context, appId);
            }
        } catch (Throwable t) {
            ShadowLog.error(t);
        }
    }

    /**
     * Joins the items with commas and delegates to the string form. For example, [7, 8, 9] becomes
     * "7,8,9", and an empty list becomes an empty string. A null list or missing init gives an
     * error string tagged sniffEnv_1.
     */
    public static String sniffEnv(String str, List list, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{str, list, Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9562248)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, list, Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9562248);
        }
        try {
            ShadowLog.info("sniffEnv(string,list,boolean)");
            if (!sInitSuccess) {
                throw new Exception(sInitErrMsg);
            } else if (list != null) {
                String billIds = "";
                for (int i = 0; i < list.size(); i++) {
                    // Items are added by string concatenation, so a null item contributes the text
                    // "null".
                    billIds = billIds + list.get(i);
                    if (i < list.size() - 1) {
                        billIds = billIds + ",";
                    }
                }
                return sniffEnv(str, billIds, flag);
            } else {
                throw new Exception("MTShadow error : billIds == null");
            }
        } catch (Throwable t) {
            ShadowLog.error(t);
            return "error:[sniffEnv_1 " + t + "]";
        }
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static UserInfoCallback getUserInfoCallback() {
        return sUserInfoCallback;
    }

    /**
     * Requires init and a non-null action and billId. Calls native code 3 with the extra info and
     * the flag as "1" or "0", and returns the native string. Elapsed time is reported with status
     * 200. Any failure reports -1001 and returns an error string tagged sniffEnv_3.
     */
    public static String sniffEnv(String str, String billId, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{str, billId, Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 12476650)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, billId, Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 12476650);
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            ShadowLog.info("sniffEnv(string,string,boolean)");
            if (!sInitSuccess) {
                throw new Exception(sInitErrMsg);
            } else if (str == null || billId == null) {
                throw new Exception("MTShadow error : action == null || billId == null");
            } else {
                String result = NBridge.main1(3, new Object[]{str, billId, EnvUtil.getExtraInfo(), flag ? "1" : "0"});
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (isFirstSniff.compareAndSet(true, false)) {
                    RaptorReporter.report("mts_sniff_env_first", 200, cost);
                } else {
                    RaptorReporter.report("mts_sniff_env", 200, cost);
                }
                return result;
            }
        } catch (Throwable t) {
            ShadowLog.error(t);
            RaptorReporter.report("mts_sniff_env", -1001, 0);
            return "error:[sniffEnv_3 " + t + "]";
        }
    }

    /**
     * Defaults the flag to false. Errors caught here are tagged sniffEnv_2, while errors inside
     * the delegate come back tagged sniffEnv_3.
     */
    public static String sniffEnv(String str, String billId) {
        if (PatchProxy.isSupport(new Object[]{str, billId}, null, changeQuickRedirect, 13746484)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, billId}, null, changeQuickRedirect, 13746484);
        }
        try {
            ShadowLog.info("sniffEnv(string,string)");
            if (!sInitSuccess) {
                throw new Exception(sInitErrMsg);
            }
            return sniffEnv(str, billId, false);
        } catch (Throwable t) {
            ShadowLog.error(t);
            return "error:[sniffEnv_2 " + t + "]";
        }
    }

    /**
     * Returns 0 both before init and on any error, so a result of 0 cannot be told apart from a
     * real zero count.
     */
    public static int getUiKeyClickCount(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 16581071)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 16581071)).intValue();
        }
        try {
            ShadowLog.info("getUiKeyClickCount");
            if (sInitSuccess) {
                return com.meituan.mtshadow.util.ClickCounter.getKeyClickCount(view);
            }
            throw new Exception(sInitErrMsg);
        } catch (Throwable t) {
            ShadowLog.error(t);
            return 0;
        }
    }

    /**
     * Same rule as the key count: 0 before init, on error, or as a real count.
     */
    public static int getUiTouchClickCount(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 14474590)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 14474590)).intValue();
        }
        try {
            ShadowLog.info("getUiTouchClickCount");
            if (sInitSuccess) {
                return com.meituan.mtshadow.util.ClickCounter.getTouchClickCount(view);
            }
            throw new Exception(sInitErrMsg);
        } catch (Throwable t) {
            ShadowLog.error(t);
            return 0;
        }
    }

    /**
     * Reads the view's current touch and key listeners from native and wraps each in a proxy
     * tagged with the tag and the view's hash code. Existing listeners become the proxies' delegates,
     * and all three objects go back to native. Requires init, a non-null view and a non-empty tag;
     * errors are logged, never thrown.
     */
    public static void uiCheck(View view, String tag) {
        if (PatchProxy.isSupport(new Object[]{view, tag}, null, changeQuickRedirect, 13285458)) {
            PatchProxy.accessDispatch(new Object[]{view, tag}, null, changeQuickRedirect, 13285458);
            return;
        }
        try {
            ShadowLog.info("uiCheck, tag = " + tag);
            long currentTimeMillis = System.currentTimeMillis();
            if (!sInitSuccess) {
                throw new Exception(sInitErrMsg);
            } else if (view == null || tag.isEmpty()) {
                throw new Exception("MTShadow error : view == null or tag is empty");
            } else {
                try {
                    if (!tag.isEmpty()) {
                        try {
                            Object[] listeners = NBridge.main3(14, new Object[]{view});
                            // Any array shape other than two elements leaves the view's listeners
                            // unchanged.
                            if (listeners != null && listeners.length == 2) {
                                TouchListenerProxy touchProxy = new TouchListenerProxy(view.hashCode(), tag);
                                if (listeners[0] != null) {
                                    // If the view has no listener of a kind, that proxy keeps its
                                    // delegate unset.
                                    touchProxy.delegate = (View.OnTouchListener) listeners[0];
                                }
                                KeyListenerProxy keyProxy = new KeyListenerProxy(view.hashCode(), tag);
                                if (listeners[1] != null) {
                                    keyProxy.delegate = (View.OnKeyListener) listeners[1];
                                }
                                NBridge.main3(15, new Object[]{view, touchProxy, keyProxy});
                            }
                        } catch (Throwable t) {
                            ShadowLog.error(t);
                        }
                    }
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                // The cost is logged even when the listener swap failed, because the inner errors
                // are caught above.
                TagLog.log("[*] Warn", "MTShadowManager", "uiCheck cost = " + (System.currentTimeMillis() - currentTimeMillis));
            }
        } catch (Throwable t) {
            ShadowLog.error(t);
        }
    }

    /**
     * Adds FLAG_SECURE, which makes Android block screenshots of the window and its display on
     * non-secure screens. Before init it only logs; a null activity throws into the catch.
     */
    public static void antiCapture(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 12898834)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 12898834);
            return;
        }
        try {
            ShadowLog.info("antiCapture");
            if (sInitSuccess) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                return;
            }
            throw new Exception(sInitErrMsg);
        } catch (Throwable t) {
            ShadowLog.error(t);
        }
    }
}
