package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

/**
 * The SSO sign-in screen where the user signs in with another account.
 */
public class JTLoginActivity extends LoginBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.sso_login_other_account);
        setContentView(title);
    }
}
