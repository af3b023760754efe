/*
 * Callback that records a failed lookup under a short tag.
 */
package com.talmetia.android.wrapper.apm;

public interface ErrorReporter {
    void reportError(String errorMsg, Throwable throwable);
}
