/*
 * A click on the phone row's button sends the typed number, the default country code and a part
 * type to the account server on an IO thread. On the main thread, an accepted request starts the
 * button's countdown. A refused answer or a network error goes to the fragment's onPostFailure.
 * Each outcome dismisses the loading state. release also stops the countdown.
 */
package com.meituan.epassport.component.voice;

import android.view.View;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.controller.extra.ControllerMode;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The voice dialog's "get voice code" button: asks the account server to call the typed phone with
 * a code, and starts the button's countdown once the call is on its way.
 */
class VoiceCodeController {
    private final YodaVoiceFragment fragment;
    private final TickerInputText phoneContainer;
    private final CountdownButton codeButton;
    private Subscription request;

    VoiceCodeController(YodaVoiceFragment fragment, View view) {
        this.fragment = fragment;
        phoneContainer = (TickerInputText) view.findViewById(R.id.container_phone);
        // The button is looked up inside the phone row, so it must be a child of container_phone.
        codeButton = (CountdownButton) phoneContainer.findViewById(R.id.button_getCode);
        phoneContainer.setOnButtonClickListener(v -> sendVoiceCode());
    }

    private void sendVoiceCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneContainer.getText());
        // The country code is always the default one; the dialog offers no choice of region.
        map.put("intercode", String.valueOf(CountryCodes.getDefaultCode()));
        // Modes that use the default part type send 0; all other modes send the part type from the
        // global account parameters.
        map.put("part_type", String.valueOf(ControllerMode.usesDefaultPartType(fragment.mode())
                ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType()));
        // Dropping any earlier request first means a second tap replaces the first, and only the
        // latest answer is handled.
        pause();
        fragment.showLoading();
        request = AccountApi.getInstance().mobileVoiceVerify(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, e -> onFailure(new EpassportException(
                        ResourceUtils.getString(R.string.epassport_network_unavailable_please_check))));
    }

    private void onAnswer(BizApiResponse<SendSmsResult> response) {
        if (response.isSuccess()) {
            fragment.dismissLoading();
            codeButton.startCountdown();
        } else {
            // The server's error code and message are kept; the send-failed text is used only when
            // the server gives no message.
            onFailure(new EpassportException(response.getErrorCode(),
                    response.getErrorMsg(ResourceUtils.getString(R.string.epassport_sms_send_failed))));
        }
    }

    private void onFailure(EpassportException e) {
        fragment.dismissLoading();
        fragment.onPostFailure(e);
    }

    /** A paused dialog takes no answer: the running request is dropped. */
    void pause() {
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }

    void release() {
        pause();
        // No countdown keeps running once the controller is released.
        phoneContainer.stopCountdown();
    }
}
