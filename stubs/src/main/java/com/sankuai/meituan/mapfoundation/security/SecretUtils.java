// Stand-in for the map foundation's per-key secret store (outside code, not served; the secrets come
// from the maker's key service, which can't be had): no secret is known, so a key is its own secret.
package com.sankuai.meituan.mapfoundation.security;

public final class SecretUtils {
    private SecretUtils() {
    }

    public static String getSecret(String mapKey) {
        return mapKey;
    }
}
