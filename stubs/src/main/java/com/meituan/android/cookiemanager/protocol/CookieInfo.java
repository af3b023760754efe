// Stand-in for the cookie manager SDK's cookie type (outside code, not served): the members its
// callers read and the domain list they rewrite.
package com.meituan.android.cookiemanager.protocol;

import java.util.Date;
import java.util.List;

public interface CookieInfo {
    List<String> getDomains();

    void setDomains(List<String> domains);

    String getName();

    String getValue();

    Date getExpiryDate();

    boolean isSecure();

    boolean isHttpOnly();
}
