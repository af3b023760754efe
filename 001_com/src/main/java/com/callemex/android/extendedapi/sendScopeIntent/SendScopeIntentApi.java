/*
 * Opens system settings screens for a scope string received through an MSI API. sendScopeIntent
 * needs a host activity. With no params or an empty scope it opens this app's details page; a
 * known scope goes to one of six screen openers, and an unknown scope is reported as an invalid
 * parameter. Success is reported as soon as the chosen helper returns. Several helpers try
 * alternative screens by catching the exception from a failed launch, and any exception that
 * escapes is reported as an API run error.
 */
package com.callemex.android.extendedapi.sendScopeIntent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.callemex.android.extendedapi.ExtendedApiStatus;

public class SendScopeIntentApi implements IMsiCustomApi {

    @MsiApiMethod(name = "sendScopeIntent", onUiThread = true, request = SendScopeIntentParam.class, scope = "retail")
    public void sendScopeIntent(SendScopeIntentParam params, ApiContext request) {
        Activity activity = request.getActivity();
        if (activity == null) {
            request.onError(ExtendedApiStatus.CONTEXT_IS_NULL.code, ExtendedApiStatus.CONTEXT_IS_NULL.message);
            return;
        }

        // A missing or empty scope is not an error; it opens this app's own details page instead.
        if (params == null || TextUtils.isEmpty(params.scope)) {
            try {
                openAppSettings(activity);
                request.onSuccess(null);
            } catch (Exception e) {
                request.onError(ExtendedApiStatus.API_RUN_EXCEPTION.code, e.getMessage());
            }
            return;
        }
        try {
            boolean isSuccess = true;  //未知的scope视为参数无效

            // Scope keys are matched exactly, so case or spacing differences fall to the default
            // branch.
            switch (params.scope) {
                case "scope.notification":
                    openNotificationSettings(activity);
                    break;
                case "scope.wifi":
                    openWifiSettings(activity);
                    break;
                case "scope.locationService":
                    openLocationSettings(activity);
                    break;
                case "scope.autoStart":
                    openAutoStartSettings(activity);
                    break;
                case "scope.ignoreBatteryOptimizations":
                    requestIgnoreBatteryOptimizations(activity);
                    break;
                case "scope.bluetoothEnable":
                    openBluetoothSettings(activity);
                    break;
                default:
                    isSuccess = false;
                    break;
            }

            // The battery scope also reports success on devices below API 23, where its helper
            // starts nothing.
            if (isSuccess) {
                request.onSuccess(null);
            } else {
                request.onError(ExtendedApiStatus.PARAM_VALUE_IS_INVALID.code, ExtendedApiStatus.PARAM_VALUE_IS_INVALID.message);
            }

        } catch (Exception e) {
            request.onError(ExtendedApiStatus.API_RUN_EXCEPTION.code, e.getMessage());
        }
    }


    /**
     * The "package:<this app>" URI points the details screen at this app; NEW_TASK is added as for
     * the other settings screens.
     */
    private void openAppSettings(@NonNull final Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void openNotificationSettings(@NonNull final Activity activity) {
        try {

            Intent intent;
            // Both branches use the same action and the "app_uid" extra; they differ only in the
            // package extra key, EXTRA_APP_PACKAGE from Android O and "app_package" below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);

            } else {
                //低于8.0
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }

            if (activity != null) {
                // If no activity handles the notification intent, or if building or starting it
                // throws, the app details page is opened instead.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    openAppSettings(activity);
                }
            }

        } catch (Exception e) {
            openAppSettings(activity);
        }
    }

    private void openWifiSettings(@NonNull final Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 蓝牙
     */
    private void openBluetoothSettings(@NonNull final Activity activity) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The target is chosen by the lowercased Build.BRAND. Unlisted brands get the general settings
     * screen, and any exception from a brand-specific launch also ends there.
     */
    private void openAutoStartSettings(@NonNull final Activity activity) {
        try {
            String brand = Build.BRAND.toLowerCase();
            switch (brand) {
                case "huawei":
                case "honor":
                    openVendorManager(activity);
                    break;
                case "xiaomi":
                case "redmi":
                    launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", activity);
                    break;
                case "vivo":
                    launchPackage("com.iqoo.secure", activity);
                    break;
                case "oppo":
                    openPowerManager(activity);
                    break;
                case "samsung":
                    // The fallback works because launchPackage throws when the first package
                    // yields no launch intent, so the second package is tried; if that also fails,
                    // the outer catch opens general settings.
                    try {
                        launchPackage("com.samsung.android.sm_cn", activity);
                    } catch (Exception e) {
                        launchPackage("com.samsung.android.sm", activity);
                    }
                    break;
                case "letv": // 乐视
                    launchComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity", activity);
                    break;
                case "smartisan": //锤子
                    launchPackage("com.smartisanos.security", activity);
                    break;
                case "nubia": //中兴
                    launchComponent("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity", activity);
                    break;
                case "meizu":  //魅族
                    launchPackage("com.meizu.safe", activity);
                    break;

                default:
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @SuppressLint("BatteryLife")
    private void requestIgnoreBatteryOptimizations(Activity activity) {
        // Nothing happens below API 23. If the direct request screen is missing, the general
        // battery optimization list opens; other exceptions propagate to sendScopeIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The main screen is tried first and then the startup control screen; if the second also
     * fails, the exception reaches openAutoStartSettings, which opens general settings.
     */
    private void openVendorManager(@NonNull final Activity activity) {
        try {
            launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity", activity);
        } catch (Exception e1) {
            launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", activity);
        }
    }

    private void openLocationSettings(@NonNull final Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /**
     * Four packages are tried in order, each only when the one before it threw; a failure of the
     * last reaches openAutoStartSettings.
     */
    private void openPowerManager(@NonNull final Activity activity) {
        try {
            launchPackage("com.coloros.phonemanager", activity);
        } catch (Exception e1) {
            try {
                launchPackage("com.oppo.safe", activity);
            } catch (Exception e2) {
                try {
                    launchPackage("com.coloros.oppoguardelf", activity);
                } catch (Exception e3) {
                    launchPackage("com.coloros.safecenter", activity);
                }
            }
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no launch
     * activity, so addFlags then throws. Callers rely on that exception to move to their next
     * candidate.
     */
    private void launchPackage(@NonNull final String packageName, @NonNull final Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The component is explicit, so startActivity throws ActivityNotFoundException when it is
     * absent; callers catch that to try alternatives.
     */
    private void launchComponent(@NonNull final String packageName, @NonNull final String className, @NonNull final Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
