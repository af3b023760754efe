/*
 * Turns a GundamBundle to and from the JSON text kept in storage, with Gson going through the
 * bundle's public fields.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.cipstorage.StringSerializer;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;

/** Keeps a Gundam bundle's record in storage as JSON. */
public class BundleObjectConverter implements StringSerializer<GundamBundle> {
    private final Gson gson = new Gson();

    @Override
    public GundamBundle deserializeFromString(String value) {
        // Text that is no valid JSON for a bundle gives null instead of an exception, so a damaged
        // stored record reads as missing.
        try {
            return gson.fromJson(value, GundamBundle.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public String serializeAsString(GundamBundle object) {
        return gson.toJson(object);
    }
}
