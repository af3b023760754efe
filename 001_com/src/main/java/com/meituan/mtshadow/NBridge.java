/*
 * Java side of a single native method, main, which takes an integer code and an argument array.
 * main1 and main3 wrap it for string and array results, turning failures into error strings or
 * null. main2 answers requests by code. It reads state kept by MTShadowManager (the context and
 * the user callback) and forwards to the collector, the reporter and other helpers.
 * getPermissionState maps a permission check onto the two constants.
 */
package com.meituan.mtshadow;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.android.paladin.b;
import com.meituan.mtshadow.collect.EnvState;
import com.meituan.mtshadow.collect.EnvCollector;
import com.meituan.mtshadow.report.RaptorReporter;
import com.meituan.mtshadow.util.DeviceInfo;
import com.meituan.mtshadow.util.TaskRunner;
import com.meituan.mtshadow.util.ShadowLog;
import com.meituan.mtshadow.util.AbiUtil;
import com.meituan.mtshadow.util.EnvUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public class NBridge {
    /**
     * Returned when there is no context, when the permission is denied, or when the check throws.
     */
    public static final int PERMISSION_SYS_NEGATIVE = 2;
    /**
     * Returned when the permission is granted, or when runtime permission checks don't apply.
     */
    public static final int PERMISSION_POSITIVE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-4378549955844231895L);
    }

    public static ClassLoader getClassLoader() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10307021)) {
            return (ClassLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10307021);
        }
        return NBridge.class.getClassLoader();
    }

    /**
     * All native work goes through this one method; the code i selects the operation.
     */
    private static native Object[] main(int i, Object[] args);

    /**
     * Returns element 0 if it is a String and "" if it is anything else. A null native result
     * gives "error:[i return_null]", for example "error:[3 return_null]" for code 3. An empty
     * array throws inside and comes back as "error:[main1 ...]".
     */
    public static String main1(int i, Object[] args) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), args}, null, changeQuickRedirect, 10142153)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), args}, null, changeQuickRedirect, 10142153);
        }
        try {
            Object[] result = main(i, args);
            if (result != null) {
                return result[0] instanceof String ? (String) result[0] : "";
            }
            return "error:[" + i + " return_null]";
        } catch (Throwable t) {
            ShadowLog.error(t);
            return "error:[main1 " + t + "]";
        }
    }

    /**
     * Returns the raw native result, or null both when native code returns null and when it
     * throws, so callers check for null.
     */
    public static Object[] main3(int i, Object[] args) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), args}, null, changeQuickRedirect, 16573460)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), args}, null, changeQuickRedirect, 16573460);
        }
        try {
            return main(i, args);
        } catch (Throwable t) {
            ShadowLog.error(t);
            return null;
        }
    }

    /**
     * Each branch catches its own errors and returns null on failure, and codes with no branch
     * also return null. Code 1 returns a fixed string without touching any state.
     */
    public static Object main2(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), obj}, null, changeQuickRedirect, 15002371)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), obj}, null, changeQuickRedirect, 15002371);
        } else if (i == 1) {
            return "1.1.8";
        } else {
            if (i == 7) {
                if (obj == null) {
                    return null;
                }
                try {
                    EnvCollector.onNativeString((String) obj);
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                return null;
            } else if (i == 12) {
                try {
                    // Before init sets the callback, this call throws and the catch returns null;
                    // codes 13 and 4 behave the same way.
                    return MTShadowManager.getUserInfoCallback().getBusiniessId();
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 13) {
                try {
                    return MTShadowManager.getUserInfoCallback().getCityId();
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 14) {
                try {
                    if (obj == null) {
                        return null;
                    }
                    // Expects [name, status, cost] with Integer status and cost. A mismatch, such
                    // as a Long cost, fails the cast and returns null.
                    Object[] values = (Object[]) obj;
                    RaptorReporter.report((String) values[0], (Integer) values[1], (Integer) values[2]);
                    return null;
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 15) {
                try {
                    if (obj == null) {
                        return null;
                    }
                    ShadowLog.info((String) ((Object[]) obj)[0]);
                    return null;
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 4) {
                try {
                    // Uses EnvUtil's id unless it is empty, then falls back to the callback, whose
                    // default getUserId gives "".
                    String userId = EnvUtil.getUserId(MTShadowManager.getAppContext());
                    if (userId.isEmpty()) {
                        userId = MTShadowManager.getUserInfoCallback().getUserId();
                    }
                    return userId;
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 5) {
                try {
                    // Gives the process bitness as the string "64" or "32".
                    if (AbiUtil.is64Bit()) {
                        return "64";
                    }
                    return "32";
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 6) {
                try {
                    return GetUUID.getInstance().getUUID(MTShadowManager.getAppContext());
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 16) {
                if (obj == null) {
                    return null;
                }
                try {
                    EnvCollector.onNativeArgs((Object[]) obj);
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                return null;
            } else if (i == 9) {
                try {
                    return DeviceInfo.collect(MTShadowManager.getAppContext());
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 10) {
                try {
                    EnvCollector.start();
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                return null;
            } else if (i == 2) {
                try {
                    TaskRunner.run();
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                return null;
            } else if (i == 11) {
                try {
                    return EnvState.value;
                } catch (Throwable t) {
                    ShadowLog.error(t);
                    return null;
                }
            } else if (i == 8) {
                try {
                    EnvCollector.onNativeEvent();
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                return null;
            } else if (i != 3) {
                // Every code without its own branch ends here; only code 3 goes on to the native
                // call with code 10 and no arguments.
                return null;
            } else {
                try {
                    main(10, null);
                } catch (Throwable t) {
                    ShadowLog.error(t);
                }
                return null;
            }
        }
    }

    public static void isPermissionGranted1(String permission) {
    }

    public void isPermissionGranted3(String permission) {
    }

    private static void isPermissionGranted2(String permission) {
    }

    private void isPermissionGranted4(String permission) {
    }

    /**
     * Returns PERMISSION_POSITIVE below Android 6.0 (M), or when the app targets a level below it,
     * because runtime permission checks begin there. Otherwise checkSelfPermission decides.
     */
    private static int getPermissionState(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, null, changeQuickRedirect, 4072148)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{permission}, null, changeQuickRedirect, 4072148)).intValue();
        }
        try {
            Context appContext = MTShadowManager.getAppContext();
            if (appContext == null) {
                return PERMISSION_SYS_NEGATIVE;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return PERMISSION_POSITIVE;
            }
            if (appContext.getApplicationContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                return PERMISSION_POSITIVE;
            }
            return appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? PERMISSION_POSITIVE : PERMISSION_SYS_NEGATIVE;
        } catch (Throwable t) {
            ShadowLog.error(t);
            // The literal 2 equals PERMISSION_SYS_NEGATIVE.
            return 2;
        }
    }
}
