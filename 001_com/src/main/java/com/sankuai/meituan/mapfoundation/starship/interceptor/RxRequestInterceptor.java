package com.sankuai.meituan.mapfoundation.starship.interceptor;

import com.dianping.nvnetwork.RxInterceptor;

/**
 * An interceptor a channel adds to its network service, where it sees the service's own requests
 * and responses.
 */
public interface RxRequestInterceptor extends RxInterceptor {
}
