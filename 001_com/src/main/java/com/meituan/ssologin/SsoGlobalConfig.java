package com.meituan.ssologin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the SSO login in progress: its listeners, whether it runs, and the client and tgc it
 * was started with.
 */
public class SsoGlobalConfig {
    private static final SsoGlobalConfig INSTANCE = new SsoGlobalConfig();

    public String clientId;
    public String tgc;
    public String authStyle;
    private boolean running;
    private final List<SsoListener> listeners = new CopyOnWriteArrayList<>();

    public static SsoGlobalConfig getInstance() {
        return INSTANCE;
    }

    public List<SsoListener> getListeners() {
        return listeners;
    }

    /** True while an SSO login waits on this sign-in: its client and tgc go with the requests. */
    public boolean isEnabled() {
        return clientId != null;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Ends the login: its listeners are told once, so they are dropped with its state. */
    public void reset() {
        listeners.clear();
        clientId = null;
        tgc = null;
        authStyle = null;
    }
}
