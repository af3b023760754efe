/*
 * Brings up the native Megrez sensor module once per process and reports its lifecycle through the
 * shared event dispatcher. onSdkStart, gated by the "loaded_megrez" preference, registers a log
 * listener, records the pid, lets the native library manager delete a marked library, runs
 * ensureInit and then announces SDK start. ensureInit checks the config and hardware flags,
 * updates and loads the native library, initializes SensorAPI on the FakeMainThread looper,
 * records the library version and routes native log messages to the dispatcher. isReady combines
 * the init flag with the preference and SensorAPI's own readiness.
 */
package com.meituan.android.common.locate.megrez;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.megrez.library.LogInfoProvider;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

public class MegrezInit {
    public static final String TAG = "MegrezInit ";

    /**
     * Set only at the end of a successful ensureInit and never reset here, so every later
     * ensureInit call returns false at once.
     */
    private static boolean MegrezInitOk = false;
    /**
     * Cleared when SensorAPI.init throws UnsupportedHardwareException, after which ensureInit
     * refuses to run again in this process.
     */
    private static boolean isHardwareSupport = true;
    private static String sSoVersion = "";

    static {
        // Native log lines are reposted to FakeMainThread, so listeners get onReceiveMegrezMsg on
        // that thread rather than on the caller of onNewInfoGot; if the check fails or throws, the
        // listener stays null.
        try {
            if (LocationUtils.loadedMegrez(ContextProvider.getContext())) {
                megrezLogListener = new LogInfoProvider.Listener() {

                    @Override
                    public void onNewInfoGot(final String s) {
                        FakeMainThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                MegrezEventDispatcher.getInstance().onReceiveMegrezMsg(s);
                            }
                        });

                    }

                };
            }
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    /**
     * Assigned by the static block above; it has no initializer of its own, so the value set there
     * is kept.
     */
    private static LogInfoProvider.Listener megrezLogListener;

    public synchronized static void onSdkStart(Context context, int pid) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
            // Without this preference no listener is added and nothing is initialized.
            boolean loadedMegrez = sharedPreferences.getBoolean("loaded_megrez", false);
            if (!loadedMegrez) {
                return;
            }
            // Each call that passes the preference check adds a new MegrezLogManager to the
            // dispatcher.
            MegrezEventDispatcher.getInstance().addListener(new MegrezLogManager());
            MegrezLogManager.PID = pid;
            // Deletion runs before ensureInit, which updates and then loads the native library.
            MegrezNativeLibManager.deleteSoIfMarked(context);
            MegrezInit.ensureInit(context);
            // onSDKStart is sent whether or not ensureInit succeeded.
            MegrezEventDispatcher.getInstance().onSDKStart();
        } catch (Throwable t) {
            LogUtils.log(t);
        }
    }

    /**
     * Returns true only on the call that completes initialization; after an earlier success it
     * returns false, so isReady is the way to ask whether the module is usable.
     */
    public synchronized static boolean ensureInit(Context context) {
        if (MegrezInitOk) {
            LogUtils.d(TAG + "has inited,won't do again");
            return false;
        }
        if (!isConfigEnableMegrez(context)) {
            LogUtils.d(TAG + "config not enable the megrez module,won't init");
            return false;
        }
        if (!isHardwareSupport) {
            LogUtils.d(TAG + "sensor not support,init failed");
            return false;
        }
        MegrezNativeLibManager.updateNativeLib(context);
        boolean loadedMegrez;
        try {
            loadedMegrez = MegrezNativeLibManager.loadNativeLibrary(context);
            LogUtils.d(TAG +"loadNativeLibrary state:" + loadedMegrez);
            if (!loadedMegrez) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }

        // Reached only after loadNativeLibrary returned true, and runs before SensorAPI.init.
        SensorAPI.setSoLoadReadyState(true, null);

        try {
            SensorAPI.init(context, FakeMainThread.getInstance().getLooper());
        } catch (SensorAPI.UnsupportedHardwareException e) {
            isHardwareSupport = false;
            MegrezEventDispatcher.getInstance().onSDKStop("SensorUnComplete");
            return false;
        } catch (SensorAPI.SoNotReadyException e) {
            return false;
        } catch (Throwable t) {
            return false;
        }

        refreshSoVersion(SensorAPI.Debug.getMegrezSoVersion());

        registerSensorSDKMsgListener();

        MegrezInitOk = true;
        return true;
    }

    public synchronized static boolean isReady() {
        Context context = ContextProvider.getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
            boolean loadedMegrez = sharedPreferences.getBoolean("loaded_megrez", false);
            if (loadedMegrez) {
                // The preference is re-read on each call, and both the local flag and SensorAPI
                // must report ready.
                boolean ready = MegrezInitOk && SensorAPI.isReady();
                return ready;
            }
        }
        return false;
    }

    public static String getSoVersion() {
        return sSoVersion;
    }

    /**
     * Outside the main process "enable_subprocess_megrez" must be true first. "enable_megrez_1" is
     * read and logged, but its value is overwritten, so the result is the "loaded_megrez" flag
     * alone.
     */
    private static boolean isConfigEnableMegrez(Context context) {
        SharedPreferences configSharePreference = ConfigCenter.getConfigSharePreference(context);
        if (!ProcessInfoProvider.getInstance(context).isInMainProcess()) {
            boolean enableSubMegrez = configSharePreference.getBoolean("enable_subprocess_megrez", false);
            LogUtils.d("isSubprocessEnable : " + enableSubMegrez);
            if (!enableSubMegrez) {
                return false;
            }
        }
        boolean enableMegrez = configSharePreference.getBoolean("enable_megrez_1", false);
        LogUtils.d("is megrez enable by config:" + enableMegrez);
        enableMegrez = configSharePreference.getBoolean("loaded_megrez", false);
        LogUtils.d("is megrez enable by loaded:" + enableMegrez);
        return enableMegrez;
    }

    private static void refreshSoVersion(int version) {
        // A version of -1 is stored as an empty string; any other value, such as 7, is stored as
        // its decimal text "7".
        if (version == -1) {
            sSoVersion = "";
        } else {
            sSoVersion = String.valueOf(version);
        }
        LogUtils.d(TAG + "so ver:" + sSoVersion);
    }


    private static void registerSensorSDKMsgListener() {
        SensorAPI.Debug.addMegrezLogListener(megrezLogListener);
    }
}
