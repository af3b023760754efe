/*
 * Acts as a Gson serializer that casts the value to Date and passes it, with its type and the
 * context, to GsonUtil.serializeDate. The class keeps no fields of its own, so the single INSTANCE
 * can be shared wherever the serializer is needed.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateJsonSerializer implements JsonSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final JsonSerializer INSTANCE = new DateJsonSerializer();

    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        ChangeQuickRedirect changeQuickRedirect = DateJsonSerializer.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{obj, type, jsonSerializationContext}, this, changeQuickRedirect, 207653741770823459L)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{obj, type, jsonSerializationContext}, this, changeQuickRedirect, 207653741770823459L);
        }
        // A value that is not a Date throws ClassCastException before GsonUtil is reached. A null
        // value passes through the cast unchanged.
        return GsonUtil.serializeDate((Date) obj, type, jsonSerializationContext);
    }
}
