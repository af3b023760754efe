// Stand-in for the consumer sign-in SDK's carrier one-key login page (a sign-in service's page, not
// rebuilt): shows the carrier's number; its button confirms the one-key login.
package com.meituan.passport.onekeylogin.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.onekeylogin.OperatorDialogLauncher;

public class OperatorLoginDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String phone = OperatorPhoneStore.INSTANCE.getPhoneNumber();
        return new AlertDialog.Builder(getActivity())
                .setTitle("本机号码一键登录")
                .setMessage(phone == null ? "" : phone)
                .setPositiveButton("一键登录", (d, w) -> OperatorDialogLauncher.confirm(getActivity()))
                .setNegativeButton("取消", null)
                .create();
    }
}
