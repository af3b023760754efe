package com.sankuai.meituan.player.vodlibrary;

/** How a player is made: with the outside KS engine or with the system's. */
public class VodPlayerConfig {
    private boolean ksPlayerEnabled;

    public boolean isKsPlayerEnabled() {
        return ksPlayerEnabled;
    }

    public VodPlayerConfig setKsPlayerEnabled(boolean ksPlayerEnabled) {
        this.ksPlayerEnabled = ksPlayerEnabled;
        return this;
    }
}
