package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.yoda.retrofit.Error;

/**
 * A page of a Yoda verification: what the verification tells it (a code sent, an error, a
 * result, another page's outcome, a retry, its loading state) and how it names itself.
 */
public abstract class BaseYodaFragment extends Fragment {

    public abstract void onSmsSent(String mobileNumber);

    public abstract void onVerifyError(String action, Error error);

    public abstract void onValidateResult(String action, String message);

    public abstract void onFragmentResult(String action, int requestCode, Bundle data);

    public abstract void onFragmentCancel(String action, int requestCode, Bundle data);

    public abstract void onRetry();

    public abstract void setLoading(boolean loading);

    public abstract int getPageType();

    public abstract String getFragmentName();
}
