package com.sankuai.meituan.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * 统一监控与上报接口
 */
public interface MetricsReporter {

    /**
     * 上报预加载任务
     */
    void reportTask(String taskName, @NonNull String key, @NonNull Map<String, Object> params, @NonNull Trigger trigger, @Nullable ConditionConfig conditionConfig, @Nullable TaskCallback callback);

    /**
     * 通用埋点
     */
    void reportEvent(@NonNull String name, @Nullable Map<String, Object> params);

    /**
     * 提交任务
     * @param task 任务对象
     * @param callback 任务回调
     */
    void submit(@NonNull StagedTask task, @Nullable TaskCallback callback);

    /**
     * 日志上报
     * @param tag       业务标识
     * @param category  分类
     * @param action    交互类型
     * @param label     标签
     * @param feedback  反馈数据
     */
    void reportLog(String tag, String category, String action, String label, Map<String, String> feedback);

    /**
     * 状态上报
     *
     * @param name      目标key
     * @param stage     阶段
     * @param type      类型
     * @param need      是否需要当前数据
     * @param data      原始数据
     */
    void reportStatus(String name, String stage, String type, boolean need, Map<String, String> data);

    /**
     * 指标上报
     * @param name 业务标识
     * @param key  业务字段分类
     * @param data 业务数据
     */
    void reportMetric(String name, String key, Map<String, String> data);

    /**
     * 反馈数据上报
     * @param feedback   反馈数据
     * @param metric     附加数据
     */
    void reportFeedback(@NonNull String feedback, Map<String, String> metric);

    /**
     * stat数据上报
     * @param name     目标key
     * @param stats    上报数据
     */
    void reportStat( @NonNull String name, Map<String, String> stats);

    // 任务映射管理
    void putTask(String id, PreloadTask task);
    /**
     * Looks tasks up by the id given to putTask. size counts the stored tasks.
     */
    PreloadTask getTask(String id);
    int size();

}
