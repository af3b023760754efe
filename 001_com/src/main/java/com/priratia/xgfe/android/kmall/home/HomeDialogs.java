/*
 * Static helpers for the home screen: a rate-limited prompt asking the user to turn on
 * notifications, an error dialog whose confirm button restarts the app, a push-SDK id refresh and
 * an intent extra reader. The two dialog methods build a KLDialogWrapper with button lambdas that
 * forward to the private click handlers below. The notification prompt keeps its display history
 * in the app preferences through FrequencyLimiter.
 */
package com.priratia.xgfe.android.kmall.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.dianping.sharkpush.SharkPushHelper;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.meituan.msc.common.utils.AppRestartUtil;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.FrequencyLimiter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * Final class with only static members and no fields, so every call works on the arguments and
 * shared singletons alone.
 */
public final class HomeDialogs {
    /**
     * 响应通知消息提示对话框的"开启"点击
     */
    private static void onNotifyConfirmClick(DialogInterface dialog, int which) {
        // The settings screen is requested first and the dialog dismissed afterwards, so the
        // prompt is already closed when the user comes back.
        AppUtils2.openNotificationSettings();
        dialog.dismiss();
    }

    /**
     * 响应通知消息提示对话框的"取消"点击
     */
    private static void onNotifyCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 未开启消息通知时，按频率限制提示用户打开
     */
    public static void showKeepAliveDialog(Activity activity) {
        // The prompt is skipped on a finishing or destroyed activity, since a dialog needs a live
        // window to attach to.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            boolean notificationEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            FrequencyLimiter.Rule checkerType = new FrequencyLimiter.Rule("keepAliveDialogCheck", FrequencyLimiter.Period.DAILY, 7);
            // The rule is checked against the stored history under "keepAliveDialogCheck" with the
            // DAILY period and the value 7. It is queried even when notifications are already on,
            // but nothing is recorded in that case.
            boolean isTimeCheckPass = FrequencyLimiter.isAllowed(AppModule.getKmallPreferences(), checkerType);
            LogUtils2.logInfo("MMP=>消息通知是否打开{0}, {1}", notificationEnabled, isTimeCheckPass);
            // Both conditions must hold: notifications off with the limiter allowing gives true,
            // while notifications on gives false whatever the limiter says.
            boolean needNotifyKeepAlive = (!notificationEnabled && isTimeCheckPass);
            if (needNotifyKeepAlive) {
                // The display is recorded before the dialog is built, so every time it is shown
                // counts against the rule even if the user never taps a button.
                FrequencyLimiter.record(AppModule.getKmallPreferences(), checkerType);
                new KLDialogWrapper.Builder2(activity)
                        .setTitle("打开消息通知")
                        .setMessage("打开消息通知，不会错过优惠券到账或者优惠信息")
                        .setPositiveButton(
                                "开启",
                                (dialog, which) -> onNotifyConfirmClick(dialog, which)
                        )
                        .setNegativeButton(
                                "取消",
                                (dialog, which) -> onNotifyCancelClick(dialog, which)
                        )
                        .create()
                        .showSafely();
            }
        }
    }

    private static void onRestartClick(Activity activity, DialogInterface dialog, int which) {
        LogUtils2.logAction("MMP=>MainActivity click restart");
        // Restarts the app through AppRestartUtil using this activity; unlike the cancel handler,
        // this path does not call dismiss.
        AppRestartUtil.restart(activity);
    }

    private static void onExitCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtils2.logAction("MMP=>MainActivity click cancel");
    }

    /**
     * Title and button labels are read from the activity's resources. The positive button,
     * labelled with str_exit, restarts the app, and the negative one only dismisses and logs.
     */
    public static void showErrorDialog(Activity activity) {
        new KLDialogWrapper.Builder2(activity)
                .setTitle(activity.getResources().getString(R.string.str_mmp_home_error_title))
                .setPositiveButton(
                        activity.getResources().getString(R.string.str_exit),
                        (dialog, which) -> onRestartClick(activity, dialog, which)
                )
                .setNegativeButton(
                        activity.getResources().getString(R.string.cancel2),
                        (dialog, which) -> onExitCancelClick(dialog, which)
                )
                .create()
                .showSafely();
    }

    public static void refreshSharkPushUuid() {
        // Any Throwable from the application instance or the push helper is logged and swallowed,
        // so callers never see an exception.
        try {
            String uuid = KmallApplication.getInstance().getUnionId();
            // A null or empty union id leaves the push SDK's id as it was instead of overwriting
            // it.
            if (!TextUtils.isEmpty(uuid)) {
                SharkPushHelper.setUuid(uuid);
            }
        } catch (Throwable t) {
            LogUtils2.logAction("MMP=>updateSharkPushUuid failed {0}", t);
        }
    }

    /**
     * Returns the "index" int extra, falling back to 0 both for a null intent and for an intent
     * that lacks that extra.
     */
    public static int getIndexExtra(Intent data) {
        if (data == null) {
            return 0;
        }

        return data.getIntExtra("index", 0);
    }
}
