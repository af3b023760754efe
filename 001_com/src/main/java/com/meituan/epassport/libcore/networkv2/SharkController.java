package com.meituan.epassport.libcore.networkv2;

/**
 * The Shark tunnel switch of the v2 account API. The tunnel is not part of this build, so the v2
 * requests stay on HTTP whichever way it is set.
 */
public final class SharkController {
    private static final SharkController INSTANCE = new SharkController();

    private SharkController() {
    }

    public static SharkController getInstance() {
        return INSTANCE;
    }

    public void enable() {
    }

    public void disable() {
    }
}
