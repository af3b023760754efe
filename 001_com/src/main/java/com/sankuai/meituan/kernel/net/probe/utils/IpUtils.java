/*
 * Classifies an address string as IPv4, IPv6 or a host name using regular expressions, and accepts
 * bracketed IPv6.
 */
package com.sankuai.meituan.kernel.net.probe.utils;

import java.util.regex.Pattern;

/**
 * Tells a literal IPv4 or IPv6 address from a host name.
 */
public final class IpUtils {
    public enum IpType {
        IPv4, IPv6, HOST
    }

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+(%[\\w.]+)?$");

    private IpUtils() {
    }

    public static IpType getIpType(String address) {
        if (address == null) {
            return IpType.HOST;
        }
        String text = address.startsWith("[") && address.endsWith("]") ? address.substring(1, address.length() - 1) : address;
        if (IPV4.matcher(text).matches()) {
            return IpType.IPv4;
        }
        if (text.indexOf(':') >= 0 && IPV6.matcher(text).matches()) {
            return IpType.IPv6;
        }
        return IpType.HOST;
    }
}
