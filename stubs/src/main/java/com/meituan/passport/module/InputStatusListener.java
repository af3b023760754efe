// Stand-in for the consumer sign-in SDK's input status listener (outside code).
package com.meituan.passport.module;

public interface InputStatusListener {
    void onInputStatusChanged(boolean inputOk);
}
