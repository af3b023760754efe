package com.meituan.epassport.component;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.core.basis.ApiCallback;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the weak password of the account that has just signed in. The server's answer, taken or
 * refused, goes to the screen's onPostSuccess; a request that fails on the way goes to onPostFailure.
 */
class WeakPasswordPresenter {
    private final ApiCallback<BizApiResponse<IntResult>> view;
    private Subscription request;

    WeakPasswordPresenter(ApiCallback<BizApiResponse<IntResult>> view) {
        this.view = view;
    }

    void changePassword(String originPassword, String newPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("oldpassword", originPassword);
        map.put("newpassword", newPassword);
        onPause();
        view.showLoading();
        request = AccountApi.getInstance().changePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.dismissLoading();
                    view.onPostSuccess(response);
                }, e -> {
                    view.dismissLoading();
                    view.onPostFailure(new EpassportException(
                            ResourceUtils.getString(R.string.epassport_network_unavailable_please_check)));
                });
    }

    /** A paused screen takes no answer: the running request is dropped. */
    void onPause() {
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }

    void onDestroy() {
        onPause();
    }
}
