/*
 * Gathers unrelated app-level helpers: a privacy permission check, forcing font scale back to 1,
 * clipboard copy behind a runtime permission request, hardware acceleration gated by a remote
 * device-model list, version string formatting, MAC address lookup and opening the app's system
 * settings pages. The methods share no state of their own; the remote list comes from
 * HornConfigModule and the settings pages are started from the KmallApplication instance. Most
 * methods first offer the call to the class-wide redirect and return its result when it supports
 * the call.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.rentenia.android.privacy.klpermission.PermissionManager;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.MacAddressUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;

import java.util.List;

import rx.functions.Action0;

public final class AppUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 检查是否有某个模块的权限 */
    public static boolean hasPermission(Context context,String tag,String permission){
        if (PatchProxy.isSupport(new Object[]{context, tag, permission}, null, changeQuickRedirect, 16126786)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, tag, permission}, null, changeQuickRedirect, 16126786);
        }
        IPermissionGuard iPermissionGuard = Privacy.createPermissionGuard();
        // True only when a guard exists and checkPermission returns exactly 2 for this permission
        // and tag; a null guard or any other result gives false.
        if(iPermissionGuard!=null&&2==iPermissionGuard.checkPermission(context,permission,tag)){
            return true;
        }
        return false;
    }

    public static void resetFontScale(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6863281)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6863281);
            return;
        }
        // Any scale other than 1 is overwritten in the shared Configuration and pushed back to the
        // Resources, so text stops following the system font size; any failure here is ignored
        // silently.
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            float fontScale = configuration.fontScale;
            if (fontScale != 1) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        } catch (Throwable e) {
        }
    }

    public static void copyToClipboard(final Context context, final String text, final String scene, final Action0 onSuccess) {
        if (PatchProxy.isSupport(new Object[]{context, text, scene, onSuccess}, null, changeQuickRedirect, 9641769)) {
            PatchProxy.accessDispatch(new Object[]{context, text, scene, onSuccess}, null, changeQuickRedirect, 9641769);
            return;
        }
        // Null or empty text returns at once, without asking for permission or calling onSuccess.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only an Activity context can host the permission request; any other context makes the
        // whole call a silent no-op.
        if (context instanceof Activity) {
            PermissionManager.getInstance().request(((Activity) context), scene, new PermissionManager.PermissionCallback() {
                @Override
                public void onFinished(boolean hasPermission) {
                    if (!hasPermission) {
                        return;
                    }
                    // Reached only when permission is granted; onSuccess runs after the clip is
                    // set, and an exception from either step is logged instead of thrown.
                    try {
                        Privacy.createClipboardManager(context, scene).setPrimaryClip(ClipData.newPlainText(null, text));
                        if (onSuccess != null) {
                            onSuccess.call();
                        }
                    } catch (Exception e) {
                        LogUtils2.logError("AppUtils copyToClipBoard 异常，{0}", e);
                    }

                }
            }, "Pasteboard");
        }
    }

    public static void enableHardwareAcceleration(Window window) {
        if (PatchProxy.isSupport(new Object[]{window}, null, changeQuickRedirect, 11652643)) {
            PatchProxy.accessDispatch(new Object[]{window}, null, changeQuickRedirect, 11652643);
            return;
        }
        // Devices listed in the remote config keep their default acceleration and have their model
        // logged; all others get the accelerated window flag.
        if (isHardwareAccelerationDisabled()) {
            LogUtils2.logError("jni crash device model is" + Build.MODEL);
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * 格式化版本号为 int 格式
     *
     * e.g 4.46.1 = > 44601
     */
    public static String formatVersion(String version) {
        if (PatchProxy.isSupport(new Object[]{version}, null, changeQuickRedirect, 4403342)) {
            return (String) PatchProxy.accessDispatch(new Object[]{version}, null, changeQuickRedirect, 4403342);
        }
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(version)) {
            return version;
        }
        String[] split = version.split("\\.");
        // Input made only of dots splits into an empty array and is also returned unchanged.
        if (split.length == 0) {
            return version;
        }
        StringBuilder builder = new StringBuilder();
        // The first part is copied as is, later one-digit parts gain a leading zero, longer parts
        // are copied as is, and empty parts are skipped. Example: 4.46.1 splits into 4, 46, 1 and
        // builds 4 + 46 + 01 = 44601, while 4..1 gives 4 + 01 = 401.
        for (int i = 0; i < split.length; i++) {
            String item = split[i];
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (0 == i) {
                builder.append(split[0]);
                continue;
            }
            if (item.length() >= 2) {
                builder.append(item);
                continue;
            }
            builder.append("0");
            builder.append(item);
        }

        return builder.toString();
    }

    /**
     * 获取 MAC 地址
     */
    @NonNull
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9991643)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9991643);
        }
        // A non-null address has its colons removed, so aa:bb:cc becomes aabbcc; a null address
        // returns the fixed fallback string as written, colons included.
        String macAddress = MacAddressUtils.getMacAddress(context);
        if (macAddress != null) {
            return macAddress.replaceAll(":", "");
        }
        return "02:00:00:00:00:00";
    }

    private static boolean isHardwareAccelerationDisabled() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 392562)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 392562);
        }
        // A missing config, a null or empty list, or no exact, case-sensitive match with
        // Build.MODEL each give false.
        HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
        if (hornConfig == null) {
            return false;
        }
        List<String> disableHardwareAccelerationList = hornConfig.getDisableHardwareAccelerationList();
        if (CollectionUtils.isEmpty(disableHardwareAccelerationList)) {
            return false;
        }
        for (String model : disableHardwareAccelerationList) {
            if (Build.MODEL.equals(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开APP设置页面
     *
     * @return 是否打开设置页面, true 是 false 否
     */
    public static boolean openAppSettings() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2062607)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2062607);
        }
        boolean succ;
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", KmallApplication.getInstance().getPackageName(), null));
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KmallApplication.getInstance().startActivity(intent);
            succ = true;
        } catch (Exception e) {
            succ = false;
        }
        return succ;
    }

    /**
     * Opens the system page of the app's notification settings (from the application context).
     *
     * @return whether the page was opened
     */
    public static boolean openNotificationSettings() {
        // Unlike the other methods here, this one has no redirect check, so its body always runs;
        // the package goes in the EXTRA_APP_PACKAGE extra rather than the intent data, and any
        // exception gives false.
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, KmallApplication.getInstance().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KmallApplication.getInstance().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static {
        PaladinLoader.register(-3078677947770770583L);
    }
}
