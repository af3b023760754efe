package com.meituan.epassport.modules.password.contract;

/**
 * A find-password step is done: the flow goes on to the next one.
 */
public interface OnNextListener {
    void onNext();
}
