package com.priratia.xgfe.android.router;

/**
 * The name the generated injectors use to reach the router's serialization.
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public SerializationService getSerializationService() {
        return XGRouterSerialization.getInstance().getSerialization();
    }
}
