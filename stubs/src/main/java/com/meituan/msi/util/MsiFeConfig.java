// Stand-in for the MSI container SDK's front-end switches (not in the first commit). The SDK reads them from its
// remote config; none is fetched here, so there is no config and every API keeps its default path.
package com.meituan.msi.util;

public class MsiFeConfig {

    public static FeConfig getConfig() {
        return null;
    }

    public static class FeConfig {
        public boolean loadFontFaceV2;

        public boolean isLoadFontFaceV2Enabled() {
            return loadFontFaceV2;
        }
    }
}
