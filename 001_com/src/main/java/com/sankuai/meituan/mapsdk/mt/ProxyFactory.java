package com.sankuai.meituan.mapsdk.mt;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out an object under one of its interfaces only: the caller gets a proxy that passes each
 * call on to the object, and an exception thrown by the object reaches the caller as thrown. A
 * proxy equals only itself, so collections find the proxy that they were given.
 */
public final class ProxyFactory {
    private ProxyFactory() {
    }

    public static Object create(final Object target, Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if ("equals".equals(method.getName()) && args != null && args.length == 1) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName()) && args == null) {
                    return System.identityHashCode(proxy);
                }
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }
}
