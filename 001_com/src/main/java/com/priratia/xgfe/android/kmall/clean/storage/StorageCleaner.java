/*
 * Runs storage cleanup driven by remote Horn config. init registers a Horn callback that parses
 * the JSON into the shared static cleanConfig and then runs the appLaunch cleanup. It also adds a
 * listener that, on each move to the background, runs the enterBackground temp cleanup and the
 * files-directory image cleanup. Each cleanup first asks CleanTimeStore whether its interval has
 * passed and records the time when it succeeds. failureCounts tracks temp-cleanup failures per
 * key, so repeated failures also record a time and stop further tries until the next interval.
 */
package com.priratia.xgfe.android.kmall.clean.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.singleton.ApplicationHolder;
import com.meituan.android.talmetia.Registry;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.msc.common.utils.u;
import com.meituan.msc.extern.MSCEnvHelper;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.ForegroundTracker;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class StorageCleaner {
    public static final Gson gson;
    //存储每个key的失败次数
    public static final Map<String, Integer> failureCounts;
    /**
     * Null until the first usable Horn payload arrives; while it is null or disabled, both cleanup
     * paths return without doing anything.
     */
    public static com.priratia.xgfe.android.kmall.clean.storage.StorageCleanConfig cleanConfig;

    static {
        com.meituan.android.paladin.b.c(-2986605467005355767L);
        gson = new Gson();
        failureCounts = new HashMap<>();
    }

    public static Gson getGson() {
        return gson;
    }

    public static void init(final Context context) {
        if (context == null) {
            return;
        }
        Horn.register("kl_mall_android_storage_clean", new HornCallback() {
            @Override
            public void onChanged(boolean enable, String s) {
                // A disabled or empty payload keeps whatever config was set before.
                if (!enable || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    setCleanConfig(gson.fromJson(s, StorageCleanConfig.class));
                    // Runs after each accepted config, so the launch cleanup waits for a config
                    // instead of running at init.
                    clean("appLaunch");
                } catch (Throwable th) {
                    KLLogger.getInstance().logError(th, "存储清理配置转换失败");
                }
            }
        });
        // Debug mode follows the build entry's debug flag, which defaults to false.
        Horn.debug(context, "kl_mall_android_storage_clean",
                Registry.instance.getEntry("build").get("debug", Boolean.FALSE).booleanValue());

        AppModule.getKmallUtils().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onBackgroundChanged(boolean isBackground) {
                // Only the switch into the background triggers cleanup; coming back to the
                // foreground does nothing.
                if (!isBackground) {
                    return;
                }
                clean("enterBackground");
                cleanFilesDir(context);
            }
        });
    }

    public static StorageCleanConfig setCleanConfig(
            StorageCleanConfig cleanConfig) {
        StorageCleaner.cleanConfig = cleanConfig;
        return cleanConfig;
    }

    public static void clean(String key) {
        cleanByKey(key);
    }

    private static void cleanByKey(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (cleanConfig == null || !cleanConfig.enabled || cleanConfig.limitSizeConfigs == null) {
            return;
        }
        StorageCleanConfig.TempDirCleanConfig config = cleanConfig.limitSizeConfigs.get(key);
        // A key with no entry in the map is still cleaned, using the default limits and the
        // 24-hour interval.
        if (config == null) {
            config = new StorageCleanConfig.TempDirCleanConfig();
        }
        if (!CleanTimeStore.isCleanDue(key, config.cleanDuration)) {
            LogUtils2.logError(key + " 没有达到清理间隔时间，不进行清理");
            return;
        }
        final int retryCount = config.retryCount;
        MSCEnvHelper.cleanTempFiles(ApplicationHolder.getApplication(), "klmall-mmp", key,
                config.tempDirSizeLimit, config.usrTmpFilesSizeLimit, new com.meituan.msc.common.framework.a<Void>() {
                    @Override
                    public void a(String msg, Exception e) {
                        Integer count = (Integer) getFailureCounts().get(key);
                        // The first failure stores 0, not 1. With retryCount 3 the counts go 0, 1,
                        // 2, 3, so the time is written on the fourth failure, and the next attempt
                        // waits a full interval.
                        count = count == null ? 0 : count + 1;
                        getFailureCounts().put(key, count);
                        if (count >= retryCount) {
                            CleanTimeStore.setLastCleanTime(key, System.currentTimeMillis());
                            getFailureCounts().put(key, 0);
                        }
                        KLLogger.getInstance().logError(e, key + " 清理文件失败");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess(Void info) {
                        // Success records the time and resets the failure count, so the next run
                        // waits a full interval.
                        CleanTimeStore.setLastCleanTime(key, System.currentTimeMillis());
                        KLLogger.getInstance().logDebug(key + " 清理文件成功");
                        getFailureCounts().put(key, 0);
                    }
                });
    }

    public static void cleanFilesDir(Context context) {
        cleanFilesDirImages(context);
    }

    private static void cleanFilesDirImages(final Context context) {
        if (cleanConfig == null || !cleanConfig.enabled || cleanConfig.filesDirConfig == null) {
            return;
        }
        final StorageCleanConfig.FilesDirCleanConfig imageConfig = cleanConfig.filesDirConfig;

        if (!CleanTimeStore.isCleanDue("FilesDirImageClean", imageConfig.cleanDuration)) {
            LogUtils2.logError("FilesDirImageClean 没有达到清理间隔时间，不进行清理");
            return;
        }

        // Errors inside the Runnable are caught and logged without recording a time, so the next
        // background switch tries again.
        com.meituan.msc.common.executor.a.n(new Runnable() {
            @Override
            public void run() {
                try {
                    com.meituan.msc.modules.storage.c deleteResult =
                            u.i(context.getFilesDir(), "样例商城", megabytesToBytes
                                    (imageConfig.filesDirImageSizeLimit));
                    CleanTimeStore.setLastCleanTime("FilesDirImageClean", System.currentTimeMillis());
                    KLLogger.getInstance().logDebug("FilesDirImageClean 清理文件成功，清理文件大小：" + (deleteResult.a -
                            deleteResult.b_3));
                } catch (Throwable th) {
                    KLLogger.getInstance().logError(th, "删除files目录下的样例商城前缀图片文件失败");
                }
            }
        });
    }

    /**
     * 把 MB 换算成字节，结果为负时返回 1GB。
     */
    private static long megabytesToBytes(long megabytes) {
        // For example, 50 MB gives 52,428,800 bytes. The default -1 gives -1,048,576, which takes
        // the 1GB branch.
        long bytes = megabytes * 1024L * 1024L;
        if (bytes < 0) {
            // negative result, return 1GB
            return 1024 * 1024 * 1024;
        }
        return bytes;
    }

    /**
     * Returns the shared map itself, which the temp-cleanup callbacks read and update.
     */
    public static Map getFailureCounts() {
        return failureCounts;
    }
}
