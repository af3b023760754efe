package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;

/**
 * A manual-mode request: it uses the engine from start to stop, and reports positions every
 * callback interval. An engine error (the engine has stopped) ends the reports; the request still
 * counts as a user until it is stopped.
 */
public class OridinaryRequestWrapper extends BaseRequestWrapper {

    public OridinaryRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig requestConfig) {
        super(controller, listener, requestConfig);
    }

    @Override
    public void onStart() {
        startRealMegrezRequest();
        startReportOut();
    }

    @Override
    public void onStop() {
        stopReportOut();
        stopRealMegrezRequest();
    }

    @Override
    public void onError(int errorCode) {
        stopReportOut();
    }
}
