/*
 * Collects the steps of each service launch, turns them into a ReportEntity whose counters
 * accumulate per day, and hands that entity to a pluggable reporter. init sets up the shared
 * static state: executor, storage, config, reporter, Gson and application context. init must run
 * before any other call, because every method reads those fields. Step lists are saved to storage
 * as JSON under a caller-chosen key, read back later and parsed through a name-based deserializer.
 * buildEntity reduces a list to one entity, and mergeEntity adds its counters to the totals stored
 * for that day and service.
 */
package com.meituan.android.sakbus.statistics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.sakbus.statistics.report.IReporter;
import com.meituan.android.sakbus.statistics.report.ReportEntity;
import com.meituan.android.sakbus.statistics.session.BusProcessStep;
import com.meituan.android.sakbus.statistics.step.BootStartStep;
import com.meituan.android.sakbus.statistics.step.BootSuccessStep;
import com.meituan.android.sakbus.statistics.step.LaunchBundleStartStep;
import com.meituan.android.sakbus.statistics.step.LaunchBundleSuccessStep;
import com.meituan.android.sakbus.statistics.step.LaunchConfigStartStep;
import com.meituan.android.sakbus.statistics.step.LaunchConfigSuccessStep;
import com.meituan.android.sakbus.statistics.step.LaunchErrorStep;
import com.meituan.android.sakbus.statistics.step.LaunchStartStep;
import com.meituan.android.sakbus.statistics.step.LaunchSuccessStep;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BusStatisticsUtil {

    /**
     * Formats the current day for the merge key; within this class it is used only inside the
     * synchronized mergeEntity.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static TaskExecutor executor;
    public static StatisticsStorage storage;
    public static StatisticsConfig config;

    /**
     * The first IReporter found by the service loader at init; it stays null when none is
     * registered, and then report returns false.
     */
    public static IReporter reporter;

    /**
     * Built in init with BusProcessStepDeserializer registered, so it can read stored step lists
     * back into concrete step subclasses; writing goes through GsonProvider instead.
     */
    public static Gson gson;

    /**
     * Holds the application context rather than the caller's context; this is the context the
     * reporter receives.
     */
    public static Context context;

    public interface SaveCallback {
        void onSuccess();
    }

    /**
     * Must run before any other method; a null context makes the StatisticsStorage constructor
     * throw, after the executor has already been created.
     */
    public static void init(Context context, StatisticsConfig config) {
        executor = new TaskExecutor();
        storage = new StatisticsStorage(context);
        BusStatisticsUtil.context = context.getApplicationContext();
        BusStatisticsUtil.config = config;

        // Only the first loaded reporter is used; a null or empty result leaves reporter unset.
        List<IReporter> reporterList = ServiceLoaderManager.loadAll(IReporter.class, null);
        if (reporterList != null && !reporterList.isEmpty()) {
            BusStatisticsUtil.reporter = reporterList.get(0);
        }
        // Gson is assigned before the startup task is queued, because that task parses stored step
        // lists through it.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BusProcessStep.class, new BusProcessStepDeserializer());
        gson = gsonBuilder.create();

        // Report any step lists left in storage; merged daily results are skipped.
        executor.execute2("sakbus_calculate_result_init", new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = storage.getAll();
                if (!data.isEmpty()) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Other keys are treated as the keys under which saveSteps stored step
                        // lists; each one that is reported successfully is then removed.
                        if (!TextUtils.isEmpty(key) && !key.startsWith("sakbus_calculate_result_")) {
                            loadSteps(key, value);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the reporter's result, or false when no reporter was loaded or the entity is null;
     * reportSavedSteps treats true as the signal to delete saved data.
     */
    private static boolean report(ReportEntity entity) {
        if (reporter != null && entity != null) {
            return reporter.report(context, entity, config);
        }
        return false;
    }

    /**
     * A mutable copy is needed because buildEntity may append a closing error step, which a
     * singleton list would reject with UnsupportedOperationException.
     */
    public static void reportStep(BusProcessStep step) {
        report(buildEntity(new ArrayList<BusProcessStep>(Collections.singletonList(step))));
    }

    // Adds the counters stored for the same day and service to the new entity and stores the sum.
    private static synchronized ReportEntity mergeEntity(ReportEntity newEntity) {
        if (newEntity == null) {
            return null;
        }
        // The key joins the prefix, the yyyy-MM-dd day, serviceName, serviceVersion and
        // serviceType with no separators, so totals start over each day; init skips these keys
        // when it reports leftovers.
        String key = "sakbus_calculate_result_" + dateFormat.format(new Date(System.currentTimeMillis())) + newEntity.serviceName + newEntity.serviceVersion + newEntity.serviceType;
        // Reading, summing and storing all happen under the class lock, so two concurrent builds
        // cannot read the same old total and lose a count.
        String oldCacheData = storage.getString(key);
        // With no stored total, getString yields an empty string, and a blank ReportEntity then
        // supplies zero counters.
        ReportEntity old = !TextUtils.isEmpty(oldCacheData) ? GsonProvider.getGson().fromJson(oldCacheData, ReportEntity.class) : null;

        if (old == null) {
            old = new ReportEntity();
        }
        // Example: a stored totalLaunch of 3 and launchSuccess of 2, plus a new entity with 1 and
        // 0, give 4 and 2. Those sums are both saved and returned, so the reported entity carries
        // the day's totals, while durations and names come only from the new launch.
        newEntity.totalLaunch = old.totalLaunch + newEntity.totalLaunch;
        newEntity.launchSuccess = old.launchSuccess + newEntity.launchSuccess;
        newEntity.totalConfig = old.totalConfig + newEntity.totalConfig;
        newEntity.configSuccess = old.configSuccess + newEntity.configSuccess;
        newEntity.totalBundle = old.totalBundle + newEntity.totalBundle;
        newEntity.bundleSuccess = old.bundleSuccess + newEntity.bundleSuccess;
        newEntity.totalBoot = old.totalBoot + newEntity.totalBoot;
        newEntity.bootSuccess = old.bootSuccess + newEntity.bootSuccess;

        storage.setString(key, GsonProvider.getGson().toJson(newEntity));

        return newEntity;
    }

    /**
     * Dispatches step JSON on its name field to the matching step subclass, and any unlisted name
     * becomes a LaunchErrorStep; a missing name makes getAsString fail, and reportSavedSteps then
     * discards the whole list.
     */
    private static final class BusProcessStepDeserializer implements JsonDeserializer<BusProcessStep> {
        @Override
        public BusProcessStep deserialize(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            String name = jsonObject.get("name").getAsString();
            switch (name) {
                case "LaunchStartStep":
                    return context.deserialize(jsonObject, LaunchStartStep.class);
                case "LaunchConfigStartStep":
                    return context.deserialize(jsonObject, LaunchConfigStartStep.class);
                case "LaunchConfigSuccessStep":
                    return context.deserialize(jsonObject, LaunchConfigSuccessStep.class);
                case "LaunchBundleStartStep":
                    return context.deserialize(jsonObject, LaunchBundleStartStep.class);
                case "LaunchBundleSuccessStep":
                    return context.deserialize(jsonObject, LaunchBundleSuccessStep.class);
                case "BootStartStep":
                    return context.deserialize(jsonObject, BootStartStep.class);
                case "BootSuccessStep":
                    return context.deserialize(jsonObject, BootSuccessStep.class);
                case "LaunchSuccessStep":
                    return context.deserialize(jsonObject, LaunchSuccessStep.class);
                default:
                    return context.deserialize(jsonObject, LaunchErrorStep.class);
            }
        }
    }

    /**
     * Parses a stored JSON step list and reports it; the entry under serviceId is removed only
     * when the report succeeds, so a failed report leaves it for the next init to try again.
     */
    private static void reportSavedSteps(String serviceId, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<BusProcessStep> steps = null;
        try {
            steps = gson.fromJson(data, new TypeToken<List<BusProcessStep>>() {
            }.getType());
        } catch (Exception e) {
            // Unparsable data is ignored.
        }

        // An empty list is skipped because buildEntity reads its last element.
        if (steps != null && !steps.isEmpty()) {
            if (report(buildEntity(steps))) {
                cleanStatistics(serviceId);
            }
        }
    }

    /**
     * Removal runs on the executor, so the entry may still be readable right after this returns.
     */
    public static void cleanStatistics(final String key) {
        executor.execute2("sakbus_statistics_clean_" + key, new Runnable() {
            @Override
            public void run() {
                storage.remove(key);
            }
        });
    }

    /**
     * Reduces one launch's steps to an entity; the list must be non-empty and mutable. Each step
     * kind sets its counter to 1 rather than adding to it, so a repeated step counts once, and a
     * later step of the same kind overwrites the fields set by an earlier one.
     */
    private static ReportEntity buildEntity(List<BusProcessStep> steps) {
        BusProcessStep last = steps.get(steps.size() - 1);
        // A list that ends in neither an error nor a success is treated as an unfinished launch
        // and closed with an error step, so it counts as a failure.
        if (!(last instanceof LaunchErrorStep)
                && !(last instanceof LaunchSuccessStep)) {
            steps.add(new LaunchErrorStep("unknown error"));
        }

        ReportEntity entity = new ReportEntity();
        for (BusProcessStep step : steps) {
            if (step instanceof LaunchStartStep) {
                entity.totalLaunch = 1;

                entity.serviceId = step.getServiceId();
                entity.recordTime = ((LaunchStartStep) step).recordTime;

            } else if (step instanceof LaunchConfigStartStep) {
                entity.totalConfig = 1;

                LaunchConfigStartStep configStep = (LaunchConfigStartStep) step;

                // Config fields are copied in the pairs the code sets, such as appKey into
                // serviceName; serviceName, serviceVersion and serviceType also form the key that
                // mergeEntity uses.
                entity.serviceName = configStep.appKey;
                entity.serviceVersion = configStep.channel;
                entity.serviceType = configStep.version;

                entity.serverArgs = configStep.deviceId;
                entity.bizArgs = configStep.environment;

                entity.sourcePackage = configStep.buildId;
                entity.sourceType = configStep.region;
                entity.sourceVersion = configStep.extraInfo;

            } else if (step instanceof LaunchConfigSuccessStep) {
                entity.configSuccess = 1;

                entity.configDuration = step.getStepDuration();

            } else if (step instanceof LaunchBundleStartStep) {
                entity.totalBundle = 1;

            } else if (step instanceof LaunchBundleSuccessStep) {
                entity.bundleSuccess = 1;

                entity.bundleDuration = step.getStepDuration();

                LaunchBundleSuccessStep bundleStep = (LaunchBundleSuccessStep) step;
                entity.bundleName = bundleStep.bundleName;
                entity.bundleVersion = bundleStep.bundleVersion;
                entity.pageType = bundleStep.pageType;

            } else if (step instanceof BootStartStep) {
                entity.totalBoot = 1;

            } else if (step instanceof BootSuccessStep) {
                entity.bootSuccess = 1;

                entity.bootDuration = step.getStepDuration();

            } else if (step instanceof LaunchSuccessStep) {
                entity.launchSuccess = 1;
                // Launch duration comes from the total duration, whereas the config, bundle and
                // boot phases use their step duration.
                entity.launchDuration = step.getTotalDuration();
            } else if (step instanceof LaunchErrorStep) {
                entity.launchErrorMsg = step.getName();
            }
        }

        // Falls back to the current time when no LaunchStartStep supplied a nonzero record time.
        if (entity.recordTime == 0) {
            entity.recordTime = System.currentTimeMillis();
        }

        return mergeEntity(entity);
    }

    /**
     * Runs on the executor and passes the stored string to the callback on that worker thread; a
     * missing key yields an empty string.
     */
    public static void loadStatistics(final String key, final ResultCallback callback) {
        executor.execute2("sakbus_statistics_get_" + key, new Runnable() {
            @Override
            public void run() {
                String data = storage.getString(key);
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        });
    }

    /**
     * The list is serialized on the worker thread, so it is read when the task runs rather than
     * when this method is called; the callback fires only after the write.
     */
    public static void saveSteps(final String key, final List<BusProcessStep> steps, final SaveCallback callback) {
        executor.execute2("sakbus_statistics_save_" + key, new Runnable() {
            @Override
            public void run() {
                String json = GsonProvider.getGson().toJson(steps);
                storage.setString(key, json);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void loadSteps(String key, String data) {
        reportSavedSteps(key, data);
    }

    /**
     * Reads the saved list on the executor, then parses and reports it on the same worker thread,
     * removing it after a successful report.
     */
    public static void restoreSteps(final String key) {
        loadStatistics(key, new ResultCallback() {
            @Override
            public void onResult(String data) {
                loadSteps(key, data);
            }
        });
    }

    public interface ResultCallback {
        void onResult(String data);
    }

    /**
     * Like the other getters, this returns null until init has run.
     */
    public static TaskExecutor getExecutor() {
        return executor;
    }

    public static StatisticsStorage getStorage() {
        return storage;
    }

    public static StatisticsConfig getConfig() {
        return config;
    }
}
