package com.meituan.passport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The sign-in SDK's pages: each puts on its sign-in theme before the page is built.
 */
public abstract class PassportBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyLoginTheme();
        super.onCreate(savedInstanceState);
    }

    /** Sets the page's sign-in theme; runs before the page's views exist. */
    public abstract void applyLoginTheme();
}
