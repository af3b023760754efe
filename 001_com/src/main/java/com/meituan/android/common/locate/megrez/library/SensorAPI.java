/*
 * Public entry point to a sensor-based location engine. The static init checks core sensors and
 * native library readiness, then starts the native engine, the GPS detector and floor recognition,
 * and only then creates the shared instance. Callers must report native library state through
 * setSoLoadReadyState before calling init. Once init succeeds, instance methods register and
 * remove update listeners through one RequestManager. The nested Debug class forwards static calls
 * to logging, error, configuration, GNSS model and native helpers.
 */
package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.flooddetect.FloorRecogEngine;
import com.meituan.android.common.locate.megrez.library.gps.GpsDetectorProvider;
import com.meituan.android.common.locate.megrez.library.gps.algo.GNSSModelApply;
import com.meituan.android.common.locate.megrez.library.model.SensorConfig;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.android.common.locate.megrez.library.request.RequestManager;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorConfigProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataConsumer;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorAPI {
    /**
     * Passed to every PatchProxy guard below. When PatchProxy.isSupport reports a patch, the call
     * is forwarded through accessDispatch and its result is returned instead of running the body.
     * Each nested type holds its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only at the end of a successful init, so getInstance returns null until every init
     * step has passed.
     */
    private static SensorAPI sInstance;
    private RequestManager requestManager;
    /**
     * Set to true once and never cleared here, so later init calls return true without checking
     * sensors or the native engine again.
     */
    private static boolean isInited = false;

    /**
     * Written by setSoLoadReadyState and read by init. The message is reported only when the flag
     * is false.
     */
    private static boolean isSoLoadedOK = false;
    private static String SoLoadFailedMsg;

    public static final int LAUNCH_MODE_AUTO = 1;
    public static final int LAUNCH_MODE_FORCE = 2;


    /**
     * Thrown by init, with no message, when Engine reports that a core sensor is missing.
     */
    public static class UnsupportedHardwareException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Thrown by init when the native library is not ready or native startup throws. It carries a
     * readable reason.
     */
    public static class SoNotReadyException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SoNotReadyException(String msg) {
            super(msg);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers run one at a time and only one can reach
     * the final assignment. It returns false without throwing when the native engine declines to
     * start, and isInited stays false in that case, so a later call repeats every step.
     */
    public static synchronized boolean init(Context context, Looper looper) throws UnsupportedHardwareException, SoNotReadyException {
        if (PatchProxy.isSupport(new Object[]{context, looper}, null, changeQuickRedirect, true, "2e7a4863f63cbda9af725837f8ea9fe8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, looper}, null, changeQuickRedirect, true, "2e7a4863f63cbda9af725837f8ea9fe8");
        }
        // 防止重复初始化
        if (isInited) {
            return true;
        }

        // This must run before Engine.getInstance, which the hardware check below depends on. It
        // runs even when a later step throws, so a retry calls it again.
        Engine.ensureInit(context, looper);

        Engine engine = Engine.getInstance();
        // 只检查核心传感器
        if (!engine.isCoreSensorAvailable()) {
            throw new UnsupportedHardwareException();
        }

        // A non-empty failedMsg given to setSoLoadReadyState is surfaced as is. For example,
        // setSoLoadReadyState(false, "x") followed by init throws SoNotReadyException("x"). A null
        // or empty message falls back to the generic hint.
        if (!isSoLoadedOK) {
            if (!TextUtils.isEmpty(SoLoadFailedMsg)) {
                throw new SoNotReadyException(SoLoadFailedMsg);
            } else {
                throw new SoNotReadyException("you should call method setSoHasLoadReady if you has load so dynamically");
            }
        }

        // Any Throwable from native startup, such as a link error, becomes a SoNotReadyException.
        // The original cause is not attached.
        try {
            if (!engine.initNativeEngine()) {
                return false;
            }
        } catch (Throwable t) {
            throw new SoNotReadyException("ensureInit so not complete");
        }

        // The GPS detector and floor recognition start only after the native engine is up, and
        // they share the same context and looper.
        GpsDetectorProvider.ensureInit(context, looper);
        FloorRecogEngine.init();

        // Created last so that isReady and getInstance report success only when every earlier step
        // completed.
        sInstance = new SensorAPI();
        isInited = true;
        return true;
    }

    /**
     * Both conditions are needed because sInstance is public through getInstance and isInited
     * alone does not prove that the instance exists.
     */
    public static boolean isReady() {
        return isInited && sInstance != null;
    }

    /**
     * Call this before init. The flag is mirrored into Engine so that the engine and this class
     * agree on native readiness. Calling it after a successful init does not undo that init.
     */
    public static void setSoLoadReadyState(boolean flag, String failedMsg) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0), failedMsg}, null, changeQuickRedirect, true, "cae9932b3ca9920d4c510a4fe45dd5e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0), failedMsg}, null, changeQuickRedirect, true, "cae9932b3ca9920d4c510a4fe45dd5e6");
            return;
        }
        isSoLoadedOK = flag;
        Engine.setNativeSoLoadedState(flag);
        SoLoadFailedMsg = failedMsg;
    }

    /**
     * Returns null before init succeeds. Debug.getInnerState relies on this being non-null.
     */
    public static SensorAPI getInstance() {
        return sInstance;
    }

    /**
     * Each instance owns its own RequestManager. Only the instance created by init can be reached
     * through getInstance.
     */
    public SensorAPI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79addc2d8bf2606f56fa0b255e8a4671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79addc2d8bf2606f56fa0b255e8a4671");
        } else {
            requestManager = new RequestManager();
        }
    }

    /**
     * A null config or listener is rejected with a debug log. A config whose checkValid fails
     * returns false without logging. Only a valid pair is handed to the RequestManager.
     */
    public boolean requestUpdate(RequestConfig config, RequestListener listener) {
        if (PatchProxy.isSupport(new Object[]{config, listener}, this, changeQuickRedirect, false, "c471c58da47514ef36e2dd89826a762a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{config, listener}, this, changeQuickRedirect, false, "c471c58da47514ef36e2dd89826a762a");
        }
        if (config == null) {
            MegrezLogUtils.d("exception:config null");
            return false;
        }

        if (listener == null) {
            MegrezLogUtils.d("exception:listener null");
            return false;
        }

        if (config.checkValid()) {
            requestManager.add(config, listener);
            return true;
        }

        return false;
    }


    /**
     * Returns true when RequestManager.remove reports a positive count, and false for a null
     * listener or a listener with nothing registered.
     */
    public boolean removeUpdate(RequestListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "2998c9818e7a4db0d3cc10206f122f34", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "2998c9818e7a4db0d3cc10206f122f34");
        }
        if (listener == null) {
            return false;
        } else {
            int count = requestManager.remove(listener);
            return count > 0;
        }
    }

    /**
     * Exposes the RequestManager state. Debug.getInnerState uses this.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80befaa47f5b79c3fd56acdb9906d3b9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80befaa47f5b79c3fd56acdb9906d3b9");
        } else {
            return requestManager.toString();
        }
    }

    /**
     * Reads the static Barometers value, so the result does not depend on this instance's
     * requests.
     */
    public float getAltitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbbdaeb9d364ab9af8900990698f1e2f", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbbdaeb9d364ab9af8900990698f1e2f");
        } else {
            return Barometers.getAltitude();
        }
    }

    /**
     * Static pass-throughs for diagnostics. Most of them work without init, but getInnerState
     * needs the shared instance.
     */
    public static class Debug {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Debug() {

        }
        /**
         * Catches any Throwable from the native call, including a missing native library, logs it
         * and returns -1 as the failure value.
         */
        public static double getDistance(){
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1e0293d8fef6fbc22e74fbe9574206ac", 4611686018427387904L)) {
                return (double) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1e0293d8fef6fbc22e74fbe9574206ac");
            } else {
                try {
                    return NativeStub.getDistance();
                }
                catch (Throwable tr){
                    MegrezLogUtils.log(tr);
                }
                return -1;
            }
        }
        public static void setLogEnable(boolean enable) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eabb797a94f18cb3e6325246c67111d6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eabb797a94f18cb3e6325246c67111d6");
                return;
            }
            MegrezLogUtils.setLogEnable(enable);
        }

        /**
         * Requires a successful init first. Before that, getInstance returns null and the toString
         * call fails.
         */
        public static String getInnerState() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cd049d2003f6479dee6dad3635ac5d5b", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cd049d2003f6479dee6dad3635ac5d5b");
            } else {
                return SensorAPI.getInstance().toString();
            }
        }


        /**
         * Unlike getDistance, this has no catch, so an error from the native call reaches the
         * caller.
         */
        public static int getMegrezSoVersion() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f479a22b18db680a6109c961a0aa84d1", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f479a22b18db680a6109c961a0aa84d1");
            } else {
                return NativeStub.getVersion();
            }
        }

        /**
         * The listener is held by LogInfoProvider until removeMegrezLogListener is called with the
         * same listener.
         */
        public static void addMegrezLogListener(LogInfoProvider.Listener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "31c248fb238c307c2d4f28744aee7256", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "31c248fb238c307c2d4f28744aee7256");
                return;
            }
            LogInfoProvider.addListener(listener);
        }

        public static void removeMegrezLogListener(LogInfoProvider.Listener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "3c1f158aff9a6cbba26089004063690c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "3c1f158aff9a6cbba26089004063690c");
                return;
            }
            LogInfoProvider.removeListener(listener);
        }

        /**
         * Returns whatever SensorConfigProvider currently holds, with no copy made here.
         */
        public static SparseArray<SensorConfig> getSensorConfigs() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "464763ab979ef6ab4d0c439a6f9fe3c9", 4611686018427387904L)) {
                return (SparseArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "464763ab979ef6ab4d0c439a6f9fe3c9");
            } else {
                return SensorConfigProvider.getSensorConfigs();
            }
        }

        /**
         * This Object overload returns ErrorProvider's result. The typed overload below discards
         * it.
         */
        public static boolean addMegrezErrorListener(Object mlistener) {
            if (PatchProxy.isSupport(new Object[]{mlistener}, null, changeQuickRedirect, true, "b7c97dcdc497678a6d88d83e87c83ed6", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{mlistener}, null, changeQuickRedirect, true, "b7c97dcdc497678a6d88d83e87c83ed6");
            } else {
                return ErrorProvider.addListener(mlistener);
            }
        }

        /**
         * Same registration as the Object overload, but the caller gets no success flag.
         */
        public static void addMegrezErrorListener(ErrorProvider.ErrorHappenListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "441a892b15c0975abbce61309c6e9a10", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "441a892b15c0975abbce61309c6e9a10");
                return;
            }
            ErrorProvider.addListener(listener);
        }

        /**
         * Takes Object, so it can remove listeners added through either overload.
         */
        public static void removeMegrezErrorListener(Object mlistener) {
            if (PatchProxy.isSupport(new Object[]{mlistener}, null, changeQuickRedirect, true, "5e3527fe90559c572cb422630ff71689", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{mlistener}, null, changeQuickRedirect, true, "5e3527fe90559c572cb422630ff71689");
                return;
            }
            ErrorProvider.removeListener(mlistener);
        }

        /**
         * MegrezLogUtils keeps a single handler, so this replaces any earlier one.
         */
        public static void addDebugLogHandler(MegrezLogUtils.LogHandler logHandler) {
            if (PatchProxy.isSupport(new Object[]{logHandler}, null, changeQuickRedirect, true, "b5cacfb9823f0803a450717cd2a934ca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{logHandler}, null, changeQuickRedirect, true, "b5cacfb9823f0803a450717cd2a934ca");
                return;
            }
            MegrezLogUtils.setLogHandler(logHandler);
        }

        /**
         * Clears the handler by setting it to null rather than removing a particular instance.
         */
        public static void removeDebugLogHandler() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6e2da1af5d5ea0dd5182836d123d997d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6e2da1af5d5ea0dd5182836d123d997d");
                return;
            }
            MegrezLogUtils.setLogHandler(null);
        }

        public static GNSSModelApply.GNSSModelValue getGNSSModelValue() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "42783b007cb454d4e24dd4822f34d069", 4611686018427387904L)) {
                return (GNSSModelApply.GNSSModelValue) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "42783b007cb454d4e24dd4822f34d069");
            } else {
                return GNSSModelApply.getModelValue();
            }
        }

        /**
         * Returns false only when Engine has no instance, for example before Engine.ensureInit has
         * run. Otherwise the listener is added and the result is true.
         */
        public static boolean addRotatedSensorDataListener(SensorDataConsumer.RotatedSensorDataListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "c55632f089cf1764e732a395c4646cf0", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "c55632f089cf1764e732a395c4646cf0");
            } else {
                Engine engine = Engine.getInstance();
                if (engine == null) {
                    return false;
                }
                engine.getSensorDataConsumer().addRotatedSensorDataListener(listener);
                return true;
            }
        }

        /**
         * Mirrors the add method. It returns true even when the listener was never registered.
         */
        public static boolean removeRotatedSensorDataListener(SensorDataConsumer.RotatedSensorDataListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "52624d5e736a28b62e8f83cafb33699d", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "52624d5e736a28b62e8f83cafb33699d");
            } else {
                Engine engine = Engine.getInstance();
                if (engine == null) {
                    return false;
                }
                engine.getSensorDataConsumer().removeRotatedSensorDataListener(listener);
                return true;
            }
        }
    }
}
