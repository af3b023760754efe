// Stand-in for the Alipay SDK's pay task (a pay service, not rebuilt): there is no Alipay here, so no
// page's URL is taken over for an in-app pay; the cashier page goes on in the web view and no result comes.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public interface ResultCallback {
        void onPayResult(H5PayResultModel result);
    }

    public PayTask(Activity activity) {
    }

    /** Whether the SDK took {@code url} over to pay in Alipay: never, without Alipay. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, ResultCallback callback) {
        return false;
    }
}
