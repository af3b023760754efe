package com.meituan.android.talmetia;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DefaultInjector implements InitRegistry {
    // hot-patch hook, looked up by name by the Robust runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ConcurrentHashMap<String, RegistryEntry> resolvers;
    public Map<BuilderKey, BuilderSpec> builders;
    public Map<BuilderKey, ParamInfo> paramInfos;

    static {
        com.meituan.android.paladin.b.c(7332703643217598920L);
    }

    public DefaultInjector(Context context) {
        Object[] patchArgs = {context};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 14109291)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 14109291);
            return;
        }
        resolvers = new ConcurrentHashMap<>();
        builders = new HashMap<>();
        paramInfos = new HashMap<>();
        this.context = context;
    }

    /**
     * Applies a registered override to the value, and falls back to the primitive
     * default (or null) when the parameter may be left empty.
     */
    private Object defaultValueOf(ParamInfo info, Object value, BuilderKey key) {
        Object[] patchArgs = {info, value, key};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 16007175)) {
            return PatchProxy.accessDispatch(patchArgs, this, redirect, 16007175);
        }
        // An override replaces even a non-null value; it is ignored only when it returns null.
        Object overridden = Registry.instance.overrideValue(key, value);
        if (overridden != null) {
            value = overridden;
        }
        if (value != null) {
            return value;
        }
        // A null result is only allowed for nullable parameters; otherwise the lookup fails here
        // instead of passing null on to a constructor or factory.
        if (!info.nullable) {
            throw new InjectionException("can't be null: " + key);
        }
        // Primitive parameters get their zero value, because a reflective call rejects null for a
        // primitive argument.
        Class type = info.type;
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0.0F;
        }
        if (type == double.class) {
            return 0.0;
        }
        return null;
    }

    @Override
    public <T> T resolve(BuilderKey key) {
        Object[] patchArgs = {key};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 8070224)) {
            return (T) PatchProxy.accessDispatch(patchArgs, this, redirect, 8070224);
        }
        // A value in the registry wins before any parameter info is checked, so such keys need no
        // ParamInfo.
        Object res = Registry.instance.findValue(key);
        if (res != null) {
            return (T) res;
        }

        ParamInfo info = paramInfos.get(key);
        if (info == null) {
            throw new InjectionException("no parameter info found: " + key);
        }
        // The application context is preferred. A plain Context falls back to the context given to
        // the constructor, but an Application cannot, so it fails until one exists.
        if (info.type == Context.class || info.type == Application.class) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null)
                return (T) applicationContext;
            if (info.type != Application.class)
                return (T) context;
            throw new InjectionException("too early to get Application: " + key);
        }
        if (!TextUtils.isEmpty(info.resolverName)) {
            // value supplied by a named resolver
            Object value = getResolver(info.resolverName).get(info.resolverKey, null);
            return (T) defaultValueOf(info, value, key);
        }
        BuilderSpec spec = builders.get(key);
        if (spec == null) { // no builder registered for this key
            return (T) defaultValueOf(info, null, key);
        }

        List<Object> args = new ArrayList<>();
        for (ParamInfo arg : spec.params) {
            // Each builder parameter is resolved under the builder's own scope and name, keyed by
            // the parameter name.
            args.add(resolve(new BuilderKey(spec.scope, spec.name, arg.name)));
        }
        try {
            Object value;
            Constructor constructor = spec.getConstructor();
            if (constructor != null) {
                if (!constructor.isAccessible())
                    constructor.setAccessible(true);
                value = constructor.newInstance(args.toArray());
            } else {
                // Used only when there is no constructor; it is invoked with a null receiver, so
                // it must be static.
                Method method = spec.getFactoryMethod();
                if (!method.isAccessible())
                    method.setAccessible(true);
                value = method.invoke(null, args.toArray());
            }
            return (T) defaultValueOf(info, value, key);
        } catch (InjectionException e) {
            throw e;
        } catch (Exception e) {
            throw new InjectionException("resource error: " + key, e);
        }
    }

    @Override
    public RegistryEntry getResolver(String name) {
        Object[] patchArgs = {name};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 970074)) {
            return (RegistryEntry) PatchProxy.accessDispatch(patchArgs, this, redirect, 970074);
        }
        RegistryEntry found = Registry.instance.findResolver(name);
        if (found != null) {
            return found;
        }
        RegistryEntry res = resolvers.get(name);
        if (res != null) {
            return pickResolver(name, res);
        }
        RegistryEntry generated = new DefaultResolver();
        // putIfAbsent makes concurrent callers share one resolver per name; a losing thread's new
        // instance is dropped.
        res = resolvers.putIfAbsent(name, generated);
        return pickResolver(name, res != null ? res : generated);
    }

    private RegistryEntry pickResolver(String name, RegistryEntry resolver) {
        Object[] patchArgs = {name, resolver};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 12431363)) {
            return (RegistryEntry) PatchProxy.accessDispatch(patchArgs, this, redirect, 12431363);
        }
        // The override is applied on every lookup and never stored, so the cached entry stays the
        // base resolver.
        RegistryEntry res = Registry.instance.findResolverOverride(name, resolver);
        return res != null ? res : resolver;
    }

}
