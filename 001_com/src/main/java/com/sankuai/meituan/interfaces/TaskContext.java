/*
 * Carries what a preload task runs with: name, path, Android Context, trigger type, optional
 * Intent and a parameter map owned by this instance. Params only grow through putParams and are
 * read through an unmodifiable view.
 */
package com.sankuai.meituan.interfaces;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务上下文
 * 描述任务执行所需的配置信息
 */
public class TaskContext {
    private String name;        // 任务业务标识
    private String path;        // 路径
    private Context context;    // 上下文
    private final Trigger.TriggerType listener;       // 触发器类型
    private final Map<String, Object> params;         // 任务参数

    static {
        com.meituan.android.paladin.b.c(973935334380750317L);
    }

    // 构造时复制传入的参数
    public TaskContext(Context ctx, @NonNull Trigger.TriggerType listener, @Nullable Map<String, Object> p) {
        this.context = ctx;
        this.listener = listener;
        this.params   = p != null ? new HashMap<>(p) : new HashMap<>();
    }

    /**
     * Origin's params come first, and the incoming task's params then overwrite equal keys: origin
     * {a:1} plus incoming {a:2, b:3} gives {a:2, b:3}. The name comes from incoming; Context,
     * trigger and Intent come from origin. Path is left null.
     */
    public static TaskContext copyWith(TaskContext origin, StagedTask incoming) {
        TaskContext taskContext = new TaskContext(origin.getContext(), origin.getListener(), origin.getParams());
        taskContext.setName(incoming.getName());
        taskContext.putParams(incoming.getParams());
        taskContext.setIntent(origin.getIntent());
        return taskContext;
    }

    // ==================== 只读访问 ==================== //

    @NonNull
    public Map<String, Object> getParams() {
        // The view reflects later putParams calls, and writing through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(params);
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public Intent getIntent() {
        return intent;
    }

    private Intent intent;

    @Nullable
    public Object getParam(@NonNull String key) {
        return params.get(key);
    }

    public String getName() {
        return name;
    }


    @NonNull
    public Trigger.TriggerType getListener() { return listener; }
    public String getPath() { return path; }

    // ==================== 允许的变更 ==================== //
    public void putParams(Map<String, Object> params) {
        // A null map is ignored, and keys that already exist are overwritten.
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void setIntent(@Nullable Intent intent) {
        this.intent = intent;
    }


    // ==================== 业务标识 ==================== //

    public void setName(String name) {
        this.name = name;
    }


    public void setPath(String path) {
        this.path = path;
    }
}
