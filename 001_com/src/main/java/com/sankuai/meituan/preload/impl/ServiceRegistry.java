/*
 * Maps service ids to PreloadTask implementations in a static ConcurrentHashMap. register drops
 * empty ids, null services and ids the current PreloadConfig disables, and throws for ids not of
 * the form preload.x.y. Otherwise it replaces any earlier entry. getService returns null for
 * unknown ids.
 */
package com.sankuai.meituan.preload.impl;

import android.text.TextUtils;

import com.sankuai.meituan.interfaces.PreloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service Registry Center
 * Manages registration and mapping of preload services
 */
public class ServiceRegistry {
    // 服务ID到服务实现的映射表
    private static final Map<String, PreloadTask> services;

    static {
        com.meituan.android.paladin.b.c(-453437356137755021L);
        services = new ConcurrentHashMap<>();
    }

    /**
     * 检查服务是否应该被注册
     * @param serviceId 服务ID
     * @return 是否应该注册
     */
    private static boolean isServiceEnabled(String serviceId) {
        PreloadDispatcher dispatcher = PreloadDispatcher.getInstance();
        // Before a dispatcher or config exists, every service counts as enabled.
        if (dispatcher == null || dispatcher.getPreloadConfig() == null) {
            return true;
        }

        return dispatcher.getPreloadConfig().isServiceEnabled(serviceId);
    }

    private static boolean isValidServiceId(String serviceId) {
        if (serviceId == null || serviceId.isEmpty()) {
            return false;
        }

        // Splits on literal dots: preload.a.b is the shortest accepted id, while preload.a or
        // a.preload.b fail.
        String[] parts = serviceId.split("\\.");
        return parts.length >= 3 && "preload".equals(parts[0]);
    }

    public static void register(String serviceId, PreloadTask service) {
        if (TextUtils.isEmpty(serviceId) || service == null) {
            return;
        }

        // The enabled check runs before the format check, so a disabled id is dropped silently
        // even when malformed.
        if (!isServiceEnabled(serviceId)) {
            return;
        }

        if (!isValidServiceId(serviceId)) {
            throw new IllegalArgumentException("Invalid serviceId format: " + serviceId + 
                    ". Expected format: preload.{category}.{subcategory}.{action}");
        }

        services.put(serviceId, service);
    }

    /**
     * 获取指定的服务实现
     * @param serviceId 服务ID
     * @return 服务实现，未找到返回null
     */
    public static PreloadTask getService(String serviceId) {
        // A null serviceId throws NullPointerException, since ConcurrentHashMap rejects null keys.
        return services.get(serviceId);
    }
}
