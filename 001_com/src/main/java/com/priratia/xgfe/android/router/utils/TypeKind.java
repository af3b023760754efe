/*
 * Eleven value kinds: eight primitive types, strings, parcelables and other objects.
 */
package com.priratia.xgfe.android.router.utils;

public enum TypeKind {
    BOOLEAN,
    BYTE,
    SHORT,
    INT,
    LONG,
    CHAR,
    FLOAT,
    DOUBLE,
    STRING,
    PARCELABLE,
    OBJECT
}
