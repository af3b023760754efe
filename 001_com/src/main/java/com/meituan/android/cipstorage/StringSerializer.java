package com.meituan.android.cipstorage;

/**
 * Turns an object into the string that a storage channel keeps, and back.
 */
public interface StringSerializer<T> {
    T deserializeFromString(String value);

    String serializeAsString(T object);
}
