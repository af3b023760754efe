package com.dianping.nvnetwork;

import rx.Observable;

/**
 * Observes or rewrites a shark request and the response that comes back.
 */
public interface RxInterceptor {
    Observable<Response> intercept(Chain chain);

    interface Chain {
        Request request();

        Observable<Response> proceed(Request request);
    }
}
