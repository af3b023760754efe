/*
 * Tracks whether a newer app version is pending and publishes that flag. checkUpdate passes the
 * upgrade library an anonymous callback, and all state changes happen inside that callback. On a
 * result, the callback reports isUpdated to the caller and may toast when nothing newer exists. It
 * then stores isUpdated in the singleton's upgrading flag and, unless an immediate upgrade was
 * requested, emits it on upgradeStatus. register re-emits the stored flag so a newly shown page
 * starts from the last known state.
 */
package com.priratia.xgfe.android.kmall.component.appupdate;

import android.content.Context;
import android.widget.Toast;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.toast.KLToast;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.android.upgrade.d;
import com.meituan.android.upgrade.g;
import com.meituan.android.uptodate.model.VersionInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class AppUpdateManager {

    // region 静态变量与静态代码块

    static {
        com.meituan.android.paladin.b.c(-682220926785838949L);
    }
    // endregion

    // region 静态内部类
    private static class SingletonHolder {
        /**
         * The holder class is initialized only on the first getInstance call, and class
         * initialization runs once, so concurrent first calls still share one instance.
         */
        public static final AppUpdateManager instance = new AppUpdateManager();
    }
    // endregion
    public static AppUpdateManager getInstance() {
        return SingletonHolder.instance;
    }

    // region 常量与变量
    public interface UpdateResultCallback {
        /**
         * 更新结果回调
         *
         * @param hasNewVersion true - 有新版本；false - 无新版本
         */
        void onUpdateResult(boolean hasNewVersion);
    }

    /**
     * Holds isUpdated from the last callback result, or false when a result arrived without a
     * VersionInfo; a failed check leaves it as it was.
     */
    public boolean upgrading;//正在升级,或者有新版未安装

    /**
     * Receives isUpdated after each check that did not ask for an immediate upgrade, and the
     * stored flag on every register call.
     */
    public RelayHolder<Boolean> upgradeStatus = RelayHolder.create();

    public UpdateCheckState appInitializer;
    // endregion

    public AppUpdateManager() {
        appInitializer = UpdateCheckState.getInstance();
    }

    /**
     * 配置默认的更新配置
     * @return UpgradeConfig 新版本更新时配置
     */
    public g buildUpgradeConfig() {
        // Each call returns a new object holding only app resource ids; nothing here keeps or
        // reuses it.
        g config = new g();
        /* 新版本通知栏配置*/
        // 通知栏Icon
        config.j = R.mipmap.ic_launcher;
        // 通知栏头部大图标
        config.m = R.mipmap.ic_launcher;
        // 通知栏新版更新队列大图标
        config.n = R.mipmap.ic_launcher;
        // 右边按钮的背景
        config.c = R.drawable.button_rounded_rectangle_red;
        // 右边按钮的颜色
        config.e = R.color.color_white;
        config.p = R.drawable.icon_pick;
        // 通知栏进度条样式
        config.l = R.drawable.kmall_upgrade_progress;

        return config;
    }

    /**
     * 检测更新
     *
     * @param showToast 已是最新版本或检测失败时是否提示已是最新版本
     */
    public void checkUpdate(final Context context, boolean showToast, boolean doUpgradeImmediately, UpdateResultCallback callback) {
        final boolean showToggle = showToast;
        // checkUpdate itself changes no state and returns nothing; the result handling below runs
        // only when the library invokes the callback.
        UpgradeManager.J().C(showToast, doUpgradeImmediately, new com.meituan.android.upgrade.a() {

            @Override
            public void a(VersionInfo versionInfo, boolean doUpgradeImmediatelyStatus) {
                LogUtils2.logInfo("AppUpdateManager:versionInfo:" + formatVersionInfo(versionInfo) + " doUpgradeImmediatelyStatus:" + doUpgradeImmediatelyStatus);
                // The caller's callback fires only when a VersionInfo arrived; a null result and
                // the failure path b never call it, so callers cannot count on one answer per
                // check.
                if (callback != null && versionInfo != null) {
                    callback.onUpdateResult(versionInfo.isUpdated);
                }
                // The toast appears only when the caller asked for it and the result says nothing
                // newer exists; the null check keeps getString from running without a context.
                if (showToggle && versionInfo != null && !versionInfo.isUpdated) {
                    if (context != null) {
                        KLToast.create(context, context.getString(R.string.version_is_latest), Toast.LENGTH_SHORT).show();
                    }
                }

                // Example: isUpdated=true and doUpgradeImmediatelyStatus=false set upgrading to
                // true and emit true. With an immediate upgrade the flag is still set, but nothing
                // is emitted. A null result resets the flag to false and emits nothing.
                if (versionInfo != null) {
                    // The write goes through getInstance() rather than this, so the singleton's
                    // state changes even if another instance started the check.
                    AppUpdateManager.getInstance().setUpgrading(versionInfo.isUpdated);
                    if (!doUpgradeImmediatelyStatus) {
                        AppUpdateManager.getInstance().getUpgradeStatus().emit(versionInfo.isUpdated);
                    }

                } else {
                    AppUpdateManager.getInstance().setUpgrading(false);
                }

            }

            @Override
            public void b(d upgradeException) {
                // On failure the same "latest version" text is shown when the caller asked for
                // toasts. The flag, the relay and the caller's callback are all left untouched.
                if (showToggle) {
                    if (context == null) {
                        return;
                    }
                    KLToast.create(context, context.getString(R.string.version_is_latest), Toast.LENGTH_SHORT).show();
                }
                LogUtils2.logError("AppUpdateManager onFail {0}", upgradeException);
            }
        });
    }

    private String formatVersionInfo(VersionInfo versionInfo) {
        // Returning an empty string keeps the log line printable when the result is null.
        if (versionInfo == null) {
            return "";
        }
        return "VersionInfo{" +
                "isUpdated=" + versionInfo.isUpdated +
                ", currentVersion=" + versionInfo.currentVersion +
                ", changeLog='" + versionInfo.changeLog + '\'' +
                ", versionname='" + versionInfo.versionname + '\'' +
                ", appurl='" + versionInfo.appurl + '\'' +
                ", appHttpsUrl='" + versionInfo.appHttpsUrl + '\'' +
                ", forceupdate=" + versionInfo.forceupdate +
                '}';
    }

    public RelayHolder<Boolean> getUpgradeStatus() {
        return upgradeStatus;
    }

    public boolean getUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    /** A page that shows the update state: it is told at once what the last check found. */
    public void register(Context context) {
        // Before any check has finished, this emits false, the field's default.
        upgradeStatus.emit(upgrading);
    }
}
