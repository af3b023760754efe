package com.priratia.xgfe.android.kmall;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.meituan.android.aurora.b;
import com.meituan.android.singleton.ApplicationHolder;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.android.talmetia.DefaultInjector;
import com.meituan.android.talmetia.InitRunner;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.mmp.lib.DebugHelper;
import com.priratia.xgfe.android.kmall.appinit.AppInitHelper;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.common.di.AppComponent;
import com.priratia.xgfe.android.kmall.common.di.DaggerAppComponent;
import com.priratia.xgfe.android.kmall.init.BusinessHornInit;
import com.priratia.xgfe.android.kmall.init.CrashProtectionInit;
import com.priratia.xgfe.android.kmall.init.DnsReportInit;
import com.priratia.xgfe.android.kmall.init.DownloaderInit;
import com.priratia.xgfe.android.kmall.init.InitEventHandler;
import com.priratia.xgfe.android.kmall.init.LifecycleInit;
import com.priratia.xgfe.android.kmall.init.LoggerInit;
import com.priratia.xgfe.android.kmall.init.PhoenixInit;
import com.priratia.xgfe.android.kmall.init.PushInit2;
import com.priratia.xgfe.android.kmall.init.SakbusInit;
import com.priratia.xgfe.android.kmall.init.ShareTokenInit;
import com.priratia.xgfe.android.kmall.init.StorageCleanInit;
import com.priratia.xgfe.android.kmall.init.UserInfoInit;
import com.priratia.xgfe.android.kmall.init.WifiStManagerInit;
import com.priratia.xgfe.android.kmall.init.XGRouterInit;
import com.priratia.xgfe.android.kmall.mmp.MMPConfigManager;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornMMPConfigBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ActivityTracker;
import com.priratia.xgfe.android.kmall.utils.WebViewUtils;

/**
 * The app's Application, declared in the manifest. It keeps itself for the many callers that reach
 * the app through getInstance(), getAppContext() and getContext().
 */
public class KmallApplication extends Application {

    private static KmallApplication instance;

    public static KmallApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** Runs the SDK init tasks that DefaultInjector registers, stage by stage. */
    private InitRunner initRunner;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Registry.instance.setHandler(new InitEventHandler());
        initRunner = new InitRunner(new DefaultInjector(this));
        putBuildInfo();
        initRunner.runStage("appAttach");
    }

    /**
     * The app's build facts ("build": debug, version from its manifest, and its user agent), and its
     * service facts ("service": the monitoring app id and the statistics app name, as the app's
     * statistics environment gives them), and its push service setting ("push": pushPassWord, which
     * the push SDK's start reads), which the init tasks read.
     */
    private void putBuildInfo() {
        RegistryEntry build = Registry.instance.getEntry("build");
        build.put("debug", (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            build.put("versionName", info.versionName);
            build.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        // the app's user agent, as its requests give it
        build.put("appUA", WebViewUtils.defaultUserAgent);
        AppInitHelper.AppEnvironment environment =
                new AppInitHelper.AppEnvironment();
        RegistryEntry service = Registry.instance.getEntry("service");
        service.put("catAppId", environment.getAppId());
        service.put("lxAppName", environment.getAppName());
        Registry.instance.getEntry("push").put("pushPassWord", getString(R.string.push_pass_word));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApplicationHolder.application = this;
        ContextHolder.setContext(this);
        AppModule.setApplication(this);
        registerActivityLifecycleCallbacks(AppModule.getKmallUtils());
        // the open pages, which the router's page finish and the app exit read
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        addLaunchTasks();
        PrivacyHelper.getInstance().showPrivacyDialog(this);
        doOnCreate(PrivacyHelper.getInstance().isPrivacyAgreed());
    }

    /** The launch tasks of the app's init, by stage; each runs after the tasks it names. */
    private void addLaunchTasks() {
        b.e().add(this, STAGE_CREATE,
                new CrashProtectionInit(),
                new PhoenixInit(),
                new XGRouterInit(),
                new WifiStManagerInit(),
                new ShareTokenInit(),
                new SakbusInit(),
                new BusinessHornInit(),
                new StorageCleanInit(),
                new DnsReportInit(),
                new LoggerInit(),
                new UserInfoInit(),
                new PushInit2(),
                new DownloaderInit(),
                new LifecycleInit());
        // a registry task that a launch task waits on runs before it (userinfo.init waits on epassport.init)
        b.e().setRegistrySteps(initRunner::runNamed);
    }

    /** Stage of the launch tasks run in onCreate; stage 2 runs once the first screen is up (LaunchScheduler). */
    public static final int STAGE_CREATE = 1;

    private boolean privacyAgreed;

    private boolean initDone;

    /**
     * Runs the app's launch tasks, once, when the privacy agreement is given; without it the app
     * goes no further. The privacy flow calls it again with true when the user agrees.
     */
    public void doOnCreate(boolean privacyAgreed) {
        setPrivacyAgreed(privacyAgreed);
        if (!privacyAgreed || initDone) {
            return;
        }
        initDone = true;
        initRunner.runStage("appCreate");
        // the web container's set-up, which hands the app's bridge performer to the web pages; the
        // registry lists it disabled, for a later page, so the app starts it itself
        initRunner.runNamed("knb.init");
        b.e().q(STAGE_CREATE);
        XGScreenShotManager.getInstance().register(this);
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    /** The device's uuid, as the device init step keeps it in the registry ("" until then). */
    public String getUuid() {
        return Registry.instance.getEntry("device").get("uuid", "");
    }

    /** The device's union id, as the device init step keeps it in the registry ("" until then). */
    public String getUnionId() {
        return Registry.instance.getEntry("device").get("unionId", "");
    }

    /** The app's resources, also for callers that run before a base context is attached. */
    public Resources getSafeResources() {
        return getBaseContext() != null ? getResources() : Resources.getSystem();
    }

    /** The string of the given id, or "" where it can't be read (no resources yet, or no such id). */
    public String getStringSafely(int resId) {
        try {
            return getSafeResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The home preload switch from the Horn switches; off until they have been read. */
    public boolean isPreloadHomeInfoEnabled() {
        HornSwitchBean switches =
                HornConfigModule.getInstance().getHornSwitchConfig();
        return switches != null && switches.isOpenPreloadHomeInfo();
    }

    /** The pay SDK switch from the Horn switches (the router sends pay pages to its cashier); off until they have been read. */
    public boolean isMtBizPayEnabled() {
        HornSwitchBean switches =
                HornConfigModule.getInstance().getHornSwitchConfig();
        return switches != null && switches.isUseMtBizPaySDKAndroid();
    }

    /** Whether the signed-in buyer is a VIP (the goods cards show VIP prices then). */
    public boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    /** The splash_enabled switch from the Horn switches: goods detail links open the goods detail page only when it is on; off until they have been read. */
    public boolean isSplashEnabled() {
        HornSwitchBean switches =
                HornConfigModule.getInstance().getHornSwitchConfig();
        return switches != null && switches.splashEnabled;
    }

    /** The mini program's preload switch (MMPDebugSwitchBroadcastReceiver turns it off): order detail links open the mini program's page when it is on. */
    public boolean isPreloadEnabled() {
        return DebugHelper.preloadEnabled;
    }

    /** Runs the attach stage of the app's init again (the launch defender's held-back init); tasks that ran stay done. */
    public void initOnAttach(Context base) {
        initRunner.runStage("appAttach");
    }

    /** Runs the create step of the app's init again (the launch defender's held-back init); it runs once, behind the privacy agreement. */
    public void initOnCreate() {
        doOnCreate(PrivacyHelper.getInstance().isPrivacyAgreed());
    }

    /**
     * Whether the home's home tab is the mini program's page rather than the native MainFragment;
     * no config of the app names a switch for it, so the native tab shows.
     */
    public boolean isMMPMainTabEnabled() {
        return false;
    }

    /** Whether the home's cart tab is the mini program's page; no switch names it: the native CartTabFragment. */
    public boolean isMMPCartTabEnabled() {
        return false;
    }

    /** Whether the home's category tab is the mini program's page; no switch names it: the native CategoryTabFragment. */
    public boolean isMMPCategoryTabEnabled() {
        return false;
    }

    /** The mini program's "my" tab: the MMP config's mmp_home_profile_tab_switch, on until that config is read. */
    public boolean isMMPProfileTabEnabled() {
        HornMMPConfigBean config =
                MMPConfigManager.getInstance().config;
        return config == null || config.isOpenMMPProfileTab;
    }

    /** The older version's Dagger graph; this application holds the role of that version's App. */
    private AppComponent appComponent;

    /**
     * The graph, built on first use. ARouter is set up with it: the older screens read their
     * intent's extras through ARouter's @Autowired injection (its own service routes, group "arouter").
     */
    public static AppComponent getAppComponent(Context context) {
        KmallApplication app = (KmallApplication) context.getApplicationContext();
        if (app.appComponent == null) {
            ARouter.init(app);
            ARouter.getInstance()
                    .addRouteGroup(new ARouter$$Group$$arouter());
            app.appComponent = DaggerAppComponent.builder()
                    .appModule(new com.priratia.xgfe.android.kmall.common.di.module.AppModule(app))
                    .build();
        }
        return app.appComponent;
    }

    public static AppComponent from(Context context) {
        return getAppComponent(context);
    }

    /**
     * Whether the goods cards' rows use the newer property and re-purchase tag rows. No setting of
     * this version names it, so the rows keep the older ones.
     */
    public boolean newStyle;

    public boolean isNewStyle() {
        return newStyle;
    }

    /** Whether search is the mini program's page: the native SearchActivity always hands a search on to the MMP search. */
    public boolean isMMPSearch() {
        return true;
    }
}
