// Stand-in for the cookie manager SDK's serializer (outside code, not served): writes a cookie as
// the Set-Cookie text a cookie store takes (name=value, then Expires, Secure and HttpOnly).
package com.meituan.android.cookiemanager.utils;

import com.meituan.android.cookiemanager.protocol.CookieInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class CookieSerializer {
    private CookieSerializer() {
    }

    public static String serialize(CookieInfo cookie) {
        StringBuilder text = new StringBuilder(cookie.getName()).append('=')
                .append(cookie.getValue() == null ? "" : cookie.getValue());
        if (cookie.getExpiryDate() != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            text.append("; Expires=").append(format.format(cookie.getExpiryDate()));
        }
        if (cookie.isSecure()) {
            text.append("; Secure");
        }
        if (cookie.isHttpOnly()) {
            text.append("; HttpOnly");
        }
        return text.toString();
    }
}
