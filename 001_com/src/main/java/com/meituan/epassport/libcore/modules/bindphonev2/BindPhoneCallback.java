package com.meituan.epassport.libcore.modules.bindphonev2;

/**
 * What the screen that hosts the bind-phone form takes over from it: the phone bound, or the form
 * left without a bind. True means the host handled it.
 */
public interface BindPhoneCallback {
    boolean onBindSuccess();

    boolean onBindFinish();
}
