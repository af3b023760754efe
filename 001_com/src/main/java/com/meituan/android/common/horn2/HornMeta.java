/*
 * Keeps the polling state of one config type: the poll interval the server confirmed, the time of
 * the last request, and the controller bound to the type. getPollController uses this state to
 * decide whether a poll may reuse that controller. The methods that read or write the guarded
 * fields are synchronized on the instance, so values set by onServerConfirm, markLastNetFailed and
 * updateController are seen consistently when getPollController runs.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 记录某个配置类型的轮询间隔、上次请求时间及其配置控制器
 */
public class HornMeta {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String type;
    public Boolean mark;
    @GuardedBy("this")
    public long pollDuration;
    @GuardedBy("this")
    public long lastReqTime;
    @GuardedBy("this")
    public HornConfigController configController;

    public HornMeta(String type) {
        this.type = type;
    }

    /**
     * 服务端确认
     */
    public synchronized void onServerConfirm(long pollDuration) {
        Object[] args = {Long.valueOf(pollDuration)};
        // When PatchProxy reports a patch for this method, the patched code runs instead and the
        // body below is skipped; most methods in these files open with the same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2c6080fdab1b6f8c539354b5a38f0a08",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2c6080fdab1b6f8c539354b5a38f0a08");
            return;
        }
        this.pollDuration = pollDuration;
    }

    public synchronized void updateController(@NonNull HornConfigController controller) {
        Object[] args = {controller};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1630a61ca30a854d7ddf027d3e1e524f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1630a61ca30a854d7ddf027d3e1e524f");
            return;
        }
        // The outgoing controller is told about its replacement before the field is overwritten,
        // and only then is the new one attached, so a null controller would fail at the attach
        // call.
        if (this.configController != null) {
            this.configController.onHornMetaDeAttached(controller);
        }
        this.configController = controller;
        this.configController.onHornMetaAttached();
    }

    /**
     * 标记上次网络请求失败，下次轮询时直接返回控制器
     */
    public synchronized void markLastNetFailed() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "467e641158b28f5ddf25b75631d367bb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "467e641158b28f5ddf25b75631d367bb");
            return;
        }
        // The value 1 is a marker rather than a real time: getPollController checks for it and
        // returns the controller at once, skipping the interval check.
        this.lastReqTime = 1;
    }

    /**
     * 尝试获取可用的poll
     */
    @Nullable
    public synchronized HornConfigController getPollController(long cur) {
        Object[] args = {Long.valueOf(cur)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2cea9edee3b586a74b20164f146e83d7",
                4611686018427387904L)) {
            return (HornConfigController) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "2cea9edee3b586a74b20164f146e83d7");
        }
        // A missing controller, or one whose request is still running, yields null, so this method
        // never hands out a controller that is already busy.
        if (configController == null || configController.isRequesting()) {
            return null;
        }
        if (configController.shouldWithPoll() || lastReqTime == 1) {
            return configController;
        }
        long delta = cur - lastReqTime;
        // pollDuration is counted in minutes. With pollDuration 5, cur must be more than 300000
        // past lastReqTime. A value of zero or less disables this time-based trigger.
        if (pollDuration > 0 && delta > 60 * 1000L * pollDuration) {
            return configController;
        }
        return null;
    }

    @Nullable
    public synchronized HornConfigController getConfigController() {
        return configController;
    }

}
