/*
 * Bundles what the states of one check share: a weak activity reference, the strategy, a state
 * machine built around this context, and a concurrent map of report tags. WhiteScreenChecker sends
 * start, pause, proceed and cancel through the execute methods. States call back in to log, to add
 * tags and to reach the strategy. The logger is taken from the strategy on first use and cached.
 */
package com.sankuai.titans.adapter.base.white;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.sankuai.titans.adapter.base.white.state.StateMachine;
import com.sankuai.titans.protocol.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CheckerContext {

    private ILogger logger;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why addTag drops them instead of
     * inserting.
     */
    private final Map<String, Object> tags = new ConcurrentHashMap<>();

    private final WeakReference<Activity> activityHolder;

    private final CheckerStrategy strategy;

    private final StateMachine stateMachine;

    static {
        b.c(-8310239697401429240L);
    }

    CheckerContext(WeakReference<Activity> activityHolder, CheckerStrategy strategy) {
        this.activityHolder = activityHolder;
        this.strategy = strategy;
        // Created last, so the machine, which receives this context, already finds activityHolder
        // and strategy assigned.
        this.stateMachine = new StateMachine(this);
    }

    /**
     * Cached after the first non-null result; if the strategy returns null, it is asked again on
     * the next call.
     */
    public ILogger Logger() {
        if (logger == null) {
            logger = strategy.getLoggerInstance();
        }
        return logger;
    }

    public void addTag(String key, Object value) {
        // Null pairs are ignored silently; an existing key is overwritten, so the last value
        // written for a key is the one reported.
        if (key == null || value == null) {
            return;
        }
        tags.put(key, value);
        Logger().info(WhiteScreenChecker.TAG,"set tag " + key + "=" + value);
    }

    /**
     * 如果页面还在，返回对应的 Activity，否则为 null
     */
    public Activity getActivityIfAvailable() {
        // Both a cleared reference and an activity that AppUtils no longer considers alive give
        // null, so callers must check before use.
        Activity activity = activityHolder.get();
        if (AppUtils.isActivityAlive(activity)) {
            return activity;
        } else {
            return null;
        }
    }


    /**
     * 返回状态机的当前状态
     */
    public int currentState() {
        return stateMachine.getCurrentState();
    }

    /**
     * 向状态机发送 cancel 消息
     */
    public void executeCancel() {
        stateMachine.onCancel();
    }

    /**
     * 向状态机发送 pause 消息
     */
    public void executePause() {
        stateMachine.onPause();
    }

    /**
     * 向状态机发送 proceed 消息
     */
    public void executeProceed() {
        stateMachine.onProceed();
    }

    /**
     * 向状态机发送 start 消息
     */
    public void executeStart() {
        stateMachine.onStart();
    }

    /**
     * 获取当前使用的策略
     * @return 当前策略
     */
    public @NonNull CheckerStrategy getStrategy() {
        return strategy;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    /**
     * 设置状态机的取消标记和取消原因
     */
    public void setCanceled(Boolean isCanceled, String reason) {
        stateMachine.setCanceled(isCanceled, reason);
    }

}
