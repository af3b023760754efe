package com.priratia.xgfe.android.router;

/**
 * The name the generated injectors use to reach the router's serialization.
 */
public final class RouterFactory {

    private static final RouterFactory INSTANCE = new RouterFactory();

    public static RouterFactory getInstance() {
        return INSTANCE;
    }

    public SerializationService getSerializationService() {
        return XGRouterSerialization.getInstance().getSerialization();
    }
}
