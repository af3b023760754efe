// Stand-in for the MRN SDK's feature config manager (not in the first commit): its registry and handler.
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.config.handler.ConfigHandler;
import com.meituan.android.mrn.config.handler.ConfigRegistry;

public final class ConfigManager {
    public static final ConfigRegistry registry = new ConfigRegistry();
    public static final ConfigHandler handler = new ConfigHandler(registry);

    private ConfigManager() {
    }
}
