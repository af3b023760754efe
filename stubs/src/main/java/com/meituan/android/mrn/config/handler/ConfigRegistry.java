// Stand-in for the MRN SDK's feature config registry (not in the first commit): the configs that the
// SDK and host register, by key, in the order registered.
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.ConfigInfo;
import com.meituan.android.mrn.utils.config.ConfigItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigRegistry {
    private final Map<String, ConfigInfo> infos = new LinkedHashMap<>();

    /** Registers a config with its debug, remote and custom slots, in that order of precedence. */
    public synchronized ConfigInfo register(String key, Type type, Object defaultValue, String description) {
        ConfigInfo info = new ConfigInfo(type, description, defaultValue, Arrays.<ConfigItem>asList(
                new DebugConfigItem(type), new HornConfigItem(type), new CustomConfigItem(type)));
        infos.put(key, info);
        return info;
    }

    public synchronized ConfigInfo getInfo(String key) {
        return infos.get(key);
    }

    public synchronized List<String> getKeys() {
        return new ArrayList<>(infos.keySet());
    }
}
