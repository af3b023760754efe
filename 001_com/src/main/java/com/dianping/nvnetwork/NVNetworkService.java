package com.dianping.nvnetwork;

import rx.Observable;

/**
 * The shark network service: runs a request through its interceptors and transport.
 */
public interface NVNetworkService {
    Observable<Response> exec(Request request);

    Response execSync(Request request);
}
