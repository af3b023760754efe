// Stand-in for the consumer sign-in SDK's wrong-password dialog (outside code): offers retrieving the
// password or signing in by SMS.
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class ErrorDialog extends DialogFragment {
    public interface Callback {
        void onRetrievePassword();

        void onSmsLogin();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("账号或密码错误")
                .setPositiveButton("找回密码", (d, w) -> {
                    if (callback != null) {
                        callback.onRetrievePassword();
                    }
                })
                .setNegativeButton("短信登录", (d, w) -> {
                    if (callback != null) {
                        callback.onSmsLogin();
                    }
                })
                .create();
    }
}
