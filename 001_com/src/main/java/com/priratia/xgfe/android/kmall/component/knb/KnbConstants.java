package com.priratia.xgfe.android.kmall.component.knb;

import com.meituan.android.talmetia.Registry;
import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * The mall's web-container constants: its app id, read from the app's service facts when the
 * container starts (the debug build's own id in debug builds), and cleared on sign-in so the next
 * start reads them again.
 */
public final class KnbConstants {
    public static volatile String knbAppId = "";

    private static final KnbConstants INSTANCE = new KnbConstants();

    private KnbConstants() {
    }

    public static KnbConstants getInstance() {
        return INSTANCE;
    }

    public void init() {
        boolean debug = Registry.instance.getEntry("build").get("debug", Boolean.FALSE);
        knbAppId = Registry.instance.getEntry("service").get(debug ? "appIdDebug" : "appId", "");
    }

    public void reset() {
        knbAppId = "";
    }

    /** The mall's white set of the container: the container's own rules. */
    public static class WhiteSet implements KNBWebManager.IWhiteSet {
    }
}
