/*
 * Process-wide singleton state: the InitRegistry and InitHandler sit in volatile fields so a set
 * on one thread is seen on others, and each handler call reads its field once into a local so the
 * null check and the call use the same handler.
 */
package com.meituan.android.talmetia;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The one registry the app and its init tasks share: the entries of named values, from the
 * app's InitRegistry once set, and the app's InitHandler overrides.
 */
public final class Registry {
    public static final Registry instance = new Registry();

    private volatile InitRegistry initRegistry;
    private volatile InitHandler handler;
    private final ConcurrentHashMap<String, RegistryEntry> entries =
            new ConcurrentHashMap<>();

    public void setInitRegistry(InitRegistry initRegistry) {
        this.initRegistry = initRegistry;
    }

    public void setHandler(InitHandler handler) {
        this.handler = handler;
    }

    public InitHandler getHandler() {
        return handler;
    }

    /** The entry of the given name, made on first use. */
    public RegistryEntry getEntry(String name) {
        // Once an InitRegistry is set, it alone answers; the handler and the local entries are not
        // asked.
        InitRegistry registry = initRegistry;
        if (registry != null) {
            return registry.getResolver(name);
        }
        RegistryEntry found = findResolver(name);
        if (found != null) {
            return found;
        }
        RegistryEntry entry = entries.get(name);
        if (entry == null) {
            RegistryEntry created = new DefaultResolver();
            // putIfAbsent settles a race: two threads that both create an entry get the one stored
            // first, so listeners added through either are kept.
            entry = entries.putIfAbsent(name, created);
            if (entry == null) {
                entry = created;
            }
        }
        // The handler's c may swap the shared entry for this call only; the stored entry is
        // unchanged.
        RegistryEntry override = findResolverOverride(name, entry);
        return override != null ? override : entry;
    }

    public <T> T findValue(BuilderKey key) {
        InitHandler h = handler;
        return h == null ? null : h.<T>f(key);
    }

    public <T> T overrideValue(BuilderKey key, T value) {
        InitHandler h = handler;
        return h == null ? null : h.d(key, value);
    }

    public RegistryEntry findResolver(String name) {
        InitHandler h = handler;
        return h == null ? null : h.b(name);
    }

    public RegistryEntry findResolverOverride(String name, RegistryEntry entry) {
        InitHandler h = handler;
        return h == null ? null : h.c(name, entry);
    }
}
