// Stand-in for the MSI container SDK's global settings (not in the first commit): their defaults.
package com.meituan.msi.util;

public class MsiGlobalConfig {
    private static final MsiGlobalConfig INSTANCE = new MsiGlobalConfig();

    /** Whether fonts are cached per style. */
    public boolean fontStyleIsolation;

    public static MsiGlobalConfig getInstance() {
        return INSTANCE;
    }
}
