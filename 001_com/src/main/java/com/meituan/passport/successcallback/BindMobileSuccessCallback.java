// Stand-in for the consumer sign-in SDK's end of a bind-phone sign-in (outside code): the page's
// activity ends with the bound number and whether it signed up (mode 3).
package com.meituan.passport.successcallback;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.service.PassportService;

public class BindMobileSuccessCallback implements PassportService.SuccessCallback {
    private final FragmentActivity activity;
    private final int mode;

    public BindMobileSuccessCallback(FragmentActivity activity, int mode, String loginType, String currentPage) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String mobile) {
        if (activity.isFinishing()) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("mobile", mobile).putExtra("signUp", mode == 3));
        activity.finish();
    }
}
