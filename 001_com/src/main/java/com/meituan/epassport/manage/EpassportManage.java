package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Intent;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.modules.modifypassword.EPassportModifyPasswordActivity;
import com.meituan.epassport.manage.plugins.CallbackRegistry;

/** The account-management module's screens, as the host's settings open them. */
public class EpassportManage {
    /** Opens the signed-in account's password change. */
    public static void startModifyPassword(Activity activity) {
        activity.startActivity(new Intent(activity, EPassportModifyPasswordActivity.class));
    }

    /**
     * Opens the password reset, type as the reset screen takes it (1 password, 2 account and
     * password, 3 tenant). A reset that goes through is handed to the host's start callback, then
     * the reset screen closes.
     */
    public static void startResetPassword(Activity activity, int type) {
        AccountGlobal.INSTANCE.mIForgotCallback = resetScreen -> {
            CallbackRegistry.getStartCallback().onStart(resetScreen);
            resetScreen.finish();
        };
        EPassportSDK.getInstance().v2ForgetPassword(activity, type);
    }
}
