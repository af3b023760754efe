/*
 * Keeps the preload tasks that want intents, as three kinds of match rule, plus tag and on/off
 * tables. matchIntent checks an intent against IntentFilter, URI-pattern and component-class
 * rules, sets the intent on each task that matches, and returns those tasks. While scanning, it
 * deletes the entries of finished tasks. One shared instance is reached through getInstance. Its
 * maps are ConcurrentHashMaps, so a scan can run while other threads change them.
 */
package com.sankuai.meituan.preload.impl;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.sankuai.meituan.interfaces.PreloadTask2;
import com.sankuai.meituan.preload.util.UrlMatcher;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package-private; PreloadInstrumentation reaches it through getInstance.
 */
class PreloadReceiverRegistry {
    // 存储URI类型的任务
    ConcurrentHashMap<PreloadTask2, String> uriRegistrations = new ConcurrentHashMap<>();

    // 存储IntentFilter类型的任务
    ConcurrentHashMap<PreloadTask2, IntentFilter> filterRegistrations = new ConcurrentHashMap<>();

    // 存储Component类型的任务
    ConcurrentHashMap<PreloadTask2, String> componentRegistrations = new ConcurrentHashMap<>();

    // 存储所有已注册的任务
    ConcurrentHashMap<PreloadTask2, Boolean> registeredKeys = new ConcurrentHashMap<>();

    // 标签注册表
    ConcurrentHashMap<PreloadTask2, String> tagRegistrations = new ConcurrentHashMap<>();

    // Task开关状态表
    ConcurrentHashMap<String, Boolean> enabledFlags = new ConcurrentHashMap<>();

    static {
        com.meituan.android.paladin.b.c(-4556641534728842073L);
    }

    /**
     * 匹配Intent并返回所有匹配的任务
     */
    Set<PreloadTask2> matchIntent(Intent intent) {
        // A HashSet, so a task that matches under several rules is returned once.
        Set<PreloadTask2> matchedTasks = new HashSet<>();

        // 检查IntentFilter注册
        Iterator<Map.Entry<PreloadTask2, IntentFilter>> filterIterator = filterRegistrations.entrySet().iterator();
        while (filterIterator.hasNext()) {
            Map.Entry<PreloadTask2, IntentFilter> entry = filterIterator.next();
            PreloadTask2 task = entry.getKey();
            // Finished tasks are pruned whenever a scan reaches them; removing through the
            // iterator is allowed on a ConcurrentHashMap entry view.
            if (task == null || task.isFinished()) {
                filterIterator.remove();
                continue;
            }
            IntentFilter filter = entry.getValue();
            // resolve is false, so only the intent's explicit type is used; positive results are
            // matches, and negative ones are no-match codes.
            int matchResult = filter.match(null, intent, false, "PreloadRegister");
            if (matchResult > 0) {
                // The task gets the intent passed in; a later matching rule sets the same intent
                // again.
                task.setIntent(intent);
                matchedTasks.add(task);
            }
        }

        // 检查URI注册
        Uri data = intent.getData();
        // URI rules are checked only when the intent has data, so finished URI tasks are not
        // pruned in calls without it.
        if (data != null) {
            Iterator<Map.Entry<PreloadTask2, String>> uriIterator = uriRegistrations.entrySet().iterator();
            while (uriIterator.hasNext()) {
                Map.Entry<PreloadTask2, String> entry = uriIterator.next();
                PreloadTask2 task = entry.getKey();
                if (task == null || task.isFinished()) {
                    uriIterator.remove();
                    continue;
                }
                String pattern = entry.getValue();
                if (UrlMatcher.matchUrl(data, pattern)) {
                    task.setIntent(intent);
                    matchedTasks.add(task);
                }
            }
        }

        // 检查Component注册
        ComponentName component = intent.getComponent();
        // Component rules need an explicit component and compare its class name exactly.
        if (component != null) {
            String className = component.getClassName();
            if (className != null) {
                Iterator<Map.Entry<PreloadTask2, String>> componentIterator = componentRegistrations.entrySet().iterator();
                while (componentIterator.hasNext()) {
                    Map.Entry<PreloadTask2, String> entry = componentIterator.next();
                    PreloadTask2 task = entry.getKey();

                    // 检查任务完成状态
                    if (task == null || task.isFinished()) {
                        componentIterator.remove();
                        continue;
                    }

                    String registeredComponent = entry.getValue();
                    // Stored values can't be null in a ConcurrentHashMap, so equals is always
                    // called on a real string.
                    if (registeredComponent.equals(className)) {
                        task.setIntent(intent);
                        matchedTasks.add(task);
                    }
                }
            }
        }

        return matchedTasks;
    }

    static PreloadReceiverRegistry getInstance() {
        return PreloadReceiverRegistry.InstanceHolder.instance;
    }

    static class InstanceHolder {
        static final PreloadReceiverRegistry instance = new PreloadReceiverRegistry();
    }

    /**
     * A live key view of registeredKeys, not a copy; later changes to the map show through it.
     */
    Set<PreloadTask2> getRegisteredKeys() {
        return ((AbstractMap<PreloadTask2, Boolean>) registeredKeys).keySet();
    }

    /**
     * Returns the map itself, so callers change registry state directly.
     */
    public ConcurrentHashMap<String, Boolean> getEnabledFlags() {
        return enabledFlags;
    }

    /**
     * Returns the live map, not a copy.
     */
    public ConcurrentHashMap<PreloadTask2, String> getTagRegistrations() {
        return tagRegistrations;
    }
}
