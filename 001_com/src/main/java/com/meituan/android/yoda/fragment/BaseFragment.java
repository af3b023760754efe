package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.data.DataStore;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.VerifyListener;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.ActionTracker;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ViewUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of a Yoda verification: sends the answer typed for its request to the verification
 * service, shows a refused answer's message, and hands an ending (passed, or an error that closes
 * the request) to the host's listener.
 */
public abstract class BaseFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected String requestCode;
    protected String action;
    protected VerifyListener verifyListener;
    /** The same host listener, for the pages that hear it under this name. */
    protected YodaResultListener responseListener;
    /** What the service told about the request when it was opened. */
    protected DataStore.Entry dataHolder;

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
        this.responseListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestCode = getArguments().getString("request_code");
            action = getArguments().getString("action");
        }
        dataHolder = DataStore.get(requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisible(true);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroyView();
    }

    /** Tags the view with the analytics id of its clicks on this page. */
    protected void setViewBid(View view, String bid) {
        if (view instanceof ActionTracker.YodaViewConfig) {
            ((ActionTracker.YodaViewConfig) view).withBid(bid).withPageCid(getPageCid()).withRequestCode(requestCode);
        }
    }

    /** The "other way" link: the service offers one way per request, so it stays hidden. */
    protected View initOtherTypeView(View root, int id, String bid, View.OnClickListener listener) {
        View other = root.findViewById(id);
        if (other != null) {
            other.setVisibility(View.GONE);
            setViewBid(other, bid);
            other.setOnClickListener(listener);
        }
        return other;
    }

    /** The analytics parameters of a click on this page. */
    protected Map<String, Object> createReportParams(String bid) {
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("cid", getPageCid());
        params.put("requestCode", requestCode);
        return params;
    }

    /** Shows an error on the page without ending the request. */
    protected void showError(Error error) {
        ViewUtils2.showTip(getView(), error.message);
    }

    /** The page is gone or going: its answers are no longer shown. */
    protected boolean isUnavailable() {
        return getActivity() == null || !isAdded() || isRemoving();
    }

    protected void runDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    protected void setButtonEnabled(View button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    protected void showLoading() {
        setLoadingVisible(true);
    }

    protected void hideLoading() {
        setLoadingVisible(false);
    }

    private void setLoadingVisible(boolean visible) {
        View loading = getView() == null ? null : getView().findViewById(R.id.yoda_loading);
        if (loading != null) {
            loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Asks the service what the page of its request shows. */
    protected void requestInfo(Map<String, String> params, ResultCallback<YodaResult> callback) {
        VerifyRequester.getInstance().requestInfo(requestCode, params, callback);
    }

    /** The prompt in a service answer (a map or JSON text of the given form), or null. */
    protected Prompt parsePrompt(YodaResult result, Class<?> form) {
        Object prompt = result == null || result.data == null ? null : result.data.get("prompt");
        if (prompt == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(prompt instanceof String ? (String) prompt : gson.toJson(prompt), Prompt.class);
    }

    /** Sends the page's answer for its request; the service's outcome goes to the listener. */
    protected void verify(Map<String, String> data, final YodaResultListener listener) {
        onPreSubmit();
        VerifyRequester.getInstance().verify(requestCode, data, new ResultCallback<String>() {
            @Override
            public void onSuccess(String code, String responseCode) {
                listener.onYodaResponse(code, responseCode);
            }

            @Override
            public void onError(String code, Error error) {
                listener.onError(code, error);
            }
        });
    }

    /**
     * An error that closes the request ends the verification at the host (true); any other is
     * shown on the page, which asks again (false).
     */
    protected boolean handleError(String code, Error error, boolean showTip) {
        if (ErrorChecker.shouldTerminate(error.code) || ErrorChecker.isNetworkError(error)) {
            if (verifyListener != null) {
                verifyListener.onError(code, error);
            }
            return true;
        }
        if (showTip) {
            ViewUtils2.showTip(getView(), error.message);
        }
        return false;
    }

    /** Leaves the page: the check ends as cancelled. */
    protected void handleBack2() {
        if (verifyListener != null) {
            verifyListener.onCancel(requestCode);
        }
    }

    /** The page is shown to the user again. */
    public void setUserVisible(boolean isVisibleToUser) {
    }

    /** The host gives the page the keyboard again (onLogin: as the page comes up). */
    public void onResumeInput(boolean onLogin) {
    }

    /** The soft keyboard shows or hides. */
    public void onKeyboardChanged(boolean isShowing) {
    }

    /**
     * Whether a refusal is told as a toast before the page handles it: one that ends the request,
     * so the user sees why the page closes.
     */
    protected boolean shouldShowToast(String code, Error error) {
        return ErrorChecker.shouldTerminate(error.code);
    }

    /** Just before an answer is sent. */
    public void onPreSubmit() {
    }

    /** The host asks the page to start over; with textReset its input is emptied. */
    public void reset(boolean textReset) {
    }

    public int getPageFlags() {
        return 0;
    }

    public int getFragmentType() {
        return 0;
    }

    /** The way of verifying that the page shows (the service's type). */
    public int getRequestCode() {
        return getPageId();
    }

    public int getPageId() {
        return 0;
    }

    /** How long the page waits for an answer before the request lapses. */
    public int getTimeoutSeconds() {
        return 0;
    }

    public int getPageType() {
        return 0;
    }

    public int getTypeCode() {
        return 0;
    }

    public abstract String getPageCid();

    /** Drops the listeners the page's views hold. */
    public void releaseViews() {
    }
}
