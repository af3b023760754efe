/*
 * Wires performance metrics and crash reporting into app startup through annotated builder and
 * init steps. Each builder is tied by targetMethod and targetParameter to one parameter of an init
 * step: buildEnv to the environment of apm.setUp, buildMetricsConfig to the config of apm.init,
 * and buildCrashConfig to the config of crash.init. apm.setUp installs the environment; apm.init
 * and crash.init both list it as a dependency, and apm.init also waits for config.init. The
 * registry-backed getters read their value on every call, not once. Each of them catches failures,
 * reports them to the optional ErrorReporter, and returns a default: an empty string, -1 or 0.
 */
package com.talmetia.android.wrapper.apm;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.common.metricx.MetricX;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.crashreporter.CrashReporter;
import com.meituan.crashreporter.CrashReporterConfig;
import com.meituan.crashreporter.crash.CrashConfig;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.h;
import com.meituan.snare.SnareConfig;
import com.sankuai.common.utils.ProcessUtils;

public class MetricXAdapter {


    static {
        com.meituan.android.paladin.b.c(-1593534654223346845L);
    }

    /**
     * 所有取值都包一层try，出错时上报并返回默认值。
     */
    @Builder(
            id = "envBuilder",
            targetType = MetricXAdapter.class,
            targetMethod = "apm.setUp",
            targetParameter = "env"
    )
    public static MetricX.AppEnvironment buildEnv(Context ctx, @AutoWired(id = "reporter", optional = true) final ErrorReporter reporter) {
        // Keeps the application context when there is one, because the anonymous environment holds
        // on to it for getAndroidId; it falls back to ctx only when getApplicationContext returns
        // null.
        final Context appContext = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        MetricX.AppEnvironment appEnvironment = new MetricX.AppEnvironment() {
            @Override
            public long getCityId() {
                try {
                    return Registry.instance.getEntry("city").get("cityId", -1L);
                } catch (Throwable e) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getCityId", e);
                    }
                }
                // Reached only after a caught failure, since the try returns on success; -1 stands
                // for no city.
                return -1L;
            }

            @Override
            public String getUserId() {
                try {
                    return Registry.instance.getEntry("user").get("userId", "");
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getUserId", t);
                    }
                    return "";
                }
            }

            @Override
            public long getVersionCode() {
                try {
                    return Registry.instance.getEntry("build").get("versionCode", 0);
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getVersionCode", t);
                    }
                    return 0;
                }
            }

            @Override
            public String getAppVersion() {
                try {
                    // Uses the plain version name, which is also the leading part of
                    // getBuildVersion's result.
                    return getAppVersion2();
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getAppVersion", t);
                    }
                    return "";
                }
            }

            @Override
            public String getBuildVersion() {
                try {
                    // composeBuildVersion has no guard of its own beyond the buildTime split, so
                    // this catch reports any other registry failure that happens while building
                    // the string.
                    return composeBuildVersion();
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getBuildVersion", t);
                    }
                    return "";
                }
            }

            @Override
            public String getUuid() {
                try {
                    return Registry.instance.getEntry("device").get("uuid", "");
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getUuid", t);
                    }
                    return "";
                }
            }

            @Override
            public String getChannel() {
                try {
                    return Registry.instance.getEntry("build").get("channel", "");
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getChannel", t);
                    }
                    return "";
                }
            }

            @Override
            public String getAppName() {
                try {
                    // The debug name wins only when the build is marked debug and the name is
                    // non-empty. For example, debug=true with an empty perfAppNameDebug still
                    // returns perfAppName.
                    boolean debug = Registry.instance.getEntry("build").get("debug", Boolean.FALSE);
                    String appNameDebug = Registry.instance.getEntry("service").get("perfAppNameDebug", "");
                    if (debug && !TextUtils.isEmpty(appNameDebug)) {
                        return appNameDebug;
                    } else {
                        return Registry.instance.getEntry("service").get("perfAppName", "");
                    }
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getAppName", t);
                    }
                    return "";
                }
            }

            @Override
            public String getAndroidId() {
                try {
                    // Queried on every call rather than cached, through the context captured
                    // above.
                    return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getAndroidId", t);
                    }
                    return "";
                }
            }

            @Override
            public String getToken() {
                try {
                    boolean debug = Registry.instance.getEntry("build").get("debug", Boolean.FALSE);
                    String tokenDebug = Registry.instance.getEntry("service").get("perfTokenDebug", "");
                    // Same rule as getAppName: perfTokenDebug is used only in a debug build and
                    // only when it is non-empty, otherwise perfToken.
                    if (debug && !TextUtils.isEmpty(tokenDebug)) {
                        return tokenDebug;
                    } else {
                        return Registry.instance.getEntry("service").get("perfToken", "");
                    }
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getToken", t);
                    }
                    return "";
                }
            }

            @Override
            public String getApkHash() {
                try {
                    return Registry.instance.getEntry("build").get("apkHash", "");
                } catch (Throwable t) {
                    if (null != reporter) {
                        reporter.reportError("envBuilder_getApkHash", t);
                    }
                    return "";
                }
            }
        };
        return appEnvironment;
    }


    /**
     * Returns versionName plus an optional dot-suffix taken from buildTime or, failing that, from
     * buildNum.
     */
    private static String composeBuildVersion() {

        RegistryEntry registryEntry = Registry.instance.getEntry("build");
        String buildVersion;
        String buildTime;

        //没有buildTime则用buildNum
        buildTime = "";
        try {
            // Takes the second dot-separated part of buildTime, e.g. "abc.17" gives "17". A value
            // with no dot, or an empty value, makes index 1 throw, and the catch leaves buildTime
            // empty so the buildNum fallback below applies.
            String[] splitStrs = registryEntry.get("buildTime", "").split("\\.");
            buildTime = splitStrs[1];
        } catch (Throwable t) {
            /*ignore*/
        }
        if (TextUtils.isEmpty(buildTime)) {
            buildTime = registryEntry.get("buildNum", "");
        }
        buildVersion = getVersionName();
        // Example: versionName "5.2" with suffix "17" gives "5.2.17". With no suffix from either
        // source, the bare version name is returned.
        if (!TextUtils.isEmpty(buildTime)) {
            buildVersion += "." + buildTime;
        }

        return buildVersion;
    }

    private static String getVersionName() {
        return Registry.instance.getEntry("build").get("versionName", "");
    }


    static String getAppVersion2() {
        return getVersionName();
    }

    /**
     * Runs at the appAttach stage, in every process, once apm.setUp and config.init are done; the
     * config argument comes from buildMetricsConfig.
     */
    @Init(
            id = "apm.init",
            dependsInitIds = {"apm.setUp", "config.init"},
            runStage = "appAttach",
            supportMultipleProcess = true
    )
    public static void apmInit(Context ctx, @AutoWired(id = "config") MetricsConfig config) {
        Metrics.j().m(ctx, config);
    }

    @Builder(
            id = "apmBuilder",
            targetType = MetricXAdapter.class,
            targetMethod = "apm.init",
            targetParameter = "config"
    )
    private static com.meituan.metrics.config.a buildMetricsConfig(Context applicationContext,
                                                                   @AutoWired(id = "reporter", optional = true) final ErrorReporter reporter) {
        // Evaluated once, when the builder runs, and captured; the four boolean overrides below
        // all return this one value, so each is true only in the main process.
        final boolean isMainProcess = ProcessUtils.isMainProcess(applicationContext);
        com.meituan.metrics.config.a config = new com.meituan.metrics.config.a() {
            @Override
            public boolean r() {
                return isMainProcess;
            }

            @Override
            public boolean s() {
                return isMainProcess;
            }

            @Override
            public boolean t() {
                return isMainProcess;
            }

            @Override
            public boolean v() {
                return isMainProcess;
            }

            @Override
            public h.b j() {
                // Creates a new provider on each call. Its a() reads the lx session at the time it
                // is called and reports failures under apmBuilder_getSession.
                return new h.b() {
                    @Override
                    public String a() {
                        try {
                            return Registry.instance.getEntry("lx").get("session", "");
                        } catch (Throwable t) {
                            if (null != reporter) {
                                reporter.reportError("apmBuilder_getSession", t);
                            }
                            return "";
                        }
                    }
                };
            }

            @Override
            public String c() {
                return null;
            }
        };
        return config;
    }

    /**
     * Both apm.init and crash.init depend on this step, so the environment from buildEnv is set on
     * MetricX before either of them initialises.
     */
    @Init(id = "apm.setUp",
            runStage = "appAttach",
            supportMultipleProcess = true)
    public static void setUp(@AutoWired(id = "env") MetricX.AppEnvironment appEnvironment) {
        MetricX.getInstance().setAppEnvironment(appEnvironment);
    }

    /**
     * The config argument is the CrashConfigAdapter subclass produced by buildCrashConfig, and it
     * runs only after apm.setUp.
     */
    @Init(
            id = "crash.init",
            dependsInitIds = {"apm.setUp"},
            priority = 50000,
            runStage = "appAttach",
            supportMultipleProcess = true
    )
    public static void crashInit(Context applicationContext, @AutoWired(id = "config") CrashReporterConfig crashConfig) {
        CrashReporter.getInstance().init(applicationContext, crashConfig);
    }

    /**
     * Every injected value is optional. Object values fall back to the inherited behaviour: snare
     * and crash when they are null, option when it is null or empty. The reporter is passed to
     * CrashConfigAdapter so the inherited lookups can report their failures.
     */
    @Builder(
            id = "crashBuilder",
            targetType = MetricXAdapter.class,
            targetMethod = "crash.init",
            targetParameter = "config"
    )
    public static CrashReporterConfig buildCrashConfig(@AutoWired(id = "snare", optional = true) final SnareConfig snare,
                                                                         @AutoWired(id = "crash", optional = true) final CrashConfig crash,
                                                                         @AutoWired(id = "logan", optional = true) final boolean logan,
                                                                         @AutoWired(id = "option", optional = true) final String option,
                                                                         @AutoWired(id = "reporter", optional = true) final ErrorReporter reporter,
                                                                         @AutoWired(id = "enableKoom", appSupplyOnlyName = "enableKoom", optional = true) final boolean enableKoom) {
        CrashReporterConfig config = new CrashConfigAdapter(reporter) {
            private SnareConfig getSnare() {
                // A null snare means the inherited q() result is used instead.
                return (snare == null) ? super.q() : snare;
            }

            private CrashConfig getCrash() {
                return (crash == null) ? super.m() : crash;
            }

            @Override
            public String l() {
                // A null option and an empty option both defer to CrashConfigAdapter.l(), so both
                // give the empty string.
                return (TextUtils.isEmpty(option)) ? super.l() : option;
            }

            @Override
            public SnareConfig q() {
                return getSnare();
            }

            @Override
            public boolean x() {
                // Returns the injected logan flag unchanged.
                return logan;
            }

            @Override
            public CrashConfig m() {
                return getCrash();
            }
        };
        return config;
    }

}
