package com.meituan.ssologin.view.activity;

/**
 * Base of the SSO sign-in screens.
 */
public class LoginBaseActivity extends ThemedActivity {
}
