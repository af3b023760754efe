// Stand-in for the consumer sign-in SDK's request runner (outside code): runs a call and hands its
// answer or error (an I/O failure as the SDK's I/O error tip) to the page's callback.
package com.meituan.passport.network;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.interfaces.ApiCallback;
import com.meituan.passport.utils.Utils;
import com.priratia.xgfe.android.kmall.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class NetworkRequest {
    private Call call;
    private ApiCallback callback;

    private NetworkRequest() {
    }

    public static NetworkRequest create() {
        return new NetworkRequest();
    }

    public <T> NetworkRequest setCall(Call<T> call) {
        this.call = call;
        return this;
    }

    public NetworkRequest setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public <T> NetworkRequest setCallback(ApiCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                callback.onResponse(c, response);
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                callback.onError(c, t instanceof ApiException ? (ApiException) t
                        : new ApiException(Utils.getResString(R.string.passport_tips_io_error), -1, null));
            }
        });
    }
}
