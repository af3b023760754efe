/*
 * Runs the same SSO renewal flow as its parent, but after the parent's setup it shrinks the window
 * to one pixel at the top-left corner, so the renewal goes on with almost no visible window.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.ssologin.utils.Logger2;

public class RenewalSsoBackgroundActivity extends RenewalSsoActivity {

    static {
        PaladinLoader.register(3963950431305879009L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 左上角 1x1 像素的窗口
            Window win = getWindow();
            win.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = 0;
            params.height = 1;
            params.width = 1;
            params.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            // FLAG_NOT_TOUCH_MODAL lets touches outside this tiny window pass to the windows
            // behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            win.setAttributes(params);
        } catch (Throwable t) {
            // A failure while resizing is only logged, and the flow the parent started keeps
            // running.
            Logger2.error(t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
