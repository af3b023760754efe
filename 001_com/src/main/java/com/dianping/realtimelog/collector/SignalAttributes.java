/*
 * Holds one signal's string key-value attributes in a HashMap created by the constructor;
 * SignalCollector.addSignal passes that map to the native wrapper.
 */
package com.dianping.realtimelog.collector;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SignalAttributes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> attributes;

    static {
        com.meituan.android.paladin.b.c(9114978341112810930L);
    }

    public SignalAttributes() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14901487)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14901487);
        } else {
            attributes = new HashMap<>();
        }
    }

    public HashMap<String, String> getAttributes() {
        // The cast holds because the constructor stores a HashMap in attributes.
        return (HashMap<String, String>) attributes;
    }

    /**
     * Empty or null keys and null values are ignored; a repeated key overwrites the earlier value.
     */
    public void putAttribute(String s, String value) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{s, value}, this, changeQuickRedirect2, 6059236)) {
            PatchProxy.accessDispatch(new Object[]{s, value}, this, changeQuickRedirect2, 6059236);
        } else if (!TextUtils.isEmpty(s) && value != null) {
            attributes.put(s, value);
        }
    }

    /**
     * A null or empty map is a no-op; otherwise the entries are copied as they stand, without the
     * key and value checks of putAttribute, and they replace values under existing keys.
     */
    public void putAllAttributes(Map<String, String> map) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect2, 15786930)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect2, 15786930);
        } else if (map != null && !map.isEmpty()) {
            attributes.putAll(map);
        }
    }
}
