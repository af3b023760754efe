package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.model.ActionTracker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The verification dialogs (captcha, slider, nine-diagram): the check they belong to (request code,
 * the code before it, its token, action), the listeners that get their result (the host that shows them,
 * when it listens), their tracking data and closing.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public static final String ARG_REQUEST_TOKEN = "request_token";

    protected String requestCode;
    protected String preRequestCode;
    protected String requestToken;
    protected String action;
    protected YodaResultListener hostCallback;
    /** The check's own listener (given by the confirm that shows the dialog), told of a cancel too. */
    protected YodaResultListener yodaListener;
    /** The confirm's caller: the outcome of a further check that this one leads to goes there. */
    protected YodaResponseListener launchListener;
    protected final List<WeakReference<YodaResultListener>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof YodaResultListener) {
            hostCallback = (YodaResultListener) context;
            listeners.add(new WeakReference<>(hostCallback));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestToken = getArguments().getString(ARG_REQUEST_TOKEN);
            requestCode = getArguments().getString("request_code");
            preRequestCode = getArguments().getString("pre_request_code");
            action = getArguments().getString("action");
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /** Whether the dialog can no longer show anything: not attached, or its page is closing. */
    protected boolean isInvalid() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing() || !isAdded();
    }

    /** Tags a view of the dialog with its tracking id, the check and the page. */
    protected void tagView(View view, String bid) {
        if (view instanceof ActionTracker.YodaViewConfig) {
            ((ActionTracker.YodaViewConfig) view).withBid(bid).withRequestCode(requestCode).withPageCid(getPageId());
        }
    }

    /** The tracking data of an action of this dialog. */
    protected ActionTracker.YodaViewConfig buildTrackInfo(String bid) {
        return new ActionTracker.YodaViewConfigImpl().withBid(bid).withRequestCode(requestCode)
                .withPageCid(getPageId()).withConfirmType(getDialogType());
    }

    /** Closes the dialog after its check has ended. */
    protected void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void setListeners(YodaResultListener yodaListener, YodaResponseListener launchListener) {
        this.yodaListener = yodaListener;
        this.launchListener = launchListener;
        listeners.add(new WeakReference<>(yodaListener));
    }

    /** Closes the dialog on the user's cancel; the check's own listener hears of it. */
    protected void cancelDialog() {
        dismissDialog();
        if (yodaListener != null) {
            yodaListener.onCancel(requestCode);
        }
    }

    public abstract int getDialogType();

    public abstract String getPageId();

    /** Drops the dialog's view references when its views go. */
    public abstract void releaseViews();
}
