/*
 * execute shows the fragment's loading and posts the login info's map on an IO thread, then brings
 * the answer to the main thread. There, onAnswer or the error lambda dismisses the loading before
 * it reports, so the dialog never stays up after an answer. Each call to execute sends one
 * separate request, and the fragment is the only state the task keeps.
 */
package com.meituan.epassport.component.voice;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ResourceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs in with a phone and the code its voice call gave, and hands the answer to the voice
 * dialog: the account, or the server's refusal.
 */
class VoiceLoginTask {
    /**
     * The fragment both shows the loading state and receives the outcome of every request this
     * task sends.
     */
    private final YodaVoiceFragment fragment;

    VoiceLoginTask(YodaVoiceFragment fragment) {
        this.fragment = fragment;
    }

    void execute(MobileLoginInfo info) {
        fragment.showLoading();
        AccountApi.getInstance().mobileLoginViaVoice(info.createPostMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, e -> {
                    fragment.dismissLoading();
                    fragment.onPostFailure(new EpassportException(
                            ResourceUtils.getString(R.string.epassport_network_unavailable_please_check)));
                });
    }

    private void onAnswer(BizApiResponse response) {
        fragment.dismissLoading();
        // The server answered. A refusal keeps the server's error code, and the retry text is
        // passed to getErrorMsg as its fallback message.
        if (response.isSuccess()) {
            fragment.onPostSuccess(response);
        } else {
            fragment.onPostFailure(new EpassportException(response.getErrorCode(),
                    response.getErrorMsg(ResourceUtils.getString(R.string.epassport_login_failed_retry))));
        }
    }
}
