/*
 * Base activity that works around translucent or floating windows on Android 8.0 (API 26),
 * suppresses the opening transition, and wraps activity results in PrivacyAop hooks. On API 26,
 * onCreate checks the theme through reflection and, if the window is translucent or floating,
 * resets the requested orientation before super.onCreate runs. Any reflection failure makes the
 * check return false, so the reset is skipped. setStatusBarColor2 lets content draw under the
 * status bar of the activity passed in.
 */
package com.meituan.android.sakbus.recce.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.aop.PrivacyAop;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RecceBaseActivity extends AppCompatActivity {

    static {
        PaladinLoader.register(20202576693899605L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The reset has to happen before super.onCreate, because API 26 rejects a fixed
        // orientation on translucent or floating activities during creation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            resetScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        // Disable the transition animation
        overridePendingTransition(0, 0);

    }

    /**
     * 8.0 透明特殊处理
     */
    private boolean resetScreenOrientation() {
        try {
            // mActivityInfo is a private field of Activity, so it is reached through reflection.
            // On failure the method returns false and leaves the orientation as it was; onCreate
            // ignores the return value.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前窗口是否透明或者掉浮动属性
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // The hidden Window styleable is an int[] of attribute ids. obtainStyledAttributes
            // resolves it against this activity's theme.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                        TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycling in finally returns the TypedArray even when the reflective lookup or
                // invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
        }

        // Stays false whenever any class, field or method lookup throws.
        return isTranslucentOrFloating;
    }



    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The privacy hooks bracket the super call, so anything dispatched from it runs between
        // them.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        PrivacyAop.afterActivityResult();
    }




    /**
     * The layout flags let content extend under the status bar, which then shows bgColor. It works
     * on the given activity, not necessarily this one.
     */
    public void setStatusBarColor2(Activity activity, int bgColor) {
        //顶部状态栏部分需要特殊处理
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(bgColor);
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
