// Stand-in for the MSI container SDK's permission errors (outside code, not served): the error code and
// message of a privacy status (above 0 granted, else refused); for a whole request, those of its first
// refused status, and a failed request when no status came back.
package com.meituan.msi.privacy.permission;

public class PermissionErrorUtil {
    public static final int CODE_AUTH_DENIED = 401;
    public static final int CODE_NO_RESULT = 500;

    public static int errorCodeOf(int status) {
        return status > 0 ? 0 : CODE_AUTH_DENIED;
    }

    public static String errorMsgOf(int status) {
        return status > 0 ? "" : "auth denied";
    }

    public static int errorCodeOfAll(int[] status) {
        Integer refused = firstRefused(status);
        return refused == null ? (status == null || status.length == 0 ? CODE_NO_RESULT : 0) : errorCodeOf(refused);
    }

    public static String errorMsgOfAll(int[] status) {
        Integer refused = firstRefused(status);
        return refused == null ? (status == null || status.length == 0 ? "no permission result" : "") : errorMsgOf(refused);
    }

    private static Integer firstRefused(int[] status) {
        if (status != null) {
            for (int s : status) {
                if (s <= 0) {
                    return s;
                }
            }
        }
        return null;
    }
}
