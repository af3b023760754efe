/*
 * Logs out through the SDK, then clears local state whatever the SDK reports. The success and
 * failure callbacks both call performLogout, so the local user info is cleared even when the
 * remote logout fails. The local step clears the user, emits true on logoutSuccess, and sends a
 * message only while the main activity is alive. It also turns off the address-popup flag that
 * login turns on.
 */
package com.priratia.xgfe.android.kmall.login.viewmodel;

import android.content.Context;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.LogoutCallback;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 退出登录逻辑封装类
 *
 */
public class LogoutViewModel {

    public Context context;

    public UserManager userModel;

    public RelayHolder<Boolean> logoutSuccess;

    public Logger2 logger;

    public LogoutViewModel() {
        super();
        logoutSuccess = RelayHolder.create();
        context = AppModule.getContext();
        logger = LogUtils2.getCompositeLogger();
        userModel = UserManager.getInstance();
    }

    private void performLogout() {
        userModel.clearUserInfo();
        logger.log(Logger2.LogLevel.I, "已登出");
        logoutSuccess.emit(Boolean.TRUE);
        // The message is skipped when the main activity is not alive.
        if (MainMSCActivity.activityHolder.isActivityAlive()) {
            MessageEmitter.emitMessageType(99);
        }
        // 标记不再显示地址弹窗
        AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(Boolean.FALSE);
    }

    public void logout() {
        EPassportSdkManager.logout(context, new LogoutCallback() {
            @Override
            public void onSuccess() {
                LogoutViewModel.this.performLogout();
            }

            @Override
            public void onFailure(String s) {
                // The failure text is ignored, and the local logout still runs.
                LogoutViewModel.this.performLogout();
            }
        });
    }
}
