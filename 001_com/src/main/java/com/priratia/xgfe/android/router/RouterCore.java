package com.priratia.xgfe.android.router;

/**
 * The name the generated injectors use to reach the router's serialization.
 */
public final class RouterCore {

    private static final RouterCore INSTANCE = new RouterCore();

    public static RouterCore getInstance() {
        return INSTANCE;
    }

    public SerializationService getSerializationService() {
        return XGRouterSerialization.getInstance().getSerialization();
    }
}
