/*
 * Reports one metric sample through a monitoring service that is loaded by class name and driven
 * entirely by reflection. invoke validates its argument and passes it to report. report applies
 * sampling, builds a metric name, a one-value list and a tag map, then calls addValues, addTags
 * and send on a lazily created MetricMonitorService instance. The service object and its three
 * Method handles are each created once with double-checked locking and cached in fields. The
 * caller learns the outcome only through IApiCallback: success, -1 for a bad argument, or -2 for
 * any failure during reporting.
 */
package com.dianping.realtimelog.collector;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.realtimelog.jniwrapper.JavaModuleWrapper;
import com.dianping.realtimelog.jniwrapper.JavaSCMetricsUploadModuleWrapper;
import com.dianping.realtimelog.jniwrapper.callback.IApiCallback;
import com.dianping.realtimelog.util.LogManager;
import com.dianping.realtimelog.util.Sampler;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import dianping.com.nvlinker.NVLinker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class LscMetricsReporter extends JavaModuleWrapper {
    static {
        com.meituan.android.paladin.b.c(-2572314307469950383L);
    }

    public SignalCollector config;
    public static final Random RANDOM = new Random();
    /**
     * Volatile so the double-checked creation in getMonitorService publishes a fully constructed
     * instance to other threads.
     */
    public volatile Object metricMonitor;
    /**
     * These three handles are looked up on metricMonitor's class, so they can only be resolved
     * after metricMonitor is set.
     */
    public Method addValuesMethod;
    public Method addTagsMethod;
    public Method sendMethod;
    /**
     * Derived once in the constructor from the collector's service category and passed to the
     * monitor's constructor.
     */
    public int serviceCode;
    public double sampleRate;
    public double alternateSampleRate;

    /**
     * sampleRate applies to uploads of type 0 and alternateSampleRate to every other type;
     * setSampleRates can replace both later.
     */
    public LscMetricsReporter(SignalCollector config, double sampleRate, double alternateSampleRate) {
        super();
        serviceCode = toServiceCode(config.getConfig().serviceCategory);
        this.config = config;
        this.sampleRate = sampleRate;
        this.alternateSampleRate = alternateSampleRate;
    }

    private int toServiceCode(ServiceCategory category) {
        // The three listed categories all map to 532 and any other category yields 0; a null
        // category throws NullPointerException from the enum switch.
        switch (category) {
            case LSC_SERVICE_CATEGORY_LOGS:
            case LSC_SERVICE_CATEGORY_METRICS:
            case LSC_SERVICE_CATEGORY_TRACES:
                return 532;
            default:
                return 0;
        }
    }

    /**
     * Prefers the application context's class loader and falls back to the loader of
     * ServiceLoaderManager when no context is set.
     */
    private ClassLoader resolveClassLoader() {
        return AppContext.getContext() == null ? ServiceLoaderManager.class.getClassLoader()
                : AppContext.getContext().getClassLoader();
    }

    /**
     * Returns the cached monitor or creates it under the instance lock, so the arguments only take
     * effect on the first successful creation. If no constructor matches, findConstructor returns
     * null, newInstance then throws, and the catch logs the error and returns null.
     */
    private Object getMonitorService(int serviceCode, Context context, String unionID) {
        try {
            if (metricMonitor != null) {
                return metricMonitor;
            } else {
                synchronized (this) {
                    if (metricMonitor == null) {
                        Class<?>[] constructorParamsType = new Class[]{int.class, Context.class, String.class};
                        metricMonitor = findConstructor(resolveClassLoader(), "com.dianping.monitor.impl.MetricMonitorService", constructorParamsType).
                                newInstance(new Object[]{serviceCode, context, unionID});

                    }
                    return metricMonitor;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogManager.getInstance().log("LSCMetricsReportManager reflect get MetricMonitorService error:" + t.getMessage(), 3);
        }
        return null;
    }

    // Finds a public constructor whose parameter types accept the given argument types
    private static Constructor<?> findConstructor(ClassLoader classLoader, String className, Class<?>[] constructorArgClazz) throws ClassNotFoundException, NoSuchMethodException {
        Constructor<?>[] constructors = classLoader.loadClass(className).getConstructors();
        for (Constructor<?> constructor : constructors) {
            Class<?>[] clazz = constructor.getParameterTypes();
            // Constructors with a different parameter count are skipped. With an empty argument
            // array the inner loop never runs, so match stays false and no constructor is
            // returned.
            if (constructorArgClazz.length != clazz.length) {
                continue;
            }

            boolean match = false;
            for (int index = 0; index < constructorArgClazz.length; index++) {
                // Each declared parameter type must accept the matching argument type. For {int,
                // Context, String}, a constructor (int, Context, String) passes all three checks
                // and sets match at the last index, while a mismatch at any index breaks out with
                // match false.
                if (clazz[index].isAssignableFrom(constructorArgClazz[index])) {
                    if (index == constructorArgClazz.length - 1) {
                        match = true;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (match) {
                // Looks the constructor up again by its own declared parameter types, which gives
                // the one matched in the loop.
                return classLoader.loadClass(className).getConstructor(clazz);
            }
        }
        return null;
    }

    private Method getAddValuesMethod() {
        if (addValuesMethod == null) {
            synchronized (this) {
                if (addValuesMethod == null) {
                    try {
                        // Throws NullPointerException if metricMonitor has not been created;
                        // report calls getMonitorService first and catches such failures.
                        addValuesMethod = metricMonitor.getClass().getMethod("addValues",
                                String.class, List.class);
                    } catch (NoSuchMethodException e) {
                        // On lookup failure the field stays null, so the next call retries the
                        // lookup.
                        e.printStackTrace();
                    }
                }
            }
        }
        return addValuesMethod;
    }

    private Method getAddTagsMethod() {
        if (addTagsMethod == null) {
            synchronized (this) {
                if (addTagsMethod == null) {
                    try {
                        addTagsMethod = metricMonitor.getClass().getMethod("addTags",
                                String.class, String.class);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return addTagsMethod;
    }

    private Method getSendMethod() {
        if (sendMethod == null) {
            synchronized (this) {
                if (sendMethod == null) {
                    try {
                        sendMethod = metricMonitor.getClass().getMethod("send");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sendMethod;
    }

    public void setSampleRates(double sampleRate, double alternateSampleRate) {
        this.sampleRate = sampleRate;
        this.alternateSampleRate = alternateSampleRate;
    }

    @SuppressWarnings("unchecked")
    public void report(JavaSCMetricsUploadModuleWrapper metricsUploadWrapper, IApiCallback callback) {
        try {
            // Type 0 selects the primary rate; any other type uses the alternate rate.
            double sampleRate = metricsUploadWrapper.getType() == 0 ? this.sampleRate : this.alternateSampleRate;
            double selector = RANDOM.nextDouble();
            // Only a negative comparison result goes on to reporting.
            int sampledIn = Sampler.compare(selector, sampleRate);
            // Dropped by sampling; the caller is still told it succeeded
            if (sampledIn >= 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
            String name = metricsUploadWrapper.getMetricName();
            // The metric value is narrowed to float and wrapped as a one-element list, matching
            // the List parameter addValues is looked up with.
            List<Number> numbers = Arrays.asList((float) metricsUploadWrapper.getMetricValue());
            Map<String, String> tags = metricsUploadWrapper.getTags();
            // A map from the caller gets the two extra tags below added to it directly; a missing
            // map is replaced by a new one.
            if (tags == null) {
                tags = new HashMap<>();
            }
            tags.put("hostAppID", SdkInfo.getAppId());
            tags.put("sdkVersion", "3.0.4.2");
            // Null if creation failed; the method getters or invoke calls below then throw, and
            // the catch reports -2.
            Object metricsBuilder = getMonitorService(
                    serviceCode,
                    AppContext.getContext(),
                    NVLinker.getUnionID()
            );
            Method addValuesMethod = getAddValuesMethod();
            Method addTagsMethod = getAddTagsMethod();
            Method sendMethod = getSendMethod();
            // Values are added first, tags next, and send is invoked last.
            addValuesMethod.invoke(metricsBuilder, name, numbers);
            if (!tags.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = tags.entrySet();
                for (Map.Entry<String, String> tag : entrySet) {
                    // Entries with a null or empty key are skipped; null values are still passed
                    // on.
                    if (tag != null && !TextUtils.isEmpty(tag.getKey())) {
                        addTagsMethod.invoke(metricsBuilder, tag.getKey(), tag.getValue());
                    }
                }
            }
            sendMethod.invoke(metricsBuilder);

            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Throwable throwable) {
            // Any exception ends here with code -2, including reflective invocation failures, so
            // some addValues or addTags calls may already have reached the monitor without a send.
            String errorMsg = "LSCMetricsReportManager report error:" + throwable.getMessage();
            if (callback != null) {
                callback.onFailed(-2, errorMsg);
            }
            LogManager.getInstance().log(errorMsg);
        }
    }

    @Override
    public int invoke(Object object, IApiCallback callback) {
        // A null argument also fails instanceof, so this rejects null and any other type with code
        // -1. Both paths return 0, so the outcome reaches the caller only through the callback and
        // the log.
        if (object == null || !(object instanceof JavaSCMetricsUploadModuleWrapper)) {
            if (callback != null) {
                callback.onFailed(-1, "param is invalid");
            }
            LogManager.getInstance().logError(null, "LSCMetricsReportManager#invoke, invalid param", "");
            return 0;
        }

        JavaSCMetricsUploadModuleWrapper params = (JavaSCMetricsUploadModuleWrapper) object;
        report(params, callback);
        return 0;
    }
}
