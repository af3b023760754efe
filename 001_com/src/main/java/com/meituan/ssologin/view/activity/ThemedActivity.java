/*
 * Applies the theme id from the SSO config to each activity that extends this class, unless there
 * is no config or the id is -1.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.ssologin.SsoConfigManager;

public class ThemedActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (SsoConfigManager.getInstance().getConfig() != null && SsoConfigManager.getInstance().getConfig().getThemeId() != -1) {
            setTheme(SsoConfigManager.getInstance().getConfig().getThemeId());
        }
        // setTheme is called before this so the chosen theme is already set when the activity is
        // created.
        super.onCreate(savedInstanceState);
    }
}
