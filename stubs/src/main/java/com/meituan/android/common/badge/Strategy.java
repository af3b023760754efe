// Stand-in for the launcher-badge SDK's strategy (outside code, not served): strict mode for debug builds.
package com.meituan.android.common.badge;

public final class Strategy {
    final boolean strictMode;

    Strategy(boolean strictMode) {
        this.strictMode = strictMode;
    }

    public static final class Builder {
        private boolean strictMode;

        public Builder strictMode(boolean strict) {
            strictMode = strict;
            return this;
        }

        public Strategy build() {
            return new Strategy(strictMode);
        }
    }
}
