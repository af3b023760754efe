package com.meituan.epassport.modules.password.contract;

/**
 * The find-password flow that hosts the steps: the next step, or the end of the flow.
 */
public interface FindPasswordContract extends OnNextListener {
    void onFinish();
}
