package com.meituan.epassport.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a sign-in screen when the soft keyboard opens or closes: the keyboard counts as open while
 * it covers more than a quarter of the screen's root view.
 */
public class KeyboardVisibilityHelper {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardVisibilityListener listener;
    private boolean visible;

    public void attach(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = root.getRootView().getHeight();
            boolean shown = height - frame.bottom > height / 4;
            if (shown != visible) {
                visible = shown;
                if (listener != null) {
                    listener.onVisibilityChanged(shown);
                }
            }
        });
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }
}
