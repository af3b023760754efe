// Stand-in for the web container SDK's cookie service (outside code, not served): the app supplies none.
package com.sankuai.titans.protocol.services;

public interface ICookieService {
}
