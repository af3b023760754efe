/*
 * Declares one method, inject, which receives any target object.
 */
package com.priratia.xgfe.android.router;

public interface Injector {
    void inject(Object target);
}
