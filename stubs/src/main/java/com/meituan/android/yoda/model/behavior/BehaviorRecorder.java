// Stand-in for the Yoda verification SDK's input-behaviour recorder (outside code, not served): the
// risk analytics it feeds can't be had, so each input action is only logged.
package com.meituan.android.yoda.model.behavior;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class BehaviorRecorder {
    private BehaviorRecorder() {
    }

    public static void record(View view, String action) {
        Log.d("YodaBehavior", (view == null ? "-" : Integer.toHexString(view.getId())) + " " + action);
    }

    /** Records the user's actions in a dialog the page shows. */
    public static void watch(Dialog dialog) {
        Log.d("YodaBehavior", "dialog " + (dialog != null && dialog.isShowing()));
    }
}
