// Stand-in for the consumer sign-in SDK's API of its sign-in server (a sign-in service, not
// rebuilt): its calls are answered on the main thread by the carrier and sign-in service stand-ins.
package com.meituan.passport.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.network.SignInService;
import com.meituan.passport.onekeylogin.OperatorManager;
import com.meituan.passport.pojo.YodaResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives one shared PassportApi whose bindGetMobile is answered locally: it redeems the carrier
 * token, then issues a bind ticket. Each call runs later on the main looper through LocalCall.
 */
public final class ApiServiceHelper {
    /** The service's code of a carrier token it can't confirm. */
    public static final int CODE_OPERATOR_REFUSED = 101190;

    private ApiServiceHelper() {
    }

    public interface PassportApi {
        /** The carrier's number of a one-key token: a ticket to bind it and whether it signs up. */
        Call<YodaResult> bindGetMobile(Map<String, String> params, Map<String, String> commonParams,
                Map<String, String> clientParams, String token);
    }

    /**
     * The token in params' "identity" is redeemed once, so a second call with the same token fails
     * with CODE_OPERATOR_REFUSED. commonParams, clientParams and token are not read, and nothing
     * runs until the call is executed or enqueued.
     */
    private static final PassportApi API = (params, commonParams, clientParams, token) -> new LocalCall<>(() -> {
        String mobile = OperatorManager.INSTANCE.useToken(params.get("identity"));
        if (mobile == null) {
            throw new ApiException("本机号码认证失败", CODE_OPERATOR_REFUSED, null);
        }
        YodaResult result = new YodaResult();
        result.data.put("ticket", SignInService.INSTANCE.issueBindTicket(mobile));
        // True when hasAccount answers false, so a number without an account gets a ticket and
        // isSignUp true.
        result.data.put("isSignUp", !SignInService.INSTANCE.hasAccount(mobile));
        return result;
    });

    public static PassportApi getApi() {
        return API;
    }

    /**
     * A new empty map on each call, so one caller's entries never reach another.
     */
    public static Map<String, String> getCommonParam() {
        return new HashMap<>();
    }

    public static Map<String, String> getClientParam() {
        return new HashMap<>();
    }

    /**
     * Lets the answer throw the checked ApiException, which execute wraps.
     */
    private interface Answer<T> {
        T answer() throws ApiException;
    }

    /** A call the stand-in service answers on the main thread. */
    private static final class LocalCall<T> implements Call<T> {
        private final Answer<T> answer;
        /**
         * Set but never reset; clone gives a fresh call with both flags false.
         */
        private boolean executed;
        private boolean canceled;

        LocalCall(Answer<T> answer) {
            this.answer = answer;
        }

        @Override
        public Response<T> execute() throws IOException {
            // Marked executed even when the answer throws.
            executed = true;
            try {
                return Response.success(answer.answer(), new RawResponse.ResponseBuilder().code(200).reason("OK").url("local").build());
            } catch (ApiException e) {
                // IOException is the only checked exception execute may throw, so the ApiException
                // travels as its cause and enqueue unwraps it.
                throw new IOException(e);
            }
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            executed = true;
            // Posted, so the callback never runs inside enqueue itself, even when enqueue is
            // called on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // A cancel before the posted task runs drops the answer; a cancel after it has no
                // effect.
                if (canceled) {
                    return;
                }
                try {
                    callback.onResponse(this, execute());
                } catch (IOException e) {
                    // The callback gets the ApiException itself with its code, such as
                    // CODE_OPERATOR_REFUSED; any other IOException is passed as is.
                    callback.onFailure(this, e.getCause() instanceof ApiException ? e.getCause() : e);
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            // Shares the same answer, so a clone redeems the token again and fails if the first
            // call already used it.
            return new LocalCall<>(answer);
        }

        @Override
        public Request request() {
            // No HTTP request lies behind this call, so there is none to return.
            return null;
        }
    }
}
