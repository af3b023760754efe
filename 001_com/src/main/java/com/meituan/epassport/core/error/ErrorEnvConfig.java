package com.meituan.epassport.core.error;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.epassport.network.errorhanding.ServerException;

import rx.functions.Func2;

/**
 * Sends a sign-in request that the server answered with a risk check to Yoda verification, and
 * hands the passed check (request code, response code) back to the presenter that retries.
 */
public final class ErrorEnvConfig {

    private ErrorEnvConfig() {
    }

    /** The Yoda service of this build has one environment, so the index changes nothing. */
    public static void setEnvIndex(int index) {
    }

    public static YodaMessage.Builder createYodaBuilder(Throwable throwable) {
        return new YodaMessage.Builder(throwable instanceof ServerException
                ? ((ServerException) throwable).getRequestCode() : null);
    }

    public static void showYoda(FragmentActivity activity, final YodaMessage message) {
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                message.callback.call(requestCode, responseCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
            }

            @Override
            public void onCancel(String requestCode) {
            }
        }).startConfirm(message.requestCode);
    }

    public static final class YodaMessage {
        final String requestCode;
        final Func2<String, String, Void> callback;

        YodaMessage(String requestCode, Func2<String, String, Void> callback) {
            this.requestCode = requestCode;
            this.callback = callback;
        }

        public static final class Builder {
            private final String requestCode;
            private Func2<String, String, Void> callback;

            Builder(String requestCode) {
                this.requestCode = requestCode;
            }

            /** A check is possible only when the server gave a request code. */
            public boolean isValid() {
                return !TextUtils.isEmpty(requestCode);
            }

            public Builder setCallback(Func2<String, String, Void> callback) {
                this.callback = callback;
                return this;
            }

            public YodaMessage build() {
                return new YodaMessage(requestCode, callback);
            }
        }
    }
}
