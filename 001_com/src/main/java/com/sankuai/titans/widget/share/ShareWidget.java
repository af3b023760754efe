/*
 * Provides one shared entry point for sharing, authorization and activity results, and forwards
 * each call with its arguments unchanged to ShareDispatcher. The instance is created lazily, the
 * first time getInstance loads the holder class.
 */
package com.sankuai.titans.widget.share;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShareWidget {
    private ShareWidget() {

    }

    static class InstanceHolder {
        static final ShareWidget INSTANCE = new ShareWidget();
    }

    public static ShareWidget getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This flag is static and starts false; the shown code only reads it, through isInitialized.
     */
    private static AtomicBoolean initialized = new AtomicBoolean();

    public static boolean isInitialized() {
        return initialized.get();
    }

    public void share(Activity activity, ShareListener shareListener) {
        ShareDispatcher.share(activity, shareListener);
    }

    public void authorize(Activity activity, ShareListener shareListener) {
        ShareDispatcher.authorize(activity, shareListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 ShareListener.ShareResultListener shareResultListener) {
        ShareDispatcher.onActivityResult(requestCode, resultCode, data, shareResultListener);
    }

    public enum Status {
        SUCCESS, FAIL, HANDLE
    }
}
