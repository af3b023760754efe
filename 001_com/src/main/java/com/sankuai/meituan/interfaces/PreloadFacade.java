/*
 * Static entry point that forwards preload queries, scheduling and reporting calls to one shared
 * MetricsReporter engine. The first getEngine call loads Initializer services under a fixed key
 * and runs the first one's init(). getEngine itself never assigns the engine, so a real engine
 * appears only after setEngine stores one. Until then, or when loading finds nothing or throws,
 * every call made through getEngine reaches a proxy that returns default values, so no call hits a
 * null engine. The unavailable flag records a failed load and makes getPendingCount report -1.
 */
package com.sankuai.meituan.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * 外部调用门面类
 */
public class PreloadFacade {

  static {
    com.meituan.android.paladin.b.c(-1588527898001241329L);
  }

  /**
   * Null until setEngine runs. It is read outside the lock, so volatile keeps a write from another
   * thread visible.
   */
  private static volatile MetricsReporter engine;
  private static volatile boolean unavailable = false;
  /**
   * Set on the first load attempt and never cleared, so initializer loading runs at most once,
   * even when it leaves engine null.
   */
  private static volatile boolean initializing = false;
  private static final Object lock = new Object();
  /**
   * Built during class initialization, before any getEngine call, so it can be returned whenever
   * engine is null.
   */
  private static final MetricsReporter fallbackEngine = createFallbackEngine();

  /**
   * Returns -1 after a failed load, 0 while only the fallback exists, and otherwise the engine's
   * size(). The unavailable check wins even if setEngine later supplied an engine.
   */
  public static int getPendingCount() {
    MetricsReporter e = getEngine();
    if (unavailable) return -1;
    if (e == fallbackEngine) return 0;
    return getEngine().size();
  }

  private static MetricsReporter getEngine() {
    if (engine == null) {
      synchronized (lock) {
        // Second test under the lock, so a thread that waited for it does not load again.
        // initializing also stops a getEngine call made from inside init() on the same thread from
        // recursing, because the monitor is re-entrant.
        if (engine == null && !initializing) {
          initializing = true;
          try {
            List<Initializer> list =
                ServiceLoaderManager.loadAll(Initializer.class, "mt_preload_initializer");
            if (list == null || list.isEmpty()) {
              unavailable = true;
            } else {
              list.get(0).init();
            }
          } catch (Throwable t) {
            unavailable = true;
          }
        }
      }
    }
    // Returns the fallback when init() stored no engine, including for calls made while init() is
    // still running.
    return engine != null ? engine : fallbackEngine;
  }

  private static MetricsReporter createFallbackEngine() {
    return (MetricsReporter)
        Proxy.newProxyInstance(
            MetricsReporter.class.getClassLoader(),
            new Class<?>[] {MetricsReporter.class},
            new InvocationHandler() {
              @Override
              public Object invoke(Object proxy, Method method, Object[] args)
                  throws Throwable {
                // Answers by return type: void and object types give null, boolean gives false,
                // int gives 0 and long gives 0L.
                Class<?> rt = method.getReturnType();
                if (rt == void.class) return null;
                if (rt == boolean.class) return false;
                if (rt == int.class) return 0;
                if (rt == long.class) return 0L;
                return null;
              }
            });
  }

  /**
   * 根据名称查询预启动任务。
   *
   * @param name 预启动任务名称
   * @return 查询到的预启动任务，如果不存在则返回null
   */
  public static PreloadTask query(String name) {
    return getEngine().getTask(name);
  }

  /** 上报预启动数据 */
  public static void trackEvent(
      String category, String action, String label, String value, Map<String, String> eventMap) {
    getEngine().reportLog(category, action, label, value, eventMap);
  }

  /** 上报预启动数据 */
  public static void sendReport(@NonNull String key, Map<String, String> val) {
    getEngine().reportStat(key, val);
  }

  /** 上报预启动数据 */
  public static void sendMetric(String key, String value, Map<String, String> data) {
    getEngine().reportMetric(key, value, data);
  }

  /** 上报预启动信息 */
  public static void sendLog(@NonNull String key, Map<String, String> data) {
    getEngine().reportFeedback(key, data);
  }

  /** 上报预启动数据 */
  public static void sendNotice(
      String key, String value, String category, boolean action, Map<String, String> data) {
    getEngine().reportStatus(key, value, category, action, data);
  }

  /** 设置引擎 */
  public static void setEngine(MetricsReporter engine) {
    PreloadFacade.engine = engine;
  }

  /** 调度预启动任务 */
  public static void schedule(@NonNull StagedTask task, @Nullable TaskCallback taskCallback) {
    getEngine().submit(task, taskCallback);
  }

  /**
   * 惯性调度
   *
   * @param module - 模块名称
   * @param task - 调度key
   * @param callback - 调度回调
   */
  public static void scheduleWithTrigger(
      String module,
      @NonNull String task,
      @NonNull Map<String, Object> params,
      @NonNull Trigger trigger,
      @Nullable ConditionConfig conditionConfig,
      @Nullable TaskCallback callback) {
    getEngine().reportTask(module, task, params, trigger, conditionConfig, callback);
  }

  public static void scheduleImmediate(
      @NonNull String task,
      @NonNull Map<String, Object> params,
      @NonNull Trigger trigger,
      @Nullable TaskCallback callback) {
    // Same call as scheduleWithTrigger, with no module and no condition config.
    getEngine().reportTask(null, task, params, trigger, null, callback);
  }

  public static void dispatch(@NonNull String key, @Nullable Map<String, Object> value) {
    getEngine().reportEvent(key, value);
  }
}
