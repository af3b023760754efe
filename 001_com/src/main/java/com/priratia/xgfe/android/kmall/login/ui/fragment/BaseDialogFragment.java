/*
 * Turns the dialog fragments that extend it into a full-width, untitled sheet at the bottom of the
 * screen with a transparent background. The sheet is 60% of the screen height. The window is set
 * up in onActivityCreated, and onStop makes the decor view visible again.
 */
package com.priratia.xgfe.android.kmall.login.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.paladin.b;

public class BaseDialogFragment<U> extends com.meituan.epassport.base.BaseDialogFragment {

    static {
        b.c(-5581211066513953560L);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title feature has to be requested before super.onActivityCreated sets the dialog's
        // content view; Android rejects requestFeature after that.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 底部弹出，高度为屏幕的 60%
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is truncated to an int; for example, a 2000 px screen gives 1200 px.
            wlp.height = (int) (screenHeight * 0.6);
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            // The window is not resized or panned when the keyboard opens, so the sheet keeps its
            // height.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This forces the decor view back to visible while the dialog is still showing, and any
        // exception thrown along the way is dropped.
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
            // 判断window可能为空
        }
    }
}
