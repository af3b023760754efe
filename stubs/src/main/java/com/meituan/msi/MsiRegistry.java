// Stand-in for the MSI container SDK's registry (not in the first commit): the extensions the host app
// registers for the SDK's APIs, by name.
package com.meituan.msi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MsiRegistry {
    private static final Map<String, Object> EXTENSIONS = new ConcurrentHashMap<>();

    private MsiRegistry() {
    }

    public static void registerExtension(String name, Object extension) {
        if (extension == null) {
            EXTENSIONS.remove(name);
        } else {
            EXTENSIONS.put(name, extension);
        }
    }

    /** The extension registered under that name, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getExtension(String name) {
        return name == null ? null : (T) EXTENSIONS.get(name);
    }
}
