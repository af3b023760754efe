// Stand-in for the consumer sign-in SDK's request that records its page and way of signing in
// (outside code).
package com.meituan.passport.service;

public interface TrackableService {
    void setCurrentPage(String currentPage);

    void setLoginType(String loginType);
}
