/*
 * Runs a logout flow around a LogoutViewModel. createLogoutViewModel builds the view model and
 * subscribes to its logoutSuccess stream on the main thread. logout then unbinds push registration
 * and asks the view model to log out. When logoutSuccess emits, onLogoutSuccess logs the event,
 * resets the passport plugin callbacks, navigates through the Router and calls the caller's
 * onSuccess. Call createLogoutViewModel first and pass its result to logout, because the success
 * handling lives in that subscription.
 */
package com.priratia.xgfe.android.kmall.logout;

import android.content.Context;

import com.meituan.epassport.manage.plugins.CallbackRegistry;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.component.push.SharkPushManager;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class LogoutHelper {

    private static void resetPassportPlugins(){
        CallbackRegistry.resetStartCallback();
        CallbackRegistry.clearExtendedCallback();
    }

    /**
     * A null context is reported through onError and null is returned, which logout accepts as a
     * no-op.
     */
    public static LogoutViewModel createLogoutViewModel(Context context,LogoutCallback callback){
        if(context == null){
            callback.onError("context 不能为空");
            return null;
        }

        LogoutViewModel logoutViewModel  = new LogoutViewModel();
        logoutViewModel.logoutSuccess.asObservable().compose(RxSchedulers.mainThreadTransformer()).subscribe(RxSubscribers.onNextOnly(aBoolean -> onLogoutSuccess(context,callback,aBoolean)));
        return logoutViewModel;
    }

    private static void onLogoutSuccess(Context context,LogoutCallback callback,Boolean isSuccess){
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.ACT, "用户退出登录成功");
        resetPassportPlugins();
        Router.getInstance().navigate(0, null, context);
        callback.onSuccess();
    }

    public static void logout(LogoutViewModel logoutViewModel){
        if (logoutViewModel == null){
            return;
        }
        // Both push unbind calls run before the view model's logout call.
        PushTokenManager.getInstance().unbindPushToken();

        SharkPushManager.getInstance().onUserLogout();

        logoutViewModel.logout();
    }

}
