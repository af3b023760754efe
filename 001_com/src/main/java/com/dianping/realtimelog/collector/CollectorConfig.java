package com.dianping.realtimelog.collector;

/**
 * A collector's settings: its name keys its collector, its thread and its persisted usage.
 */
public class CollectorConfig {

    /** Names the settings a collector follows. */
    public static class SettingInfo {
        private final String key;

        public SettingInfo(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private final String name;
    public final ServiceCategory serviceCategory;
    public final SettingInfo settingInfo;
    /** Where the collected signals are uploaded. */
    public final String endpoint;

    public CollectorConfig(String name) {
        this(name, ServiceCategory.LSC_SERVICE_CATEGORY_LOGS, name, null);
    }

    public CollectorConfig(String name, ServiceCategory serviceCategory, String settingKey, String endpoint) {
        this.name = name;
        this.serviceCategory = serviceCategory;
        this.settingInfo = new SettingInfo(settingKey);
        this.endpoint = endpoint;
    }

    public String getName() {
        return name;
    }
}
