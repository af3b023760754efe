/*
 * Holds process-wide static state for the Yoda verification library: a whitelist of request paths,
 * an init latch, a numeric status with change events, a test-mode flag and a blocking flag.
 * initYoda and registerEnvPlugin give the library plugins that read the fingerprint and
 * environment again on every call. Status setters store the value and then emit it on
 * statusSubject, and showYoda emits a request code on messageSubject, so subscribers to these
 * relays react. The status, latch, whitelist and test-mode accessors synchronize on the class,
 * while the blocking methods rely on their AtomicBoolean alone.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.text.TextUtils;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.meituan.android.yoda.plugins.YodaFingerprintPlugin;
import com.meituan.android.yoda.plugins.YodaPlugin;
import com.meituan.android.yoda.plugins.YodaPluginManager;
import com.meituan.epassport.base.EPassportSdkManager;
import com.sankuai.common.utils.ProcessUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class YodaHelper {

    /**
     * Relays for listeners: messageSubject carries request codes from showYoda, and statusSubject
     * carries each new status value.
     */
    public static final RelayHolder<String> messageSubject = RelayHolder.create();
    public static final RelayHolder<Integer> statusSubject = RelayHolder.create();

    /**
     * Values stored by the methods below: 0 after resetStatus, 1 pending, 2 ready, 3 finished
     * without success, 4 finished with success.
     */
    public static volatile AtomicInteger status = new AtomicInteger(0);
    public static volatile AtomicBoolean testMode = new AtomicBoolean(false);
    /**
     * Count of one: it reaches zero at the first notifyInitialized and stays there until
     * resetLatch swaps in a fresh latch.
     */
    public static volatile CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Exact request paths for which isInWhiteList answers true; the accessors below read and
     * change it under the class lock.
     */
    public static Set<String> localWhiteList = new HashSet<>();

    public static void initYoda(KmallApplication application) {
        // Only the main process gets the splash-banner paths and the fingerprint plugin; in other
        // processes the whitelist stays empty unless addToWhiteList is called there.
        if (ProcessUtils.isMainProcess(application)) {
            YodaHelper.addToWhiteList("/api/promotion/banner/list/splash");
            YodaHelper.addToWhiteList("/api/promotion/banner/list/v2/splash");
            YodaPluginManager.getInstance().setFingerprintPlugin(new YodaFingerprintPlugin() {
                @Override
                public String getFingerprint() {
                    // Read on every call, so the plugin reports whatever fingerprint MtModule
                    // holds at that moment.
                    return MtModule.getInstance().getFingerprint().getFingerPrint();
                }
            });
        }
    }

    public static void registerEnvPlugin() {
        YodaPluginManager.getInstance().setEnvPlugin(new YodaPlugin() {
            @Override
            public int getEnv() {
                // Evaluated on every call, so a later environment switch in KMallEnv reaches the
                // library.
                return getEnvType();
            }
        });
    }

    public static synchronized boolean isInitialized() {
        return initLatch.getCount() == 0;
    }

    public static synchronized void notifyInitialized() {
        // Makes repeated calls harmless; countDown on a count of zero would change nothing anyway.
        if (isInitialized()) {
            return;
        }
        initLatch.countDown();
    }

    public static synchronized void resetLatch() {
        // A new latch makes isInitialized false again until the next notifyInitialized.
        initLatch = new CountDownLatch(1);
    }

    public static synchronized boolean isInWhiteList(String url) {
        // Null and empty URLs are never whitelisted; matching is exact, so a path with a query
        // string or a trailing slash does not match.
        if (!TextUtils.isEmpty(url)) {
            boolean isInList = localWhiteList.contains(url);
            if (isInList) {
                LogUtils2.logDebug("In Yoda local white list : {0}", url);
            }
            return isInList;
        }
        return false;
    }

    public static synchronized void addToWhiteList(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A set, so adding the same path twice keeps one entry.
            localWhiteList.add(url);
        }
    }

    public static int getEnvType() {
        // Online maps to 1, any other environment to 5.
        return KMallEnv.getInstance().isEnvOnline() ? 1 : 5;
    }

    public static synchronized boolean isTestMode() {
        return testMode.get();
    }

    public static synchronized void setTestMode(boolean testMode) {
        YodaHelper.testMode.set(testMode);
        // Leaving test mode sets the EPassport environment from KMallEnv, 4 online and 1
        // otherwise; entering test mode changes only the flag.
        if (!testMode) {
            EPassportSdkManager.setEnv(KMallEnv.getInstance().isEnvOnline() ? 4 : 1);
        }
    }

    public static synchronized int getStatus() {
        return status.get();
    }

    public static synchronized void resetStatus() {
        status.set(0);
    }

    public static synchronized void setStatusReady() {
        // The value is stored before it is emitted, so a listener that calls getStatus gets the
        // new status.
        status.set(2);
        statusSubject.emit(2);
    }

    // 4 on success, 3 otherwise
    public static synchronized void setStatusFinished(boolean success) {
        int newStatus;
        if (success) {
            newStatus = 4;
        } else {
            newStatus = 3;
        }
        // Example: setStatusFinished(false) stores 3 and emits 3.
        status.set(newStatus);
        statusSubject.emit(newStatus);
    }

    public static synchronized void setStatusPending() {
        status.set(1);
        statusSubject.emit(1);
    }

    public static String parseRequestCode(String message) {
        // Returns null for empty input, for malformed JSON (which is logged) and for a body
        // without a customData object.
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject customData = jsonObject.optJSONObject("customData");
            if (customData != null) {
                // Example: {"customData":{"requestCode":"abc"}} gives abc; a customData without
                // requestCode gives an empty string, not null.
                return customData.optString("requestCode");
            }
        } catch (JSONException e) {
            LogUtils2.logErrorWithThrowable(e, "YodaHelper parseYodaRequestCode");
        }
        return null;
    }

    /** Set while one request waits for the user's verification; other requests then pass. */
    public static final AtomicBoolean blocking = new AtomicBoolean(false);

    /**
     * Read without the class lock; the AtomicBoolean alone makes the flag visible across threads.
     */
    public static boolean isBlocking() {
        return blocking.get();
    }

    public static void markBlocking() {
        blocking.set(true);
    }

    public static void releaseBlock() {
        blocking.set(false);
    }

    /** After a verification error: 4 (ends the wait) when the host is visible again, else 3. */
    public static synchronized void setStatusFromEnv(boolean hostVisible) {
        setStatusFinished(hostVisible);
    }

    /** Asks for the verification of requestCode: the verifier of the page in front shows it, as for a request the network refused. */
    public static void showYoda(String requestCode) {
        // The code is not checked here; each subscriber of messageSubject receives it as given.
        messageSubject.emit(requestCode);
    }
}
