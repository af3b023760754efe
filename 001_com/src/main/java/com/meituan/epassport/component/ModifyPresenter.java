/*
 * Sends the change on an IO thread and reports to the view on the main thread. On success the
 * loading state is hidden and submit is called; a refused answer or a network failure hides it and
 * shows an error. The view hears the outcome only while it is attached and says it is safe to
 * dismiss; detach stops the request and drops the view.
 */
package com.meituan.epassport.component;

import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.AccountApi;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.ResourceUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the sensitive-field change of the signed-in account and tells its screen the outcome.
 */
class ModifyPresenter {
    private ModifyView.ModifyCallback view;
    private Subscription request;

    ModifyPresenter(ModifyView.ModifyCallback view) {
        this.view = view;
    }

    void modify(Map<String, String> params) {
        view.showLoadingState();
        request = AccountApi.getInstance().modifySensetive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, e -> onRefused(
                        ResourceUtils.getString(R.string.epassport_network_unavailable_please_check)));
    }

    private void onAnswer(BizApiResponse<IntResult> response) {
        if (response.isSuccess()) {
            if (view != null && view.isSafeToDismiss()) {
                view.hideLoadingState();
                view.submit();
            }
        } else {
            // The server's own message comes first; the change-failed text is used only when the
            // server gives none.
            onRefused(response.getErrorMsg(ResourceUtils.getString(R.string.epassport_change_account_failed)));
        }
    }

    private void onRefused(String message) {
        // A detached view, or one that isn't safe to dismiss, gets nothing, and its loading state
        // is left as it was.
        if (view != null && view.isSafeToDismiss()) {
            view.hideLoadingState();
            view.showError(message);
        }
    }

    /** The screen is gone: its answer is dropped. */
    void detach() {
        if (request != null) {
            request.unsubscribe();
        }
        view = null;
    }
}
