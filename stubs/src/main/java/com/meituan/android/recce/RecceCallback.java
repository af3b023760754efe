// Stand-in for the Recce SDK's page callback (outside code, not served): what a running bundle reports to its host.
// Each callback is optional: a host overrides the ones it listens to.
package com.meituan.android.recce;

public interface RecceCallback {
    default void onLoadStarted() {
    }

    default void onLoadFinished(String pageName, String jsBundleUri) {
    }

    default void onRenderFinished(String result) {
    }

    default void onBundleMainFinished() {
    }

    default void onContentViewSizeChange(int contentWidth, int contentHeight) {
    }

    default void onProgress(int loaded, int total) {
    }
}
