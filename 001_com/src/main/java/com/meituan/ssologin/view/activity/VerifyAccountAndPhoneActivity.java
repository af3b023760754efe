/*
 * Starts the account and phone check with the account and a type as extras. On creation the screen
 * shows the account.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Verifies the account and its phone before an SMS sign-in (type 0) or a password reset (type 2).
 */
public class VerifyAccountAndPhoneActivity extends LoginBaseActivity {
    /**
     * Same as startForType with type 0.
     */
    public static void start(Activity activity, String account) {
        startForType(activity, account, 0);
    }

    /**
     * The type travels as an int extra next to the account string.
     */
    public static void startForType(Activity activity, String account, int type) {
        activity.startActivity(new Intent(activity, VerifyAccountAndPhoneActivity.class)
                .putExtra("account", account)
                .putExtra("type", type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen's content is just the account text, and empty when the extra is missing.
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setText(getIntent().getStringExtra("account"));
        setContentView(account);
    }
}
