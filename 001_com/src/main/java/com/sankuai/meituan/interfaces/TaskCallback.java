/*
 * Receives a task's outcome: parameters on success, or stage, message and cause.
 */
package com.sankuai.meituan.interfaces;

public interface TaskCallback {
    void onSuccess(PreloadParams params);
    void onError(  int stage, String message, Throwable cause);
}
