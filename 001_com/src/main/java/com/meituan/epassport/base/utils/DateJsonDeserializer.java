/*
 * Acts as a Gson deserializer that passes the element, the target type and the context to
 * GsonUtil.deserializeDate and returns what that call gives back. The class keeps no fields of its
 * own, so the single INSTANCE can be shared wherever the deserializer is needed.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public final class DateJsonDeserializer implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final JsonDeserializer INSTANCE = new DateJsonDeserializer();

    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ChangeQuickRedirect changeQuickRedirect = DateJsonDeserializer.changeQuickRedirect;
        // If the patch redirect accepts these arguments, its result replaces the GsonUtil call
        // entirely.
        if (PatchProxy.isSupport(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, -4769717303637118664L)) {
            return PatchProxy.accessDispatch(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, -4769717303637118664L);
        }
        return GsonUtil.deserializeDate(jsonElement, type, jsonDeserializationContext);
    }
}
