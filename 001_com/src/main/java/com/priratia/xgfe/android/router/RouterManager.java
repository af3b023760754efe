package com.priratia.xgfe.android.router;

/**
 * The name the generated injectors use to reach the router's serialization.
 */
public final class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public SerializationService getSerializationService() {
        return XGRouterSerialization.getInstance().getSerialization();
    }
}
