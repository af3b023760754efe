/*
 * Wraps a native inertial-navigation engine in static methods. Each wrapper first offers the call
 * to the PatchProxy hot-patch hook, and if no patch handles it, calls the matching native method
 * only when the library has been marked loaded. The loaded state is one static flag, set from
 * outside through setNativeSoLoadedState. While that flag is false, every wrapper returns a fixed
 * fallback (false, -1, null or nothing) and does no native work. Only initEngine runs
 * nativeInitNative before configuring the engine; the other wrappers call the engine directly.
 * getVersion and getRotatedSensorDataTest also turn any Throwable from the native side into -1 or
 * null.
 */
package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.RotatedSensorData;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeStub {
    /**
     * Patch hook read by every wrapper. When PatchProxy reports a patch for a call, the patch's
     * boxed result replaces the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards every native call, so a library that is not loaded gives the fallback value instead
     * of an UnsatisfiedLinkError from calling an unbound native method.
     */
    private static boolean IsNativeSoLoadedOK = false;

    /**
     * Until this is called with true, every wrapper short-circuits to its fallback value without
     * calling native code.
     */
    public static void setNativeSoLoadedState(boolean loaded) {
        IsNativeSoLoadedOK = loaded;
    }

    /**
     * 初始化引擎参数
     */
    public static boolean initEngine(double accelerometer_noise, double magnetometer_noise, int[] buildingPolygon
            , double[] floorHeight) {
        // Primitives are boxed into the argument array so the patch hook receives the same
        // arguments as the normal body.
        Object[] objArr = {new Double(accelerometer_noise), new Double(magnetometer_noise), buildingPolygon,
                floorHeight};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The same check opens every method here: a static call (null target, true flag) goes to a
        // registered patch if one exists, and the patch's result is unboxed and returned.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d38b015bc827f26ec6cd260e002ae84e",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "d38b015bc827f26ec6cd260e002ae84e")).booleanValue();
        }
        // Stays false when the library is not loaded, so initialisation reports failure without
        // any native work.
        boolean bResult = false;
        if (IsNativeSoLoadedOK) {
            // Native setup runs on every initEngine call, before the engine gets the noise values,
            // building polygon and floor heights. The returned result reflects only
            // nativeInitialEngine.
            nativeInitNative();
            bResult = nativeInitialEngine(accelerometer_noise, magnetometer_noise, buildingPolygon, floorHeight);
        }
        return bResult;
    }

    /**
     * 获取距离，失败时返回 -1
     */
    public static double getDistance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ebe433270635aa39cfec298b203ba2b6",
                4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "ebe433270635aa39cfec298b203ba2b6")).doubleValue();
        } else if (!IsNativeSoLoadedOK) {
            // -1 marks failure both here and when the engine itself returns -1; any other distance
            // passes through unchanged.
            return -1;
        } else {
            double dis = nativeGetDistance();
            if (dis == -1) {
                return -1;
            }
            return dis;
        }
    }

    /**
     * 重置引擎
     */
    public static boolean resetEngine(double stepLength) {
        Object[] objArr = {new Double(stepLength)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ed20b7ea212e3c3126196fe1fc338406",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "ed20b7ea212e3c3126196fe1fc338406")).booleanValue();
        } else if (IsNativeSoLoadedOK) {
            // The engine's own answer is returned, and false also stands for the unloaded case, so
            // callers cannot tell those two apart.
            return nativeResetEngine(stepLength);
        } else {
            return false;
        }
    }

    /**
     * 设置初始定位点
     */
    public static boolean setStartLocation(double stepLength, InertialLocation location) {
        Object[] objArr = {new Double(stepLength), location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "04906ef3385791435c0765c3b6823cea",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "04906ef3385791435c0765c3b6823cea")).booleanValue();
        } else if (IsNativeSoLoadedOK) {
            // The caller's InertialLocation object is handed straight to native code together with
            // the step length.
            return nativeSetLocation(stepLength, location);
        } else {
            return false;
        }
    }

    /**
     * 传入惯导数据
     */
    public static boolean sendInertialData(double[] accelerometer, int[] date, Object[] yaw, int len) {
        // The arrays and len reach the engine unchanged, so any agreement between len and the
        // array sizes is up to the native side.
        Object[] objArr = {accelerometer, date, yaw, new Integer(len)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ccc9606af95f4c35574e2beb88b91c00",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "ccc9606af95f4c35574e2beb88b91c00")).booleanValue();
        } else if (IsNativeSoLoadedOK) {
            return nativeSendInertialData(accelerometer, date, yaw, len);
        } else {
            return false;
        }
    }

    /**
     * 获取惯导位置数据
     */
    public static boolean getLocation(InertialLocation neloc) {
        Object[] objArr = {neloc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e96388b9ef8bbba7b6115663ee217d0c",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "e96388b9ef8bbba7b6115663ee217d0c")).booleanValue();
        } else if (IsNativeSoLoadedOK) {
            // The location is passed as a caller-owned object rather than returned, and the
            // boolean tells whether the native call succeeded.
            return nativeGetLocation(neloc);
        } else {
            return false;
        }
    }

    /**
     * 获取Native版本号
     */
    public static int getVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bdf5ab5c2fb9635b33f422afd5d6c32e",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "bdf5ab5c2fb9635b33f422afd5d6c32e")).intValue();
        } else if (!IsNativeSoLoadedOK) {
            // -1 means no version is available, either because the library is not loaded or
            // because the native call threw.
            return -1;
        } else {
            try {
                // Catching Throwable also covers Errors such as UnsatisfiedLinkError, not only
                // exceptions.
                return nativeGetVersion();
            } catch (Throwable e2) {
                return -1;
            }
        }
    }

    /**
     * Returns a freshly made RotatedSensorData filled by native code, or null when the library is
     * not loaded, the native call returns false (which is logged), or it throws.
     */
    public static RotatedSensorData getRotatedSensorDataTest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3d2b0ab64a6559b16716ce6d9eb8818b",
                4611686018427387904L)) {
            return (RotatedSensorData) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "3d2b0ab64a6559b16716ce6d9eb8818b");
        } else if (!IsNativeSoLoadedOK) {
            return null;
        } else {
            // A new object per call means results from separate calls never share state.
            RotatedSensorData rotatedSensorData = new RotatedSensorData();
            try {
                if (!nativeGetRotatedSensorDataTest(rotatedSensorData)) {
                    MegrezLogUtils.d("getRotatedSensorDataTest null");
                    return null;
                }
                return rotatedSensorData;
            } catch (Throwable e2) {
                return null;
            }
        }
    }

    /**
     * Forwards to nativeDestroy only when the library is loaded; otherwise the call does nothing.
     */
    public static void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0bcb5a57479caf00478ba2ce16beba18",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0bcb5a57479caf00478ba2ce16beba18");
        } else if (IsNativeSoLoadedOK) {
            nativeDestroy();
        }
    }

    /**
     * 初始化惯导Native部分
     */
    private static native void nativeInitNative();

    /**
     * 初始化惯导引擎
     */
    private static native boolean nativeInitialEngine(double accelerometer_noise, double magnetometer_noise, int[] polygons
            , double[] floors);

    /**
     * 获取惯导的距离
     */
    private static native double nativeGetDistance();

    /**
     * 重置惯导引擎
     */
    private static native boolean nativeResetEngine(double stepLength);

    /**
     * 设置初始点
     */
    private static native boolean nativeSetLocation(double stepLength, InertialLocation neloc);

    /**
     * 从Java传入惯导数据
     */
    private static native boolean nativeSendInertialData(double[] accelerometer, int[] date, Object[] yaw, int len);

    /**
     * 获取位置
     */
    private static native boolean nativeGetLocation(InertialLocation neloc);

    /**
     * Native获取一个版本号
     */
    private static native int nativeGetVersion();

    /**
     * Reached only from destroy, behind the loaded-state check.
     */
    private static native void nativeDestroy();

    /**
     * Fills the passed object and returns whether that succeeded; getRotatedSensorDataTest hands
     * the object back only on true.
     */
    private static native boolean nativeGetRotatedSensorDataTest(RotatedSensorData rotatedSensorData);
}
