/*
 * Enum singleton that creates a DefaultSerialization on the first getSerialization call and
 * returns that same instance afterwards.
 */
package com.priratia.xgfe.android.router;

public enum XGRouterSerialization {
    INSTANCE;

    private SerializationService serialization;

    public static XGRouterSerialization getInstance() {
        return INSTANCE;
    }

    public SerializationService getSerialization() {
        if (serialization == null) {
            serialization = new DefaultSerialization();
        }
        return serialization;
    }
}
