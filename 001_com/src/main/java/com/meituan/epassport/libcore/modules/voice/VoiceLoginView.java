/*
 * Callbacks of the voice screen: the SendSmsResult of a code request or its error, and the
 * signed-in User of a login or its error.
 */
package com.meituan.epassport.libcore.modules.voice;

import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * What the voice screen shows of its presenter's requests.
 */
public interface VoiceLoginView {
    FragmentActivity getFragmentActivity();

    void onLoginError(Throwable error);

    void onLoginSuccess(User user);

    void onSendSmsError(Throwable error);

    void onSendSmsResult(SendSmsResult result);
}
