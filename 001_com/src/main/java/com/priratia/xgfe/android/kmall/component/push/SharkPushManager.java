/*
 * Bridges the SharkPush channel to the app. init starts SharkPushHelper once, listens for channel
 * status, sets the user identity, registers this object for three commands, and keeps the helper's
 * uuid in step with the device registry's unionId. onUserLogin and onUserLogout update the
 * identity afterwards. Incoming messages arrive in onReceive, which decodes the payload. It routes
 * both notification commands to a top-of-screen view on the current activity and the log command
 * to a forced log upload. The single instance comes from a lazily loaded holder class.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import com.annimon.stream.Optional;
import com.dianping.sharkpush.SharkPush;
import com.dianping.sharkpush.SharkPushHelper;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.RegistryListener;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.notification.TopNotificationView;
import com.priratia.xgfe.android.kmall.component.push.data.UploadLogData;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SharkPushManager implements SharkPush.PushCallback, SharkPush.StatusListener {

    /**
     * Id returned by the last register call and passed to unregister before the next one; it is 0,
     * the int default, until registerCommands first runs.
     */
    public int registrationId;
    public AtomicBoolean initialized;

    static {
        b.c(-6562005052014159327L);
    }

    // region --- start instance ---
    private static class InstanceHolder {
        /**
         * The holder class is loaded only on the first getInstance call, and class initialization
         * runs once, so the singleton is built lazily without locks.
         */
        public static final SharkPushManager INSTANCE = new SharkPushManager();

        public static SharkPushManager getInstance() {
            return INSTANCE;
        }
    }

    public static SharkPushManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private SharkPushManager() {
        initialized = new AtomicBoolean(false);
    }
    // endregion

    public void init() {
        // The flag is set before the body runs, so concurrent or repeated calls return here, and a
        // call that throws partway is not retried by later ones.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        try {
            LogUtils2.logInfo("SharkPushManager init()");

            SharkPushHelper.start();

            SharkPushHelper.setDebug(false);

            //通道状态监听
            SharkPushHelper.addStatusListener(this);

            // onUserLogin sets the same user id with 2 instead of 1.
            SharkPushHelper.setIdentity(UserManager.getInstance().getUserId(), 1);

            registerCommands();

            RegistryEntry deviceRegistry = Registry.instance.getEntry("device");
            // An empty unionId is skipped both here and in the listener, so the helper's uuid is
            // only set to a non-empty value; the listener covers a unionId that arrives after
            // init.
            String unionId = deviceRegistry.get("unionId", "");
            if (!TextUtils.isEmpty(unionId)) {
                SharkPushHelper.setUuid(unionId);
            }

            deviceRegistry.addListener(new RegistryListener() {
                @Override
                public void onChanged(RegistryEntry registryEntry, String key) {
                    if (TextUtils.equals(key, "unionId")) {
                        String unionId = registryEntry.get("unionId", "");
                        if (!TextUtils.isEmpty(unionId)) {
                            SharkPushHelper.setUuid(unionId);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils2.logError("SharkPushManager init() error, {0}", e);
        }
    }

    public void registerCommands() {
        try {
            // Drops the registration held in registrationId first, then registers all three
            // commands in one call, joined by |, and stores the new id.
            unregisterCommands();

            registrationId = SharkPushHelper.register(
                    "kuailv_common_notification|kuailv_specific_notification|kuailv_upload_codelog",
                    this);
        } catch (Throwable e) {
            LogUtils2.logError("SharkPushManager registerCommands() error, {0}", e);
        }
    }

    public void onUserLogin() {
        try {
            SharkPushHelper.setIdentity(UserManager.getInstance().getUserId(), 2);

            LogUtils2.logInfo("SharkPushManager setUserLoginState()");
        } catch (Throwable e) {
            LogUtils2.logError("SharkPushManager onUserLogin() error, {0}", e);
        }
    }

    public void onUserLogout() {
        try {
            SharkPushHelper.clearIdentity();

            LogUtils2.logInfo("SharkPushManager setUserLogoutState()");
        } catch (Throwable e) {
            LogUtils2.logError("SharkPushManager onUserLogout() error, {0}", e);
        }
    }

    // region --- impl CallBack ---
    @Override
    public void onReceive(String command, byte[] rawData) {
        try {
            // A null rawData makes this throw, which the outer catch logs like any other failure,
            // so no exception from this method reaches SharkPushHelper.
            String response = new String(rawData, StandardCharsets.UTF_8);
            LogUtils2.logInfo("SharkPushManager onReceive(), cmd: {0}, response: {1}", command, response);
            if (TextUtils.isEmpty(response)) {
                return;
            }

            // Commands match case-insensitively; the common and specific notifications are handled
            // the same way.
            if ("kuailv_common_notification".equalsIgnoreCase(command)) {
                showNotification(response);
            } else if ("kuailv_specific_notification".equalsIgnoreCase(command)) {
                showNotification(response);
            } else if ("kuailv_upload_codelog".equalsIgnoreCase(command)) {
                uploadCodeLog(response);
            } else {
                LogUtils2.logError("SharkPushManager onReceive(), unSupport cmd: {0}", command);
            }
        } catch (Throwable e) {
            LogUtils2.logError("SharkPushManager onReceive(), cmd: {0}, error: {1}", command, e);
        }
    }

    @Override
    public void onError(String command, int code, String msg) {
        // Both status callbacks only log; no state changes on errors or on connection changes.
        LogUtils2.logError("SharkPushManager onError(), cmd: {0}, code: {1}, msg: {2}", command, code, msg);
    }

    @Override
    public void onChange(boolean connect) {
        LogUtils2.logInfo("SharkPushManager onChange(), isReady: {0}", connect);
    }
    // endregion

    // region --- private method ---
    private void unregisterCommands() {
        SharkPushHelper.unregister(registrationId);
    }

    //region ----- notification ------
    private void showNotification(@NonNull String response) {
        // topActivity is captured by the success lambda because the chain has already mapped it to
        // its decor view by then.
        Activity topActivity = AppModule.getKmallUtils().getCurrentActivity();
        // The notification is shown only if there is a top activity that passes a non-null check and
        // isActivityAlive, and whose decor view is a ViewGroup. Otherwise only an error is logged.
        Optional.ofNullable(topActivity)
                .filter(ObjectUtils::isNotNull)
                .filter(ActivityUtils::isActivityAlive)
                .map(Activity::getWindow)
                .map(Window::getDecorView)
                .select(ViewGroup.class)
                .ifPresentOrElse(
                        view -> showNotificationInView(topActivity, response, view),
                        () -> onNoTopActivity()
                );
    }

    private static void showNotificationInView(Activity topActivity, String response,
                                               ViewGroup decorView) {
        TopNotificationView.show(topActivity, decorView, response);
    }

    private static void onNoTopActivity() {
        LogUtils2.logError("SharkPushManager handleCommonNotification() canceled, topActivity not available");
    }

    //endregion

    private void uploadCodeLog(@NonNull String response) {
        // A null from parse stops the upload; otherwise recentDays from the parsed payload is
        // passed on together with a fixed source label.
        UploadLogData data = UploadLogData.parse(response);
        if (data == null) {
            LogUtils2.logError("SharkPushManager handleUploadCodeLog() canceled, data is null");
            return;
        }

        LogUtils2.forceUploadLogToLogan(data.recentDays, "SharkPush推送");
        LogUtils2.logError("SharkPushManager handleUploadCodeLog() success");
    }
    // endregion
}
