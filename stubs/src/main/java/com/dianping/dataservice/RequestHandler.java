// Stand-in for the outside data-service SDK's RequestHandler: told when a request finishes or fails.
package com.dianping.dataservice;

public interface RequestHandler<Q, R> {
    void onRequestFinish(Q request, R response);

    void onRequestFailed(Q request, R response);
}
