/*
 * Maps service names to class names and has ServiceFactory instantiate the mapped class through
 * the given class loader, with a configured default name as a fallback.
 */
package com.sankuai.meituan.serviceloader;

import android.text.TextUtils;

import java.util.Map;

public class ServiceLookup<T> {

    static {
        com.meituan.android.paladin.b.c(-374743447151072099L);
    }

    private final String defaultName;
    private final Map<String, String> services;
    private final ClassLoader loader;

    ServiceLookup(Map<String, String> services, String defaultName, ClassLoader loader) {
        this.defaultName = defaultName;
        this.services = services;
        this.loader = loader;
    }

    /**
     * Returns null for an empty name, or for a name with no non-empty class name in the map.
     * Otherwise it returns what ServiceFactory builds, cast to T.
     */
    public T loadService(String name){

        if (TextUtils.isEmpty(name)){
            return null;
        }

        String className = services.get(name);

        if (TextUtils.isEmpty(className)){
            return null;
        }

        return (T) ServiceFactory.newInstance(loader, className);
    }

    public T loadDefaultService(){
        // An empty default name yields null without a lookup.
        return TextUtils.isEmpty(defaultName) ? null : loadService(defaultName);
    }
}
