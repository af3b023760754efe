/*
 * Uses reflection on framework internals. One method installs a HookHandlerCallback as the
 * callback of the ActivityThread's mH handler, keeping the old callback inside it. The other reads
 * an Activity's private mReferrer string. Both log and swallow failures, so a missing field or
 * method on some Android build leaves the app running unhooked, or returns null.
 */
package com.priratia.xgfe.android.kmall.hook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public final class HookHelper {

    /**
     * hook ActivityThread
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static void hookActivityThread() {
        // Each call wraps whatever callback mH has at that moment, so a second call would wrap the
        // first wrapper. Setting the callback is the last step, so a failure anywhere earlier in
        // the chain leaves mH untouched.
        try {
            //获取ActivityThread的class
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            //获取currentActivityThread方法
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            //无访问权限，需要取消权限检查
            method.setAccessible(true);
            //调用currentActivityThread()获取ActivityThread实例
            Object activityThreadObject = method.invoke(null);
            //Field用来获取类中对应的属性值，因此，Field也是需要通过反射获得。
            // 也就是说，mH是ActivityThread类中一个名字为mH的私有成员变量
            Field handlerField = activityThreadClass.getDeclaredField("mH");
            //使用setAccessible(true)，取消权限检查，使得私有属性也可以进行访问。
            handlerField.setAccessible(true);
            //获取mH
            Handler handler = (Handler) handlerField.get(activityThreadObject);
            //上面是获取mH的值
            //继续获取mH中mCallback的值
            //获取Handler类中名字为mCallback的Field
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            //取消检查权限
            callbackField.setAccessible(true);
            //获取到mCallback
            Handler.Callback originalCallback = (Handler.Callback) callbackField.get(handler);
            //设置callback
            callbackField.set(handler, new HookHandlerCallback(handler, originalCallback));
        } catch (Exception e) {
            LogUtils2.logError("hookActivityThread error, {0}", e);
        }
    }

    /**
     * Returns null when activity is null or when any Throwable occurs, including reflection being
     * refused. Otherwise it returns whatever mReferrer holds, which may itself be null.
     */
    @CheckForNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String hookReferrerPkgName2(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName("android.app.Activity");
            //获取mReferrer
            Field activityMupField = clazz.getDeclaredField("mReferrer");
            activityMupField.setAccessible(true);
            String referrerPkgName = (String) activityMupField.get(activity);
            LogUtils2.logInfo("HookHelper hookReferrerPkgName() success, {0}", referrerPkgName);
            return referrerPkgName;
        } catch (Throwable t) {
            LogUtils2.logError("HookHelper hookReferrerPkgName() error, {0}", t);
            return null;
        }
    }
}
