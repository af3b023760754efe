/*
 * Default sign-up callbacks meant to be overridden. onChangeButtonText does nothing, success shows
 * a toast and finishes the activity, and failure only shows a toast.
 */
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.meituan.epassport.R;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.utils.ToastUtil;

public class EpassportSignUpHook {
    public EpassportSignUpHook() {
    }

    public void onChangeButtonText(Button button) {

    }

    /**
     * An override that does not call super leaves the activity open.
     */
    public void onSuccess(FragmentActivity activity, User user) {
        ToastUtil.show(activity, activity.getString(R.string.register_success));
        activity.finish();
    }

    public void onFailure(FragmentActivity activity, Throwable e) {
        ToastUtil.show(activity, activity.getString(R.string.sign_up_failure_message));
    }
}
