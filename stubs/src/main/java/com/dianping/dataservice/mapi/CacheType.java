// Stand-in for the outside API SDK's cache choice of a request.
package com.dianping.dataservice.mapi;

public enum CacheType {
    DISABLED, NORMAL
}
