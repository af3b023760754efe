/*
 * Base dialog that drops the title bar, makes the window background transparent and stretches the
 * window over the whole screen, with the soft keyboard left to overlay rather than resize it.
 * showLoading and hideLoading forward to the inherited errorHandler. onStop keeps the decor view
 * of a still-showing dialog visible.
 */
package com.meituan.epassport.libcore.modules.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.epassport.base.BaseDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 无标题、透明背景、占满全屏的Dialog基类
 */
public class CommonDialogFragment<U> extends BaseDialogFragment {
    /**
     * patch redirect.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "9e7267d585988aebe8b1421719869360", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "9e7267d585988aebe8b1421719869360");
        } else {
            // The feature request has to come before super.onActivityCreated, where DialogFragment
            // sets the dialog's content; requesting a feature afterwards throws. The null checks
            // cover a fragment that has no dialog.
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
            super.onActivityCreated(savedInstanceState);
            // These window changes come after super, so they apply to the window once it has its
            // content.
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 强制Dialog宽高占满整个屏幕
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // ADJUST_NOTHING keeps the full-screen window from resizing or panning when the
                // soft keyboard opens.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }

    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "48d9a87a67726dd1eb84ac7d90c30340", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "48d9a87a67726dd1eb84ac7d90c30340");
        } else if (errorHandler != null) {
            errorHandler.setLoading(true);
        }
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "801ed386b5fc366aa889ee8a9701070b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "801ed386b5fc366aa889ee8a9701070b");
        } else if (errorHandler != null) {
            errorHandler.setLoading(false);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4b0d30e80069be6f5eaca6d7fc6a312f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4b0d30e80069be6f5eaca6d7fc6a312f");
        } else {
            super.onStop();

            // dialog仍在显示时，保持decorView可见
            try {
                // Runs after super.onStop. When the dialog still reports showing, its decor view
                // is set back to VISIBLE; any exception, for example from a null window, is
                // swallowed.
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // ignore
            }

        }

    }
}
