/*
 * Gson-mapped settings for storage cleanup: a master switch, per-key size limits for temp-file
 * cleanup and one limit set for image files in the app files directory. The no-argument
 * constructors supply defaults for fields the JSON leaves out.
 */
package com.priratia.xgfe.android.kmall.clean.storage;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class StorageCleanConfig {

    @SerializedName("enable")
    public boolean enabled;

    /**
     * Keyed by the trigger name passed to StorageCleaner.clean, such as appLaunch or
     * enterBackground.
     */
    @SerializedName("limitSizeConfig")
    public Map<String, TempDirCleanConfig> limitSizeConfigs;

    @SerializedName("filesDirImageCleanConfig")
    public FilesDirCleanConfig filesDirConfig;

    static {
        com.meituan.android.paladin.b.c(-1265132384599478150L);
    }

    public StorageCleanConfig() {
        // Cleanup stays off unless the JSON turns it on.
        enabled = false;
        limitSizeConfigs = new HashMap<>();
        filesDirConfig = new FilesDirCleanConfig();
    }

    public static class TempDirCleanConfig {
        @SerializedName("cleanDuration")
        public int cleanDuration;

        @SerializedName("tempDirSizeLimit")
        public int tempDirSizeLimit;

        @SerializedName("usrTmpFilesSizeLimit")
        public int usrTmpFilesSizeLimit;

        @SerializedName("retryCount")
        public int retryCount;

        /**
         * Defaults: both size limits -1, a 24-hour interval, and 3 failures before the key's last
         * clean time is recorded anyway.
         */
        public TempDirCleanConfig() {
            tempDirSizeLimit = -1;
            usrTmpFilesSizeLimit = -1;
            cleanDuration = 24;
            retryCount = 3;
        }
    }

    public static class FilesDirCleanConfig {
        @SerializedName("cleanDuration")
        public int cleanDuration;

        @SerializedName("filesDirImageSizeLimit")
        public int filesDirImageSizeLimit;

        public FilesDirCleanConfig() {
            // Image cleanup defaults to every 12 hours; the limit is in megabytes, and -1 becomes
            // 1GB in StorageCleaner.
            cleanDuration = 12;
            filesDirImageSizeLimit = -1;
        }
    }
}
