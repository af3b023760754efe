package com.meituan.epassport.base.thirdparty;

/**
 * The electronic business-licence authorization, which goes through a licence app's SDK that the
 * app doesn't hold: it is never supported here, so that way is not offered.
 */
public final class ThirdPartyAuthHelper {
    private ThirdPartyAuthHelper() {
    }

    public static boolean isSupported() {
        return false;
    }
}
