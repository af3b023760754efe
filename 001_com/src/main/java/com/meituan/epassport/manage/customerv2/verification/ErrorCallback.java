/*
 * Single-method callback that receives a Throwable when an operation fails.
 */
package com.meituan.epassport.manage.customerv2.verification;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
