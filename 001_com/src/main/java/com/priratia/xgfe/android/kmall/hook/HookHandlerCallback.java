/*
 * Wraps a Handler's existing Callback so chosen messages can be dropped or run inside a try/catch,
 * while all other messages go to the old callback. handleMessage runs three checks in order. Each
 * check reads the current HornConfigBean on every call, so a config change applies to the next
 * message. Returning true tells the Handler the message is finished and its own handleMessage is
 * skipped. Returning false lets the Handler process the message itself.
 */
package com.priratia.xgfe.android.kmall.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.List;

public class HookHandlerCallback implements Handler.Callback {

    /**
     * These hold the wrapped Handler and the callback it had before. The hook paths call them
     * directly instead of letting the Handler dispatch the message again.
     */
    public Handler originalHandler;
    public Handler.Callback originalCallback;

    public HookHandlerCallback(Handler handler, Handler.Callback callback) {
        originalHandler = handler;
        originalCallback = callback;
    }

    @Override
    public boolean handleMessage(Message message) {
        return dispatchMessage(originalHandler, originalCallback, message);
    }

    private boolean dispatchMessage(Handler handler, Handler.Callback callback, Message message) {
        // Order matters here. A what==134 message carrying the can't-deliver text is dropped at
        // this step, before the later 134 path can run it.
        if (hookCannotDeliverBroadcast(message)) {
            return true;
        }
        if (hookAboveApi10(message)) {
            return true;
        }
        if (hookXiaoMiBroadcast(message)) {
            return true;
        }
        // With no prior callback this returns false, so the Handler handles the message exactly as
        // it would without the hook.
        return originalCallback != null && originalCallback.handleMessage(message);
    }

    private boolean hookCannotDeliverBroadcast(Message message) {
        // The message is dropped only when the flag is on and obj is a String containing that
        // text; nothing else is called for it.
        if (message.what == 134 && shouldFixCannotDeliverBroadcast() && message.obj instanceof String && message.obj.toString().contains("can't deliver broadcast")) {
            // 不做任何操作
            LogUtils2.logInfo("HookHandlerCallback hookCannotDeliverBroadcast");
            return true;
        }
        return false;
    }

    private boolean hookXiaoMiBroadcast(Message message) {
        // Unlike the other two checks, a missing config turns this path on (see
        // shouldFixXiaoMiBroadcast).
        if (message.what == 134 && shouldFixXiaoMiBroadcast()) {
            // The old callback gets the first chance. If it reports the message as handled, the
            // Handler's own code must not run it again.
            boolean handled = originalCallback != null && originalCallback.handleMessage(message);
            if (handled) {
                LogUtils2.logInfo("HookXiaoMiCannotDeliverBroadCast 执行orginalCallBack, 并没有进行hook");
                return true;
            }
            try {
                // hook 执行mH
                LogUtils2.logInfo("HookXiaoMiCannotDeliverBroadCast 执行hook, 调用orginalHandler的handleMessage");
                // Runs the Handler's own handling inside this try so its exceptions can be
                // filtered. Returning true afterwards stops Handler.dispatchMessage from running
                // it a second time.
                originalHandler.handleMessage(message);
                return true;
            } catch (Exception e) {
                LogUtils2.logInfo("HookXiaoMiCannotDeliverBroadCast class:" + e.getClass().getCanonicalName());
                // Matching is on the text of the canonical class name, so any exception class
                // whose name contains that word is swallowed.
                if (e.getClass().getCanonicalName().contains("CannotDeliverBroadcastException")) {
                    LogUtils2.logInfo("HookXiaoMiCannotDeliverBroadCast 进行hook，把exception catch 住");
                    return true;
                } else {
                    LogUtils2.logInfo("HookXiaoMiCannotDeliverBroadCast 进行hook，抛出其他exception");
                    throw e;
                }
            }
        }
        return false;
    }

    /**
     * Android 10 及以上、且当前品牌在配置列表中时, 拦截 "Activity top position already set to onTop=" 异常
     */
    private boolean hookAboveApi10(Message message) {
        // Applies only to what==159 on API 29 (Q) or higher, and only when Build.MANUFACTURER
        // equals a non-empty entry in the configured brand list.
        if (message.what == 159 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && shouldFixBrand()) {
            boolean handled = originalCallback != null && originalCallback.handleMessage(message);
            if (handled) {
                LogUtils2.logInfo("HookHandlerCallbackAbove10 执行orginalCallBack, 并没有进行hook");
                return true;
            }
            try {
                // hook 执行mH
                LogUtils2.logInfo("HookHandlerCallbackAbove10 执行hook, 调用orginalHandler的handleMessage");
                originalHandler.handleMessage(message);
                return true;
            } catch (Exception e) {
                String exceptionMessage = e.getMessage();
                // Only this message text is swallowed. A null message or any other text rethrows
                // the original exception.
                if (exceptionMessage != null && exceptionMessage.contains("Activity top position already set to onTop=")) {
                    LogUtils2.logInfo("HookHandlerCallbackAbove10 进行hook，把exception catch 住");
                    return true;
                } else {
                    LogUtils2.logInfo("HookHandlerCallbackAbove10 进行hook，抛出其他exception");
                    throw e;
                }
            }
        }
        return false;
    }

    private boolean shouldFixBrand() {
        HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
        if (hornConfig == null) {
            return false;
        }
        return CollectionUtils.isNotEmpty(hornConfig.getNeedFixBrandList()) && anyBrandMatches(hornConfig.getNeedFixBrandList());
    }

    private boolean shouldFixCannotDeliverBroadcast() {
        HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
        if (hornConfig == null) {
            return false;
        }
        return hornConfig.getNeedFixCannotDeliverBroadcast();
    }

    private static boolean shouldFixXiaoMiBroadcast() {
        HornConfigBean hornConfig = HornConfigModule.getInstance().getHornConfig();
        if (hornConfig == null) {
            // A null config returns true here, whereas shouldFixBrand and
            // shouldFixCannotDeliverBroadcast return false in that case.
            return true;
        }
        return hornConfig.getNeedFixXiaoMiCannotDeliverBroadcast();
    }

    /**
     * any is manufacturer
     */
    private static boolean anyBrandMatches(List<String> manufacturers) {
        // Empty entries are skipped. The comparison is exact and case-sensitive, so a list entry
        // "Abc" does not match a MANUFACTURER of "abc".
        return Stream.of(manufacturers).filterNot(TextUtils::isEmpty)
                .anyMatch(HookHandlerCallback::isManufacturer);
    }

    private static boolean isManufacturer(String manufacturer) {
        return TextUtils.equals(manufacturer, Build.MANUFACTURER);
    }
}
