// Stand-in for the performance SDK's remote configuration (its config server can't be had): which
// statistics are on and when sampling started, as the host sets them; nothing is on until then.
package com.meituan.android.common.performance.common;

public class Configuration {
    private static final Configuration sInstance = new Configuration();

    private volatile Config mConfig = new Config();
    private volatile boolean mServerConfig;
    private volatile boolean mSampleHit;
    private volatile long mStartTime = System.currentTimeMillis();

    public static Configuration getInstance() {
        return sInstance;
    }

    /** The switches as the server would hand them, and whether this device is in the sample. */
    public void setServerConfig(Config config, boolean sampleHit) {
        mConfig = config;
        mSampleHit = sampleHit;
        mServerConfig = true;
        ConfigurationManager.notifyConfigBack();
    }

    public boolean getIsGetServerConfig() {
        return mServerConfig;
    }

    public boolean isSampleHit() {
        return mSampleHit;
    }

    public Config getConfig() {
        return mConfig;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /** Which system statistics are sampled. */
    public static class Config {
        private final boolean cpu;
        private final boolean memory;
        private final long fpsThreshold;

        public Config() {
            this(false, false);
        }

        public Config(boolean cpu, boolean memory) {
            this(cpu, memory, 0);
        }

        /** fpsThreshold: the window in ms over which frames are counted; 0 keeps the default. */
        public Config(boolean cpu, boolean memory, long fpsThreshold) {
            this.cpu = cpu;
            this.memory = memory;
            this.fpsThreshold = fpsThreshold;
        }

        public boolean isCpu() {
            return cpu;
        }

        public boolean isMemory() {
            return memory;
        }

        public long getFpsThreshold() {
            return fpsThreshold;
        }

        /** ANR sampling: on only when the server config switches it on, which none of these constructors do. */
        public boolean isAnr() {
            return false;
        }
    }
}
