/*
 * Process-wide flag recording whether MMP is enabled; it starts false and changes only through
 * setEnabled.
 */
package com.priratia.xgfe.android.kmall.mmp;

public final class MmpEnabledState {
    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time getInstance touches this class.
     */
    private static class SingletonHolder {
        public static final MmpEnabledState INSTANCE = new MmpEnabledState();

        public static MmpEnabledState getInstance() {
            return INSTANCE;
        }
    }

    public static MmpEnabledState getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean enabled;

    private MmpEnabledState() {
        this.enabled = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
