/*
 * Declares generic JSON parsing into a given Type; GsonJsonParser implements it.
 */
package com.priratia.xgfe.android.router;

import java.lang.reflect.Type;

public interface JsonParser2 {

    <T> T fromJson(String json, Type clazz);
}
