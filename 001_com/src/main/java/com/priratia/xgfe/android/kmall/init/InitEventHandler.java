/*
 * Answers an InitHandler's callbacks with app-specific steps and values, keyed by names such as
 * "push.init" or "msc.init". a and e each compare the name against a fixed set and run a matching
 * action, so one name can trigger a step in each. For example, "push.init" makes e configure push
 * and a report the token, and "msc.init" makes e set up the environment and a call onInit. Similar
 * pairs exist for "msi.init" and "storage.metrics". f maps a BuilderKey's owner class, name and
 * param to a concrete object or setting, falling back to AppConfig.lookupValue. b, c and d return
 * null for every input.
 */
package com.priratia.xgfe.android.kmall.init;

import android.text.TextUtils;

import com.meituan.android.talmetia.BuilderKey;
import com.meituan.android.talmetia.InitHandler;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.epassport.theme.EPassportTheme;
import com.rentenia.android.launch.statistics.LaunchStatisticsInitAdapter;
import com.rentenia.android.wrapper.epassport.EPassportInitAdapter;
import com.meituan.android.bizpaysdk.manager.export.MTBizPaySDKInit;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.common.dfingerprint.MTGlibInterface;
import com.meituan.android.common.dfingerprint.raptor.RaptorImpl;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.runtime.ServiceLoaderRuntime;
import com.talmetia.android.wrapper.apm.MetricXAdapter;
import com.talmetia.android.wrapper.apmfmp.FMPInitAdapter;
import com.talmetia.android.wrapper.babel.BabelInitAdapter;
import com.talmetia.android.wrapper.badge.BadgeInitAdapter;
import com.talmetia.android.wrapper.channel.ChannelInitAdapter;
import com.talmetia.android.wrapper.codelog.CodeLogInitAdapter;
import com.talmetia.android.wrapper.ffp2.FfpAdapter;
import com.talmetia.android.wrapper.image.ImageInitAdapter;
import com.talmetia.android.wrapper.knb.KNBInitAdapter;
import com.talmetia.android.wrapper.msc.MSCInitAdapter;
import com.talmetia.android.wrapper.mscshark.MSCSharkInitAdapter;
import com.talmetia.android.wrapper.push.PushInit;
import com.talmetia.android.wrapper.serviceloader.ServiceLoaderInitAdapter;
import com.talmetia.android.wrapper.statistics.AnalyseAdapter;
import com.talmetia.android.wrapper.update.UpdateInitAdapter;
import com.sankuai.meituan.android.knb.KNBSharkModule;
import com.priratia.xgfe.android.kmall.AppConfig;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.AppBadgeProducer;
import com.priratia.xgfe.android.kmall.appinit.AppInitHelper;
import com.priratia.xgfe.android.kmall.appinit.AppMetricsConfig;
import com.priratia.xgfe.android.kmall.appinit.BabelAppQuery;
import com.priratia.xgfe.android.kmall.appinit.ExtraLogInfoImpl;
import com.priratia.xgfe.android.kmall.appinit.ImageStreamLoader;
import com.priratia.xgfe.android.kmall.appinit.LoganModule;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.component.knb.KnbConstants;
import com.priratia.xgfe.android.kmall.component.knb.KnbJsPerformer;
import com.priratia.xgfe.android.kmall.component.knb.KnbWebEnvironment;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.ffp2.KmallFfpConfig;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.init.epassport.EPassportParams;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchTimeReport;
import com.priratia.xgfe.android.kmall.clean.storage.StorageMetrics;
import com.priratia.xgfe.android.kmall.msc.MscInitializer;
import com.priratia.xgfe.android.kmall.msi.MsiInitializer;
import com.priratia.xgfe.android.kmall.repo.network.SharkServiceManager;
import com.priratia.xgfe.android.kmall.repo.network.service.KLCallFactoryCreate;
import com.priratia.xgfe.android.kmall.tte.TteManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class InitEventHandler implements InitHandler {
    /**
     * Public static, so it can be assigned from outside the class. Each method that checks
     * PatchProxy copies it into a local first, so one call sees a single value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(772025222490556699L);
    }

    /**
     * The branches form one if-else chain, so at most one action runs per name, and every
     * unpatched call returns false. The ex argument is read only by the PatchProxy check. A null
     * or unlisted name matches nothing and simply returns false, since both TextUtils.equals and
     * the literal's equals give false for null.
     */
    @Override
    public boolean a(String init, Throwable ex) {
        Object[] objArr = {init, ex};
        ChangeQuickRedirect changeQuickRedirect = InitEventHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2715091)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2715091)).booleanValue();
        }
        if (TextUtils.equals(init, "logan.init")) {
            LoganModule.getInstance().init();
        } else if (TextUtils.equals(init,"location.init") && Defaults.defaultLoggerFlag) {
            LogUtils.setLogEnabled(true);
        } else if (TextUtils.equals(init, "statistics.init")) {
            // nothing to do for statistics.init
        } else if (TextUtils.equals(init,"config.init")) {
            LiveHornInit.initHornConfig();
        } else if (TextUtils.equals(init,"msi.init")) {
            MsiInitializer.setupNetwork();
        } else if (TextUtils.equals(init,"tte.init")) {
            // tte初始化
            TteManager.getInstance().init(KmallApplication.getInstance());
        } else if (TextUtils.equals(init, "knb.init")) {
            KnbConstants.getInstance().init();
        } else if (TextUtils.equals(init,"storage.metrics")) {
            StorageMetrics.register();
        } else if (TextUtils.equals(init, "msc.init")) {
            MscInitializer.onInit();
        } else if ("push.init".equals(init)) {
            // For the same name, e calls configurePush on this PushHelper. This branch only
            // reports the push token.
            PushHelper.getInstance(KmallApplication.getInstance()).reportPushToken();
        }
        return false;
    }

    /**
     * Returns null for every name, with no PatchProxy check.
     */
    @Override
    public RegistryEntry b(String init) {
        return null;
    }

    /**
     * Returns null whatever entry is passed in; the entry is not read.
     */
    @Override
    public RegistryEntry c(String init, RegistryEntry entry) {
        return null;
    }

    /**
     * Only the first two checks form an if-else chain. All later checks are separate ifs, but each
     * tests a different name, so at most one of them fires per call. Every name other than
     * "sharkpush.init" ends with false.
     */
    @Override
    public boolean e(String init) {
        Object[] objArr = {init};
        ChangeQuickRedirect changeQuickRedirect = InitEventHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8576182)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8576182)).booleanValue();
        }
        // Returning true here ends e at once, so "sharkpush.init" never reaches the later checks.
        if (TextUtils.equals(init, "sharkpush.init")) {
            return true;
        } else if ("push.init".equals(init)) {
            PushHelper.getInstance(KmallApplication.getInstance()).configurePush();
        }


        // Both calls run for this one name, in this order: the sensitive-check pattern first, then
        // the launch-time metrics listener.
        if (TextUtils.equals(init, "BabelTask")) {
            SensitiveCheckInit.initSensitiveCheckPattern();
            LaunchTimeReport.registerMetricsListener();
        }
        if (TextUtils.equals(init, "netsingleton.init")) {
            SharkServiceManager.init();
        }
        // Only disableMetrics runs here. For the separate "apm.init" key, f hands MetricXAdapter
        // an AppMetricsConfig.
        if (TextUtils.equals(init, "apm.setUp")) {
            AppInitHelper.disableMetrics();
        }
        if (TextUtils.equals(init, "mtguard.init")) {
            MTGlibInterface.initRaptor(new RaptorImpl(KmallApplication.getInstance()));
        }
        // The arguments are in the reverse order from the other checks, which does not change the
        // result because TextUtils.equals is symmetric.
        if (TextUtils.equals("msc.init", init)) {
            MscInitializer.initMscEnv();
        }
        if (TextUtils.equals(init, "storage.metrics")) {
            CIPSStrategy.k();
        }
        if (TextUtils.equals(init, "msi.init")) {
            MsiInitializer.registerMsiApis();
        }
        return false;
    }

    /**
     * Returns null for every key; defaultValue is never used.
     */
    @Override
    public <T> T d(BuilderKey key, T defaultValue) {
        return null;
    }

    /**
     * Tests the key's owner class by identity, so a subclass of an adapter does not match, then
     * compares name and param as strings. The first fully matching branch returns its object
     * through an unchecked cast to T. Because of erasure, a mismatched T shows up only as a
     * ClassCastException where the caller uses the result.
     */
    @Override
    public <T> T f(BuilderKey builderKey) {
        Object[] objArr = {builderKey};
        ChangeQuickRedirect changeQuickRedirect = InitEventHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3826891)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3826891);
        }
        // Each branch needs builderKey.owner, b_3 and c to match together. The first match wins, so
        // branch order matters for keys that overlap.
        if (builderKey.owner == PushInit.class && "push.init".equals(builderKey.name) && "auto_id_push_environment_id".equals(builderKey.param)) {
            // A new PushNotificationConfig is created on every call, bound to the application
            // instance current at that moment.
            return (T) new PushTokenManager.PushNotificationConfig(KmallApplication.getInstance());
        } else if (builderKey.owner == MetricXAdapter.class && TextUtils.equals(builderKey.name, "apm.init") && TextUtils.equals(builderKey.param, "config")) {
            return (T) new AppMetricsConfig();
        } else if (builderKey.owner == MTBizPaySDKInit.class && TextUtils.equals(builderKey.name, "mtbizpaysdk.init") &&
            TextUtils.equals(builderKey.param, "payHost")) {
            // The pay host is read from KMallEnv on each call, not cached in this class.
            return (T) KMallEnv.getInstance().getPayHost();
        } else if (builderKey.owner == LaunchStatisticsInitAdapter.class && "launch.attach.init".equals(builderKey.name) &&
            "splashClass".equals(builderKey.param)) {
    // Returns the fully qualified name of MainMSCActivity as a String, not the Class object.
    return (T) MainMSCActivity.class.getName();
        } else if (builderKey.owner == ChannelInitAdapter.class && "channel.init".equals(builderKey.name)
            && "defaultChannel".equals(builderKey.param)) {
            return (T) "unknown";
        } else if (builderKey.owner == CodeLogInitAdapter.class && TextUtils.equals("codelog.init", builderKey.name)
            && TextUtils.equals("extra", builderKey.param)) {
            return (T) new ExtraLogInfoImpl();
        } else if (builderKey.owner == AnalyseAdapter.class && TextUtils.equals(builderKey.name, "statistics.init")
            && TextUtils.equals(builderKey.param, "environment")) {
            return (T) new AppInitHelper.AppEnvironment();
        } else if (builderKey.owner == FMPInitAdapter.class && TextUtils.equals(builderKey.name, "HybridTask") &&
            TextUtils.equals(builderKey.param, "fmpHornToken")) {
            return (T) "kmall";
        } else if (builderKey.owner == ServiceLoaderInitAdapter.class && TextUtils.equals(builderKey.name, "serviceloader.setup") && TextUtils.equals(builderKey.param, "runtime")) {
            return (T) new ServiceLoaderRuntime() {
                @Override
                public void onError(Throwable e) {
                    LogUtils2.logErrorWithThrowable(e, "ServiceLoader asyncInit");
                }
            };
        } else if (builderKey.owner == ImageInitAdapter.class && TextUtils.equals(builderKey.name, "picasso.setUp") &&
            TextUtils.equals( builderKey.param, "loader")) {
            // Returns whatever ImageStreamLoader.getInstance() gives, whereas most other branches
            // construct a new object per call.
            return (T) ImageStreamLoader.getInstance();
        } else if (builderKey.owner == UpdateInitAdapter.class && TextUtils.equals(builderKey.name, "update.init")
            && TextUtils.equals(builderKey.param, "customUiOptions")) {
            return (T) AppUpdateManager.getInstance().buildUpgradeConfig();
        } else if (builderKey.owner == BadgeInitAdapter.class && TextUtils.equals(builderKey.name, "badge.init")
        && TextUtils.equals(builderKey.param, "prd")) {
            return (T) new AppBadgeProducer();
        } else if (builderKey.owner == EPassportInitAdapter.class &&
            TextUtils.equals(builderKey.name, "epassport.setup") &&
            TextUtils.equals(builderKey.param, "theme")) {
            // The SDK's theme colour is a colour resource (the sign-in pages look it up), not its value.
            int colorId = com.priratia.xgfe.android.kmall.R.color.primary;
            // Every visual is given as a resource id from this app's R class, and the login type
            // is fixed to MOBILE_ACCOUNT.
            return (T) new EPassportTheme.Builder().themeColor(colorId)
                .buttonDrawable(com.priratia.xgfe.android.kmall.R.drawable.button_rounded_rectangle_red)
                .backButtonDrawable(com.priratia.xgfe.android.kmall.R.drawable.icon_back)
                .loginType(EPassportTheme.LoginType.MOBILE_ACCOUNT)
                .popupMenuSelectedIcon(com.priratia.xgfe.android.kmall.R.drawable.icon_choice)
                .build();
        } else if (builderKey.owner == EPassportInitAdapter.class &&
                "epassport.setup".equals(builderKey.name)
            && "requiredParam".equals(builderKey.param)) {
            // Shares owner and name with the theme branch above, so only param decides which of
            // the two objects is returned.
            return (T) new EPassportParams();
        } else if (builderKey.owner == MSCSharkInitAdapter.class && TextUtils.equals(builderKey.name, "msc.shark.init") && TextUtils.equals(builderKey.param, "sharkFactory")) {
            // Same owner and name as the next branch: "sharkFactory" yields KLCallFactoryCreate's
            // call factory and "forceUseShark" yields Boolean.TRUE.
            return (T) KLCallFactoryCreate.getInstance().getCallFactory();
        } else if (builderKey.owner == MSCSharkInitAdapter.class && TextUtils.equals(builderKey.name, "msc.shark.init") && TextUtils.equals(builderKey.param, "forceUseShark")) {
            return (T) Boolean.TRUE;
        } else if (builderKey.owner == BabelInitAdapter.class && TextUtils.equals(builderKey.name, "BabelTask")
            && TextUtils.equals(builderKey.param, "babelConfig")) {
            // The flag is the negation of EnvUtils.isFeatureEnabled(). With the feature enabled,
            // BabelAppQuery gets false; with it disabled, it gets true.
            return (T) new BabelAppQuery(!EnvUtils.isFeatureEnabled());
        } else if (builderKey.owner == KNBInitAdapter.class && TextUtils.equals(builderKey.name, "knb.init")) {
            // Only this branch nests a second test on param. If param is none of the four strings,
            // nothing is returned here and control reaches the AppConfig.lookupValue fallback at
            // the end.
            if (TextUtils.equals(builderKey.param, "whiteSet")) {
                return (T) new KnbConstants.WhiteSet();
            } else if (TextUtils.equals(builderKey.param, "abstractJSBPerformer")) {
                // The current user is read when f runs and passed into a new performer on each
                // call.
                return (T) new KnbJsPerformer(UserManager.getCurrentUser());
            } else if (TextUtils.equals(builderKey.param, "environment")) {
                return (T) new KnbWebEnvironment();
            } else if (TextUtils.equals(builderKey.param, "sharkModule")) {
                // Wraps the service that SharkServiceManager holds. e calls
                // SharkServiceManager.init when it sees "netsingleton.init".
                return (T) new KNBSharkModule(SharkServiceManager.getInstance().getService());
            }
        } else if (builderKey.owner == FfpAdapter.class && TextUtils.equals(builderKey.name, "ffp2.init")
                && TextUtils.equals(builderKey.param, "ffpConfig")) {
            return (T)new KmallFfpConfig();
        } else if (builderKey.owner == MSCInitAdapter.class && TextUtils.equals(builderKey.name, "msc.init") && TextUtils.equals(builderKey.param, "enableInnerMetaInfo")) {
            // Each call creates a new Boolean object, unlike the Boolean.TRUE above, so compare it
            // with equals or by unboxing, not with ==.
            return (T)new Boolean(true);
        } else if (builderKey.owner == MSCInitAdapter.class && TextUtils.equals(builderKey.name, "msc.init") && TextUtils.equals(builderKey.param, "enablePresetBasePackage")) {
            return (T)new Boolean(true);
        }
        // Every unmatched key ends here, including keys whose owner matches but whose name or
        // param does not, and the result goes through the same unchecked cast to T.
        return (T) AppConfig.lookupValue(builderKey);
    }
}
