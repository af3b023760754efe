// Stand-in for the web container SDK's constants (outside code, not served): the bundle server's address.
package com.dianping.titans.utils;

public final class Constants {

    public static final String BUNDLE_URL = "https://bundle.vendor.example/bundles/v2";
}
