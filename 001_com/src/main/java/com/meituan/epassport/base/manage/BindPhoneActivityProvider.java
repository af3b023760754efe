package com.meituan.epassport.base.manage;

import android.app.Activity;

import com.meituan.epassport.libcore.modules.bindphonev2.EPassportBindPhoneActivityV2;

/**
 * The screen where an account that signed in without a phone binds one
 * (extras INTENT_KEY_ACCOUNT_INFO, INTENT_KEY_ACCOUNT_TOKEN).
 */
public final class BindPhoneActivityProvider {
    private static final BindPhoneActivityProvider INSTANCE = new BindPhoneActivityProvider();

    public static BindPhoneActivityProvider getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getBindPhoneActivityClass() {
        return EPassportBindPhoneActivityV2.class;
    }
}
