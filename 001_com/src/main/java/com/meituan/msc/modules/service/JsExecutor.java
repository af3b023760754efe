package com.meituan.msc.modules.service;

/**
 * The threads a JS runtime's work runs on: the main thread (a WebView's), the runtime's JS thread, and
 * a background thread.
 */
public interface JsExecutor {
    void runOnUiThread(Runnable runnable);

    void runOnJSThread(Runnable runnable);

    void runOnBackgroundThread(Runnable runnable);
}
