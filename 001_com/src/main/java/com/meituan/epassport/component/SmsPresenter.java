package com.meituan.epassport.component;

import android.text.TextUtils;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the account server to send an SMS code to the phone of the account that is signing in, for
 * the SMS check dialog, and hands the answer to the dialog.
 */
class SmsPresenter {
    /** The verify event of a sign-in that the server wants checked by SMS. */
    private static final String VERIFY_EVENT = "8";

    private final ApiCallback<PhoneResult> host;
    private Subscription request;

    SmsPresenter(ApiCallback<PhoneResult> host) {
        this.host = host;
    }

    void sendSmsCode(String login, String partKey, String partType, String bgSource) {
        Map<String, String> map = new HashMap<>();
        map.put("login", login);
        if (!TextUtils.isEmpty(partKey)) {
            map.put("part_key", partKey);
        }
        map.put("part_type", partType == null ? "" : partType);
        map.put("dynamic_bg_source", bgSource == null ? "" : bgSource);
        map.put("verify_event", VERIFY_EVENT);
        pause();
        host.showLoading();
        request = AccountApi.getInstance().sendSmsForPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, this::onFailure);
    }

    private void onAnswer(BizApiResponse<PhoneResult> response) {
        host.dismissLoading();
        if (response.isSuccess()) {
            host.onPostSuccess(response.getData());
        } else {
            host.onPostFailure(new EpassportException(response.getErrorCode(),
                    response.getErrorMsg(ResourceUtils.getString(R.string.epassport_sms_send_failed))));
        }
    }

    private void onFailure(Throwable throwable) {
        host.dismissLoading();
        host.onPostFailure(new EpassportException(ResourceUtils.getString(R.string.epassport_network_unavailable_please_check)));
    }

    /** A paused dialog takes no answer: the running request is dropped. */
    void pause() {
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }

    void destroy() {
        pause();
    }
}
