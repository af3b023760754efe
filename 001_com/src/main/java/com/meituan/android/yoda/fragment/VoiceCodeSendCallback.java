/*
 * Handles the result of the voice-code send request that VoiceFragment.sendVoiceCode starts, and
 * drives the fragment's screen through its static access methods. On success it starts the resend
 * countdown, moves focus to the code field and opens the keyboard after a 200 delay. On failure it
 * hands the error to the fragment, starts a nested verification with the request code the error
 * carries, or re-enables the send button. Every path first hides the loading indicator that
 * sendVoiceCode showed.
 */
package com.meituan.android.yoda.fragment;

import android.text.TextUtils;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.ViewUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceCodeSendCallback implements ResultCallback<YodaResult> {
    public static ChangeQuickRedirect patchRedirect;
    public final VoiceFragment voiceFragment;

    public VoiceCodeSendCallback(VoiceFragment voiceFragment) {
        this.voiceFragment = voiceFragment;
    }

    /**
     * 弹出code输入框的软键盘。
     */
    private void focusCodeInput() {
        // Each method opens with the same PatchProxy guard: when isSupport reports a redirect for
        // this method, accessDispatch runs in its place and the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e8f2bec69190facfb2238e61dfa90cf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e8f2bec69190facfb2238e61dfa90cf0");
            return;
        }
        KeyboardUtils.showKeyboard(VoiceFragment.accessCodeInput(voiceFragment));
    }

    @Override
    public void onSuccess(String requestCode, YodaResult result) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, patchRedirect, false, "147f6b7c90ffed28bc53956650f398b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, patchRedirect, false, "147f6b7c90ffed28bc53956650f398b9");
            return;
        }
        //关闭Loading
        voiceFragment.hideLoading();
        // When isUnavailable() is true, the countdown, focus and tip steps are all skipped and
        // only the default error message is shown as a toast.
        if (!voiceFragment.isUnavailable()) {
            ViewUtils2.showToast(voiceFragment.getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
            //进行语音验证码的获取倒计时。
            VoiceFragment.accessStartCountDown(voiceFragment);
            VoiceFragment.accessCodeInput(voiceFragment).requestFocus();
            VoiceFragment.accessShowTipAfterSend(voiceFragment);
            // 延时200ms后弹出软键盘
            voiceFragment.runDelayed(() -> focusCodeInput(), 200);
        } else {
            ViewUtils2.showToast(voiceFragment.getActivity(), ViewUtils2.getDefaultError().message);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "306cee8608fe179ce19a2ec1715c7ec7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "306cee8608fe179ce19a2ec1715c7ec7");
            return;
        }
        //关闭Loading
        voiceFragment.hideLoading();
        // If handleError takes the error, the send button that sendVoiceCode disabled is left
        // disabled.
        if (voiceFragment.handleError(requestCode, error, true)) {
            return;
        }
        if (voiceFragment.isUnavailable()) {
            return;
        }
        // A non-empty error.requestCode starts a nested verification; when that verification
        // responds, requestCodecode calls sendVoiceCode again, so the send is retried.
        if (!TextUtils.isEmpty(error.requestCode)) {
            VoiceFragment.accessRequestCodecode(voiceFragment, error.requestCode);
        } else {
            //前面禁用了，失败后立即恢复语音验证码按钮
            VoiceFragment.accessSetSendButtonEnabled(voiceFragment, true);
        }
    }

    public static void accessFocusCodeInput(VoiceCodeSendCallback callback) {
        callback.focusCodeInput();
    }
}
