package com.meituan.ssologin.utils;

/**
 * Holds the ticket-granting cookie (tgc) of the last login, with which the ssoid is renewed.
 */
public class TgcManager {
    private static final TgcManager INSTANCE = new TgcManager();
    private volatile String tgc;

    public static TgcManager getInstance() {
        return INSTANCE;
    }

    public String getTgc() {
        return tgc;
    }

    public void saveTgc(String tgc) {
        this.tgc = tgc;
    }
}
