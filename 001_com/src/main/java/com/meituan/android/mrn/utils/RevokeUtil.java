/*
 * Removes stored bundles on demand. registerRevokeListener subscribes to a Horn config whose JSON
 * lists bundles by name and version, each with the app version names it applies to. When the
 * running app's version name is in a bundle's list, that bundle is revoked without backup.
 * revokeBundle first releases the engine that EnginePool holds for the bundle name; if that engine
 * is in use, release and deletion wait until it reports idle. deleteBundle can move the bundle
 * file to its backup location, and then removes the bundle from BundleStorageManager.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.config.AppConfigHolder;
import com.meituan.android.mrn.engine.BundleStorageManager;
import com.meituan.android.mrn.engine.EnginePool;
import com.meituan.android.mrn.engine.EngineStatus;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNEngine;

import java.io.File;
import java.util.List;

public final class RevokeUtil {

    /**
     * Shared parser that reads the Horn payload into Config.
     */
    public static Gson gson = new Gson();

    public static void registerRevokeListener(final Context context) {
        if (context == null) {
            return;
        }
        // Horn is initialised here before registering, so callers only need to pass a non-null
        // context.
        Horn.init(context);
        Horn.register("mrn_package_revoke_android", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // Acts only when the flag is true and the payload is non-empty; otherwise the
                // change is ignored.
                if (b) {
                    if (!TextUtils.isEmpty(s)) {
                        MRNLogger.info("[RevokeUtil@onChanged]", "MRNRevoke:result:" + s);
                        try {
                            Config config = getGson().fromJson(s, Config.class);
                            if (config != null && config.bundles != null && config.bundles.size() > 0) {
                                for (Config.Bundle bundle : config.bundles) {
                                    if (bundle != null && bundle.appVersions != null && bundle.appVersions.size() > 0) {
                                        // The app version is looked up for each bundle; if it is
                                        // unknown or empty, that bundle is not revoked.
                                        String appVersion = "";
                                        if (AppConfigHolder.getAppInfo() != null && !TextUtils.isEmpty(AppConfigHolder.getAppInfo().getVersionName())) {
                                            appVersion = AppConfigHolder.getAppInfo().getVersionName();
                                        }
                                        if (!TextUtils.isEmpty(appVersion) && bundle.appVersions.contains(appVersion)) {
                                            unloadBundle(context, bundle.name, bundle.version);
                                        }
                                    }

                                }
                            }
                        } catch (Throwable throwable) {
                            // Any parse or revoke failure is logged here and ends processing of
                            // the remaining bundles in this payload.
                            ErrorLogger.error("[RevokeUtil@onChanged]", throwable);
                        }
                    }
                }
            }
        });
    }

    public static void unloadBundle(Context context, String bundleName, String bundleVersion) {
        revokeBundle(context, bundleName, bundleVersion, false);
    }

    /**
     * 下线bundle
     *
     * @param context       上下文
     * @param bundleName    下线的bundleName
     * @param bundleVersion 下线的bundleVersion
     * @param shouldBackup  是否备份
     */
    public static void revokeBundle(Context context, final String bundleName, final String bundleVersion, final boolean shouldBackup) {
        // The call does nothing when the context is null, the context has no application context,
        // or the name or version is empty.
        if (context == null || context.getApplicationContext() == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            return;
        }
        MRNLogger.info("[RevokeUtil@revokeBundle]", "bundleName:" + bundleName + " bundleVersion:" + bundleVersion);
        final BundleStorageManager storage = BundleStorageManager.getInstance(context.getApplicationContext());
        // Nothing happens unless storage already holds this exact name and version.
        if (storage == null || storage.getBundle(bundleName, bundleVersion) == null) {
            return;
        }
        // The engine is looked up by bundle name alone, so the engine found is released whatever
        // the requested version.
        final MRNEngine engine = EnginePool.getInstance().getEngine(bundleName);
        if (engine != null) {
            MRNLogger.info("[RevokeUtil@revokeBundle]", "mrnInstance存在");
            if (engine.status == EngineStatus.USED) {
                // While the engine is USED, release and deletion are deferred to onEngineIdle, so
                // the bundle stays in storage until the engine is idle.
                engine.addReleaseCallback(new MRNEngine.InstanceCallback() {

                    @Override
                    public void onEngineIdle() {
                        if (engine != null) {//双重保证
                            engine.release();
                            removeBundle(storage, bundleName, bundleVersion, shouldBackup);
                        }
                    }
                });
            } else {
                engine.release();
                deleteBundle(storage, bundleName, bundleVersion, shouldBackup);
            }
        } else {
            MRNLogger.info("[RevokeUtil@revokeBundle]", "mrnInstance不存在");
            deleteBundle(storage, bundleName, bundleVersion, shouldBackup);
        }
    }

    private static void deleteBundle(BundleStorageManager storage, String bundleName, String bundleVersion, boolean shouldBackup) {
        if (storage == null || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(bundleVersion)) {
            return;
        }
        // The bundle is fetched again because on the deferred path storage may have changed before
        // this runs; if the bundle is gone, nothing happens.
        MRNBundle bundle = storage.getBundle(bundleName, bundleVersion);
        if (bundle != null) {
            if (shouldBackup) {
                // The backup is made by renaming the bundle path to the backup file; a thrown
                // error is only logged, and removal still goes ahead.
                try {
                    File file = new File(bundle.getBundlePath());
                    file.renameTo(storage.getBackupFile(bundleName, bundleVersion));
                } catch (Throwable throwable) {
                    com.facebook.common.logging.FLog.d("RevokeUtil@deleteBundle", "bundleName_" + bundleVersion, throwable);
                }
            }
            storage.removeBundle(bundle);
        }
    }

    /**
     * Public entry point that behaves like deleteBundle, with the same checks.
     */
    public static void removeBundle(BundleStorageManager storage, String bundleName, String bundleVersion, boolean shouldBackup) {
        deleteBundle(storage, bundleName, bundleVersion, shouldBackup);
    }

    public static Gson getGson() {
        return gson;
    }

    @Keep
    private static class Config {
        /**
         * Gson fills these fields from the payload keys "bundles", "name", "version" and
         * "appVersions"; the no-argument constructors let it create the objects.
         */
        public List<Bundle> bundles;

        public Config() {}

        @Keep
        private static class Bundle {
            public String name;
            public String version;
            public List<String> appVersions;

            public Bundle() {}
        }
    }
}
