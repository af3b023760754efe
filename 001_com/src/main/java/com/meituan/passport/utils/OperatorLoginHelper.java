// Stand-in for the consumer sign-in SDK's carrier helper of the bind pages (outside code): the
// carrier plug-in's number and its one-key token.
package com.meituan.passport.utils;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.interfaces.OperatorProvider;
import com.meituan.passport.interfaces.OperatorTokenCallback;
import com.meituan.passport.login.fragment.presenter.RecommendOperatorPresenter;

public final class OperatorLoginHelper {
    private OperatorLoginHelper() {
    }

    /**
     * Empty string when no carrier plug-in is registered.
     */
    public static String getMaskedPhone() {
        OperatorProvider provider = RecommendOperatorPresenter.getOperatorProvider();
        return provider == null ? "" : provider.getChinaMobileSecurityPhone();
    }

    /**
     * Fails with -1 without asking the carrier when there is no provider or it isn't supported;
     * callback must be non-null.
     */
    public static void fetchToken(final OperatorTokenCallback callback) {
        final OperatorProvider provider = RecommendOperatorPresenter.getOperatorProvider();
        if (provider == null || !provider.isOperatorSupported()) {
            callback.onFail(-1, "no carrier number");
            return;
        }
        // The provider's own offered number is passed back as the phone to confirm. On success the
        // token becomes identity and the carrier type becomes sdkType, e.g. type 1 gives "1".
        provider.startOneKeyLogin(provider.getChinaMobileSecurityPhone(), new LoginActivity.OneKeyLoginCallback() {
            @Override
            public void onSuccess(String authToken) {
                OperatorTokenCallback.TokenResult result = new OperatorTokenCallback.TokenResult();
                result.identity = authToken;
                result.sdkType = String.valueOf(provider.getOperatorType());
                callback.onSuccess(result);
            }

            @Override
            public void onFail(int code, String message) {
                // Carrier failures reach the caller with their own code and message.
                callback.onFail(code, message);
            }
        });
    }
}
