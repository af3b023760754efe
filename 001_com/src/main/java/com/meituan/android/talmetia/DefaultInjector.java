/*
 * Declares the app's start-up initialisation tasks and resolves the arguments their adapter
 * methods take. getInitTasks returns a fresh list of 63 InitTask entries. While building them it
 * fills the shared paramInfos and builders maps, keyed by class, task or builder name, and
 * parameter name, so it must run before resolve can describe any key. resolve then tries, in
 * order, a value from Registry.instance, the application context, a named resolver from
 * getResolver, a builder invoked by reflection whose own arguments are resolved recursively, and
 * finally defaultValueOf, which applies Registry overrides and the nullability flag. The
 * constructor and every method ask PatchProxy first and hand the whole call to a patch when one is
 * installed.
 */
package com.meituan.android.talmetia;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import com.dianping.base.push.pushservice.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.dianping.codelog.ExtraLogInfo;
import com.dianping.sharkpush.SharkPush;
import com.dianping.titans.shark.SharkManager;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.rentenia.android.launch.statistics.LaunchStatisticsInitAdapter;
import com.rentenia.android.logger.KLLoggerInit;
import com.rentenia.android.logger.RaptorTagsProvider;
import com.rentenia.android.wrapper.epassport.EPassportInitAdapter;
import com.rentenia.android.wrapper.epthirdparty.EPassportThirdPartyInitAdapter;
import com.meituan.android.bizpaysdk.manager.export.MTBizPaySDKInit;
import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.common.badge.BadgeProducer;
import com.meituan.android.common.badge.Strategy;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.metricx.MetricX;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.utils.mtguard.MTGLog.IMTGuardCrashLogReporter;
import com.meituan.android.common.weaver.impl.IFFPConfig;
import com.meituan.android.common.weaver.impl.IShell;
import com.meituan.android.upgrade.CustomUiOptions;
import com.meituan.crashreporter.CrashReporterConfig;
import com.meituan.crashreporter.crash.CrashConfig;
import com.meituan.epassport.base.RequiredParam;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.met.mercury.load.core.DDDLoaderEnvironment;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.snare.SnareConfig;
import com.talmetia.android.wrapper.apm.MetricXAdapter;
import com.talmetia.android.wrapper.apm.ErrorReporter;
import com.talmetia.android.wrapper.apmfmp.FMPInitAdapter;
import com.talmetia.android.wrapper.apmreporter.MetricXReporterInit;
import com.talmetia.android.wrapper.babel.BabelInitAdapter;
import com.talmetia.android.wrapper.badge.BadgeInitAdapter;
import com.talmetia.android.wrapper.batterymonitor.BatteryMonitorInit;
import com.talmetia.android.wrapper.channel.ChannelInitAdapter;
import com.talmetia.android.wrapper.codelog.CodeLogInitAdapter;
import com.talmetia.android.wrapper.codescan.CodeScanInit;
import com.talmetia.android.wrapper.config.HornAdapter;
import com.talmetia.android.wrapper.configpush.HornPushAdapter;
import com.talmetia.android.wrapper.configuuid.HornUUIDAdapter;
import com.talmetia.android.wrapper.ddd.DDDInitAdapter;
import com.talmetia.android.wrapper.device.DeviceInitAdapter;
import com.talmetia.android.wrapper.dynloader.DynLoaderInitAdapter;
import com.talmetia.android.wrapper.ffp2.FfpAdapter;
import com.talmetia.android.wrapper.ffp_feedback_block.FeedbackBlockMonitorAdapter;
import com.talmetia.android.wrapper.hotfix.HotFixInit;
import com.talmetia.android.wrapper.image.ImageInitAdapter;
import com.talmetia.android.wrapper.knb.KNBInitAdapter;
import com.talmetia.android.wrapper.locate.LocationInitAdapter;
import com.talmetia.android.wrapper.loccallfactory.LocCallfactoryBuilder;
import com.talmetia.android.wrapper.logan.LoganInitAdapter;
import com.talmetia.android.wrapper.map.MTMapAdapter;
import com.talmetia.android.wrapper.map.MTMapBuilder;
import com.talmetia.android.wrapper.msc.MSCInitAdapter;
import com.talmetia.android.wrapper.mscshark.MSCSharkInitAdapter;
import com.talmetia.android.wrapper.msi.MsiInitAdapter;
import com.talmetia.android.wrapper.msievent.MSIKNBEventAdapter;
import com.talmetia.android.wrapper.mtguard.MTGuardInitAdapter;
import com.talmetia.android.wrapper.net.NetSingletonInit;
import com.talmetia.android.wrapper.ntp.NtpInitAdapter;
import com.talmetia.android.wrapper.privacy.PrivacyInitAdapter;
import com.talmetia.android.wrapper.push.PushInit;
import com.talmetia.android.wrapper.pushhonor.HonorPushInitAdapter;
import com.talmetia.android.wrapper.pushhw.HuaWeiPushInitAdapter;
import com.talmetia.android.wrapper.pushlogan.PushLoganBuilder;
import com.talmetia.android.wrapper.pushmz.MZPushInitAdapter;
import com.talmetia.android.wrapper.pushoppo.OppoPushInitAdapter;
import com.talmetia.android.wrapper.pushvivo.VivoPushInitAdapter;
import com.talmetia.android.wrapper.pushxm.XMPushInitAdapter;
import com.talmetia.android.wrapper.router.RouterInitAdapter;
import com.talmetia.android.wrapper.router_business.RouterRuntime;
import com.talmetia.android.wrapper.serviceloader.ServiceLoaderInitAdapter;
import com.talmetia.android.wrapper.share.ShareInitAdapter;
import com.talmetia.android.wrapper.sharkpush.SharkPushInitAdapter;
import com.talmetia.android.wrapper.sniffer.SnifferInitAdapter;
import com.talmetia.android.wrapper.statistics.AnalyseAdapter;
import com.talmetia.android.wrapper.storage.StorageInit;
import com.talmetia.android.wrapper.storagemetrics.StorageMetricsInit;
import com.talmetia.android.wrapper.thread.ThreadInit;
import com.talmetia.android.wrapper.tte.TTEInitAdapter;
import com.talmetia.android.wrapper.upcallfactory.UpdateCallFactoryBuilder;
import com.talmetia.android.wrapper.update.ExtraParamsProvider;
import com.talmetia.android.wrapper.update.FeatureConfig;
import com.talmetia.android.wrapper.update.UpdateInitAdapter;
import com.sankuai.android.jarvis.JarvisConfig;
import com.sankuai.battery.core.BatteryConfig;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.feedbackblock.FeedbackBlockConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.router.CityIdProvider;
import com.sankuai.meituan.serviceloader.runtime.ServiceLoaderRuntime;
import com.sankuai.titans.protocol.services.IThreadPoolService;
import dianping.com.nvlinker.NVLinker;
import java.util.concurrent.ExecutorService;
import okhttp3.OkHttpClient;

/**
 * Holds the task table and the lookup state that resolve needs: the start-up context, a cache of
 * named resolvers and two tables keyed by BuilderKey. After construction the two tables are
 * written only by getInitTasks, and only getResolver adds to the resolver cache, so the object can
 * describe parameters only once getInitTasks has been called.
 */
public final class DefaultInjector implements InitRegistry {
    // hot-patch hook, looked up by name by the Robust runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The context given to the constructor. resolve hands it out for a Context parameter only
     * while its getApplicationContext() returns null. Once an application context exists, that one
     * is returned instead, and this field never satisfies an Application parameter.
     */
    public Context context;
    /**
     * Cache of resolvers by source name, such as "service", "build", "device", "user", "push" and
     * "bizpay" in the tables below. Entries are only ever added. getResolver relies on putIfAbsent
     * so that callers racing on the first lookup of a name all end up with the instance that was
     * stored first.
     */
    public ConcurrentHashMap<String, RegistryEntry> resolvers;
    /**
     * Parameter descriptions that resolve reads, keyed by (class, task or builder name, parameter
     * name). The map is empty after construction, and until getInitTasks fills it resolve throws
     * "no parameter info found" for any key the Registry does not answer. The params lists inside
     * the InitTask entries are separate copies that resolve does not read.
     */
    public Map<BuilderKey, ParamInfo> paramInfos;
    /**
     * Builder specs keyed the same way as paramInfos. resolve looks here only after the Registry,
     * context and named-source paths have produced nothing, and only for keys that also have a
     * description in paramInfos, so resolve never reaches a spec stored under a key without one.
     */
    public Map<BuilderKey, BuilderSpec> builders;

    static {
        com.meituan.android.paladin.b.c(7332703643217598920L);
    }

    /**
     * Only allocates the three maps and stores the context. The task table and builder specs
     * arrive later through getInitTasks, so a resolve call made straight after construction fails
     * for every key the Registry cannot answer.
     */
    public DefaultInjector(Context context) {
        Object[] patchArgs = {context};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        // When a patch claims the constructor, this returns before the maps and the context field
        // are assigned, so the patch must set them itself or later calls meet null fields.
        if (PatchProxy.isSupport(patchArgs, this, redirect, 14109291)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 14109291);
            return;
        }
        // A concurrent map because getResolver uses its atomic putIfAbsent. builders and
        // paramInfos are plain HashMaps and are written only from getInitTasks.
        resolvers = new ConcurrentHashMap<>();
        builders = new HashMap<>();
        paramInfos = new HashMap<>();
        this.context = context;
    }

    /**
     * Applies a registered override to the value, and falls back to the primitive
     * default (or null) when the parameter may be left empty.
     */
    private Object defaultValueOf(ParamInfo info, Object value, BuilderKey key) {
        // The three arguments go to PatchProxy as one array, and the same constant goes to both
        // isSupport and accessDispatch. When a patch claims the call it returns the final value,
        // and none of the override, null or zero handling below runs.
        Object[] patchArgs = {info, value, key};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 16007175)) {
            return PatchProxy.accessDispatch(patchArgs, this, redirect, 16007175);
        }
        // The Registry is asked even when value is already non-null, so a registered override
        // replaces a value read from a source or produced by a builder. A null answer keeps the
        // incoming value. Example: a builder returns a MetricsConfig for (MetricXAdapter,
        // "apm.init", "config") and an override is registered for that key; the override is what
        // reaches the caller.
        Object overridden = Registry.instance.overrideValue(key, value);
        if (overridden != null) {
            value = overridden;
        }
        // Any non-null value is returned as it is. Nothing here compares it with info.type, so a
        // value of another type passes and fails only when the caller casts it or reflection hands
        // it to a parameter.
        if (value != null) {
            return value;
        }
        // A null result is only allowed for nullable parameters (the table's "required" flag, set
        // where the adapter marks the parameter optional); otherwise the lookup fails here
        // instead of passing null on to a constructor or factory.
        if (!info.required) {
            // The message carries the full key, which tells the three parts apart when one
            // parameter name appears under several tasks, as catAppId does under nine.
            throw new InjectionException("can't be null: " + key);
        }
        // Only the eight primitive classes get a zero value, and boxed types fall through to null.
        // tte.init's delayMillis is Long.class and BabelTask's babelDebug is Boolean.class, so
        // both come back as null rather than 0L or false. Example: logan.init's appId is an int
        // flagged true, so a missing service catAppId gives Integer 0, which reflection unboxes
        // into the int argument.
        Class type = info.type;
        // Flags such as crashBuilder's logan and enableKoom, msc.init's three enable flags and the
        // router tasks' dbg reach their methods as false when nothing supplies them.
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0.0F;
        }
        if (type == double.class) {
            return 0.0;
        }
        // Reference types end here with null. Only entries flagged true reach this line, so a null
        // handed out for a String, List or interface type always comes from a description that
        // permits it.
        return null;
    }

    /**
     * Turns a key into the value of one parameter and returns at the first path that applies: a
     * Registry value, the context for Context and Application types, a named source, a builder,
     * then defaultValueOf. Nothing is cached. Resolving the same key twice asks the Registry and
     * the resolver again and runs any builder again, so a builder that creates objects yields a
     * fresh one per call unless it caches them itself.
     */
    @Override
    public <T> T resolve(BuilderKey key) {
        Object[] patchArgs = {key};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        // A patch that claims this call returns its own value, cast unchecked to T like every
        // other return here.
        if (PatchProxy.isSupport(patchArgs, this, redirect, 8070224)) {
            return (T) PatchProxy.accessDispatch(patchArgs, this, redirect, 8070224);
        }
        // A Registry value short-circuits everything below. It is returned even for Context or
        // Application keys and for keys with no description in paramInfos, and it skips
        // defaultValueOf, so overrideValue is not consulted for it.
        Object res = Registry.instance.findValue(key);
        if (res != null) {
            // The cast to T is unchecked, so a value of the wrong type is not caught here; the
            // ClassCastException appears where the caller assigns or uses the result.
            return (T) res;
        }

        // This lookup decides whether the key exists at all. It comes before the builder lookup,
        // so a key that has a builder spec but no description fails here with "no parameter info
        // found".
        ParamInfo info = paramInfos.get(key);
        if (info == null) {
            // The key is embedded in the message, so the task and parameter that lacked a
            // description can be read from it.
            throw new InjectionException("no parameter info found: " + key);
        }
        // Context and Application parameters never reach defaultValueOf, so neither the required
        // flag nor Registry overrides apply to them; only findValue above can replace the context.
        if (info.type == Context.class || info.type == Application.class) {
            // The application context wins whenever it exists, even for a plain Context parameter,
            // so once the application is set up no adapter receives the stored context.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null)
                return (T) applicationContext;
            // Before an application context exists, a Context parameter falls back to the stored
            // context. An Application parameter has no such fallback and throws on the next line.
            if (info.type != Application.class)
                return (T) context;
            // Reached only when getApplicationContext() returned null and the parameter wants an
            // Application; the stored context is never cast to Application.
            throw new InjectionException("too early to get Application: " + key);
        }
        // A non-empty source routes the lookup to a named resolver, keyed by sourceKey rather than
        // by the parameter name. Example: logan.init's appId has source "service" and sourceKey
        // "catAppId", so it is read as getResolver("service").get("catAppId", null) and shares the
        // value that every catAppId parameter reads.
        if (!TextUtils.isEmpty(info.source)) {
            // value supplied by a named resolver
            Object value = getResolver(info.source).get(info.sourceKey, null);
            // Whatever the resolver returns, null included, goes through defaultValueOf, so an
            // override can replace it and a null is then allowed, turned into a primitive zero or
            // rejected.
            return (T) defaultValueOf(info, value, key);
        }
        // Reached only when the parameter has no source. A parameter that names a source is never
        // built, even if a builder spec exists under its key.
        BuilderSpec spec = builders.get(key);
        if (spec == null) { // no builder registered for this key
            // No source and no builder. This covers every alias-supplied parameter in the tables,
            // such as channel.init's defaultChannel or meizupush.init's mzAppId. For these the
            // Registry, through findValue above or overrideValue inside defaultValueOf, is the
            // only supplier; otherwise the result is a zero, a null or an exception according to
            // the flag.
            return (T) defaultValueOf(info, null, key);
        }

        // Builder arguments are resolved first, in declaration order, each under
        // (spec.builderClass, spec.name, argument name) rather than under the owning task.
        // Example: the envBuilder spec has builderClass MetricXAdapter and name "envBuilder", so
        // its two arguments are looked up as (MetricXAdapter, "envBuilder", "") and
        // (MetricXAdapter, "envBuilder", "reporter"). The second finds envReporterBuilder and is
        // built before buildEnv runs.
        List<Object> args = new ArrayList<>();
        // Most specs here have an empty params list; then args stays empty and the constructor or
        // method is called with no arguments.
        for (ParamInfo arg : spec.params) {
            // This loop sits outside the try below, so a failure while resolving an argument
            // propagates unchanged and its message names the argument's key, not the key being
            // built.
            args.add(resolve(new BuilderKey(spec.builderClass, spec.name, arg.name)));
        }
        try {
            Object value;
            // A constructor is used when the spec yields one; otherwise the spec's factory method
            // is called.
            Constructor constructor = spec.getConstructor();
            // A null from getConstructor selects the factory-method branch.
            if (constructor != null) {
                // setAccessible lets a non-public constructor or method be called through
                // reflection.
                if (!constructor.isAccessible())
                    constructor.setAccessible(true);
                // Arguments are passed by position, so the order of spec.params has to match the
                // constructor's parameter order; a mismatch raises IllegalArgumentException, which
                // the catch below wraps as a resource error.
                value = constructor.newInstance(args.toArray());
            } else {
                // If the spec yields neither a constructor nor a method, method is null and the
                // next line throws NullPointerException, which the catch below wraps as a resource
                // error for this key.
                Method method = spec.getFactoryMethod();
                if (!method.isAccessible())
                    method.setAccessible(true);
                // The null receiver means the factory method must be static; calling an instance
                // method this way throws NullPointerException, which is wrapped below.
                value = method.invoke(null, args.toArray());
            }
            // The built value still passes through defaultValueOf: an override can replace it, and
            // a null from the builder is allowed, zeroed or rejected by the description's flag
            // like any other value.
            return (T) defaultValueOf(info, value, key);
        } catch (InjectionException e) {
            throw e;
        } catch (Exception e) {
            throw new InjectionException("resource error: " + key, e);
        }
    }

    /**
     * Returns the resolver for a source name, creating and caching a DefaultResolver the first
     * time a name is asked for, so any source name works without prior registration. A resolver
     * that the Registry returns from findResolver is used as is and skips pickResolver. Cached and
     * newly created resolvers are offered to findResolverOverride on every call.
     */
    @Override
    public RegistryEntry getResolver(String name) {
        Object[] patchArgs = {name};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 970074)) {
            return (RegistryEntry) PatchProxy.accessDispatch(patchArgs, this, redirect, 970074);
        }
        // Registry resolvers are not stored in resolvers, so the Registry is asked again on each
        // call.
        RegistryEntry found = Registry.instance.findResolver(name);
        if (found != null) {
            return found;
        }
        // Names seen before take this path. The override check still runs each time, so an
        // override registered after the first lookup applies to later ones.
        RegistryEntry res = resolvers.get(name);
        if (res != null) {
            return pickResolver(name, res);
        }
        // Created before the map is touched. When two callers miss at once, both build one,
        // putIfAbsent stores only the first, and the other caller drops its instance in favour of
        // the stored one, so every caller for a name shares a single resolver.
        RegistryEntry generated = new DefaultResolver();
        res = resolvers.putIfAbsent(name, generated);
        // res is non-null only when another caller stored an entry in between; in that case the
        // stored entry is returned, not generated.
        return pickResolver(name, res != null ? res : generated);
    }

    /**
     * Gives Registry.instance the chance to replace the resolver for a name on each call. The
     * replacement is returned but never written into resolvers, so the cached entry stays as it
     * was and is used again whenever findResolverOverride returns null.
     */
    private RegistryEntry pickResolver(String name, RegistryEntry resolver) {
        Object[] patchArgs = {name, resolver};
        ChangeQuickRedirect redirect = DefaultInjector.changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 12431363)) {
            return (RegistryEntry) PatchProxy.accessDispatch(patchArgs, this, redirect, 12431363);
        }
        RegistryEntry res = Registry.instance.findResolverOverride(name, resolver);
        return res != null ? res : resolver;
    }

    /**
     * Builds and returns a new list of 63 task descriptions and, as a side effect, fills
     * paramInfos with 178 parameter descriptions and builders with 24 builder specs. The list is
     * new on each call, but the maps are the shared fields, so a second call puts the same
     * descriptions into them again. resolve depends on these maps and can describe no key before
     * this has run.
     */
    @Override
    public List<InitTask> getInitTasks() {
        // No arguments, so an empty array goes to PatchProxy; when a patch claims the call it
        // returns its own list and none of the map writes below happen.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1015766)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 1015766);
        }
        // Entries are added in the order written, which follows neither stage, priority nor
        // dependency; each entry states those in its own fields. Every entry has retryCount 5 and
        // one of four stages: appAttach, appCreate, secondPage or homeLoaded.
        List<InitTask> tasks = new ArrayList<>();

        // logan.init is enabled, runs LoganInitAdapter.init, is marked background and
        // ignoreFailure, and depends on nothing. msc.init and kllogger.init list it in dependsOn,
        // and push.init lists it in afterTasks because the builder of push.init's logan parameter
        // depends on it.
        InitTask initTask1 = new InitTask();
        initTask1.name = "logan.init";
        initTask1.enabled = true;
        initTask1.stage = "appCreate";
        initTask1.background = true;
        initTask1.ignoreFailure = true;
        initTask1.priority = 1000;
        initTask1.retryCount = 5;
        initTask1.adapterClass = LoganInitAdapter.class;
        initTask1.methodName = "init";
        initTask1.dependsOn = new String[]{};
        initTask1.processes = new String[]{};
        initTask1.triggers = new String[]{};

        // The key (adapter class, task name, parameter name) of each task parameter in this list
        // has an entry in paramInfos, and unnamed parameters use the empty string, so this one is
        // (LoganInitAdapter, "logan.init", ""). Being a Context, it is answered by the application
        // context.
        ParamInfo initTaskParam1 = new ParamInfo();
        initTaskParam1.name = "";
        initTaskParam1.required = false;
        initTaskParam1.source = "";
        initTaskParam1.sourceKey = "";
        initTaskParam1.alias = "";
        initTaskParam1.type = Context.class;
        initTask1.params.add(initTaskParam1);

        // An int flagged true, read from the service source under catAppId: a missing value does
        // not throw but reaches init as 0.
        ParamInfo initTaskParam2 = new ParamInfo();
        initTaskParam2.name = "appId";
        initTaskParam2.required = true;
        initTaskParam2.source = "service";
        initTaskParam2.sourceKey = "catAppId";
        initTaskParam2.alias = "";
        initTaskParam2.type = int.class;
        initTask1.params.add(initTaskParam2);

        // channel and appVersion both come from the build resolver, under the keys channel and
        // versionName. Both are flagged true, so either may reach init as null when the build
        // source lacks it.
        ParamInfo initTaskParam3 = new ParamInfo();
        initTaskParam3.name = "channel";
        initTaskParam3.required = true;
        initTaskParam3.source = "build";
        initTaskParam3.sourceKey = "channel";
        initTaskParam3.alias = "";
        initTaskParam3.type = String.class;
        initTask1.params.add(initTaskParam3);

        ParamInfo initTaskParam4 = new ParamInfo();
        initTaskParam4.name = "appVersion";
        initTaskParam4.required = true;
        initTaskParam4.source = "build";
        initTaskParam4.sourceKey = "versionName";
        initTaskParam4.alias = "";
        initTaskParam4.type = String.class;
        initTask1.params.add(initTaskParam4);

        // No source, so resolve goes to the nvlinkerBuilder spec, which calls
        // LoganInitAdapter.getNVLinker with no arguments. The entry is flagged false, so a null
        // from that method makes resolution fail.
        ParamInfo initTaskParam5 = new ParamInfo();
        initTaskParam5.name = "nvlinker";
        initTaskParam5.required = false;
        initTaskParam5.source = "";
        initTaskParam5.sourceKey = "";
        initTaskParam5.alias = "";
        initTaskParam5.type = NVLinker.ILikner.class;
        initTask1.params.add(initTaskParam5);
        // afterTasks repeats dependsOn here and in most entries. Where the two differ, afterTasks
        // also holds the dependsOn of a builder for one of the task's parameters: push.init gains
        // logan.init, and location.init and update.init gain netsingleton.init.
        initTask1.afterTasks = new String[]{};
        tasks.add(initTask1);

        // msc.shark.init is enabled, not marked background and does not ignore failure. It is
        // limited to the main and :mscMiniApp0 processes, the same pair as msc.init, on which it
        // depends together with netsingleton.init.
        InitTask initTask2 = new InitTask();
        initTask2.name = "msc.shark.init";
        initTask2.enabled = true;
        initTask2.stage = "appCreate";
        initTask2.background = false;
        initTask2.ignoreFailure = false;
        initTask2.priority = 1000;
        initTask2.retryCount = 5;
        initTask2.adapterClass = MSCSharkInitAdapter.class;
        initTask2.methodName = "init";
        initTask2.dependsOn = new String[]{"netsingleton.init","msc.init"};
        initTask2.processes = new String[]{"main",":mscMiniApp0"};
        initTask2.triggers = new String[]{};

        // An alias-supplied boolean with no source or builder. It is flagged true, so it resolves
        // to false unless the Registry supplies a value or an override.
        ParamInfo initTaskParam6 = new ParamInfo();
        initTaskParam6.name = "forceUseShark";
        initTaskParam6.required = true;
        initTaskParam6.source = "";
        initTaskParam6.sourceKey = "";
        initTaskParam6.alias = "forceUseShark";
        initTaskParam6.type = boolean.class;
        initTask2.params.add(initTaskParam6);

        // No builder is registered under this key, unlike the callFactory parameters of
        // location.init and update.init, which have the same type, so sharkFactory is null unless
        // the Registry supplies it.
        ParamInfo initTaskParam7 = new ParamInfo();
        initTaskParam7.name = "sharkFactory";
        initTaskParam7.required = true;
        initTaskParam7.source = "";
        initTaskParam7.sourceKey = "";
        initTaskParam7.alias = "";
        initTaskParam7.type = RawCall.Factory.class;
        initTask2.params.add(initTaskParam7);
        // Both names match dependsOn because neither parameter has a builder.
        initTask2.afterTasks = new String[]{"netsingleton.init","msc.init"};
        tasks.add(initTask2);

        // netsingleton.init is an enabled appAttach task at priority 2000, twice the common 1000.
        // It depends on serviceloader.setup and config.init. msc.shark.init, sharkpush.init,
        // batterymonitor.init and epassport.setup depend on it, as do the two callFactory
        // builders.
        InitTask initTask3 = new InitTask();
        initTask3.name = "netsingleton.init";
        initTask3.enabled = true;
        initTask3.stage = "appAttach";
        initTask3.background = true;
        initTask3.ignoreFailure = false;
        initTask3.priority = 2000;
        initTask3.retryCount = 5;
        initTask3.adapterClass = NetSingletonInit.class;
        initTask3.methodName = "init";
        initTask3.dependsOn = new String[]{"serviceloader.setup","config.init"};
        initTask3.processes = new String[]{};
        initTask3.triggers = new String[]{};

        // An Application parameter in an appAttach task. If it is resolved while
        // getApplicationContext() still returns null, resolve throws "too early to get
        // Application" for this key.
        ParamInfo initTaskParam8 = new ParamInfo();
        initTaskParam8.name = "";
        initTaskParam8.required = false;
        initTaskParam8.source = "";
        initTaskParam8.sourceKey = "";
        initTaskParam8.alias = "";
        initTaskParam8.type = Application.class;
        initTask3.params.add(initTaskParam8);

        // Required here, while logan.init reads the same key as an optional "appId". The optional
        // flag belongs to each entry, not to the source key.
        ParamInfo initTaskParam9 = new ParamInfo();
        initTaskParam9.name = "catAppId";
        initTaskParam9.required = false;
        initTaskParam9.source = "service";
        initTaskParam9.sourceKey = "catAppId";
        initTaskParam9.alias = "";
        initTaskParam9.type = int.class;
        initTask3.params.add(initTaskParam9);

        // Optional here and in the two router tasks. Required in msc.init, msi.init, channel.init
        // and kllogger.init, all with the same build key. config.init also has an optional debug,
        // but with no source at all.
        ParamInfo initTaskParam10 = new ParamInfo();
        initTaskParam10.name = "debug";
        initTaskParam10.required = true;
        initTaskParam10.source = "build";
        initTaskParam10.sourceKey = "debug";
        initTaskParam10.alias = "";
        initTaskParam10.type = boolean.class;
        initTask3.params.add(initTaskParam10);
        initTask3.afterTasks = new String[]{"serviceloader.setup","config.init"};
        tasks.add(initTask3);

        // hotfix.async is enabled, background and at priority 2000, and calls HotFixInit.async.
        // hotfix.init, which calls HotFixInit.init, depends on it.
        InitTask initTask4 = new InitTask();
        initTask4.name = "hotfix.async";
        initTask4.enabled = true;
        initTask4.stage = "appCreate";
        initTask4.background = true;
        initTask4.ignoreFailure = false;
        initTask4.priority = 2000;
        initTask4.retryCount = 5;
        initTask4.adapterClass = HotFixInit.class;
        initTask4.methodName = "async";
        initTask4.dependsOn = new String[]{};
        initTask4.processes = new String[]{};
        initTask4.triggers = new String[]{};

        ParamInfo initTaskParam11 = new ParamInfo();
        initTaskParam11.name = "";
        initTaskParam11.required = false;
        initTaskParam11.source = "";
        initTaskParam11.sourceKey = "";
        initTaskParam11.alias = "";
        initTaskParam11.type = Context.class;
        initTask4.params.add(initTaskParam11);
        initTask4.afterTasks = new String[]{};
        tasks.add(initTask4);

        // epassport.init is disabled and takes no parameters. It depends on epassport.setup, which
        // is disabled as well, and epassport.thirdparty.init depends on it.
        InitTask initTask5 = new InitTask();
        initTask5.name = "epassport.init";
        initTask5.enabled = false;
        initTask5.stage = "appCreate";
        initTask5.background = true;
        initTask5.ignoreFailure = false;
        initTask5.priority = 1000;
        initTask5.retryCount = 5;
        initTask5.adapterClass = EPassportInitAdapter.class;
        initTask5.methodName = "init";
        initTask5.dependsOn = new String[]{"epassport.setup"};
        initTask5.processes = new String[]{};
        initTask5.triggers = new String[]{};
        initTask5.afterTasks = new String[]{"epassport.setup"};
        tasks.add(initTask5);

        // sniffer.init is enabled, not background and does not ignore failure. It depends on
        // config.init, and share.init, location.init and apmreporter.init all list it in
        // dependsOn.
        InitTask initTask6 = new InitTask();
        initTask6.name = "sniffer.init";
        initTask6.enabled = true;
        initTask6.stage = "appCreate";
        initTask6.background = false;
        initTask6.ignoreFailure = false;
        initTask6.priority = 1000;
        initTask6.retryCount = 5;
        initTask6.adapterClass = SnifferInitAdapter.class;
        initTask6.methodName = "init";
        initTask6.dependsOn = new String[]{"config.init"};
        initTask6.processes = new String[]{};
        initTask6.triggers = new String[]{};

        ParamInfo initTaskParam12 = new ParamInfo();
        initTaskParam12.name = "";
        initTaskParam12.required = false;
        initTaskParam12.source = "";
        initTaskParam12.sourceKey = "";
        initTaskParam12.alias = "";
        initTaskParam12.type = Application.class;
        initTask6.params.add(initTaskParam12);
        initTask6.afterTasks = new String[]{"config.init"};
        tasks.add(initTask6);

        // share.init is disabled, background and parameterless; its entry only records the
        // dependency on sniffer.init.
        InitTask initTask7 = new InitTask();
        initTask7.name = "share.init";
        initTask7.enabled = false;
        initTask7.stage = "appCreate";
        initTask7.background = true;
        initTask7.ignoreFailure = false;
        initTask7.priority = 1000;
        initTask7.retryCount = 5;
        initTask7.adapterClass = ShareInitAdapter.class;
        initTask7.methodName = "init";
        initTask7.dependsOn = new String[]{"sniffer.init"};
        initTask7.processes = new String[]{};
        initTask7.triggers = new String[]{};
        initTask7.afterTasks = new String[]{"sniffer.init"};
        tasks.add(initTask7);

        // setup.router is disabled. RouterInitAdapter.setUp takes the context, a dbg flag from the
        // build source's debug key, and a CityIdProvider built by calling the RouterRuntime
        // constructor.
        InitTask initTask8 = new InitTask();
        initTask8.name = "setup.router";
        initTask8.enabled = false;
        initTask8.stage = "appCreate";
        initTask8.background = true;
        initTask8.ignoreFailure = false;
        initTask8.priority = 1000;
        initTask8.retryCount = 5;
        initTask8.adapterClass = RouterInitAdapter.class;
        initTask8.methodName = "setUp";
        initTask8.dependsOn = new String[]{};
        initTask8.processes = new String[]{};
        initTask8.triggers = new String[]{};

        ParamInfo initTaskParam13 = new ParamInfo();
        initTaskParam13.name = "";
        initTaskParam13.required = false;
        initTaskParam13.source = "";
        initTaskParam13.sourceKey = "";
        initTaskParam13.alias = "";
        initTaskParam13.type = Context.class;
        initTask8.params.add(initTaskParam13);

        // Named dbg here but read under the build key debug. It is flagged true and typed boolean,
        // so a missing build value reaches setUp as false.
        ParamInfo initTaskParam14 = new ParamInfo();
        initTaskParam14.name = "dbg";
        initTaskParam14.required = true;
        initTaskParam14.source = "build";
        initTaskParam14.sourceKey = "debug";
        initTaskParam14.alias = "";
        initTaskParam14.type = boolean.class;
        initTask8.params.add(initTaskParam14);

        // rt is the only parameter produced by a constructor. builderSpec13 names RouterRuntime
        // with methodName "<init>", the JVM's name for constructors, and its single Context
        // argument is looked up as (RouterRuntime, "rt", ""), which paramInfo177 describes.
        ParamInfo initTaskParam15 = new ParamInfo();
        initTaskParam15.name = "rt";
        initTaskParam15.required = true;
        initTaskParam15.source = "";
        initTaskParam15.sourceKey = "";
        initTaskParam15.alias = "";
        initTaskParam15.type = CityIdProvider.class;
        initTask8.params.add(initTaskParam15);
        initTask8.afterTasks = new String[]{};
        tasks.add(initTask8);

        // update.init is disabled, background, and depends on BabelTask and cips.setup. Its
        // afterTasks adds netsingleton.init because the builder of its callFactory parameter
        // depends on that task.
        InitTask initTask9 = new InitTask();
        initTask9.name = "update.init";
        initTask9.enabled = false;
        initTask9.stage = "appCreate";
        initTask9.background = true;
        initTask9.ignoreFailure = false;
        initTask9.priority = 1000;
        initTask9.retryCount = 5;
        initTask9.adapterClass = UpdateInitAdapter.class;
        initTask9.methodName = "init";
        initTask9.dependsOn = new String[]{"BabelTask","cips.setup"};
        initTask9.processes = new String[]{};
        initTask9.triggers = new String[]{};

        ParamInfo initTaskParam16 = new ParamInfo();
        initTaskParam16.name = "";
        initTaskParam16.required = false;
        initTaskParam16.source = "";
        initTaskParam16.sourceKey = "";
        initTaskParam16.alias = "";
        initTaskParam16.type = Context.class;
        initTask9.params.add(initTaskParam16);

        // Alias-supplied but flagged false, so without a Registry value or override, resolving it
        // throws "can't be null" for (UpdateInitAdapter, "update.init", "signMd5").
        ParamInfo initTaskParam17 = new ParamInfo();
        initTaskParam17.name = "signMd5";
        initTaskParam17.required = false;
        initTaskParam17.source = "";
        initTaskParam17.sourceKey = "";
        initTaskParam17.alias = "signMd5";
        initTaskParam17.type = String.class;
        initTask9.params.add(initTaskParam17);

        // ddAppName comes from the service source and versionCode from the build source. Both are
        // flagged false, so a missing value throws, and the int versionCode gets no zero fallback.
        ParamInfo initTaskParam18 = new ParamInfo();
        initTaskParam18.name = "ddAppName";
        initTaskParam18.required = false;
        initTaskParam18.source = "service";
        initTaskParam18.sourceKey = "ddAppName";
        initTaskParam18.alias = "";
        initTaskParam18.type = String.class;
        initTask9.params.add(initTaskParam18);

        ParamInfo initTaskParam19 = new ParamInfo();
        initTaskParam19.name = "versionCode";
        initTaskParam19.required = false;
        initTaskParam19.source = "build";
        initTaskParam19.sourceKey = "versionCode";
        initTaskParam19.alias = "";
        initTaskParam19.type = int.class;
        initTask9.params.add(initTaskParam19);

        // customUiOptions, extraParamsProvider and featureConfig have no source and no builder.
        // Each is flagged true and is null unless the Registry supplies it.
        ParamInfo initTaskParam20 = new ParamInfo();
        initTaskParam20.name = "customUiOptions";
        initTaskParam20.required = true;
        initTaskParam20.source = "";
        initTaskParam20.sourceKey = "";
        initTaskParam20.alias = "";
        initTaskParam20.type = CustomUiOptions.class;
        initTask9.params.add(initTaskParam20);

        // Built by UpdateCallFactoryBuilder.buildCallFactory, which takes no resolved arguments,
        // each time this key is resolved.
        ParamInfo initTaskParam21 = new ParamInfo();
        initTaskParam21.name = "callFactory";
        initTaskParam21.required = true;
        initTaskParam21.source = "";
        initTaskParam21.sourceKey = "";
        initTaskParam21.alias = "";
        initTaskParam21.type = RawCall.Factory.class;
        initTask9.params.add(initTaskParam21);

        ParamInfo initTaskParam22 = new ParamInfo();
        initTaskParam22.name = "extraParamsProvider";
        initTaskParam22.required = true;
        initTaskParam22.source = "";
        initTaskParam22.sourceKey = "";
        initTaskParam22.alias = "";
        initTaskParam22.type = ExtraParamsProvider.class;
        initTask9.params.add(initTaskParam22);

        ParamInfo initTaskParam23 = new ParamInfo();
        initTaskParam23.name = "featureConfig";
        initTaskParam23.required = true;
        initTaskParam23.source = "";
        initTaskParam23.sourceKey = "";
        initTaskParam23.alias = "";
        initTaskParam23.type = FeatureConfig.class;
        initTask9.params.add(initTaskParam23);
        initTask9.afterTasks = new String[]{"BabelTask","cips.setup","netsingleton.init"};
        tasks.add(initTask9);

        // msi.knbevent.init is a disabled secondPage task with no parameters and no dependencies.
        InitTask initTask10 = new InitTask();
        initTask10.name = "msi.knbevent.init";
        initTask10.enabled = false;
        initTask10.stage = "secondPage";
        initTask10.background = true;
        initTask10.ignoreFailure = false;
        initTask10.priority = 1000;
        initTask10.retryCount = 5;
        initTask10.adapterClass = MSIKNBEventAdapter.class;
        initTask10.methodName = "init";
        initTask10.dependsOn = new String[]{};
        initTask10.processes = new String[]{};
        initTask10.triggers = new String[]{};
        initTask10.afterTasks = new String[]{};
        tasks.add(initTask10);

        // thread.init is an enabled appAttach background task at priority 100000, the highest
        // value in this list. launch.init depends on it.
        InitTask initTask11 = new InitTask();
        initTask11.name = "thread.init";
        initTask11.enabled = true;
        initTask11.stage = "appAttach";
        initTask11.background = true;
        initTask11.ignoreFailure = false;
        initTask11.priority = 100000;
        initTask11.retryCount = 5;
        initTask11.adapterClass = ThreadInit.class;
        initTask11.methodName = "init";
        initTask11.dependsOn = new String[]{};
        initTask11.processes = new String[]{};
        initTask11.triggers = new String[]{};

        // No builder exists under this key, so the JarvisConfig can come only from the Registry;
        // otherwise it is null, which the flag allows.
        ParamInfo initTaskParam24 = new ParamInfo();
        initTaskParam24.name = "config";
        initTaskParam24.required = true;
        initTaskParam24.source = "";
        initTaskParam24.sourceKey = "";
        initTaskParam24.alias = "";
        initTaskParam24.type = JarvisConfig.class;
        initTask11.params.add(initTaskParam24);
        initTask11.afterTasks = new String[]{};
        tasks.add(initTask11);

        // Disabled, "homeLoaded" stage. Four parameters come from the "bizpay" source; payEnv,
        // payHost and payCookie are optional, while bizAppName is required.
        InitTask initTask12 = new InitTask();
        initTask12.name = "mtbizpaysdk.init";
        initTask12.enabled = false;
        initTask12.stage = "homeLoaded";
        initTask12.background = true;
        initTask12.ignoreFailure = false;
        initTask12.priority = 1000;
        initTask12.retryCount = 5;
        initTask12.adapterClass = MTBizPaySDKInit.class;
        initTask12.methodName = "init";
        initTask12.dependsOn = new String[]{};
        initTask12.processes = new String[]{};
        initTask12.triggers = new String[]{};

        ParamInfo initTaskParam25 = new ParamInfo();
        initTaskParam25.name = "";
        initTaskParam25.required = false;
        initTaskParam25.source = "";
        initTaskParam25.sourceKey = "";
        initTaskParam25.alias = "";
        initTaskParam25.type = Application.class;
        initTask12.params.add(initTaskParam25);

        // catAppId is flagged false here. It reads the same service key as logan.init's appId, but
        // because defaultValueOf rejects null before picking a zero, this int throws where
        // logan.init's gets 0.
        ParamInfo initTaskParam26 = new ParamInfo();
        initTaskParam26.name = "catAppId";
        initTaskParam26.required = false;
        initTaskParam26.source = "service";
        initTaskParam26.sourceKey = "catAppId";
        initTaskParam26.alias = "";
        initTaskParam26.type = int.class;
        initTask12.params.add(initTaskParam26);

        ParamInfo initTaskParam27 = new ParamInfo();
        initTaskParam27.name = "bizAppName";
        initTaskParam27.required = false;
        initTaskParam27.source = "bizpay";
        initTaskParam27.sourceKey = "bizAppName";
        initTaskParam27.alias = "";
        initTaskParam27.type = String.class;
        initTask12.params.add(initTaskParam27);

        ParamInfo initTaskParam28 = new ParamInfo();
        initTaskParam28.name = "payEnv";
        initTaskParam28.required = true;
        initTaskParam28.source = "bizpay";
        initTaskParam28.sourceKey = "payEnv";
        initTaskParam28.alias = "";
        initTaskParam28.type = String.class;
        initTask12.params.add(initTaskParam28);

        ParamInfo initTaskParam29 = new ParamInfo();
        initTaskParam29.name = "payHost";
        initTaskParam29.required = true;
        initTaskParam29.source = "bizpay";
        initTaskParam29.sourceKey = "payHost";
        initTaskParam29.alias = "";
        initTaskParam29.type = String.class;
        initTask12.params.add(initTaskParam29);

        // payCookie is typed List; when the bizpay source has no entry it resolves to null, since
        // List is not a primitive class.
        ParamInfo initTaskParam30 = new ParamInfo();
        initTaskParam30.name = "payCookie";
        initTaskParam30.required = true;
        initTaskParam30.source = "bizpay";
        initTaskParam30.sourceKey = "payCookie";
        initTaskParam30.alias = "";
        initTaskParam30.type = List.class;
        initTask12.params.add(initTaskParam30);

        ParamInfo initTaskParam31 = new ParamInfo();
        initTaskParam31.name = "wxAppId";
        initTaskParam31.required = true;
        initTaskParam31.source = "service";
        initTaskParam31.sourceKey = "wxAppId";
        initTaskParam31.alias = "";
        initTaskParam31.type = String.class;
        initTask12.params.add(initTaskParam31);
        initTask12.afterTasks = new String[]{};
        tasks.add(initTask12);

        // map.init is a disabled homeLoaded task taking the context, catAppId from the service
        // source, uuid from the device source, and sig.
        InitTask initTask13 = new InitTask();
        initTask13.name = "map.init";
        initTask13.enabled = false;
        initTask13.stage = "homeLoaded";
        initTask13.background = true;
        initTask13.ignoreFailure = false;
        initTask13.priority = 1000;
        initTask13.retryCount = 5;
        initTask13.adapterClass = MTMapAdapter.class;
        initTask13.methodName = "init";
        initTask13.dependsOn = new String[]{};
        initTask13.processes = new String[]{};
        initTask13.triggers = new String[]{};

        ParamInfo initTaskParam32 = new ParamInfo();
        initTaskParam32.name = "";
        initTaskParam32.required = false;
        initTaskParam32.source = "";
        initTaskParam32.sourceKey = "";
        initTaskParam32.alias = "";
        initTaskParam32.type = Context.class;
        initTask13.params.add(initTaskParam32);

        ParamInfo initTaskParam33 = new ParamInfo();
        initTaskParam33.name = "catAppId";
        initTaskParam33.required = false;
        initTaskParam33.source = "service";
        initTaskParam33.sourceKey = "catAppId";
        initTaskParam33.alias = "";
        initTaskParam33.type = int.class;
        initTask13.params.add(initTaskParam33);

        // Read from the device resolver under uuid and flagged true, so a missing uuid reaches
        // init as null. location.init reads the same device key with the same flag.
        ParamInfo initTaskParam34 = new ParamInfo();
        initTaskParam34.name = "uuid";
        initTaskParam34.required = true;
        initTaskParam34.source = "device";
        initTaskParam34.sourceKey = "uuid";
        initTaskParam34.alias = "";
        initTaskParam34.type = String.class;
        initTask13.params.add(initTaskParam34);

        // sig has no source, alias or builder, so it is null unless the Registry supplies it.
        ParamInfo initTaskParam35 = new ParamInfo();
        initTaskParam35.name = "sig";
        initTaskParam35.required = true;
        initTaskParam35.source = "";
        initTaskParam35.sourceKey = "";
        initTaskParam35.alias = "";
        initTaskParam35.type = String.class;
        initTask13.params.add(initTaskParam35);
        initTask13.afterTasks = new String[]{};
        tasks.add(initTask13);

        // tte.init runs in six processes: main, :miniApp0 to :miniApp3 and :mscMiniApp0. That is
        // the longest process list in the table, and the task has no dependencies.
        InitTask initTask14 = new InitTask();
        initTask14.name = "tte.init";
        initTask14.enabled = true;
        initTask14.stage = "appCreate";
        initTask14.background = true;
        initTask14.ignoreFailure = false;
        initTask14.priority = 1000;
        initTask14.retryCount = 5;
        initTask14.adapterClass = TTEInitAdapter.class;
        initTask14.methodName = "init";
        initTask14.dependsOn = new String[]{};
        initTask14.processes = new String[]{"main",":miniApp0",":miniApp1",":miniApp2",":miniApp3",":mscMiniApp0"};
        initTask14.triggers = new String[]{};

        ParamInfo initTaskParam36 = new ParamInfo();
        initTaskParam36.name = "";
        initTaskParam36.required = false;
        initTaskParam36.source = "";
        initTaskParam36.sourceKey = "";
        initTaskParam36.alias = "";
        initTaskParam36.type = Context.class;
        initTask14.params.add(initTaskParam36);

        // A boxed Long, so with nothing supplied defaultValueOf returns null, not 0L;
        // TTEInitAdapter.init receives a null delay unless the Registry supplies one.
        ParamInfo initTaskParam37 = new ParamInfo();
        initTaskParam37.name = "delayMillis";
        initTaskParam37.required = true;
        initTaskParam37.source = "";
        initTaskParam37.sourceKey = "";
        initTaskParam37.alias = "";
        initTaskParam37.type = Long.class;
        initTask14.params.add(initTaskParam37);
        initTask14.afterTasks = new String[]{};
        tasks.add(initTask14);

        // msc.init takes fourteen parameters, more than any other task, and each has an entry in
        // paramInfos under MSCInitAdapter and "msc.init". It depends on statistics.init,
        // logan.init and ddd.init, and msc.shark.init depends on it.
        InitTask initTask15 = new InitTask();
        initTask15.name = "msc.init";
        initTask15.enabled = true;
        initTask15.stage = "appCreate";
        initTask15.background = true;
        initTask15.ignoreFailure = false;
        initTask15.priority = 1000;
        initTask15.retryCount = 5;
        initTask15.adapterClass = MSCInitAdapter.class;
        initTask15.methodName = "init";
        initTask15.dependsOn = new String[]{"statistics.init","logan.init","ddd.init"};
        initTask15.processes = new String[]{"main",":mscMiniApp0"};
        initTask15.triggers = new String[]{};

        ParamInfo initTaskParam38 = new ParamInfo();
        initTaskParam38.name = "";
        initTaskParam38.required = false;
        initTaskParam38.source = "";
        initTaskParam38.sourceKey = "";
        initTaskParam38.alias = "";
        initTaskParam38.type = Application.class;
        initTask15.params.add(initTaskParam38);

        ParamInfo initTaskParam39 = new ParamInfo();
        initTaskParam39.name = "debug";
        initTaskParam39.required = false;
        initTaskParam39.source = "build";
        initTaskParam39.sourceKey = "debug";
        initTaskParam39.alias = "";
        initTaskParam39.type = boolean.class;
        initTask15.params.add(initTaskParam39);

        // Alias-supplied and flagged false, so without a Registry value or override it throws. Of
        // the three alias-supplied strings of this task, only mscAliasAppName is flagged true and
        // may be null.
        ParamInfo initTaskParam40 = new ParamInfo();
        initTaskParam40.name = "mscAppCode";
        initTaskParam40.required = false;
        initTaskParam40.source = "";
        initTaskParam40.sourceKey = "";
        initTaskParam40.alias = "mscAppCode";
        initTaskParam40.type = String.class;
        initTask15.params.add(initTaskParam40);

        ParamInfo initTaskParam41 = new ParamInfo();
        initTaskParam41.name = "ddAppName";
        initTaskParam41.required = false;
        initTaskParam41.source = "service";
        initTaskParam41.sourceKey = "ddAppName";
        initTaskParam41.alias = "";
        initTaskParam41.type = String.class;
        initTask15.params.add(initTaskParam41);

        ParamInfo initTaskParam42 = new ParamInfo();
        initTaskParam42.name = "appId";
        initTaskParam42.required = false;
        initTaskParam42.source = "service";
        initTaskParam42.sourceKey = "appId";
        initTaskParam42.alias = "";
        initTaskParam42.type = String.class;
        initTask15.params.add(initTaskParam42);

        // appIdDebug is optional while appId is required. msi.init has the same pair with the same
        // flags.
        ParamInfo initTaskParam43 = new ParamInfo();
        initTaskParam43.name = "appIdDebug";
        initTaskParam43.required = true;
        initTaskParam43.source = "service";
        initTaskParam43.sourceKey = "appIdDebug";
        initTaskParam43.alias = "";
        initTaskParam43.type = String.class;
        initTask15.params.add(initTaskParam43);

        // versionCode and versionName come from the build source and are flagged false, so either
        // one missing throws; the int versionCode gets no zero fallback.
        ParamInfo initTaskParam44 = new ParamInfo();
        initTaskParam44.name = "versionCode";
        initTaskParam44.required = false;
        initTaskParam44.source = "build";
        initTaskParam44.sourceKey = "versionCode";
        initTaskParam44.alias = "";
        initTaskParam44.type = int.class;
        initTask15.params.add(initTaskParam44);

        ParamInfo initTaskParam45 = new ParamInfo();
        initTaskParam45.name = "versionName";
        initTaskParam45.required = false;
        initTaskParam45.source = "build";
        initTaskParam45.sourceKey = "versionName";
        initTaskParam45.alias = "";
        initTaskParam45.type = String.class;
        initTask15.params.add(initTaskParam45);

        // Optional here and in mtbizpaysdk.init, which reads the same service key.
        ParamInfo initTaskParam46 = new ParamInfo();
        initTaskParam46.name = "wxAppId";
        initTaskParam46.required = true;
        initTaskParam46.source = "service";
        initTaskParam46.sourceKey = "wxAppId";
        initTaskParam46.alias = "";
        initTaskParam46.type = String.class;
        initTask15.params.add(initTaskParam46);

        ParamInfo initTaskParam47 = new ParamInfo();
        initTaskParam47.name = "mscAliasAppName";
        initTaskParam47.required = true;
        initTaskParam47.source = "";
        initTaskParam47.sourceKey = "";
        initTaskParam47.alias = "mscAliasAppName";
        initTaskParam47.type = String.class;
        initTask15.params.add(initTaskParam47);

        ParamInfo initTaskParam48 = new ParamInfo();
        initTaskParam48.name = "knbOpenUrl";
        initTaskParam48.required = false;
        initTaskParam48.source = "";
        initTaskParam48.sourceKey = "";
        initTaskParam48.alias = "knbOpenUrl";
        initTaskParam48.type = String.class;
        initTask15.params.add(initTaskParam48);

        // The three enable flags are alias-supplied primitive booleans flagged true, so each
        // reaches init as false when nothing supplies it.
        ParamInfo initTaskParam49 = new ParamInfo();
        initTaskParam49.name = "enableLimitLocationCount";
        initTaskParam49.required = true;
        initTaskParam49.source = "";
        initTaskParam49.sourceKey = "";
        initTaskParam49.alias = "enableLimitLocationCount";
        initTaskParam49.type = boolean.class;
        initTask15.params.add(initTaskParam49);

        ParamInfo initTaskParam50 = new ParamInfo();
        initTaskParam50.name = "enableInnerMetaInfo";
        initTaskParam50.required = true;
        initTaskParam50.source = "";
        initTaskParam50.sourceKey = "";
        initTaskParam50.alias = "enableInnerMetaInfo";
        initTaskParam50.type = boolean.class;
        initTask15.params.add(initTaskParam50);

        ParamInfo initTaskParam51 = new ParamInfo();
        initTaskParam51.name = "enablePresetBasePackage";
        initTaskParam51.required = true;
        initTaskParam51.source = "";
        initTaskParam51.sourceKey = "";
        initTaskParam51.alias = "enablePresetBasePackage";
        initTaskParam51.type = boolean.class;
        initTask15.params.add(initTaskParam51);
        // The same three names as dependsOn, in another order; no builder of this task's
        // parameters adds a dependency.
        initTask15.afterTasks = new String[]{"logan.init","statistics.init","ddd.init"};
        tasks.add(initTask15);

        // ddd.init is disabled, yet msc.init and dynloader.init list it in dependsOn. It depends
        // on storage.metrics, which is disabled too.
        InitTask initTask16 = new InitTask();
        initTask16.name = "ddd.init";
        initTask16.enabled = false;
        initTask16.stage = "appCreate";
        initTask16.background = true;
        initTask16.ignoreFailure = false;
        initTask16.priority = 1000;
        initTask16.retryCount = 5;
        initTask16.adapterClass = DDDInitAdapter.class;
        initTask16.methodName = "init";
        initTask16.dependsOn = new String[]{"storage.metrics"};
        initTask16.processes = new String[]{};
        initTask16.triggers = new String[]{};

        ParamInfo initTaskParam52 = new ParamInfo();
        initTaskParam52.name = "";
        initTaskParam52.required = false;
        initTaskParam52.source = "";
        initTaskParam52.sourceKey = "";
        initTaskParam52.alias = "";
        initTaskParam52.type = Context.class;
        initTask16.params.add(initTaskParam52);

        // Built by DDDInitAdapter.getDDDLoaderEnvironment with no arguments. The entry is flagged
        // false, so a null from that method makes resolution fail.
        ParamInfo initTaskParam53 = new ParamInfo();
        initTaskParam53.name = "DDDLoaderEnvironment";
        initTaskParam53.required = false;
        initTaskParam53.source = "";
        initTaskParam53.sourceKey = "";
        initTaskParam53.alias = "";
        initTaskParam53.type = DDDLoaderEnvironment.class;
        initTask16.params.add(initTaskParam53);
        initTask16.afterTasks = new String[]{"storage.metrics"};
        tasks.add(initTask16);

        // location.init takes ten parameters that draw on every supply path in this table: the
        // application context, aliases, the device, user and service sources, two builders, and
        // one parameter, okHttpClient, with none of these.
        InitTask initTask17 = new InitTask();
        initTask17.name = "location.init";
        initTask17.enabled = true;
        initTask17.stage = "appCreate";
        initTask17.background = true;
        initTask17.ignoreFailure = false;
        initTask17.priority = 1000;
        initTask17.retryCount = 5;
        initTask17.adapterClass = LocationInitAdapter.class;
        initTask17.methodName = "init";
        initTask17.dependsOn = new String[]{"sniffer.init"};
        initTask17.processes = new String[]{};
        initTask17.triggers = new String[]{};

        ParamInfo initTaskParam54 = new ParamInfo();
        initTaskParam54.name = "";
        initTaskParam54.required = false;
        initTaskParam54.source = "";
        initTaskParam54.sourceKey = "";
        initTaskParam54.alias = "";
        initTaskParam54.type = Application.class;
        initTask17.params.add(initTaskParam54);

        // locateChannel is alias-supplied and flagged true, so like requestCityId and processId it
        // may reach init as null.
        ParamInfo initTaskParam55 = new ParamInfo();
        initTaskParam55.name = "locateChannel";
        initTaskParam55.required = true;
        initTaskParam55.source = "";
        initTaskParam55.sourceKey = "";
        initTaskParam55.alias = "locateChannel";
        initTaskParam55.type = String.class;
        initTask17.params.add(initTaskParam55);

        ParamInfo initTaskParam56 = new ParamInfo();
        initTaskParam56.name = "uuid";
        initTaskParam56.required = true;
        initTaskParam56.source = "device";
        initTaskParam56.sourceKey = "uuid";
        initTaskParam56.alias = "";
        initTaskParam56.type = String.class;
        initTask17.params.add(initTaskParam56);

        // userId is the only parameter read from the user source, so getResolver creates the
        // "user" resolver only when this key is resolved, unless the Registry already holds one
        // under that name.
        ParamInfo initTaskParam57 = new ParamInfo();
        initTaskParam57.name = "userId";
        initTaskParam57.required = true;
        initTaskParam57.source = "user";
        initTaskParam57.sourceKey = "userId";
        initTaskParam57.alias = "";
        initTaskParam57.type = String.class;
        initTask17.params.add(initTaskParam57);

        // Required, while the alias-supplied requestCityId and processId below are optional.
        ParamInfo initTaskParam58 = new ParamInfo();
        initTaskParam58.name = "locateAuthKey";
        initTaskParam58.required = false;
        initTaskParam58.source = "service";
        initTaskParam58.sourceKey = "locateAuthKey";
        initTaskParam58.alias = "";
        initTaskParam58.type = String.class;
        initTask17.params.add(initTaskParam58);

        ParamInfo initTaskParam59 = new ParamInfo();
        initTaskParam59.name = "requestCityId";
        initTaskParam59.required = true;
        initTaskParam59.source = "";
        initTaskParam59.sourceKey = "";
        initTaskParam59.alias = "requestCityId";
        initTaskParam59.type = String.class;
        initTask17.params.add(initTaskParam59);

        ParamInfo initTaskParam60 = new ParamInfo();
        initTaskParam60.name = "processId";
        initTaskParam60.required = true;
        initTaskParam60.source = "";
        initTaskParam60.sourceKey = "";
        initTaskParam60.alias = "processId";
        initTaskParam60.type = String.class;
        initTask17.params.add(initTaskParam60);

        // OkHttpClient has no builder and is flagged true, so it is null unless the Registry
        // supplies it.
        ParamInfo initTaskParam61 = new ParamInfo();
        initTaskParam61.name = "okHttpClient";
        initTaskParam61.required = true;
        initTaskParam61.source = "";
        initTaskParam61.sourceKey = "";
        initTaskParam61.alias = "";
        initTaskParam61.type = OkHttpClient.class;
        initTask17.params.add(initTaskParam61);

        // Built by LocCallfactoryBuilder.buildCallFactory. That spec's dependsOn names
        // netsingleton.init, which is why afterTasks lists it.
        ParamInfo initTaskParam62 = new ParamInfo();
        initTaskParam62.name = "callFactory";
        initTaskParam62.required = true;
        initTaskParam62.source = "";
        initTaskParam62.sourceKey = "";
        initTaskParam62.alias = "";
        initTaskParam62.type = RawCall.Factory.class;
        initTask17.params.add(initTaskParam62);

        // Built by LocCallfactoryBuilder.buildInterceptor; that spec takes no arguments and has an
        // empty dependsOn.
        ParamInfo initTaskParam63 = new ParamInfo();
        initTaskParam63.name = "interceptor";
        initTaskParam63.required = true;
        initTaskParam63.source = "";
        initTaskParam63.sourceKey = "";
        initTaskParam63.alias = "";
        initTaskParam63.type = Interceptor.class;
        initTask17.params.add(initTaskParam63);
        initTask17.afterTasks = new String[]{"netsingleton.init","sniffer.init"};
        tasks.add(initTask17);

        // The single-method push tasks meizupush, oppopush, mipush and vivopush sit at priority
        // 1001, just above the default 1000. So does huaweipush.init.before, while
        // honorpush.init.before sits at 1002. All are disabled and ignore failure, and their
        // credentials come by alias and must be supplied.
        InitTask initTask18 = new InitTask();
        initTask18.name = "meizupush.init";
        initTask18.enabled = false;
        initTask18.stage = "appCreate";
        initTask18.background = true;
        initTask18.ignoreFailure = true;
        initTask18.priority = 1001;
        initTask18.retryCount = 5;
        initTask18.adapterClass = MZPushInitAdapter.class;
        initTask18.methodName = "init";
        initTask18.dependsOn = new String[]{};
        initTask18.processes = new String[]{};
        initTask18.triggers = new String[]{};

        ParamInfo initTaskParam64 = new ParamInfo();
        initTaskParam64.name = "mzAppId";
        initTaskParam64.required = false;
        initTaskParam64.source = "";
        initTaskParam64.sourceKey = "";
        initTaskParam64.alias = "mzAppId";
        initTaskParam64.type = String.class;
        initTask18.params.add(initTaskParam64);

        ParamInfo initTaskParam65 = new ParamInfo();
        initTaskParam65.name = "mzAppKey";
        initTaskParam65.required = false;
        initTaskParam65.source = "";
        initTaskParam65.sourceKey = "";
        initTaskParam65.alias = "mzAppKey";
        initTaskParam65.type = String.class;
        initTask18.params.add(initTaskParam65);
        initTask18.afterTasks = new String[]{};
        tasks.add(initTask18);

        // huaweipush.init.before is disabled, ignores failure and calls
        // HuaWeiPushInitAdapter.beforeInit with no parameters. huaweipush.init, which calls init
        // on the same adapter, depends on push.init, not on this task.
        InitTask initTask19 = new InitTask();
        initTask19.name = "huaweipush.init.before";
        initTask19.enabled = false;
        initTask19.stage = "appCreate";
        initTask19.background = true;
        initTask19.ignoreFailure = true;
        initTask19.priority = 1001;
        initTask19.retryCount = 5;
        initTask19.adapterClass = HuaWeiPushInitAdapter.class;
        initTask19.methodName = "beforeInit";
        initTask19.dependsOn = new String[]{};
        initTask19.processes = new String[]{};
        initTask19.triggers = new String[]{};
        initTask19.afterTasks = new String[]{};
        tasks.add(initTask19);

        // push.init is enabled, ignores failure and runs PushInit.initPush in the main and push
        // processes. It is the only entry with a non-empty triggers list, and honorpush.init and
        // huaweipush.init depend on it.
        InitTask initTask20 = new InitTask();
        initTask20.name = "push.init";
        initTask20.enabled = true;
        initTask20.stage = "appCreate";
        initTask20.background = true;
        initTask20.ignoreFailure = true;
        initTask20.priority = 1000;
        initTask20.retryCount = 5;
        initTask20.adapterClass = PushInit.class;
        initTask20.methodName = "initPush";
        initTask20.dependsOn = new String[]{};
        initTask20.processes = new String[]{"main","push"};
        initTask20.triggers = new String[]{"appCreate","appCreate"};

        ParamInfo initTaskParam66 = new ParamInfo();
        initTaskParam66.name = "";
        initTaskParam66.required = false;
        initTaskParam66.source = "";
        initTaskParam66.sourceKey = "";
        initTaskParam66.alias = "";
        initTaskParam66.type = Context.class;
        initTask20.params.add(initTaskParam66);

        // No builder exists under this key, so it resolves to null unless the Registry supplies
        // it; the flag allows null.
        ParamInfo initTaskParam67 = new ParamInfo();
        initTaskParam67.name = "auto_id_push_environment_id";
        initTaskParam67.required = true;
        initTaskParam67.source = "";
        initTaskParam67.sourceKey = "";
        initTaskParam67.alias = "";
        initTaskParam67.type = i.class;
        initTask20.params.add(initTaskParam67);

        // The only parameter read from the push source. It is flagged false, so a missing
        // pushPassWord throws.
        ParamInfo initTaskParam68 = new ParamInfo();
        initTaskParam68.name = "pushPassWord";
        initTaskParam68.required = false;
        initTaskParam68.source = "push";
        initTaskParam68.sourceKey = "pushPassWord";
        initTaskParam68.alias = "";
        initTaskParam68.type = String.class;
        initTask20.params.add(initTaskParam68);

        // Flagged false, as catAppId is everywhere except logan.init's appId, the only entry
        // reading this service key with the flag set.
        ParamInfo initTaskParam69 = new ParamInfo();
        initTaskParam69.name = "catAppId";
        initTaskParam69.required = false;
        initTaskParam69.source = "service";
        initTaskParam69.sourceKey = "catAppId";
        initTaskParam69.alias = "";
        initTaskParam69.type = int.class;
        initTask20.params.add(initTaskParam69);

        // Built by PushLoganBuilder.builderPushLoganWrapper. That spec depends on logan.init,
        // which is where this task's afterTasks entry comes from.
        ParamInfo initTaskParam70 = new ParamInfo();
        initTaskParam70.name = "auto_id_push_logan_id";
        initTaskParam70.required = true;
        initTaskParam70.source = "";
        initTaskParam70.sourceKey = "";
        initTaskParam70.alias = "";
        initTaskParam70.type = com.dianping.base.push.pushservice.c.class;
        initTask20.params.add(initTaskParam70);
        initTask20.afterTasks = new String[]{"logan.init"};
        tasks.add(initTask20);

        // setup.arbiter is a disabled appAttach task on RouterInitAdapter, like setup.router, but
        // it calls setUpArbiter and takes only the context and the dbg flag, with no
        // CityIdProvider.
        InitTask initTask21 = new InitTask();
        initTask21.name = "setup.arbiter";
        initTask21.enabled = false;
        initTask21.stage = "appAttach";
        initTask21.background = true;
        initTask21.ignoreFailure = true;
        initTask21.priority = 1000;
        initTask21.retryCount = 5;
        initTask21.adapterClass = RouterInitAdapter.class;
        initTask21.methodName = "setUpArbiter";
        initTask21.dependsOn = new String[]{};
        initTask21.processes = new String[]{};
        initTask21.triggers = new String[]{};

        ParamInfo initTaskParam71 = new ParamInfo();
        initTaskParam71.name = "";
        initTaskParam71.required = false;
        initTaskParam71.source = "";
        initTaskParam71.sourceKey = "";
        initTaskParam71.alias = "";
        initTaskParam71.type = Context.class;
        initTask21.params.add(initTaskParam71);

        ParamInfo initTaskParam72 = new ParamInfo();
        initTaskParam72.name = "dbg";
        initTaskParam72.required = true;
        initTaskParam72.source = "build";
        initTaskParam72.sourceKey = "debug";
        initTaskParam72.alias = "";
        initTaskParam72.type = boolean.class;
        initTask21.params.add(initTaskParam72);
        initTask21.afterTasks = new String[]{};
        tasks.add(initTask21);

        // LaunchStatisticsInitAdapter has two tasks. attachInit runs in appAttach. init runs in
        // appCreate after thread.init. Both take an optional splashClass String with no source.
        InitTask initTask22 = new InitTask();
        initTask22.name = "launch.attach.init";
        initTask22.enabled = false;
        initTask22.stage = "appAttach";
        initTask22.background = true;
        initTask22.ignoreFailure = true;
        initTask22.priority = 1000;
        initTask22.retryCount = 5;
        initTask22.adapterClass = LaunchStatisticsInitAdapter.class;
        initTask22.methodName = "attachInit";
        initTask22.dependsOn = new String[]{};
        initTask22.processes = new String[]{};
        initTask22.triggers = new String[]{};

        ParamInfo initTaskParam73 = new ParamInfo();
        initTaskParam73.name = "";
        initTaskParam73.required = false;
        initTaskParam73.source = "";
        initTaskParam73.sourceKey = "";
        initTaskParam73.alias = "";
        initTaskParam73.type = Context.class;
        initTask22.params.add(initTaskParam73);

        ParamInfo initTaskParam74 = new ParamInfo();
        initTaskParam74.name = "splashClass";
        initTaskParam74.required = true;
        initTaskParam74.source = "";
        initTaskParam74.sourceKey = "";
        initTaskParam74.alias = "";
        initTaskParam74.type = String.class;
        initTask22.params.add(initTaskParam74);
        initTask22.afterTasks = new String[]{};
        tasks.add(initTask22);

        // Calls syncTime on the calling thread and does not ignore failure. statistics.init waits
        // on it. All three non-context parameters are optional and have no source.
        InitTask initTask23 = new InitTask();
        initTask23.name = "sntp";
        initTask23.enabled = true;
        initTask23.stage = "appCreate";
        initTask23.background = false;
        initTask23.ignoreFailure = false;
        initTask23.priority = 1000;
        initTask23.retryCount = 5;
        initTask23.adapterClass = NtpInitAdapter.class;
        initTask23.methodName = "syncTime";
        initTask23.dependsOn = new String[]{};
        initTask23.processes = new String[]{};
        initTask23.triggers = new String[]{};

        ParamInfo initTaskParam75 = new ParamInfo();
        initTaskParam75.name = "";
        initTaskParam75.required = false;
        initTaskParam75.source = "";
        initTaskParam75.sourceKey = "";
        initTaskParam75.alias = "";
        initTaskParam75.type = Context.class;
        initTask23.params.add(initTaskParam75);

        // timeout is a primitive int flagged true, so it becomes 0 when nothing supplies it;
        // executor and callFactory are references and become null.
        ParamInfo initTaskParam76 = new ParamInfo();
        initTaskParam76.name = "timeout";
        initTaskParam76.required = true;
        initTaskParam76.source = "";
        initTaskParam76.sourceKey = "";
        initTaskParam76.alias = "";
        initTaskParam76.type = int.class;
        initTask23.params.add(initTaskParam76);

        ParamInfo initTaskParam77 = new ParamInfo();
        initTaskParam77.name = "executor";
        initTaskParam77.required = true;
        initTaskParam77.source = "";
        initTaskParam77.sourceKey = "";
        initTaskParam77.alias = "";
        initTaskParam77.type = ExecutorService.class;
        initTask23.params.add(initTaskParam77);

        ParamInfo initTaskParam78 = new ParamInfo();
        initTaskParam78.name = "callFactory";
        initTaskParam78.required = true;
        initTaskParam78.source = "";
        initTaskParam78.sourceKey = "";
        initTaskParam78.alias = "";
        initTaskParam78.type = RawCall.Factory.class;
        initTask23.params.add(initTaskParam78);
        initTask23.afterTasks = new String[]{};
        tasks.add(initTask23);

        // oppopush.init has the same flags as meizupush.init and mipush.init, with oppoAppKey and
        // oppoAppSecret as its alias-supplied credentials.
        InitTask initTask24 = new InitTask();
        initTask24.name = "oppopush.init";
        initTask24.enabled = false;
        initTask24.stage = "appCreate";
        initTask24.background = true;
        initTask24.ignoreFailure = true;
        initTask24.priority = 1001;
        initTask24.retryCount = 5;
        initTask24.adapterClass = OppoPushInitAdapter.class;
        initTask24.methodName = "init";
        initTask24.dependsOn = new String[]{};
        initTask24.processes = new String[]{};
        initTask24.triggers = new String[]{};

        ParamInfo initTaskParam79 = new ParamInfo();
        initTaskParam79.name = "oppoAppKey";
        initTaskParam79.required = false;
        initTaskParam79.source = "";
        initTaskParam79.sourceKey = "";
        initTaskParam79.alias = "oppoAppKey";
        initTaskParam79.type = String.class;
        initTask24.params.add(initTaskParam79);

        ParamInfo initTaskParam80 = new ParamInfo();
        initTaskParam80.name = "oppoAppSecret";
        initTaskParam80.required = false;
        initTaskParam80.source = "";
        initTaskParam80.sourceKey = "";
        initTaskParam80.alias = "oppoAppSecret";
        initTaskParam80.type = String.class;
        initTask24.params.add(initTaskParam80);
        initTask24.afterTasks = new String[]{};
        tasks.add(initTask24);

        // apm.init is the second of three MetricXAdapter appAttach tasks: apm.setUp runs setUp,
        // this one runs apmInit, and crash.init, which depends on this one, runs crashInit. It
        // also depends on config.init.
        InitTask initTask25 = new InitTask();
        initTask25.name = "apm.init";
        initTask25.enabled = true;
        initTask25.stage = "appAttach";
        initTask25.background = true;
        initTask25.ignoreFailure = false;
        initTask25.priority = 1000;
        initTask25.retryCount = 5;
        initTask25.adapterClass = MetricXAdapter.class;
        initTask25.methodName = "apmInit";
        initTask25.dependsOn = new String[]{"apm.setUp","config.init"};
        initTask25.processes = new String[]{};
        initTask25.triggers = new String[]{};

        ParamInfo initTaskParam81 = new ParamInfo();
        initTaskParam81.name = "";
        initTaskParam81.required = false;
        initTaskParam81.source = "";
        initTaskParam81.sourceKey = "";
        initTaskParam81.alias = "";
        initTaskParam81.type = Context.class;
        initTask25.params.add(initTaskParam81);

        // Built by the apmBuilder spec, MetricXAdapter.buildMetricsConfig, from a context and an
        // ErrorReporter that apmReporterBuilder produces. The entry is flagged false, so a null
        // MetricsConfig makes resolution fail.
        ParamInfo initTaskParam82 = new ParamInfo();
        initTaskParam82.name = "config";
        initTaskParam82.required = false;
        initTaskParam82.source = "";
        initTaskParam82.sourceKey = "";
        initTaskParam82.alias = "";
        initTaskParam82.type = MetricsConfig.class;
        initTask25.params.add(initTaskParam82);
        initTask25.afterTasks = new String[]{"apm.setUp","config.init"};
        tasks.add(initTask25);

        // statistics.init is enabled and depends only on sntp; msc.init depends on it.
        InitTask initTask26 = new InitTask();
        initTask26.name = "statistics.init";
        initTask26.enabled = true;
        initTask26.stage = "appCreate";
        initTask26.background = true;
        initTask26.ignoreFailure = false;
        initTask26.priority = 1000;
        initTask26.retryCount = 5;
        initTask26.adapterClass = AnalyseAdapter.class;
        initTask26.methodName = "init";
        initTask26.dependsOn = new String[]{"sntp"};
        initTask26.processes = new String[]{};
        initTask26.triggers = new String[]{};

        ParamInfo initTaskParam83 = new ParamInfo();
        initTaskParam83.name = "";
        initTaskParam83.required = false;
        initTaskParam83.source = "";
        initTaskParam83.sourceKey = "";
        initTaskParam83.alias = "";
        initTaskParam83.type = Context.class;
        initTask26.params.add(initTaskParam83);

        ParamInfo initTaskParam84 = new ParamInfo();
        initTaskParam84.name = "";
        initTaskParam84.required = false;
        initTaskParam84.source = "";
        initTaskParam84.sourceKey = "";
        initTaskParam84.alias = "";
        initTaskParam84.type = Application.class;
        initTask26.params.add(initTaskParam84);

        // Built by AnalyseAdapter.genEnvironment from catAppId and lxAppName, both required
        // service values.
        ParamInfo initTaskParam85 = new ParamInfo();
        initTaskParam85.name = "environment";
        initTaskParam85.required = false;
        initTaskParam85.source = "";
        initTaskParam85.sourceKey = "";
        initTaskParam85.alias = "";
        initTaskParam85.type = IEnvironment.class;
        initTask26.params.add(initTaskParam85);
        initTask26.afterTasks = new String[]{"sntp"};
        tasks.add(initTask26);

        // Priority 50000, after apm.init. Its config comes from crashBuilder (buildCrashConfig),
        // which takes six optional values: snare, crash, logan, option, reporter and enableKoom.
        // Of these, only reporter has a builder, crashReporterBuilder.
        InitTask initTask27 = new InitTask();
        initTask27.name = "crash.init";
        initTask27.enabled = true;
        initTask27.stage = "appAttach";
        initTask27.background = true;
        initTask27.ignoreFailure = false;
        initTask27.priority = 50000;
        initTask27.retryCount = 5;
        initTask27.adapterClass = MetricXAdapter.class;
        initTask27.methodName = "crashInit";
        initTask27.dependsOn = new String[]{"apm.init"};
        initTask27.processes = new String[]{};
        initTask27.triggers = new String[]{};

        ParamInfo initTaskParam86 = new ParamInfo();
        initTaskParam86.name = "";
        initTaskParam86.required = false;
        initTaskParam86.source = "";
        initTaskParam86.sourceKey = "";
        initTaskParam86.alias = "";
        initTaskParam86.type = Context.class;
        initTask27.params.add(initTaskParam86);

        // Trace for this key: resolve finds crashBuilder, then resolves its six arguments under
        // (MetricXAdapter, "crashBuilder", name). With an empty Registry, snare, crash and option
        // come back null, logan and enableKoom come back false, and reporter is built by
        // buildCrashReporter. Only then is buildCrashConfig invoked, and its result is checked
        // against this entry's false flag.
        ParamInfo initTaskParam87 = new ParamInfo();
        initTaskParam87.name = "config";
        initTaskParam87.required = false;
        initTaskParam87.source = "";
        initTaskParam87.sourceKey = "";
        initTaskParam87.alias = "";
        initTaskParam87.type = CrashReporterConfig.class;
        initTask27.params.add(initTaskParam87);
        initTask27.afterTasks = new String[]{"apm.init"};
        tasks.add(initTask27);

        // msi.init is enabled and runs in main and the four :miniApp processes but not
        // :mscMiniApp0. It takes an Application, the build debug flag and three service strings.
        InitTask initTask28 = new InitTask();
        initTask28.name = "msi.init";
        initTask28.enabled = true;
        initTask28.stage = "appCreate";
        initTask28.background = true;
        initTask28.ignoreFailure = false;
        initTask28.priority = 1000;
        initTask28.retryCount = 5;
        initTask28.adapterClass = MsiInitAdapter.class;
        initTask28.methodName = "init";
        initTask28.dependsOn = new String[]{};
        initTask28.processes = new String[]{"main",":miniApp0",":miniApp1",":miniApp2",":miniApp3"};
        initTask28.triggers = new String[]{};

        ParamInfo initTaskParam88 = new ParamInfo();
        initTaskParam88.name = "";
        initTaskParam88.required = false;
        initTaskParam88.source = "";
        initTaskParam88.sourceKey = "";
        initTaskParam88.alias = "";
        initTaskParam88.type = Application.class;
        initTask28.params.add(initTaskParam88);

        ParamInfo initTaskParam89 = new ParamInfo();
        initTaskParam89.name = "debug";
        initTaskParam89.required = false;
        initTaskParam89.source = "build";
        initTaskParam89.sourceKey = "debug";
        initTaskParam89.alias = "";
        initTaskParam89.type = boolean.class;
        initTask28.params.add(initTaskParam89);

        // Optional and read from the service source. msc.init uses a separate alias-supplied
        // mscAppCode instead.
        ParamInfo initTaskParam90 = new ParamInfo();
        initTaskParam90.name = "mmpAppCode";
        initTaskParam90.required = true;
        initTaskParam90.source = "service";
        initTaskParam90.sourceKey = "mmpAppCode";
        initTaskParam90.alias = "";
        initTaskParam90.type = String.class;
        initTask28.params.add(initTaskParam90);

        ParamInfo initTaskParam91 = new ParamInfo();
        initTaskParam91.name = "appId";
        initTaskParam91.required = false;
        initTaskParam91.source = "service";
        initTaskParam91.sourceKey = "appId";
        initTaskParam91.alias = "";
        initTaskParam91.type = String.class;
        initTask28.params.add(initTaskParam91);

        ParamInfo initTaskParam92 = new ParamInfo();
        initTaskParam92.name = "appIdDebug";
        initTaskParam92.required = true;
        initTaskParam92.source = "service";
        initTaskParam92.sourceKey = "appIdDebug";
        initTaskParam92.alias = "";
        initTaskParam92.type = String.class;
        initTask28.params.add(initTaskParam92);
        initTask28.afterTasks = new String[]{};
        tasks.add(initTask28);

        // honorpush.init.before differs from huaweipush.init.before only in its priority, 1002
        // instead of 1001, and in taking a Context.
        InitTask initTask29 = new InitTask();
        initTask29.name = "honorpush.init.before";
        initTask29.enabled = false;
        initTask29.stage = "appCreate";
        initTask29.background = true;
        initTask29.ignoreFailure = true;
        initTask29.priority = 1002;
        initTask29.retryCount = 5;
        initTask29.adapterClass = HonorPushInitAdapter.class;
        initTask29.methodName = "beforeInit";
        initTask29.dependsOn = new String[]{};
        initTask29.processes = new String[]{};
        initTask29.triggers = new String[]{};

        ParamInfo initTaskParam93 = new ParamInfo();
        initTaskParam93.name = "";
        initTaskParam93.required = false;
        initTaskParam93.source = "";
        initTaskParam93.sourceKey = "";
        initTaskParam93.alias = "";
        initTaskParam93.type = Context.class;
        initTask29.params.add(initTaskParam93);
        initTask29.afterTasks = new String[]{};
        tasks.add(initTask29);

        // honorpush.init is disabled, not background and does not ignore failure, unlike its
        // beforeInit task. It depends on push.init, as huaweipush.init does.
        InitTask initTask30 = new InitTask();
        initTask30.name = "honorpush.init";
        initTask30.enabled = false;
        initTask30.stage = "appCreate";
        initTask30.background = false;
        initTask30.ignoreFailure = false;
        initTask30.priority = 1000;
        initTask30.retryCount = 5;
        initTask30.adapterClass = HonorPushInitAdapter.class;
        initTask30.methodName = "init";
        initTask30.dependsOn = new String[]{"push.init"};
        initTask30.processes = new String[]{};
        initTask30.triggers = new String[]{};

        ParamInfo initTaskParam94 = new ParamInfo();
        initTaskParam94.name = "";
        initTaskParam94.required = false;
        initTaskParam94.source = "";
        initTaskParam94.sourceKey = "";
        initTaskParam94.alias = "";
        initTaskParam94.type = Context.class;
        initTask30.params.add(initTaskParam94);
        initTask30.afterTasks = new String[]{"push.init"};
        tasks.add(initTask30);

        // sharkpush.init is disabled, ignores failure and depends on netsingleton.init and
        // config.init.
        InitTask initTask31 = new InitTask();
        initTask31.name = "sharkpush.init";
        initTask31.enabled = false;
        initTask31.stage = "appCreate";
        initTask31.background = true;
        initTask31.ignoreFailure = true;
        initTask31.priority = 1000;
        initTask31.retryCount = 5;
        initTask31.adapterClass = SharkPushInitAdapter.class;
        initTask31.methodName = "init";
        initTask31.dependsOn = new String[]{"netsingleton.init","config.init"};
        initTask31.processes = new String[]{};
        initTask31.triggers = new String[]{};

        // cmd is alias-supplied and flagged true, and registerPushCallBack has no builder, so both
        // may reach init as null.
        ParamInfo initTaskParam95 = new ParamInfo();
        initTaskParam95.name = "cmd";
        initTaskParam95.required = true;
        initTaskParam95.source = "";
        initTaskParam95.sourceKey = "";
        initTaskParam95.alias = "cmd";
        initTaskParam95.type = String.class;
        initTask31.params.add(initTaskParam95);

        ParamInfo initTaskParam96 = new ParamInfo();
        initTaskParam96.name = "registerPushCallBack";
        initTaskParam96.required = true;
        initTaskParam96.source = "";
        initTaskParam96.sourceKey = "";
        initTaskParam96.alias = "";
        initTaskParam96.type = SharkPush.PushCallback.class;
        initTask31.params.add(initTaskParam96);
        initTask31.afterTasks = new String[]{"netsingleton.init","config.init"};
        tasks.add(initTask31);

        // apm.setUp has no dependencies. apm.init depends on it, and crash.init on apm.init.
        InitTask initTask32 = new InitTask();
        initTask32.name = "apm.setUp";
        initTask32.enabled = true;
        initTask32.stage = "appAttach";
        initTask32.background = true;
        initTask32.ignoreFailure = false;
        initTask32.priority = 1000;
        initTask32.retryCount = 5;
        initTask32.adapterClass = MetricXAdapter.class;
        initTask32.methodName = "setUp";
        initTask32.dependsOn = new String[]{};
        initTask32.processes = new String[]{};
        initTask32.triggers = new String[]{};

        // Built by envBuilder, MetricXAdapter.buildEnv, whose reporter argument envReporterBuilder
        // produces. The entry is flagged false, so a null AppEnvironment makes resolution fail.
        ParamInfo initTaskParam97 = new ParamInfo();
        initTaskParam97.name = "env";
        initTaskParam97.required = false;
        initTaskParam97.source = "";
        initTaskParam97.sourceKey = "";
        initTaskParam97.alias = "";
        initTaskParam97.type = MetricX.AppEnvironment.class;
        initTask32.params.add(initTaskParam97);
        initTask32.afterTasks = new String[]{};
        tasks.add(initTask32);

        // picasso.init is disabled, at priority 1950, and depends on picasso.setUp, which is
        // disabled too.
        InitTask initTask33 = new InitTask();
        initTask33.name = "picasso.init";
        initTask33.enabled = false;
        initTask33.stage = "appCreate";
        initTask33.background = true;
        initTask33.ignoreFailure = false;
        initTask33.priority = 1950;
        initTask33.retryCount = 5;
        initTask33.adapterClass = ImageInitAdapter.class;
        initTask33.methodName = "initAsync";
        initTask33.dependsOn = new String[]{"picasso.setUp"};
        initTask33.processes = new String[]{};
        initTask33.triggers = new String[]{};

        ParamInfo initTaskParam98 = new ParamInfo();
        initTaskParam98.name = "";
        initTaskParam98.required = false;
        initTaskParam98.source = "";
        initTaskParam98.sourceKey = "";
        initTaskParam98.alias = "";
        initTaskParam98.type = Context.class;
        initTask33.params.add(initTaskParam98);
        initTask33.afterTasks = new String[]{"picasso.setUp"};
        tasks.add(initTask33);

        // codelog.init is enabled, not background and depends on channel.init; kllogger.init
        // depends on it.
        InitTask initTask34 = new InitTask();
        initTask34.name = "codelog.init";
        initTask34.enabled = true;
        initTask34.stage = "appCreate";
        initTask34.background = false;
        initTask34.ignoreFailure = false;
        initTask34.priority = 1000;
        initTask34.retryCount = 5;
        initTask34.adapterClass = CodeLogInitAdapter.class;
        initTask34.methodName = "init";
        initTask34.dependsOn = new String[]{"channel.init"};
        initTask34.processes = new String[]{};
        initTask34.triggers = new String[]{};

        ParamInfo initTaskParam99 = new ParamInfo();
        initTaskParam99.name = "";
        initTaskParam99.required = false;
        initTaskParam99.source = "";
        initTaskParam99.sourceKey = "";
        initTaskParam99.alias = "";
        initTaskParam99.type = Context.class;
        initTask34.params.add(initTaskParam99);

        // Built by CodeLogInitAdapter.getExtraLogInfo. The entry is flagged false, so a null from
        // that method fails.
        ParamInfo initTaskParam100 = new ParamInfo();
        initTaskParam100.name = "extra";
        initTaskParam100.required = false;
        initTaskParam100.source = "";
        initTaskParam100.sourceKey = "";
        initTaskParam100.alias = "";
        initTaskParam100.type = ExtraLogInfo.class;
        initTask34.params.add(initTaskParam100);
        initTask34.afterTasks = new String[]{"channel.init"};
        tasks.add(initTask34);

        // ffp2.init is enabled, depends on config.init, serviceloader.setup and BabelTask, and
        // uses the same process list as msi.init. ffp2.feedbackblock.init depends on it.
        InitTask initTask35 = new InitTask();
        initTask35.name = "ffp2.init";
        initTask35.enabled = true;
        initTask35.stage = "appCreate";
        initTask35.background = true;
        initTask35.ignoreFailure = false;
        initTask35.priority = 1000;
        initTask35.retryCount = 5;
        initTask35.adapterClass = FfpAdapter.class;
        initTask35.methodName = "init";
        initTask35.dependsOn = new String[]{"config.init","serviceloader.setup","BabelTask"};
        initTask35.processes = new String[]{"main",":miniApp0",":miniApp1",":miniApp2",":miniApp3"};
        initTask35.triggers = new String[]{};

        ParamInfo initTaskParam101 = new ParamInfo();
        initTaskParam101.name = "";
        initTaskParam101.required = false;
        initTaskParam101.source = "";
        initTaskParam101.sourceKey = "";
        initTaskParam101.alias = "";
        initTaskParam101.type = Context.class;
        initTask35.params.add(initTaskParam101);

        // ffpShell and ffpConfig have no builders. Both are flagged true, so each is null unless
        // the Registry supplies it.
        ParamInfo initTaskParam102 = new ParamInfo();
        initTaskParam102.name = "ffpShell";
        initTaskParam102.required = true;
        initTaskParam102.source = "";
        initTaskParam102.sourceKey = "";
        initTaskParam102.alias = "";
        initTaskParam102.type = IShell.class;
        initTask35.params.add(initTaskParam102);

        ParamInfo initTaskParam103 = new ParamInfo();
        initTaskParam103.name = "ffpConfig";
        initTaskParam103.required = true;
        initTaskParam103.source = "";
        initTaskParam103.sourceKey = "";
        initTaskParam103.alias = "";
        initTaskParam103.type = IFFPConfig.class;
        initTask35.params.add(initTaskParam103);
        initTask35.afterTasks = new String[]{"BabelTask","serviceloader.setup","config.init"};
        tasks.add(initTask35);

        // apmreporter.init has no parameters and depends on sniffer.init. MetricXReporterInit is
        // also the builderClass of the three reporter specs below, but resolve calls those
        // whenever their keys are resolved, independently of this task.
        InitTask initTask36 = new InitTask();
        initTask36.name = "apmreporter.init";
        initTask36.enabled = true;
        initTask36.stage = "appCreate";
        initTask36.background = false;
        initTask36.ignoreFailure = false;
        initTask36.priority = 1000;
        initTask36.retryCount = 5;
        initTask36.adapterClass = MetricXReporterInit.class;
        initTask36.methodName = "init";
        initTask36.dependsOn = new String[]{"sniffer.init"};
        initTask36.processes = new String[]{};
        initTask36.triggers = new String[]{};
        initTask36.afterTasks = new String[]{"sniffer.init"};
        tasks.add(initTask36);

        InitTask initTask37 = new InitTask();
        initTask37.name = "mipush.init";
        initTask37.enabled = false;
        initTask37.stage = "appCreate";
        initTask37.background = true;
        initTask37.ignoreFailure = true;
        initTask37.priority = 1001;
        initTask37.retryCount = 5;
        initTask37.adapterClass = XMPushInitAdapter.class;
        initTask37.methodName = "init";
        initTask37.dependsOn = new String[]{};
        initTask37.processes = new String[]{};
        initTask37.triggers = new String[]{};

        ParamInfo initTaskParam104 = new ParamInfo();
        initTaskParam104.name = "miAppId";
        initTaskParam104.required = false;
        initTaskParam104.source = "";
        initTaskParam104.sourceKey = "";
        initTaskParam104.alias = "miAppId";
        initTaskParam104.type = String.class;
        initTask37.params.add(initTaskParam104);

        ParamInfo initTaskParam105 = new ParamInfo();
        initTaskParam105.name = "miAppKey";
        initTaskParam105.required = false;
        initTaskParam105.source = "";
        initTaskParam105.sourceKey = "";
        initTaskParam105.alias = "miAppKey";
        initTaskParam105.type = String.class;
        initTask37.params.add(initTaskParam105);
        initTask37.afterTasks = new String[]{};
        tasks.add(initTask37);

        // knb.init is a disabled secondPage task with nine parameters. Five are built by
        // KNBInitAdapter methods, catAppId comes from the service source, appUA comes by alias,
        // and sharkModule has no supplier in these tables.
        InitTask initTask38 = new InitTask();
        initTask38.name = "knb.init";
        initTask38.enabled = false;
        initTask38.stage = "secondPage";
        initTask38.background = true;
        initTask38.ignoreFailure = false;
        initTask38.priority = 1000;
        initTask38.retryCount = 5;
        initTask38.adapterClass = KNBInitAdapter.class;
        initTask38.methodName = "init";
        initTask38.dependsOn = new String[]{};
        initTask38.processes = new String[]{};
        initTask38.triggers = new String[]{};

        ParamInfo initTaskParam106 = new ParamInfo();
        initTaskParam106.name = "";
        initTaskParam106.required = false;
        initTaskParam106.source = "";
        initTaskParam106.sourceKey = "";
        initTaskParam106.alias = "";
        initTaskParam106.type = Context.class;
        initTask38.params.add(initTaskParam106);

        // Built by getIWhiteSet, and setting below by getISetting, neither taking arguments. Both
        // are flagged true, so a null from either is passed on.
        ParamInfo initTaskParam107 = new ParamInfo();
        initTaskParam107.name = "whiteSet";
        initTaskParam107.required = true;
        initTaskParam107.source = "";
        initTaskParam107.sourceKey = "";
        initTaskParam107.alias = "";
        initTaskParam107.type = KNBWebManager.IWhiteSet.class;
        initTask38.params.add(initTaskParam107);

        ParamInfo initTaskParam108 = new ParamInfo();
        initTaskParam108.name = "setting";
        initTaskParam108.required = true;
        initTaskParam108.source = "";
        initTaskParam108.sourceKey = "";
        initTaskParam108.alias = "";
        initTaskParam108.type = KNBWebManager.ISetting.class;
        initTask38.params.add(initTaskParam108);

        // abstractJSBPerformer and titansThreadPoolService are built too, by
        // getAbstractJSBPerformer and getTitansThreadPoolService, but both are flagged false, so a
        // null from either makes resolution fail.
        ParamInfo initTaskParam109 = new ParamInfo();
        initTaskParam109.name = "abstractJSBPerformer";
        initTaskParam109.required = false;
        initTaskParam109.source = "";
        initTaskParam109.sourceKey = "";
        initTaskParam109.alias = "";
        initTaskParam109.type = AbstractJSBPerformer.class;
        initTask38.params.add(initTaskParam109);

        ParamInfo initTaskParam110 = new ParamInfo();
        initTaskParam110.name = "titansThreadPoolService";
        initTaskParam110.required = false;
        initTaskParam110.source = "";
        initTaskParam110.sourceKey = "";
        initTaskParam110.alias = "";
        initTaskParam110.type = IThreadPoolService.class;
        initTask38.params.add(initTaskParam110);

        // appUA is alias-supplied and flagged false, so it throws unless the Registry supplies it.
        ParamInfo initTaskParam111 = new ParamInfo();
        initTaskParam111.name = "appUA";
        initTaskParam111.required = false;
        initTaskParam111.source = "";
        initTaskParam111.sourceKey = "";
        initTaskParam111.alias = "appUA";
        initTaskParam111.type = String.class;
        initTask38.params.add(initTaskParam111);

        ParamInfo initTaskParam112 = new ParamInfo();
        initTaskParam112.name = "catAppId";
        initTaskParam112.required = false;
        initTaskParam112.source = "service";
        initTaskParam112.sourceKey = "catAppId";
        initTaskParam112.alias = "";
        initTaskParam112.type = int.class;
        initTask38.params.add(initTaskParam112);

        // Built by getIEnvironment, whose context argument is looked up as (KNBInitAdapter,
        // "environmentBuilder", "") because builder arguments are keyed by the spec's name.
        ParamInfo initTaskParam113 = new ParamInfo();
        initTaskParam113.name = "environment";
        initTaskParam113.required = false;
        initTaskParam113.source = "";
        initTaskParam113.sourceKey = "";
        initTaskParam113.alias = "";
        initTaskParam113.type = KNBWebManager.IEnvironment.class;
        initTask38.params.add(initTaskParam113);

        // sharkModule has no builder and is flagged true, so it may be null.
        ParamInfo initTaskParam114 = new ParamInfo();
        initTaskParam114.name = "sharkModule";
        initTaskParam114.required = true;
        initTaskParam114.source = "";
        initTaskParam114.sourceKey = "";
        initTaskParam114.alias = "";
        initTaskParam114.type = SharkManager.ISharkModule.class;
        initTask38.params.add(initTaskParam114);
        initTask38.afterTasks = new String[]{};
        tasks.add(initTask38);

        // vivopush.init has the same flags as the other single-method push tasks but no parameters
        // at all.
        InitTask initTask39 = new InitTask();
        initTask39.name = "vivopush.init";
        initTask39.enabled = false;
        initTask39.stage = "appCreate";
        initTask39.background = true;
        initTask39.ignoreFailure = true;
        initTask39.priority = 1001;
        initTask39.retryCount = 5;
        initTask39.adapterClass = VivoPushInitAdapter.class;
        initTask39.methodName = "init";
        initTask39.dependsOn = new String[]{};
        initTask39.processes = new String[]{};
        initTask39.triggers = new String[]{};
        initTask39.afterTasks = new String[]{};
        tasks.add(initTask39);

        // dynloader.init is disabled, not background, and depends on ddd.init.
        InitTask initTask40 = new InitTask();
        initTask40.name = "dynloader.init";
        initTask40.enabled = false;
        initTask40.stage = "appCreate";
        initTask40.background = false;
        initTask40.ignoreFailure = false;
        initTask40.priority = 1000;
        initTask40.retryCount = 5;
        initTask40.adapterClass = DynLoaderInitAdapter.class;
        initTask40.methodName = "init";
        initTask40.dependsOn = new String[]{"ddd.init"};
        initTask40.processes = new String[]{};
        initTask40.triggers = new String[]{};

        ParamInfo initTaskParam115 = new ParamInfo();
        initTaskParam115.name = "";
        initTaskParam115.required = false;
        initTaskParam115.source = "";
        initTaskParam115.sourceKey = "";
        initTaskParam115.alias = "";
        initTaskParam115.type = Context.class;
        initTask40.params.add(initTaskParam115);
        initTask40.afterTasks = new String[]{"ddd.init"};
        tasks.add(initTask40);

        // Waits on cips.setup. Both strings are optional and supplied by alias.
        InitTask initTask41 = new InitTask();
        initTask41.name = "storage.metrics";
        initTask41.enabled = false;
        initTask41.stage = "appCreate";
        initTask41.background = true;
        initTask41.ignoreFailure = false;
        initTask41.priority = 1000;
        initTask41.retryCount = 5;
        initTask41.adapterClass = StorageMetricsInit.class;
        initTask41.methodName = "init";
        initTask41.dependsOn = new String[]{"cips.setup"};
        initTask41.processes = new String[]{};
        initTask41.triggers = new String[]{};

        ParamInfo initTaskParam116 = new ParamInfo();
        initTaskParam116.name = "";
        initTaskParam116.required = false;
        initTaskParam116.source = "";
        initTaskParam116.sourceKey = "";
        initTaskParam116.alias = "";
        initTaskParam116.type = Context.class;
        initTask41.params.add(initTaskParam116);

        ParamInfo initTaskParam117 = new ParamInfo();
        initTaskParam117.name = "fileMetricsToken";
        initTaskParam117.required = true;
        initTaskParam117.source = "";
        initTaskParam117.sourceKey = "";
        initTaskParam117.alias = "fileMetricsToken";
        initTaskParam117.type = String.class;
        initTask41.params.add(initTaskParam117);

        ParamInfo initTaskParam118 = new ParamInfo();
        initTaskParam118.name = "strategyHornTag";
        initTaskParam118.required = true;
        initTaskParam118.source = "";
        initTaskParam118.sourceKey = "";
        initTaskParam118.alias = "strategyHornTag";
        initTaskParam118.type = String.class;
        initTask41.params.add(initTaskParam118);
        initTask41.afterTasks = new String[]{"cips.setup"};
        tasks.add(initTask41);

        // badge.init is a disabled homeLoaded task. prd and stg have no builders and are flagged
        // true, so both may be null.
        InitTask initTask42 = new InitTask();
        initTask42.name = "badge.init";
        initTask42.enabled = false;
        initTask42.stage = "homeLoaded";
        initTask42.background = false;
        initTask42.ignoreFailure = false;
        initTask42.priority = 1000;
        initTask42.retryCount = 5;
        initTask42.adapterClass = BadgeInitAdapter.class;
        initTask42.methodName = "init";
        initTask42.dependsOn = new String[]{};
        initTask42.processes = new String[]{};
        initTask42.triggers = new String[]{};

        ParamInfo initTaskParam119 = new ParamInfo();
        initTaskParam119.name = "";
        initTaskParam119.required = false;
        initTaskParam119.source = "";
        initTaskParam119.sourceKey = "";
        initTaskParam119.alias = "";
        initTaskParam119.type = Application.class;
        initTask42.params.add(initTaskParam119);

        ParamInfo initTaskParam120 = new ParamInfo();
        initTaskParam120.name = "prd";
        initTaskParam120.required = true;
        initTaskParam120.source = "";
        initTaskParam120.sourceKey = "";
        initTaskParam120.alias = "";
        initTaskParam120.type = BadgeProducer.class;
        initTask42.params.add(initTaskParam120);

        ParamInfo initTaskParam121 = new ParamInfo();
        initTaskParam121.name = "stg";
        initTaskParam121.required = true;
        initTaskParam121.source = "";
        initTaskParam121.sourceKey = "";
        initTaskParam121.alias = "";
        initTaskParam121.type = Strategy.class;
        initTask42.params.add(initTaskParam121);
        initTask42.afterTasks = new String[]{};
        tasks.add(initTask42);

        // HybridTask is a disabled secondPage task on FMPInitAdapter that ignores failure.
        // catAppId is flagged false, and fmpHornToken is alias-supplied and also flagged false, so
        // both throw when nothing supplies them.
        InitTask initTask43 = new InitTask();
        initTask43.name = "HybridTask";
        initTask43.enabled = false;
        initTask43.stage = "secondPage";
        initTask43.background = true;
        initTask43.ignoreFailure = true;
        initTask43.priority = 1000;
        initTask43.retryCount = 5;
        initTask43.adapterClass = FMPInitAdapter.class;
        initTask43.methodName = "init";
        initTask43.dependsOn = new String[]{};
        initTask43.processes = new String[]{};
        initTask43.triggers = new String[]{};

        ParamInfo initTaskParam122 = new ParamInfo();
        initTaskParam122.name = "";
        initTaskParam122.required = false;
        initTaskParam122.source = "";
        initTaskParam122.sourceKey = "";
        initTaskParam122.alias = "";
        initTaskParam122.type = Context.class;
        initTask43.params.add(initTaskParam122);

        ParamInfo initTaskParam123 = new ParamInfo();
        initTaskParam123.name = "catAppId";
        initTaskParam123.required = false;
        initTaskParam123.source = "service";
        initTaskParam123.sourceKey = "catAppId";
        initTaskParam123.alias = "";
        initTaskParam123.type = int.class;
        initTask43.params.add(initTaskParam123);

        ParamInfo initTaskParam124 = new ParamInfo();
        initTaskParam124.name = "fmpHornToken";
        initTaskParam124.required = false;
        initTaskParam124.source = "";
        initTaskParam124.sourceKey = "";
        initTaskParam124.alias = "fmpHornToken";
        initTaskParam124.type = String.class;
        initTask43.params.add(initTaskParam124);
        initTask43.afterTasks = new String[]{};
        tasks.add(initTask43);

        // cips.setup is an enabled appAttach task at priority 90000, second only to thread.init.
        // device.init, storage.metrics and update.init depend on it.
        InitTask initTask44 = new InitTask();
        initTask44.name = "cips.setup";
        initTask44.enabled = true;
        initTask44.stage = "appAttach";
        initTask44.background = true;
        initTask44.ignoreFailure = false;
        initTask44.priority = 90000;
        initTask44.retryCount = 5;
        initTask44.adapterClass = StorageInit.class;
        initTask44.methodName = "setUp";
        initTask44.dependsOn = new String[]{};
        initTask44.processes = new String[]{};
        initTask44.triggers = new String[]{};

        ParamInfo initTaskParam125 = new ParamInfo();
        initTaskParam125.name = "";
        initTaskParam125.required = false;
        initTaskParam125.source = "";
        initTaskParam125.sourceKey = "";
        initTaskParam125.alias = "";
        initTaskParam125.type = Context.class;
        initTask44.params.add(initTaskParam125);
        initTask44.afterTasks = new String[]{};
        tasks.add(initTask44);

        // huaweipush.init is disabled, not background, does not ignore failure, and depends on
        // push.init.
        InitTask initTask45 = new InitTask();
        initTask45.name = "huaweipush.init";
        initTask45.enabled = false;
        initTask45.stage = "appCreate";
        initTask45.background = false;
        initTask45.ignoreFailure = false;
        initTask45.priority = 1000;
        initTask45.retryCount = 5;
        initTask45.adapterClass = HuaWeiPushInitAdapter.class;
        initTask45.methodName = "init";
        initTask45.dependsOn = new String[]{"push.init"};
        initTask45.processes = new String[]{};
        initTask45.triggers = new String[]{};

        ParamInfo initTaskParam126 = new ParamInfo();
        initTaskParam126.name = "";
        initTaskParam126.required = false;
        initTaskParam126.source = "";
        initTaskParam126.sourceKey = "";
        initTaskParam126.alias = "";
        initTaskParam126.type = Context.class;
        initTask45.params.add(initTaskParam126);
        initTask45.afterTasks = new String[]{"push.init"};
        tasks.add(initTask45);

        // device.lifecycle.init is one of three DeviceInitAdapter tasks, each calling a different
        // method: lifecycleInit here, deviceInfoInit in device.deviceinfo.init, and init in
        // device.init.
        InitTask initTask46 = new InitTask();
        initTask46.name = "device.lifecycle.init";
        initTask46.enabled = false;
        initTask46.stage = "appCreate";
        initTask46.background = true;
        initTask46.ignoreFailure = true;
        initTask46.priority = 1000;
        initTask46.retryCount = 5;
        initTask46.adapterClass = DeviceInitAdapter.class;
        initTask46.methodName = "lifecycleInit";
        initTask46.dependsOn = new String[]{};
        initTask46.processes = new String[]{};
        initTask46.triggers = new String[]{};

        ParamInfo initTaskParam127 = new ParamInfo();
        initTaskParam127.name = "";
        initTaskParam127.required = false;
        initTaskParam127.source = "";
        initTaskParam127.sourceKey = "";
        initTaskParam127.alias = "";
        initTaskParam127.type = Context.class;
        initTask46.params.add(initTaskParam127);
        initTask46.afterTasks = new String[]{};
        tasks.add(initTask46);

        // BabelTask is enabled at priority 9999 and depends on config.init; update.init and
        // ffp2.init depend on it.
        InitTask initTask47 = new InitTask();
        initTask47.name = "BabelTask";
        initTask47.enabled = true;
        initTask47.stage = "appCreate";
        initTask47.background = true;
        initTask47.ignoreFailure = false;
        initTask47.priority = 9999;
        initTask47.retryCount = 5;
        initTask47.adapterClass = BabelInitAdapter.class;
        initTask47.methodName = "init";
        initTask47.dependsOn = new String[]{"config.init"};
        initTask47.processes = new String[]{};
        initTask47.triggers = new String[]{};

        ParamInfo initTaskParam128 = new ParamInfo();
        initTaskParam128.name = "";
        initTaskParam128.required = false;
        initTaskParam128.source = "";
        initTaskParam128.sourceKey = "";
        initTaskParam128.alias = "";
        initTaskParam128.type = Context.class;
        initTask47.params.add(initTaskParam128);

        // babelDebug is a boxed Boolean, so a missing value gives null rather than false.
        // babelConfig has no builder and may be null as well.
        ParamInfo initTaskParam129 = new ParamInfo();
        initTaskParam129.name = "babelDebug";
        initTaskParam129.required = true;
        initTaskParam129.source = "";
        initTaskParam129.sourceKey = "";
        initTaskParam129.alias = "";
        initTaskParam129.type = Boolean.class;
        initTask47.params.add(initTaskParam129);

        ParamInfo initTaskParam130 = new ParamInfo();
        initTaskParam130.name = "babelConfig";
        initTaskParam130.required = true;
        initTaskParam130.source = "";
        initTaskParam130.sourceKey = "";
        initTaskParam130.alias = "";
        initTaskParam130.type = BabelConfig.class;
        initTask47.params.add(initTaskParam130);
        initTask47.afterTasks = new String[]{"config.init"};
        tasks.add(initTask47);

        // ffp2.feedbackblock.init is disabled and depends on ffp2.init; its feedbackBlockConfig
        // has no builder and may be null.
        InitTask initTask48 = new InitTask();
        initTask48.name = "ffp2.feedbackblock.init";
        initTask48.enabled = false;
        initTask48.stage = "appCreate";
        initTask48.background = false;
        initTask48.ignoreFailure = false;
        initTask48.priority = 1000;
        initTask48.retryCount = 5;
        initTask48.adapterClass = FeedbackBlockMonitorAdapter.class;
        initTask48.methodName = "init";
        initTask48.dependsOn = new String[]{"ffp2.init"};
        initTask48.processes = new String[]{};
        initTask48.triggers = new String[]{};

        ParamInfo initTaskParam131 = new ParamInfo();
        initTaskParam131.name = "";
        initTaskParam131.required = false;
        initTaskParam131.source = "";
        initTaskParam131.sourceKey = "";
        initTaskParam131.alias = "";
        initTaskParam131.type = Application.class;
        initTask48.params.add(initTaskParam131);

        ParamInfo initTaskParam132 = new ParamInfo();
        initTaskParam132.name = "feedbackBlockConfig";
        initTaskParam132.required = true;
        initTaskParam132.source = "";
        initTaskParam132.sourceKey = "";
        initTaskParam132.alias = "";
        initTaskParam132.type = FeedbackBlockConfig.class;
        initTask48.params.add(initTaskParam132);
        initTask48.afterTasks = new String[]{"ffp2.init"};
        tasks.add(initTask48);

        // device.deviceinfo.init is a disabled homeLoaded task that takes only a context.
        InitTask initTask49 = new InitTask();
        initTask49.name = "device.deviceinfo.init";
        initTask49.enabled = false;
        initTask49.stage = "homeLoaded";
        initTask49.background = true;
        initTask49.ignoreFailure = false;
        initTask49.priority = 1000;
        initTask49.retryCount = 5;
        initTask49.adapterClass = DeviceInitAdapter.class;
        initTask49.methodName = "deviceInfoInit";
        initTask49.dependsOn = new String[]{};
        initTask49.processes = new String[]{};
        initTask49.triggers = new String[]{};

        ParamInfo initTaskParam133 = new ParamInfo();
        initTaskParam133.name = "";
        initTaskParam133.required = false;
        initTaskParam133.source = "";
        initTaskParam133.sourceKey = "";
        initTaskParam133.alias = "";
        initTaskParam133.type = Context.class;
        initTask49.params.add(initTaskParam133);
        initTask49.afterTasks = new String[]{};
        tasks.add(initTask49);

        // channel.init is enabled, not background and depends on nothing; codelog.init depends on
        // it.
        InitTask initTask50 = new InitTask();
        initTask50.name = "channel.init";
        initTask50.enabled = true;
        initTask50.stage = "appCreate";
        initTask50.background = false;
        initTask50.ignoreFailure = false;
        initTask50.priority = 1000;
        initTask50.retryCount = 5;
        initTask50.adapterClass = ChannelInitAdapter.class;
        initTask50.methodName = "init";
        initTask50.dependsOn = new String[]{};
        initTask50.processes = new String[]{};
        initTask50.triggers = new String[]{};

        ParamInfo initTaskParam134 = new ParamInfo();
        initTaskParam134.name = "";
        initTaskParam134.required = false;
        initTaskParam134.source = "";
        initTaskParam134.sourceKey = "";
        initTaskParam134.alias = "";
        initTaskParam134.type = Context.class;
        initTask50.params.add(initTaskParam134);

        ParamInfo initTaskParam135 = new ParamInfo();
        initTaskParam135.name = "debug";
        initTaskParam135.required = false;
        initTaskParam135.source = "build";
        initTaskParam135.sourceKey = "debug";
        initTaskParam135.alias = "";
        initTaskParam135.type = boolean.class;
        initTask50.params.add(initTaskParam135);

        // defaultChannel and apkHashKey are alias-supplied and flagged true, so either may reach
        // init as null.
        ParamInfo initTaskParam136 = new ParamInfo();
        initTaskParam136.name = "defaultChannel";
        initTaskParam136.required = true;
        initTaskParam136.source = "";
        initTaskParam136.sourceKey = "";
        initTaskParam136.alias = "defaultChannel";
        initTaskParam136.type = String.class;
        initTask50.params.add(initTaskParam136);

        ParamInfo initTaskParam137 = new ParamInfo();
        initTaskParam137.name = "apkHashKey";
        initTaskParam137.required = true;
        initTaskParam137.source = "";
        initTaskParam137.sourceKey = "";
        initTaskParam137.alias = "apkHashKey";
        initTaskParam137.type = String.class;
        initTask50.params.add(initTaskParam137);
        initTask50.afterTasks = new String[]{};
        tasks.add(initTask50);

        // codescan.init is disabled. Its only parameter, catAppId, is flagged false, so resolving
        // it throws whenever the service source has no catAppId.
        InitTask initTask51 = new InitTask();
        initTask51.name = "codescan.init";
        initTask51.enabled = false;
        initTask51.stage = "appCreate";
        initTask51.background = false;
        initTask51.ignoreFailure = false;
        initTask51.priority = 1000;
        initTask51.retryCount = 5;
        initTask51.adapterClass = CodeScanInit.class;
        initTask51.methodName = "init";
        initTask51.dependsOn = new String[]{};
        initTask51.processes = new String[]{};
        initTask51.triggers = new String[]{};

        ParamInfo initTaskParam138 = new ParamInfo();
        initTaskParam138.name = "catAppId";
        initTaskParam138.required = false;
        initTaskParam138.source = "service";
        initTaskParam138.sourceKey = "catAppId";
        initTaskParam138.alias = "";
        initTaskParam138.type = int.class;
        initTask51.params.add(initTaskParam138);
        initTask51.afterTasks = new String[]{};
        tasks.add(initTask51);

        // serviceloader.setup is an enabled appAttach task that netsingleton.init and ffp2.init
        // depend on. Its ServiceLoaderRuntime parameter has no builder and may be null.
        InitTask initTask52 = new InitTask();
        initTask52.name = "serviceloader.setup";
        initTask52.enabled = true;
        initTask52.stage = "appAttach";
        initTask52.background = true;
        initTask52.ignoreFailure = false;
        initTask52.priority = 1000;
        initTask52.retryCount = 5;
        initTask52.adapterClass = ServiceLoaderInitAdapter.class;
        initTask52.methodName = "init";
        initTask52.dependsOn = new String[]{};
        initTask52.processes = new String[]{};
        initTask52.triggers = new String[]{};

        ParamInfo initTaskParam139 = new ParamInfo();
        initTaskParam139.name = "";
        initTaskParam139.required = false;
        initTaskParam139.source = "";
        initTaskParam139.sourceKey = "";
        initTaskParam139.alias = "";
        initTaskParam139.type = Context.class;
        initTask52.params.add(initTaskParam139);

        ParamInfo initTaskParam140 = new ParamInfo();
        initTaskParam140.name = "runtime";
        initTaskParam140.required = true;
        initTaskParam140.source = "";
        initTaskParam140.sourceKey = "";
        initTaskParam140.alias = "";
        initTaskParam140.type = ServiceLoaderRuntime.class;
        initTask52.params.add(initTaskParam140);
        initTask52.afterTasks = new String[]{};
        tasks.add(initTask52);

        // batterymonitor.init is disabled and depends on netsingleton.init and config.init; its
        // batteryConfig has no builder.
        InitTask initTask53 = new InitTask();
        initTask53.name = "batterymonitor.init";
        initTask53.enabled = false;
        initTask53.stage = "appCreate";
        initTask53.background = false;
        initTask53.ignoreFailure = false;
        initTask53.priority = 1000;
        initTask53.retryCount = 5;
        initTask53.adapterClass = BatteryMonitorInit.class;
        initTask53.methodName = "init";
        initTask53.dependsOn = new String[]{"netsingleton.init","config.init"};
        initTask53.processes = new String[]{};
        initTask53.triggers = new String[]{};

        ParamInfo initTaskParam141 = new ParamInfo();
        initTaskParam141.name = "";
        initTaskParam141.required = false;
        initTaskParam141.source = "";
        initTaskParam141.sourceKey = "";
        initTaskParam141.alias = "";
        initTaskParam141.type = Application.class;
        initTask53.params.add(initTaskParam141);

        ParamInfo initTaskParam142 = new ParamInfo();
        initTaskParam142.name = "batteryConfig";
        initTaskParam142.required = true;
        initTaskParam142.source = "";
        initTaskParam142.sourceKey = "";
        initTaskParam142.alias = "";
        initTaskParam142.type = BatteryConfig.class;
        initTask53.params.add(initTaskParam142);
        initTask53.afterTasks = new String[]{"netsingleton.init","config.init"};
        tasks.add(initTask53);

        // mtguard.init is a disabled homeLoaded task. Its reporter has no builder, unlike the
        // ErrorReporter arguments also named reporter in the MetricXAdapter builders; the keys
        // differ in class and owner name, so the entries never collide.
        InitTask initTask54 = new InitTask();
        initTask54.name = "mtguard.init";
        initTask54.enabled = false;
        initTask54.stage = "homeLoaded";
        initTask54.background = false;
        initTask54.ignoreFailure = false;
        initTask54.priority = 1000;
        initTask54.retryCount = 5;
        initTask54.adapterClass = MTGuardInitAdapter.class;
        initTask54.methodName = "init";
        initTask54.dependsOn = new String[]{};
        initTask54.processes = new String[]{};
        initTask54.triggers = new String[]{};

        ParamInfo initTaskParam143 = new ParamInfo();
        initTaskParam143.name = "";
        initTaskParam143.required = false;
        initTaskParam143.source = "";
        initTaskParam143.sourceKey = "";
        initTaskParam143.alias = "";
        initTaskParam143.type = Context.class;
        initTask54.params.add(initTaskParam143);

        ParamInfo initTaskParam144 = new ParamInfo();
        initTaskParam144.name = "reporter";
        initTaskParam144.required = true;
        initTaskParam144.source = "";
        initTaskParam144.sourceKey = "";
        initTaskParam144.alias = "";
        initTaskParam144.type = IMTGuardCrashLogReporter.class;
        initTask54.params.add(initTaskParam144);
        initTask54.afterTasks = new String[]{};
        tasks.add(initTask54);

        // config.init is an enabled appAttach task that ignores failure. More tasks list it in
        // dependsOn than any other: netsingleton.init, sniffer.init, apm.init, sharkpush.init,
        // ffp2.init, BabelTask and batterymonitor.init.
        InitTask initTask55 = new InitTask();
        initTask55.name = "config.init";
        initTask55.enabled = true;
        initTask55.stage = "appAttach";
        initTask55.background = true;
        initTask55.ignoreFailure = true;
        initTask55.priority = 1000;
        initTask55.retryCount = 5;
        initTask55.adapterClass = HornAdapter.class;
        initTask55.methodName = "init";
        initTask55.dependsOn = new String[]{};
        initTask55.processes = new String[]{};
        initTask55.triggers = new String[]{};

        ParamInfo initTaskParam145 = new ParamInfo();
        initTaskParam145.name = "";
        initTaskParam145.required = false;
        initTaskParam145.source = "";
        initTaskParam145.sourceKey = "";
        initTaskParam145.alias = "";
        initTaskParam145.type = Context.class;
        initTask55.params.add(initTaskParam145);

        // Built by the spec named "builder", HornAdapter.buildConfiguration, from factory, uuid
        // and push, each resolved under (HornAdapter, "builder", name). uuid and push have
        // builders of their own; factory has none and is null unless the Registry supplies it.
        ParamInfo initTaskParam146 = new ParamInfo();
        initTaskParam146.name = "config";
        initTaskParam146.required = true;
        initTaskParam146.source = "";
        initTaskParam146.sourceKey = "";
        initTaskParam146.alias = "";
        initTaskParam146.type = HornConfiguration.class;
        initTask55.params.add(initTaskParam146);

        // Optional, with no source, unlike the build-sourced debug flags of the other tasks.
        ParamInfo initTaskParam147 = new ParamInfo();
        initTaskParam147.name = "debug";
        initTaskParam147.required = true;
        initTaskParam147.source = "";
        initTaskParam147.sourceKey = "";
        initTaskParam147.alias = "";
        initTaskParam147.type = boolean.class;
        initTask55.params.add(initTaskParam147);
        initTask55.afterTasks = new String[]{};
        tasks.add(initTask55);

        // kllogger.init is enabled, not background, and depends on logan.init and codelog.init.
        InitTask initTask56 = new InitTask();
        initTask56.name = "kllogger.init";
        initTask56.enabled = true;
        initTask56.stage = "appCreate";
        initTask56.background = false;
        initTask56.ignoreFailure = false;
        initTask56.priority = 1000;
        initTask56.retryCount = 5;
        initTask56.adapterClass = KLLoggerInit.class;
        initTask56.methodName = "init";
        initTask56.dependsOn = new String[]{"logan.init","codelog.init"};
        initTask56.processes = new String[]{};
        initTask56.triggers = new String[]{};

        ParamInfo initTaskParam148 = new ParamInfo();
        initTaskParam148.name = "";
        initTaskParam148.required = false;
        initTaskParam148.source = "";
        initTaskParam148.sourceKey = "";
        initTaskParam148.alias = "";
        initTaskParam148.type = Context.class;
        initTask56.params.add(initTaskParam148);

        ParamInfo initTaskParam149 = new ParamInfo();
        initTaskParam149.name = "debug";
        initTaskParam149.required = false;
        initTaskParam149.source = "build";
        initTaskParam149.sourceKey = "debug";
        initTaskParam149.alias = "";
        initTaskParam149.type = boolean.class;
        initTask56.params.add(initTaskParam149);

        // No builder, and flagged true, so raptorTagsProvider may be null.
        ParamInfo initTaskParam150 = new ParamInfo();
        initTaskParam150.name = "raptorTagsProvider";
        initTaskParam150.required = true;
        initTaskParam150.source = "";
        initTaskParam150.sourceKey = "";
        initTaskParam150.alias = "";
        initTaskParam150.type = RaptorTagsProvider.class;
        initTask56.params.add(initTaskParam150);
        initTask56.afterTasks = new String[]{"logan.init","codelog.init"};
        tasks.add(initTask56);

        // picasso.setUp is disabled. loader and config have no builders and are flagged true, so
        // both are null unless the Registry supplies them.
        InitTask initTask57 = new InitTask();
        initTask57.name = "picasso.setUp";
        initTask57.enabled = false;
        initTask57.stage = "appCreate";
        initTask57.background = true;
        initTask57.ignoreFailure = false;
        initTask57.priority = 1000;
        initTask57.retryCount = 5;
        initTask57.adapterClass = ImageInitAdapter.class;
        initTask57.methodName = "setUp";
        initTask57.dependsOn = new String[]{};
        initTask57.processes = new String[]{};
        initTask57.triggers = new String[]{};

        ParamInfo initTaskParam151 = new ParamInfo();
        initTaskParam151.name = "loader";
        initTaskParam151.required = true;
        initTaskParam151.source = "";
        initTaskParam151.sourceKey = "";
        initTaskParam151.alias = "";
        initTaskParam151.type = com.squareup.picasso.load.data.c.class;
        initTask57.params.add(initTaskParam151);

        ParamInfo initTaskParam152 = new ParamInfo();
        initTaskParam152.name = "config";
        initTaskParam152.required = true;
        initTaskParam152.source = "";
        initTaskParam152.sourceKey = "";
        initTaskParam152.alias = "";
        initTaskParam152.type = com.squareup.picasso.model.e.class;
        initTask57.params.add(initTaskParam152);
        initTask57.afterTasks = new String[]{};
        tasks.add(initTask57);

        // epassport.setup is disabled and depends on device.init and netsingleton.init, which
        // afterTasks lists in the other order. requiredParam and theme have no builders and may be
        // null.
        InitTask initTask58 = new InitTask();
        initTask58.name = "epassport.setup";
        initTask58.enabled = false;
        initTask58.stage = "appCreate";
        initTask58.background = true;
        initTask58.ignoreFailure = false;
        initTask58.priority = 1000;
        initTask58.retryCount = 5;
        initTask58.adapterClass = EPassportInitAdapter.class;
        initTask58.methodName = "setUp";
        initTask58.dependsOn = new String[]{"device.init","netsingleton.init"};
        initTask58.processes = new String[]{};
        initTask58.triggers = new String[]{};

        ParamInfo initTaskParam153 = new ParamInfo();
        initTaskParam153.name = "";
        initTaskParam153.required = false;
        initTaskParam153.source = "";
        initTaskParam153.sourceKey = "";
        initTaskParam153.alias = "";
        initTaskParam153.type = Context.class;
        initTask58.params.add(initTaskParam153);

        ParamInfo initTaskParam154 = new ParamInfo();
        initTaskParam154.name = "requiredParam";
        initTaskParam154.required = true;
        initTaskParam154.source = "";
        initTaskParam154.sourceKey = "";
        initTaskParam154.alias = "";
        initTaskParam154.type = RequiredParam.class;
        initTask58.params.add(initTaskParam154);

        ParamInfo initTaskParam155 = new ParamInfo();
        initTaskParam155.name = "theme";
        initTaskParam155.required = true;
        initTaskParam155.source = "";
        initTaskParam155.sourceKey = "";
        initTaskParam155.alias = "";
        initTaskParam155.type = EPassportTheme.class;
        initTask58.params.add(initTaskParam155);
        initTask58.afterTasks = new String[]{"netsingleton.init","device.init"};
        tasks.add(initTask58);

        // device.init is enabled, appAttach, not background and at priority 2000. It depends on
        // cips.setup, and epassport.setup depends on it.
        InitTask initTask59 = new InitTask();
        initTask59.name = "device.init";
        initTask59.enabled = true;
        initTask59.stage = "appAttach";
        initTask59.background = false;
        initTask59.ignoreFailure = false;
        initTask59.priority = 2000;
        initTask59.retryCount = 5;
        initTask59.adapterClass = DeviceInitAdapter.class;
        initTask59.methodName = "init";
        initTask59.dependsOn = new String[]{"cips.setup"};
        initTask59.processes = new String[]{};
        initTask59.triggers = new String[]{};

        ParamInfo initTaskParam156 = new ParamInfo();
        initTaskParam156.name = "";
        initTaskParam156.required = false;
        initTaskParam156.source = "";
        initTaskParam156.sourceKey = "";
        initTaskParam156.alias = "";
        initTaskParam156.type = Context.class;
        initTask59.params.add(initTaskParam156);
        initTask59.afterTasks = new String[]{"cips.setup"};
        tasks.add(initTask59);

        // launch.init is disabled and ignores failure.
        InitTask initTask60 = new InitTask();
        initTask60.name = "launch.init";
        initTask60.enabled = false;
        initTask60.stage = "appCreate";
        initTask60.background = true;
        initTask60.ignoreFailure = true;
        initTask60.priority = 1000;
        initTask60.retryCount = 5;
        initTask60.adapterClass = LaunchStatisticsInitAdapter.class;
        initTask60.methodName = "init";
        initTask60.dependsOn = new String[]{"thread.init"};
        initTask60.processes = new String[]{};
        initTask60.triggers = new String[]{};

        ParamInfo initTaskParam157 = new ParamInfo();
        initTaskParam157.name = "";
        initTaskParam157.required = false;
        initTaskParam157.source = "";
        initTaskParam157.sourceKey = "";
        initTaskParam157.alias = "";
        initTaskParam157.type = Application.class;
        initTask60.params.add(initTaskParam157);

        // mainClassList is alias-supplied and flagged false, so it throws unless the Registry
        // supplies it, while splashClass below may be null.
        ParamInfo initTaskParam158 = new ParamInfo();
        initTaskParam158.name = "mainClassList";
        initTaskParam158.required = false;
        initTaskParam158.source = "";
        initTaskParam158.sourceKey = "";
        initTaskParam158.alias = "mainClassList";
        initTaskParam158.type = String.class;
        initTask60.params.add(initTaskParam158);

        ParamInfo initTaskParam159 = new ParamInfo();
        initTaskParam159.name = "splashClass";
        initTaskParam159.required = true;
        initTaskParam159.source = "";
        initTaskParam159.sourceKey = "";
        initTaskParam159.alias = "";
        initTaskParam159.type = String.class;
        initTask60.params.add(initTaskParam159);
        initTask60.afterTasks = new String[]{"thread.init"};
        tasks.add(initTask60);

        // epassport.thirdparty.init is disabled and ends the chain epassport.setup,
        // epassport.init, epassport.thirdparty.init.
        InitTask initTask61 = new InitTask();
        initTask61.name = "epassport.thirdparty.init";
        initTask61.enabled = false;
        initTask61.stage = "appCreate";
        initTask61.background = true;
        initTask61.ignoreFailure = false;
        initTask61.priority = 1000;
        initTask61.retryCount = 5;
        initTask61.adapterClass = EPassportThirdPartyInitAdapter.class;
        initTask61.methodName = "init";
        initTask61.dependsOn = new String[]{"epassport.init"};
        initTask61.processes = new String[]{};
        initTask61.triggers = new String[]{};

        ParamInfo initTaskParam160 = new ParamInfo();
        initTaskParam160.name = "";
        initTaskParam160.required = false;
        initTaskParam160.source = "";
        initTaskParam160.sourceKey = "";
        initTaskParam160.alias = "";
        initTaskParam160.type = Context.class;
        initTask61.params.add(initTaskParam160);
        initTask61.afterTasks = new String[]{"epassport.init"};
        tasks.add(initTask61);

        // hotfix.init is enabled and ignores failure, unlike hotfix.async, on which it depends.
        InitTask initTask62 = new InitTask();
        initTask62.name = "hotfix.init";
        initTask62.enabled = true;
        initTask62.stage = "appCreate";
        initTask62.background = true;
        initTask62.ignoreFailure = true;
        initTask62.priority = 1000;
        initTask62.retryCount = 5;
        initTask62.adapterClass = HotFixInit.class;
        initTask62.methodName = "init";
        initTask62.dependsOn = new String[]{"hotfix.async"};
        initTask62.processes = new String[]{};
        initTask62.triggers = new String[]{};

        ParamInfo initTaskParam161 = new ParamInfo();
        initTaskParam161.name = "";
        initTaskParam161.required = false;
        initTaskParam161.source = "";
        initTaskParam161.sourceKey = "";
        initTaskParam161.alias = "";
        initTaskParam161.type = Context.class;
        initTask62.params.add(initTaskParam161);
        initTask62.afterTasks = new String[]{"hotfix.async"};
        tasks.add(initTask62);

        // privacy.init is disabled and takes only an Application.
        InitTask initTask63 = new InitTask();
        initTask63.name = "privacy.init";
        initTask63.enabled = false;
        initTask63.stage = "appCreate";
        initTask63.background = true;
        initTask63.ignoreFailure = false;
        initTask63.priority = 1000;
        initTask63.retryCount = 5;
        initTask63.adapterClass = PrivacyInitAdapter.class;
        initTask63.methodName = "init";
        initTask63.dependsOn = new String[]{};
        initTask63.processes = new String[]{};
        initTask63.triggers = new String[]{};

        ParamInfo initTaskParam162 = new ParamInfo();
        initTaskParam162.name = "";
        initTaskParam162.required = false;
        initTaskParam162.source = "";
        initTaskParam162.sourceKey = "";
        initTaskParam162.alias = "";
        initTaskParam162.type = Application.class;
        initTask63.params.add(initTaskParam162);
        initTask63.afterTasks = new String[]{};
        tasks.add(initTask63);

        // Parameter descriptions, keyed by adapter class, task or builder name, and parameter name
        BuilderKey builderKey1 = new BuilderKey(ImageInitAdapter.class, "picasso.setUp", "loader");
        // resolve reads these descriptions, not the params lists on the tasks above, so changing a
        // flag, source or type in a task's list alone changes nothing at resolve time; the
        // matching entry here has to change too. loader has no source and no builder and is
        // flagged true, so it is null unless the Registry supplies it.
        ParamInfo paramInfo1 = new ParamInfo();
        paramInfo1.name = "loader";
        paramInfo1.required = true;
        paramInfo1.source = "";
        paramInfo1.sourceKey = "";
        paramInfo1.alias = "";
        paramInfo1.type = com.squareup.picasso.load.data.c.class;
        paramInfos.put(builderKey1, paramInfo1);

        // Unnamed parameters are keyed with the empty string. This one is a Context, so resolve
        // answers it with the application context and never looks at its flag.
        BuilderKey builderKey2 = new BuilderKey(FMPInitAdapter.class, "HybridTask", "");
        ParamInfo paramInfo2 = new ParamInfo();
        paramInfo2.name = "";
        paramInfo2.required = false;
        paramInfo2.source = "";
        paramInfo2.sourceKey = "";
        paramInfo2.alias = "";
        paramInfo2.type = Context.class;
        paramInfos.put(builderKey2, paramInfo2);

        // Alias-supplied with no source or builder, so resolve goes straight to defaultValueOf
        // with null. The true flag lets that null through unless the Registry has a value or
        // override for this key.
        BuilderKey builderKey3 = new BuilderKey(LocationInitAdapter.class, "location.init", "processId");
        ParamInfo paramInfo3 = new ParamInfo();
        paramInfo3.name = "processId";
        paramInfo3.required = true;
        paramInfo3.source = "";
        paramInfo3.sourceKey = "";
        paramInfo3.alias = "processId";
        paramInfo3.type = String.class;
        paramInfos.put(builderKey3, paramInfo3);

        // cmd is alias-supplied and flagged true; without the Registry it reaches
        // SharkPushInitAdapter.init as null.
        BuilderKey builderKey4 = new BuilderKey(SharkPushInitAdapter.class, "sharkpush.init", "cmd");
        ParamInfo paramInfo4 = new ParamInfo();
        paramInfo4.name = "cmd";
        paramInfo4.required = true;
        paramInfo4.source = "";
        paramInfo4.sourceKey = "";
        paramInfo4.alias = "cmd";
        paramInfo4.type = String.class;
        paramInfos.put(builderKey4, paramInfo4);

        // Same shape as processId but flagged false, so with no Registry value or override,
        // defaultValueOf throws "can't be null" for this key.
        BuilderKey builderKey5 = new BuilderKey(UpdateInitAdapter.class, "update.init", "signMd5");
        ParamInfo paramInfo5 = new ParamInfo();
        paramInfo5.name = "signMd5";
        paramInfo5.required = false;
        paramInfo5.source = "";
        paramInfo5.sourceKey = "";
        paramInfo5.alias = "signMd5";
        paramInfo5.type = String.class;
        paramInfos.put(builderKey5, paramInfo5);

        // Application-typed, so resolve returns the application context and throws only if none
        // exists yet.
        BuilderKey builderKey6 = new BuilderKey(AnalyseAdapter.class, "statistics.init", "");
        ParamInfo paramInfo6 = new ParamInfo();
        paramInfo6.name = "";
        paramInfo6.required = false;
        paramInfo6.source = "";
        paramInfo6.sourceKey = "";
        paramInfo6.alias = "";
        paramInfo6.type = Application.class;
        paramInfos.put(builderKey6, paramInfo6);

        BuilderKey builderKey7 = new BuilderKey(LoganInitAdapter.class, "logan.init", "");
        ParamInfo paramInfo7 = new ParamInfo();
        paramInfo7.name = "";
        paramInfo7.required = false;
        paramInfo7.source = "";
        paramInfo7.sourceKey = "";
        paramInfo7.alias = "";
        paramInfo7.type = Context.class;
        paramInfos.put(builderKey7, paramInfo7);

        // appUA, alias-supplied and flagged false; the Registry must supply it or resolving
        // knb.init's appUA fails.
        BuilderKey builderKey8 = new BuilderKey(KNBInitAdapter.class, "knb.init", "appUA");
        ParamInfo paramInfo8 = new ParamInfo();
        paramInfo8.name = "appUA";
        paramInfo8.required = false;
        paramInfo8.source = "";
        paramInfo8.sourceKey = "";
        paramInfo8.alias = "appUA";
        paramInfo8.type = String.class;
        paramInfos.put(builderKey8, paramInfo8);

        BuilderKey builderKey9 = new BuilderKey(HonorPushInitAdapter.class, "honorpush.init", "");
        ParamInfo paramInfo9 = new ParamInfo();
        paramInfo9.name = "";
        paramInfo9.required = false;
        paramInfo9.source = "";
        paramInfo9.sourceKey = "";
        paramInfo9.alias = "";
        paramInfo9.type = Context.class;
        paramInfos.put(builderKey9, paramInfo9);

        // No builder is registered under this key, so the Registry is the only supplier of
        // thread.init's JarvisConfig.
        BuilderKey builderKey10 = new BuilderKey(ThreadInit.class, "thread.init", "config");
        ParamInfo paramInfo10 = new ParamInfo();
        paramInfo10.name = "config";
        paramInfo10.required = true;
        paramInfo10.source = "";
        paramInfo10.sourceKey = "";
        paramInfo10.alias = "";
        paramInfo10.type = JarvisConfig.class;
        paramInfos.put(builderKey10, paramInfo10);

        // Build-sourced, so resolve calls getResolver("build").get("debug", null); a null there
        // becomes false because the entry is flagged true and typed boolean.
        BuilderKey builderKey11 = new BuilderKey(RouterInitAdapter.class, "setup.arbiter", "dbg");
        ParamInfo paramInfo11 = new ParamInfo();
        paramInfo11.name = "dbg";
        paramInfo11.required = true;
        paramInfo11.source = "build";
        paramInfo11.sourceKey = "debug";
        paramInfo11.alias = "";
        paramInfo11.type = boolean.class;
        paramInfos.put(builderKey11, paramInfo11);

        // Keyed by the builder's name, crashBuilder, not by a task: resolve looks up
        // buildCrashConfig's arguments under (MetricXAdapter, "crashBuilder", name). option is a
        // String flagged true, so it is null unless the Registry supplies it.
        BuilderKey builderKey12 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "option");
        ParamInfo paramInfo12 = new ParamInfo();
        paramInfo12.name = "option";
        paramInfo12.required = true;
        paramInfo12.source = "";
        paramInfo12.sourceKey = "";
        paramInfo12.alias = "";
        paramInfo12.type = String.class;
        paramInfos.put(builderKey12, paramInfo12);

        BuilderKey builderKey13 = new BuilderKey(TTEInitAdapter.class, "tte.init", "");
        ParamInfo paramInfo13 = new ParamInfo();
        paramInfo13.name = "";
        paramInfo13.required = false;
        paramInfo13.source = "";
        paramInfo13.sourceKey = "";
        paramInfo13.alias = "";
        paramInfo13.type = Context.class;
        paramInfos.put(builderKey13, paramInfo13);

        BuilderKey builderKey14 = new BuilderKey(RouterInitAdapter.class, "setup.router", "");
        ParamInfo paramInfo14 = new ParamInfo();
        paramInfo14.name = "";
        paramInfo14.required = false;
        paramInfo14.source = "";
        paramInfo14.sourceKey = "";
        paramInfo14.alias = "";
        paramInfo14.type = Context.class;
        paramInfos.put(builderKey14, paramInfo14);

        // The only description with source "user"; resolving it makes getResolver create and cache
        // a DefaultResolver for "user" unless the Registry already has one.
        BuilderKey builderKey15 = new BuilderKey(LocationInitAdapter.class, "location.init", "userId");
        ParamInfo paramInfo15 = new ParamInfo();
        paramInfo15.name = "userId";
        paramInfo15.required = true;
        paramInfo15.source = "user";
        paramInfo15.sourceKey = "userId";
        paramInfo15.alias = "";
        paramInfo15.type = String.class;
        paramInfos.put(builderKey15, paramInfo15);

        // Routes to builderSpec14 under the same key, which calls getISetting with no arguments.
        BuilderKey builderKey16 = new BuilderKey(KNBInitAdapter.class, "knb.init", "setting");
        ParamInfo paramInfo16 = new ParamInfo();
        paramInfo16.name = "setting";
        paramInfo16.required = true;
        paramInfo16.source = "";
        paramInfo16.sourceKey = "";
        paramInfo16.alias = "";
        paramInfo16.type = KNBWebManager.ISetting.class;
        paramInfos.put(builderKey16, paramInfo16);

        BuilderKey builderKey17 = new BuilderKey(BatteryMonitorInit.class, "batterymonitor.init", "batteryConfig");
        ParamInfo paramInfo17 = new ParamInfo();
        paramInfo17.name = "batteryConfig";
        paramInfo17.required = true;
        paramInfo17.source = "";
        paramInfo17.sourceKey = "";
        paramInfo17.alias = "";
        paramInfo17.type = BatteryConfig.class;
        paramInfos.put(builderKey17, paramInfo17);

        // An int from the service source flagged false. Because the null check precedes the zero
        // defaults, a missing catAppId throws here instead of becoming 0.
        BuilderKey builderKey18 = new BuilderKey(KNBInitAdapter.class, "knb.init", "catAppId");
        ParamInfo paramInfo18 = new ParamInfo();
        paramInfo18.name = "catAppId";
        paramInfo18.required = false;
        paramInfo18.source = "service";
        paramInfo18.sourceKey = "catAppId";
        paramInfo18.alias = "";
        paramInfo18.type = int.class;
        paramInfos.put(builderKey18, paramInfo18);

        // Context argument of buildMetricsConfig, keyed under the apmBuilder spec's name rather
        // than under apm.init.
        BuilderKey builderKey19 = new BuilderKey(MetricXAdapter.class, "apmBuilder", "");
        ParamInfo paramInfo19 = new ParamInfo();
        paramInfo19.name = "";
        paramInfo19.required = false;
        paramInfo19.source = "";
        paramInfo19.sourceKey = "";
        paramInfo19.alias = "";
        paramInfo19.type = Context.class;
        paramInfos.put(builderKey19, paramInfo19);

        // Routes to builderSpec22, getAbstractJSBPerformer; flagged false, so a null result fails.
        BuilderKey builderKey20 = new BuilderKey(KNBInitAdapter.class, "knb.init", "abstractJSBPerformer");
        ParamInfo paramInfo20 = new ParamInfo();
        paramInfo20.name = "abstractJSBPerformer";
        paramInfo20.required = false;
        paramInfo20.source = "";
        paramInfo20.sourceKey = "";
        paramInfo20.alias = "";
        paramInfo20.type = AbstractJSBPerformer.class;
        paramInfos.put(builderKey20, paramInfo20);

        // Routes resolve to builderSpec23 under the same key. The built value still passes through
        // defaultValueOf, where null is allowed because the flag is true.
        BuilderKey builderKey21 = new BuilderKey(PushInit.class, "push.init", "auto_id_push_logan_id");
        ParamInfo paramInfo21 = new ParamInfo();
        paramInfo21.name = "auto_id_push_logan_id";
        paramInfo21.required = true;
        paramInfo21.source = "";
        paramInfo21.sourceKey = "";
        paramInfo21.alias = "";
        paramInfo21.type = com.dianping.base.push.pushservice.c.class;
        paramInfos.put(builderKey21, paramInfo21);

        BuilderKey builderKey22 = new BuilderKey(LoganInitAdapter.class, "logan.init", "appVersion");
        ParamInfo paramInfo22 = new ParamInfo();
        paramInfo22.name = "appVersion";
        paramInfo22.required = true;
        paramInfo22.source = "build";
        paramInfo22.sourceKey = "versionName";
        paramInfo22.alias = "";
        paramInfo22.type = String.class;
        paramInfos.put(builderKey22, paramInfo22);

        // No builder; flagged true, so ffp2.feedbackblock.init receives null unless the Registry
        // supplies a FeedbackBlockConfig.
        BuilderKey builderKey23 = new BuilderKey(FeedbackBlockMonitorAdapter.class, "ffp2.feedbackblock.init", "feedbackBlockConfig");
        ParamInfo paramInfo23 = new ParamInfo();
        paramInfo23.name = "feedbackBlockConfig";
        paramInfo23.required = true;
        paramInfo23.source = "";
        paramInfo23.sourceKey = "";
        paramInfo23.alias = "";
        paramInfo23.type = FeedbackBlockConfig.class;
        paramInfos.put(builderKey23, paramInfo23);

        BuilderKey builderKey24 = new BuilderKey(KNBInitAdapter.class, "knb.init", "");
        ParamInfo paramInfo24 = new ParamInfo();
        paramInfo24.name = "";
        paramInfo24.required = false;
        paramInfo24.source = "";
        paramInfo24.sourceKey = "";
        paramInfo24.alias = "";
        paramInfo24.type = Context.class;
        paramInfos.put(builderKey24, paramInfo24);

        // First argument of buildCrashConfig. No spec builds it, so it is null unless the Registry
        // supplies one.
        BuilderKey builderKey25 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "snare");
        ParamInfo paramInfo25 = new ParamInfo();
        paramInfo25.name = "snare";
        paramInfo25.required = true;
        paramInfo25.source = "";
        paramInfo25.sourceKey = "";
        paramInfo25.alias = "";
        paramInfo25.type = SnareConfig.class;
        paramInfos.put(builderKey25, paramInfo25);

        // Argument of the config.init builder, whose spec name is "builder". builderSpec10 under
        // the same triple produces it with HornUUIDAdapter.buildConfiguration.
        BuilderKey builderKey26 = new BuilderKey(HornAdapter.class, "builder", "uuid");
        ParamInfo paramInfo26 = new ParamInfo();
        paramInfo26.name = "uuid";
        paramInfo26.required = true;
        paramInfo26.source = "";
        paramInfo26.sourceKey = "";
        paramInfo26.alias = "";
        paramInfo26.type = IUUIDService.class;
        paramInfos.put(builderKey26, paramInfo26);

        BuilderKey builderKey27 = new BuilderKey(CodeLogInitAdapter.class, "codelog.init", "");
        ParamInfo paramInfo27 = new ParamInfo();
        paramInfo27.name = "";
        paramInfo27.required = false;
        paramInfo27.source = "";
        paramInfo27.sourceKey = "";
        paramInfo27.alias = "";
        paramInfo27.type = Context.class;
        paramInfos.put(builderKey27, paramInfo27);

        // Read from the bizpay source and flagged true; being typed List, a missing entry resolves
        // to null, not an empty list.
        BuilderKey builderKey28 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "payCookie");
        ParamInfo paramInfo28 = new ParamInfo();
        paramInfo28.name = "payCookie";
        paramInfo28.required = true;
        paramInfo28.source = "bizpay";
        paramInfo28.sourceKey = "payCookie";
        paramInfo28.alias = "";
        paramInfo28.type = List.class;
        paramInfos.put(builderKey28, paramInfo28);

        BuilderKey builderKey29 = new BuilderKey(MsiInitAdapter.class, "msi.init", "appId");
        ParamInfo paramInfo29 = new ParamInfo();
        paramInfo29.name = "appId";
        paramInfo29.required = false;
        paramInfo29.source = "service";
        paramInfo29.sourceKey = "appId";
        paramInfo29.alias = "";
        paramInfo29.type = String.class;
        paramInfos.put(builderKey29, paramInfo29);

        // ExecutorService for sntp, with no builder; null unless the Registry supplies it.
        BuilderKey builderKey30 = new BuilderKey(NtpInitAdapter.class, "sntp", "executor");
        ParamInfo paramInfo30 = new ParamInfo();
        paramInfo30.name = "executor";
        paramInfo30.required = true;
        paramInfo30.source = "";
        paramInfo30.sourceKey = "";
        paramInfo30.alias = "";
        paramInfo30.type = ExecutorService.class;
        paramInfos.put(builderKey30, paramInfo30);

        BuilderKey builderKey31 = new BuilderKey(TTEInitAdapter.class, "tte.init", "delayMillis");
        ParamInfo paramInfo31 = new ParamInfo();
        paramInfo31.name = "delayMillis";
        paramInfo31.required = true;
        paramInfo31.source = "";
        paramInfo31.sourceKey = "";
        paramInfo31.alias = "";
        paramInfo31.type = Long.class;
        paramInfos.put(builderKey31, paramInfo31);

        BuilderKey builderKey32 = new BuilderKey(MSCInitAdapter.class, "msc.init", "wxAppId");
        ParamInfo paramInfo32 = new ParamInfo();
        paramInfo32.name = "wxAppId";
        paramInfo32.required = true;
        paramInfo32.source = "service";
        paramInfo32.sourceKey = "wxAppId";
        paramInfo32.alias = "";
        paramInfo32.type = String.class;
        paramInfos.put(builderKey32, paramInfo32);

        BuilderKey builderKey33 = new BuilderKey(LoganInitAdapter.class, "logan.init", "channel");
        ParamInfo paramInfo33 = new ParamInfo();
        paramInfo33.name = "channel";
        paramInfo33.required = true;
        paramInfo33.source = "build";
        paramInfo33.sourceKey = "channel";
        paramInfo33.alias = "";
        paramInfo33.type = String.class;
        paramInfos.put(builderKey33, paramInfo33);

        BuilderKey builderKey34 = new BuilderKey(UpdateInitAdapter.class, "update.init", "");
        ParamInfo paramInfo34 = new ParamInfo();
        paramInfo34.name = "";
        paramInfo34.required = false;
        paramInfo34.source = "";
        paramInfo34.sourceKey = "";
        paramInfo34.alias = "";
        paramInfo34.type = Context.class;
        paramInfos.put(builderKey34, paramInfo34);

        BuilderKey builderKey35 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "payHost");
        ParamInfo paramInfo35 = new ParamInfo();
        paramInfo35.name = "payHost";
        paramInfo35.required = true;
        paramInfo35.source = "bizpay";
        paramInfo35.sourceKey = "payHost";
        paramInfo35.alias = "";
        paramInfo35.type = String.class;
        paramInfos.put(builderKey35, paramInfo35);

        // Context argument of getIEnvironment, keyed under the environmentBuilder spec's name
        // rather than under knb.init.
        BuilderKey builderKey36 = new BuilderKey(KNBInitAdapter.class, "environmentBuilder", "");
        ParamInfo paramInfo36 = new ParamInfo();
        paramInfo36.name = "";
        paramInfo36.required = false;
        paramInfo36.source = "";
        paramInfo36.sourceKey = "";
        paramInfo36.alias = "";
        paramInfo36.type = Context.class;
        paramInfos.put(builderKey36, paramInfo36);

        // The only description with source "push"; getResolver creates that resolver the first
        // time this key is resolved.
        BuilderKey builderKey37 = new BuilderKey(PushInit.class, "push.init", "pushPassWord");
        ParamInfo paramInfo37 = new ParamInfo();
        paramInfo37.name = "pushPassWord";
        paramInfo37.required = false;
        paramInfo37.source = "push";
        paramInfo37.sourceKey = "pushPassWord";
        paramInfo37.alias = "";
        paramInfo37.type = String.class;
        paramInfos.put(builderKey37, paramInfo37);

        BuilderKey builderKey38 = new BuilderKey(EPassportInitAdapter.class, "epassport.setup", "");
        ParamInfo paramInfo38 = new ParamInfo();
        paramInfo38.name = "";
        paramInfo38.required = false;
        paramInfo38.source = "";
        paramInfo38.sourceKey = "";
        paramInfo38.alias = "";
        paramInfo38.type = Context.class;
        paramInfos.put(builderKey38, paramInfo38);

        BuilderKey builderKey39 = new BuilderKey(MSCInitAdapter.class, "msc.init", "mscAppCode");
        ParamInfo paramInfo39 = new ParamInfo();
        paramInfo39.name = "mscAppCode";
        paramInfo39.required = false;
        paramInfo39.source = "";
        paramInfo39.sourceKey = "";
        paramInfo39.alias = "mscAppCode";
        paramInfo39.type = String.class;
        paramInfos.put(builderKey39, paramInfo39);

        BuilderKey builderKey40 = new BuilderKey(MSCSharkInitAdapter.class, "msc.shark.init", "forceUseShark");
        ParamInfo paramInfo40 = new ParamInfo();
        paramInfo40.name = "forceUseShark";
        paramInfo40.required = true;
        paramInfo40.source = "";
        paramInfo40.sourceKey = "";
        paramInfo40.alias = "forceUseShark";
        paramInfo40.type = boolean.class;
        paramInfos.put(builderKey40, paramInfo40);

        BuilderKey builderKey41 = new BuilderKey(EPassportInitAdapter.class, "epassport.setup", "requiredParam");
        ParamInfo paramInfo41 = new ParamInfo();
        paramInfo41.name = "requiredParam";
        paramInfo41.required = true;
        paramInfo41.source = "";
        paramInfo41.sourceKey = "";
        paramInfo41.alias = "";
        paramInfo41.type = RequiredParam.class;
        paramInfos.put(builderKey41, paramInfo41);

        BuilderKey builderKey42 = new BuilderKey(ServiceLoaderInitAdapter.class, "serviceloader.setup", "runtime");
        ParamInfo paramInfo42 = new ParamInfo();
        paramInfo42.name = "runtime";
        paramInfo42.required = true;
        paramInfo42.source = "";
        paramInfo42.sourceKey = "";
        paramInfo42.alias = "";
        paramInfo42.type = ServiceLoaderRuntime.class;
        paramInfos.put(builderKey42, paramInfo42);

        BuilderKey builderKey43 = new BuilderKey(SharkPushInitAdapter.class, "sharkpush.init", "registerPushCallBack");
        ParamInfo paramInfo43 = new ParamInfo();
        paramInfo43.name = "registerPushCallBack";
        paramInfo43.required = true;
        paramInfo43.source = "";
        paramInfo43.sourceKey = "";
        paramInfo43.alias = "";
        paramInfo43.type = SharkPush.PushCallback.class;
        paramInfos.put(builderKey43, paramInfo43);

        BuilderKey builderKey44 = new BuilderKey(MSCInitAdapter.class, "msc.init", "enablePresetBasePackage");
        ParamInfo paramInfo44 = new ParamInfo();
        paramInfo44.name = "enablePresetBasePackage";
        paramInfo44.required = true;
        paramInfo44.source = "";
        paramInfo44.sourceKey = "";
        paramInfo44.alias = "enablePresetBasePackage";
        paramInfo44.type = boolean.class;
        paramInfos.put(builderKey44, paramInfo44);

        BuilderKey builderKey45 = new BuilderKey(XMPushInitAdapter.class, "mipush.init", "miAppId");
        ParamInfo paramInfo45 = new ParamInfo();
        paramInfo45.name = "miAppId";
        paramInfo45.required = false;
        paramInfo45.source = "";
        paramInfo45.sourceKey = "";
        paramInfo45.alias = "miAppId";
        paramInfo45.type = String.class;
        paramInfos.put(builderKey45, paramInfo45);

        // The factory argument of HornAdapter.buildConfiguration. No spec is registered under this
        // key, so it resolves to null unless the Registry supplies one.
        BuilderKey builderKey46 = new BuilderKey(HornAdapter.class, "builder", "factory");
        ParamInfo paramInfo46 = new ParamInfo();
        paramInfo46.name = "factory";
        paramInfo46.required = true;
        paramInfo46.source = "";
        paramInfo46.sourceKey = "";
        paramInfo46.alias = "";
        paramInfo46.type = RawCall.Factory.class;
        paramInfos.put(builderKey46, paramInfo46);

        // Keyed under the builder name statistics.environment. It is flagged false, so a missing
        // service catAppId makes building statistics.init's environment fail before genEnvironment
        // is called.
        BuilderKey builderKey47 = new BuilderKey(AnalyseAdapter.class, "statistics.environment", "catAppId");
        ParamInfo paramInfo47 = new ParamInfo();
        paramInfo47.name = "catAppId";
        paramInfo47.required = false;
        paramInfo47.source = "service";
        paramInfo47.sourceKey = "catAppId";
        paramInfo47.alias = "";
        paramInfo47.type = int.class;
        paramInfos.put(builderKey47, paramInfo47);

        // Flagged false, so a null from getNVLinker fails; the builder runs each time this key is
        // resolved.
        BuilderKey builderKey48 = new BuilderKey(LoganInitAdapter.class, "logan.init", "nvlinker");
        ParamInfo paramInfo48 = new ParamInfo();
        paramInfo48.name = "nvlinker";
        paramInfo48.required = false;
        paramInfo48.source = "";
        paramInfo48.sourceKey = "";
        paramInfo48.alias = "";
        paramInfo48.type = NVLinker.ILikner.class;
        paramInfos.put(builderKey48, paramInfo48);

        BuilderKey builderKey49 = new BuilderKey(MSCInitAdapter.class, "msc.init", "enableLimitLocationCount");
        ParamInfo paramInfo49 = new ParamInfo();
        paramInfo49.name = "enableLimitLocationCount";
        paramInfo49.required = true;
        paramInfo49.source = "";
        paramInfo49.sourceKey = "";
        paramInfo49.alias = "enableLimitLocationCount";
        paramInfo49.type = boolean.class;
        paramInfos.put(builderKey49, paramInfo49);

        BuilderKey builderKey50 = new BuilderKey(XMPushInitAdapter.class, "mipush.init", "miAppKey");
        ParamInfo paramInfo50 = new ParamInfo();
        paramInfo50.name = "miAppKey";
        paramInfo50.required = false;
        paramInfo50.source = "";
        paramInfo50.sourceKey = "";
        paramInfo50.alias = "miAppKey";
        paramInfo50.type = String.class;
        paramInfos.put(builderKey50, paramInfo50);

        BuilderKey builderKey51 = new BuilderKey(BabelInitAdapter.class, "BabelTask", "");
        ParamInfo paramInfo51 = new ParamInfo();
        paramInfo51.name = "";
        paramInfo51.required = false;
        paramInfo51.source = "";
        paramInfo51.sourceKey = "";
        paramInfo51.alias = "";
        paramInfo51.type = Context.class;
        paramInfos.put(builderKey51, paramInfo51);

        BuilderKey builderKey52 = new BuilderKey(OppoPushInitAdapter.class, "oppopush.init", "oppoAppKey");
        ParamInfo paramInfo52 = new ParamInfo();
        paramInfo52.name = "oppoAppKey";
        paramInfo52.required = false;
        paramInfo52.source = "";
        paramInfo52.sourceKey = "";
        paramInfo52.alias = "oppoAppKey";
        paramInfo52.type = String.class;
        paramInfos.put(builderKey52, paramInfo52);

        BuilderKey builderKey53 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "catAppId");
        ParamInfo paramInfo53 = new ParamInfo();
        paramInfo53.name = "catAppId";
        paramInfo53.required = false;
        paramInfo53.source = "service";
        paramInfo53.sourceKey = "catAppId";
        paramInfo53.alias = "";
        paramInfo53.type = int.class;
        paramInfos.put(builderKey53, paramInfo53);

        BuilderKey builderKey54 = new BuilderKey(MSCInitAdapter.class, "msc.init", "appId");
        ParamInfo paramInfo54 = new ParamInfo();
        paramInfo54.name = "appId";
        paramInfo54.required = false;
        paramInfo54.source = "service";
        paramInfo54.sourceKey = "appId";
        paramInfo54.alias = "";
        paramInfo54.type = String.class;
        paramInfos.put(builderKey54, paramInfo54);

        BuilderKey builderKey55 = new BuilderKey(ImageInitAdapter.class, "picasso.init", "");
        ParamInfo paramInfo55 = new ParamInfo();
        paramInfo55.name = "";
        paramInfo55.required = false;
        paramInfo55.source = "";
        paramInfo55.sourceKey = "";
        paramInfo55.alias = "";
        paramInfo55.type = Context.class;
        paramInfos.put(builderKey55, paramInfo55);

        BuilderKey builderKey56 = new BuilderKey(DDDInitAdapter.class, "ddd.init", "");
        ParamInfo paramInfo56 = new ParamInfo();
        paramInfo56.name = "";
        paramInfo56.required = false;
        paramInfo56.source = "";
        paramInfo56.sourceKey = "";
        paramInfo56.alias = "";
        paramInfo56.type = Context.class;
        paramInfos.put(builderKey56, paramInfo56);

        BuilderKey builderKey57 = new BuilderKey(LocationInitAdapter.class, "location.init", "okHttpClient");
        ParamInfo paramInfo57 = new ParamInfo();
        paramInfo57.name = "okHttpClient";
        paramInfo57.required = true;
        paramInfo57.source = "";
        paramInfo57.sourceKey = "";
        paramInfo57.alias = "";
        paramInfo57.type = OkHttpClient.class;
        paramInfos.put(builderKey57, paramInfo57);

        BuilderKey builderKey58 = new BuilderKey(BadgeInitAdapter.class, "badge.init", "stg");
        ParamInfo paramInfo58 = new ParamInfo();
        paramInfo58.name = "stg";
        paramInfo58.required = true;
        paramInfo58.source = "";
        paramInfo58.sourceKey = "";
        paramInfo58.alias = "";
        paramInfo58.type = Strategy.class;
        paramInfos.put(builderKey58, paramInfo58);

        // Routes to builderSpec12, getDDDLoaderEnvironment, whose spec shares this parameter's
        // name.
        BuilderKey builderKey59 = new BuilderKey(DDDInitAdapter.class, "ddd.init", "DDDLoaderEnvironment");
        ParamInfo paramInfo59 = new ParamInfo();
        paramInfo59.name = "DDDLoaderEnvironment";
        paramInfo59.required = false;
        paramInfo59.source = "";
        paramInfo59.sourceKey = "";
        paramInfo59.alias = "";
        paramInfo59.type = DDDLoaderEnvironment.class;
        paramInfos.put(builderKey59, paramInfo59);

        BuilderKey builderKey60 = new BuilderKey(UpdateInitAdapter.class, "update.init", "extraParamsProvider");
        ParamInfo paramInfo60 = new ParamInfo();
        paramInfo60.name = "extraParamsProvider";
        paramInfo60.required = true;
        paramInfo60.source = "";
        paramInfo60.sourceKey = "";
        paramInfo60.alias = "";
        paramInfo60.type = ExtraParamsProvider.class;
        paramInfos.put(builderKey60, paramInfo60);

        BuilderKey builderKey61 = new BuilderKey(MetricXAdapter.class, "apm.init", "");
        ParamInfo paramInfo61 = new ParamInfo();
        paramInfo61.name = "";
        paramInfo61.required = false;
        paramInfo61.source = "";
        paramInfo61.sourceKey = "";
        paramInfo61.alias = "";
        paramInfo61.type = Context.class;
        paramInfos.put(builderKey61, paramInfo61);

        // A build-sourced debug flagged true: a missing value reaches netsingleton.init as false.
        BuilderKey builderKey62 = new BuilderKey(NetSingletonInit.class, "netsingleton.init", "debug");
        ParamInfo paramInfo62 = new ParamInfo();
        paramInfo62.name = "debug";
        paramInfo62.required = true;
        paramInfo62.source = "build";
        paramInfo62.sourceKey = "debug";
        paramInfo62.alias = "";
        paramInfo62.type = boolean.class;
        paramInfos.put(builderKey62, paramInfo62);

        BuilderKey builderKey63 = new BuilderKey(KNBInitAdapter.class, "knb.init", "environment");
        ParamInfo paramInfo63 = new ParamInfo();
        paramInfo63.name = "environment";
        paramInfo63.required = false;
        paramInfo63.source = "";
        paramInfo63.sourceKey = "";
        paramInfo63.alias = "";
        paramInfo63.type = KNBWebManager.IEnvironment.class;
        paramInfos.put(builderKey63, paramInfo63);

        // Application-typed, so resolve answers it with the application context, or throws if none
        // exists yet.
        BuilderKey builderKey64 = new BuilderKey(LocationInitAdapter.class, "location.init", "");
        ParamInfo paramInfo64 = new ParamInfo();
        paramInfo64.name = "";
        paramInfo64.required = false;
        paramInfo64.source = "";
        paramInfo64.sourceKey = "";
        paramInfo64.alias = "";
        paramInfo64.type = Application.class;
        paramInfos.put(builderKey64, paramInfo64);

        BuilderKey builderKey65 = new BuilderKey(KLLoggerInit.class, "kllogger.init", "raptorTagsProvider");
        ParamInfo paramInfo65 = new ParamInfo();
        paramInfo65.name = "raptorTagsProvider";
        paramInfo65.required = true;
        paramInfo65.source = "";
        paramInfo65.sourceKey = "";
        paramInfo65.alias = "";
        paramInfo65.type = RaptorTagsProvider.class;
        paramInfos.put(builderKey65, paramInfo65);

        BuilderKey builderKey66 = new BuilderKey(BabelInitAdapter.class, "BabelTask", "babelConfig");
        ParamInfo paramInfo66 = new ParamInfo();
        paramInfo66.name = "babelConfig";
        paramInfo66.required = true;
        paramInfo66.source = "";
        paramInfo66.sourceKey = "";
        paramInfo66.alias = "";
        paramInfo66.type = BabelConfig.class;
        paramInfos.put(builderKey66, paramInfo66);

        BuilderKey builderKey67 = new BuilderKey(BatteryMonitorInit.class, "batterymonitor.init", "");
        ParamInfo paramInfo67 = new ParamInfo();
        paramInfo67.name = "";
        paramInfo67.required = false;
        paramInfo67.source = "";
        paramInfo67.sourceKey = "";
        paramInfo67.alias = "";
        paramInfo67.type = Application.class;
        paramInfos.put(builderKey67, paramInfo67);

        BuilderKey builderKey68 = new BuilderKey(MSCInitAdapter.class, "msc.init", "knbOpenUrl");
        ParamInfo paramInfo68 = new ParamInfo();
        paramInfo68.name = "knbOpenUrl";
        paramInfo68.required = false;
        paramInfo68.source = "";
        paramInfo68.sourceKey = "";
        paramInfo68.alias = "knbOpenUrl";
        paramInfo68.type = String.class;
        paramInfos.put(builderKey68, paramInfo68);

        BuilderKey builderKey69 = new BuilderKey(LocationInitAdapter.class, "location.init", "locateAuthKey");
        ParamInfo paramInfo69 = new ParamInfo();
        paramInfo69.name = "locateAuthKey";
        paramInfo69.required = false;
        paramInfo69.source = "service";
        paramInfo69.sourceKey = "locateAuthKey";
        paramInfo69.alias = "";
        paramInfo69.type = String.class;
        paramInfos.put(builderKey69, paramInfo69);

        BuilderKey builderKey70 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "payEnv");
        ParamInfo paramInfo70 = new ParamInfo();
        paramInfo70.name = "payEnv";
        paramInfo70.required = true;
        paramInfo70.source = "bizpay";
        paramInfo70.sourceKey = "payEnv";
        paramInfo70.alias = "";
        paramInfo70.type = String.class;
        paramInfos.put(builderKey70, paramInfo70);

        // Routes to builderSpec6 under the same key; that spec has no arguments, so resolve calls
        // buildCallFactory directly.
        BuilderKey builderKey71 = new BuilderKey(LocationInitAdapter.class, "location.init", "callFactory");
        ParamInfo paramInfo71 = new ParamInfo();
        paramInfo71.name = "callFactory";
        paramInfo71.required = true;
        paramInfo71.source = "";
        paramInfo71.sourceKey = "";
        paramInfo71.alias = "";
        paramInfo71.type = RawCall.Factory.class;
        paramInfos.put(builderKey71, paramInfo71);

        BuilderKey builderKey72 = new BuilderKey(NtpInitAdapter.class, "sntp", "");
        ParamInfo paramInfo72 = new ParamInfo();
        paramInfo72.name = "";
        paramInfo72.required = false;
        paramInfo72.source = "";
        paramInfo72.sourceKey = "";
        paramInfo72.alias = "";
        paramInfo72.type = Context.class;
        paramInfos.put(builderKey72, paramInfo72);

        BuilderKey builderKey73 = new BuilderKey(KNBInitAdapter.class, "knb.init", "titansThreadPoolService");
        ParamInfo paramInfo73 = new ParamInfo();
        paramInfo73.name = "titansThreadPoolService";
        paramInfo73.required = false;
        paramInfo73.source = "";
        paramInfo73.sourceKey = "";
        paramInfo73.alias = "";
        paramInfo73.type = IThreadPoolService.class;
        paramInfos.put(builderKey73, paramInfo73);

        BuilderKey builderKey74 = new BuilderKey(HotFixInit.class, "hotfix.init", "");
        ParamInfo paramInfo74 = new ParamInfo();
        paramInfo74.name = "";
        paramInfo74.required = false;
        paramInfo74.source = "";
        paramInfo74.sourceKey = "";
        paramInfo74.alias = "";
        paramInfo74.type = Context.class;
        paramInfos.put(builderKey74, paramInfo74);

        BuilderKey builderKey75 = new BuilderKey(EPassportInitAdapter.class, "epassport.setup", "theme");
        ParamInfo paramInfo75 = new ParamInfo();
        paramInfo75.name = "theme";
        paramInfo75.required = true;
        paramInfo75.source = "";
        paramInfo75.sourceKey = "";
        paramInfo75.alias = "";
        paramInfo75.type = EPassportTheme.class;
        paramInfos.put(builderKey75, paramInfo75);

        BuilderKey builderKey76 = new BuilderKey(MSCInitAdapter.class, "msc.init", "versionName");
        ParamInfo paramInfo76 = new ParamInfo();
        paramInfo76.name = "versionName";
        paramInfo76.required = false;
        paramInfo76.source = "build";
        paramInfo76.sourceKey = "versionName";
        paramInfo76.alias = "";
        paramInfo76.type = String.class;
        paramInfos.put(builderKey76, paramInfo76);

        BuilderKey builderKey77 = new BuilderKey(MTGuardInitAdapter.class, "mtguard.init", "reporter");
        ParamInfo paramInfo77 = new ParamInfo();
        paramInfo77.name = "reporter";
        paramInfo77.required = true;
        paramInfo77.source = "";
        paramInfo77.sourceKey = "";
        paramInfo77.alias = "";
        paramInfo77.type = IMTGuardCrashLogReporter.class;
        paramInfos.put(builderKey77, paramInfo77);

        BuilderKey builderKey78 = new BuilderKey(KLLoggerInit.class, "kllogger.init", "");
        ParamInfo paramInfo78 = new ParamInfo();
        paramInfo78.name = "";
        paramInfo78.required = false;
        paramInfo78.source = "";
        paramInfo78.sourceKey = "";
        paramInfo78.alias = "";
        paramInfo78.type = Context.class;
        paramInfos.put(builderKey78, paramInfo78);

        BuilderKey builderKey79 = new BuilderKey(KLLoggerInit.class, "kllogger.init", "debug");
        ParamInfo paramInfo79 = new ParamInfo();
        paramInfo79.name = "debug";
        paramInfo79.required = false;
        paramInfo79.source = "build";
        paramInfo79.sourceKey = "debug";
        paramInfo79.alias = "";
        paramInfo79.type = boolean.class;
        paramInfos.put(builderKey79, paramInfo79);

        BuilderKey builderKey80 = new BuilderKey(OppoPushInitAdapter.class, "oppopush.init", "oppoAppSecret");
        ParamInfo paramInfo80 = new ParamInfo();
        paramInfo80.name = "oppoAppSecret";
        paramInfo80.required = false;
        paramInfo80.source = "";
        paramInfo80.sourceKey = "";
        paramInfo80.alias = "oppoAppSecret";
        paramInfo80.type = String.class;
        paramInfos.put(builderKey80, paramInfo80);

        BuilderKey builderKey81 = new BuilderKey(LocationInitAdapter.class, "location.init", "requestCityId");
        ParamInfo paramInfo81 = new ParamInfo();
        paramInfo81.name = "requestCityId";
        paramInfo81.required = true;
        paramInfo81.source = "";
        paramInfo81.sourceKey = "";
        paramInfo81.alias = "requestCityId";
        paramInfo81.type = String.class;
        paramInfos.put(builderKey81, paramInfo81);

        BuilderKey builderKey82 = new BuilderKey(UpdateInitAdapter.class, "update.init", "ddAppName");
        ParamInfo paramInfo82 = new ParamInfo();
        paramInfo82.name = "ddAppName";
        paramInfo82.required = false;
        paramInfo82.source = "service";
        paramInfo82.sourceKey = "ddAppName";
        paramInfo82.alias = "";
        paramInfo82.type = String.class;
        paramInfos.put(builderKey82, paramInfo82);

        // Argument of buildEnv; builderSpec19 under the same key builds it with
        // MetricXReporterInit.buildEnvReporter.
        BuilderKey builderKey83 = new BuilderKey(MetricXAdapter.class, "envBuilder", "reporter");
        ParamInfo paramInfo83 = new ParamInfo();
        paramInfo83.name = "reporter";
        paramInfo83.required = true;
        paramInfo83.source = "";
        paramInfo83.sourceKey = "";
        paramInfo83.alias = "";
        paramInfo83.type = ErrorReporter.class;
        paramInfos.put(builderKey83, paramInfo83);

        BuilderKey builderKey84 = new BuilderKey(MSCInitAdapter.class, "msc.init", "enableInnerMetaInfo");
        ParamInfo paramInfo84 = new ParamInfo();
        paramInfo84.name = "enableInnerMetaInfo";
        paramInfo84.required = true;
        paramInfo84.source = "";
        paramInfo84.sourceKey = "";
        paramInfo84.alias = "enableInnerMetaInfo";
        paramInfo84.type = boolean.class;
        paramInfos.put(builderKey84, paramInfo84);

        BuilderKey builderKey85 = new BuilderKey(HuaWeiPushInitAdapter.class, "huaweipush.init", "");
        ParamInfo paramInfo85 = new ParamInfo();
        paramInfo85.name = "";
        paramInfo85.required = false;
        paramInfo85.source = "";
        paramInfo85.sourceKey = "";
        paramInfo85.alias = "";
        paramInfo85.type = Context.class;
        paramInfos.put(builderKey85, paramInfo85);

        BuilderKey builderKey86 = new BuilderKey(MetricXAdapter.class, "crash.init", "");
        ParamInfo paramInfo86 = new ParamInfo();
        paramInfo86.name = "";
        paramInfo86.required = false;
        paramInfo86.source = "";
        paramInfo86.sourceKey = "";
        paramInfo86.alias = "";
        paramInfo86.type = Context.class;
        paramInfos.put(builderKey86, paramInfo86);

        BuilderKey builderKey87 = new BuilderKey(CodeScanInit.class, "codescan.init", "catAppId");
        ParamInfo paramInfo87 = new ParamInfo();
        paramInfo87.name = "catAppId";
        paramInfo87.required = false;
        paramInfo87.source = "service";
        paramInfo87.sourceKey = "catAppId";
        paramInfo87.alias = "";
        paramInfo87.type = int.class;
        paramInfos.put(builderKey87, paramInfo87);

        BuilderKey builderKey88 = new BuilderKey(MsiInitAdapter.class, "msi.init", "");
        ParamInfo paramInfo88 = new ParamInfo();
        paramInfo88.name = "";
        paramInfo88.required = false;
        paramInfo88.source = "";
        paramInfo88.sourceKey = "";
        paramInfo88.alias = "";
        paramInfo88.type = Application.class;
        paramInfos.put(builderKey88, paramInfo88);

        BuilderKey builderKey89 = new BuilderKey(LaunchStatisticsInitAdapter.class, "launch.init", "mainClassList");
        ParamInfo paramInfo89 = new ParamInfo();
        paramInfo89.name = "mainClassList";
        paramInfo89.required = false;
        paramInfo89.source = "";
        paramInfo89.sourceKey = "";
        paramInfo89.alias = "mainClassList";
        paramInfo89.type = String.class;
        paramInfos.put(builderKey89, paramInfo89);

        // Argument of the config.init builder; builderSpec7 under the same key produces it with
        // HornPushAdapter.pushService.
        BuilderKey builderKey90 = new BuilderKey(HornAdapter.class, "builder", "push");
        ParamInfo paramInfo90 = new ParamInfo();
        paramInfo90.name = "push";
        paramInfo90.required = true;
        paramInfo90.source = "";
        paramInfo90.sourceKey = "";
        paramInfo90.alias = "";
        paramInfo90.type = ISharkPushService.class;
        paramInfos.put(builderKey90, paramInfo90);

        // A boxed Boolean, so defaultValueOf returns null rather than false when nothing supplies
        // it.
        BuilderKey builderKey91 = new BuilderKey(BabelInitAdapter.class, "BabelTask", "babelDebug");
        ParamInfo paramInfo91 = new ParamInfo();
        paramInfo91.name = "babelDebug";
        paramInfo91.required = true;
        paramInfo91.source = "";
        paramInfo91.sourceKey = "";
        paramInfo91.alias = "";
        paramInfo91.type = Boolean.class;
        paramInfos.put(builderKey91, paramInfo91);

        BuilderKey builderKey92 = new BuilderKey(MsiInitAdapter.class, "msi.init", "mmpAppCode");
        ParamInfo paramInfo92 = new ParamInfo();
        paramInfo92.name = "mmpAppCode";
        paramInfo92.required = true;
        paramInfo92.source = "service";
        paramInfo92.sourceKey = "mmpAppCode";
        paramInfo92.alias = "";
        paramInfo92.type = String.class;
        paramInfos.put(builderKey92, paramInfo92);

        BuilderKey builderKey93 = new BuilderKey(UpdateInitAdapter.class, "update.init", "featureConfig");
        ParamInfo paramInfo93 = new ParamInfo();
        paramInfo93.name = "featureConfig";
        paramInfo93.required = true;
        paramInfo93.source = "";
        paramInfo93.sourceKey = "";
        paramInfo93.alias = "";
        paramInfo93.type = FeatureConfig.class;
        paramInfos.put(builderKey93, paramInfo93);

        BuilderKey builderKey94 = new BuilderKey(UpdateInitAdapter.class, "update.init", "callFactory");
        ParamInfo paramInfo94 = new ParamInfo();
        paramInfo94.name = "callFactory";
        paramInfo94.required = true;
        paramInfo94.source = "";
        paramInfo94.sourceKey = "";
        paramInfo94.alias = "";
        paramInfo94.type = RawCall.Factory.class;
        paramInfos.put(builderKey94, paramInfo94);

        BuilderKey builderKey95 = new BuilderKey(ImageInitAdapter.class, "picasso.setUp", "config");
        ParamInfo paramInfo95 = new ParamInfo();
        paramInfo95.name = "config";
        paramInfo95.required = true;
        paramInfo95.source = "";
        paramInfo95.sourceKey = "";
        paramInfo95.alias = "";
        paramInfo95.type = com.squareup.picasso.model.e.class;
        paramInfos.put(builderKey95, paramInfo95);

        // Context argument of buildEnv; answered with the application context, or with the stored
        // context before one exists.
        BuilderKey builderKey96 = new BuilderKey(MetricXAdapter.class, "envBuilder", "");
        ParamInfo paramInfo96 = new ParamInfo();
        paramInfo96.name = "";
        paramInfo96.required = false;
        paramInfo96.source = "";
        paramInfo96.sourceKey = "";
        paramInfo96.alias = "";
        paramInfo96.type = Context.class;
        paramInfos.put(builderKey96, paramInfo96);

        BuilderKey builderKey97 = new BuilderKey(MSCInitAdapter.class, "msc.init", "versionCode");
        ParamInfo paramInfo97 = new ParamInfo();
        paramInfo97.name = "versionCode";
        paramInfo97.required = false;
        paramInfo97.source = "build";
        paramInfo97.sourceKey = "versionCode";
        paramInfo97.alias = "";
        paramInfo97.type = int.class;
        paramInfos.put(builderKey97, paramInfo97);

        BuilderKey builderKey98 = new BuilderKey(FfpAdapter.class, "ffp2.init", "");
        ParamInfo paramInfo98 = new ParamInfo();
        paramInfo98.name = "";
        paramInfo98.required = false;
        paramInfo98.source = "";
        paramInfo98.sourceKey = "";
        paramInfo98.alias = "";
        paramInfo98.type = Context.class;
        paramInfos.put(builderKey98, paramInfo98);

        BuilderKey builderKey99 = new BuilderKey(ChannelInitAdapter.class, "channel.init", "apkHashKey");
        ParamInfo paramInfo99 = new ParamInfo();
        paramInfo99.name = "apkHashKey";
        paramInfo99.required = true;
        paramInfo99.source = "";
        paramInfo99.sourceKey = "";
        paramInfo99.alias = "apkHashKey";
        paramInfo99.type = String.class;
        paramInfos.put(builderKey99, paramInfo99);

        BuilderKey builderKey100 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "wxAppId");
        ParamInfo paramInfo100 = new ParamInfo();
        paramInfo100.name = "wxAppId";
        paramInfo100.required = true;
        paramInfo100.source = "service";
        paramInfo100.sourceKey = "wxAppId";
        paramInfo100.alias = "";
        paramInfo100.type = String.class;
        paramInfos.put(builderKey100, paramInfo100);

        BuilderKey builderKey101 = new BuilderKey(NtpInitAdapter.class, "sntp", "timeout");
        ParamInfo paramInfo101 = new ParamInfo();
        paramInfo101.name = "timeout";
        paramInfo101.required = true;
        paramInfo101.source = "";
        paramInfo101.sourceKey = "";
        paramInfo101.alias = "";
        paramInfo101.type = int.class;
        paramInfos.put(builderKey101, paramInfo101);

        BuilderKey builderKey102 = new BuilderKey(FMPInitAdapter.class, "HybridTask", "fmpHornToken");
        ParamInfo paramInfo102 = new ParamInfo();
        paramInfo102.name = "fmpHornToken";
        paramInfo102.required = false;
        paramInfo102.source = "";
        paramInfo102.sourceKey = "";
        paramInfo102.alias = "fmpHornToken";
        paramInfo102.type = String.class;
        paramInfos.put(builderKey102, paramInfo102);

        BuilderKey builderKey103 = new BuilderKey(RouterInitAdapter.class, "setup.router", "dbg");
        ParamInfo paramInfo103 = new ParamInfo();
        paramInfo103.name = "dbg";
        paramInfo103.required = true;
        paramInfo103.source = "build";
        paramInfo103.sourceKey = "debug";
        paramInfo103.alias = "";
        paramInfo103.type = boolean.class;
        paramInfos.put(builderKey103, paramInfo103);

        BuilderKey builderKey104 = new BuilderKey(NetSingletonInit.class, "netsingleton.init", "");
        ParamInfo paramInfo104 = new ParamInfo();
        paramInfo104.name = "";
        paramInfo104.required = false;
        paramInfo104.source = "";
        paramInfo104.sourceKey = "";
        paramInfo104.alias = "";
        paramInfo104.type = Application.class;
        paramInfos.put(builderKey104, paramInfo104);

        BuilderKey builderKey105 = new BuilderKey(FeedbackBlockMonitorAdapter.class, "ffp2.feedbackblock.init", "");
        ParamInfo paramInfo105 = new ParamInfo();
        paramInfo105.name = "";
        paramInfo105.required = false;
        paramInfo105.source = "";
        paramInfo105.sourceKey = "";
        paramInfo105.alias = "";
        paramInfo105.type = Application.class;
        paramInfos.put(builderKey105, paramInfo105);

        BuilderKey builderKey106 = new BuilderKey(MsiInitAdapter.class, "msi.init", "appIdDebug");
        ParamInfo paramInfo106 = new ParamInfo();
        paramInfo106.name = "appIdDebug";
        paramInfo106.required = true;
        paramInfo106.source = "service";
        paramInfo106.sourceKey = "appIdDebug";
        paramInfo106.alias = "";
        paramInfo106.type = String.class;
        paramInfos.put(builderKey106, paramInfo106);

        BuilderKey builderKey107 = new BuilderKey(StorageMetricsInit.class, "storage.metrics", "strategyHornTag");
        ParamInfo paramInfo107 = new ParamInfo();
        paramInfo107.name = "strategyHornTag";
        paramInfo107.required = true;
        paramInfo107.source = "";
        paramInfo107.sourceKey = "";
        paramInfo107.alias = "strategyHornTag";
        paramInfo107.type = String.class;
        paramInfos.put(builderKey107, paramInfo107);

        BuilderKey builderKey108 = new BuilderKey(LocationInitAdapter.class, "location.init", "locateChannel");
        ParamInfo paramInfo108 = new ParamInfo();
        paramInfo108.name = "locateChannel";
        paramInfo108.required = true;
        paramInfo108.source = "";
        paramInfo108.sourceKey = "";
        paramInfo108.alias = "locateChannel";
        paramInfo108.type = String.class;
        paramInfos.put(builderKey108, paramInfo108);

        BuilderKey builderKey109 = new BuilderKey(LoganInitAdapter.class, "logan.init", "appId");
        ParamInfo paramInfo109 = new ParamInfo();
        paramInfo109.name = "appId";
        paramInfo109.required = true;
        paramInfo109.source = "service";
        paramInfo109.sourceKey = "catAppId";
        paramInfo109.alias = "";
        paramInfo109.type = int.class;
        paramInfos.put(builderKey109, paramInfo109);

        BuilderKey builderKey110 = new BuilderKey(MTMapAdapter.class, "map.init", "");
        ParamInfo paramInfo110 = new ParamInfo();
        paramInfo110.name = "";
        paramInfo110.required = false;
        paramInfo110.source = "";
        paramInfo110.sourceKey = "";
        paramInfo110.alias = "";
        paramInfo110.type = Context.class;
        paramInfos.put(builderKey110, paramInfo110);

        // crashBuilder, apmBuilder and envBuilder each take an ErrorReporter under the name
        // "reporter". Each one is keyed and built separately.
        BuilderKey builderKey111 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "reporter");
        // Routes to builderSpec24, buildCrashReporter, which takes no arguments; its result fills
        // the fifth argument of buildCrashConfig.
        ParamInfo paramInfo111 = new ParamInfo();
        paramInfo111.name = "reporter";
        paramInfo111.required = true;
        paramInfo111.source = "";
        paramInfo111.sourceKey = "";
        paramInfo111.alias = "";
        paramInfo111.type = ErrorReporter.class;
        paramInfos.put(builderKey111, paramInfo111);

        // Routes to builderSpec1, buildApmReporter, the second argument of buildMetricsConfig.
        BuilderKey builderKey112 = new BuilderKey(MetricXAdapter.class, "apmBuilder", "reporter");
        ParamInfo paramInfo112 = new ParamInfo();
        paramInfo112.name = "reporter";
        paramInfo112.required = true;
        paramInfo112.source = "";
        paramInfo112.sourceKey = "";
        paramInfo112.alias = "";
        paramInfo112.type = ErrorReporter.class;
        paramInfos.put(builderKey112, paramInfo112);

        // Routes to builderSpec4, getIWhiteSet; flagged true, so a null from it is passed on.
        BuilderKey builderKey113 = new BuilderKey(KNBInitAdapter.class, "knb.init", "whiteSet");
        ParamInfo paramInfo113 = new ParamInfo();
        paramInfo113.name = "whiteSet";
        paramInfo113.required = true;
        paramInfo113.source = "";
        paramInfo113.sourceKey = "";
        paramInfo113.alias = "";
        paramInfo113.type = KNBWebManager.IWhiteSet.class;
        paramInfos.put(builderKey113, paramInfo113);

        BuilderKey builderKey114 = new BuilderKey(CodeLogInitAdapter.class, "codelog.init", "extra");
        ParamInfo paramInfo114 = new ParamInfo();
        paramInfo114.name = "extra";
        paramInfo114.required = false;
        paramInfo114.source = "";
        paramInfo114.sourceKey = "";
        paramInfo114.alias = "";
        paramInfo114.type = ExtraLogInfo.class;
        paramInfos.put(builderKey114, paramInfo114);

        BuilderKey builderKey115 = new BuilderKey(RouterInitAdapter.class, "setup.arbiter", "");
        ParamInfo paramInfo115 = new ParamInfo();
        paramInfo115.name = "";
        paramInfo115.required = false;
        paramInfo115.source = "";
        paramInfo115.sourceKey = "";
        paramInfo115.alias = "";
        paramInfo115.type = Context.class;
        paramInfos.put(builderKey115, paramInfo115);

        BuilderKey builderKey116 = new BuilderKey(LocationInitAdapter.class, "location.init", "uuid");
        ParamInfo paramInfo116 = new ParamInfo();
        paramInfo116.name = "uuid";
        paramInfo116.required = true;
        paramInfo116.source = "device";
        paramInfo116.sourceKey = "uuid";
        paramInfo116.alias = "";
        paramInfo116.type = String.class;
        paramInfos.put(builderKey116, paramInfo116);

        BuilderKey builderKey117 = new BuilderKey(StorageMetricsInit.class, "storage.metrics", "");
        ParamInfo paramInfo117 = new ParamInfo();
        paramInfo117.name = "";
        paramInfo117.required = false;
        paramInfo117.source = "";
        paramInfo117.sourceKey = "";
        paramInfo117.alias = "";
        paramInfo117.type = Context.class;
        paramInfos.put(builderKey117, paramInfo117);

        BuilderKey builderKey118 = new BuilderKey(BadgeInitAdapter.class, "badge.init", "");
        ParamInfo paramInfo118 = new ParamInfo();
        paramInfo118.name = "";
        paramInfo118.required = false;
        paramInfo118.source = "";
        paramInfo118.sourceKey = "";
        paramInfo118.alias = "";
        paramInfo118.type = Application.class;
        paramInfos.put(builderKey118, paramInfo118);

        BuilderKey builderKey119 = new BuilderKey(NtpInitAdapter.class, "sntp", "callFactory");
        ParamInfo paramInfo119 = new ParamInfo();
        paramInfo119.name = "callFactory";
        paramInfo119.required = true;
        paramInfo119.source = "";
        paramInfo119.sourceKey = "";
        paramInfo119.alias = "";
        paramInfo119.type = RawCall.Factory.class;
        paramInfos.put(builderKey119, paramInfo119);

        BuilderKey builderKey120 = new BuilderKey(NetSingletonInit.class, "netsingleton.init", "catAppId");
        ParamInfo paramInfo120 = new ParamInfo();
        paramInfo120.name = "catAppId";
        paramInfo120.required = false;
        paramInfo120.source = "service";
        paramInfo120.sourceKey = "catAppId";
        paramInfo120.alias = "";
        paramInfo120.type = int.class;
        paramInfos.put(builderKey120, paramInfo120);

        BuilderKey builderKey121 = new BuilderKey(LaunchStatisticsInitAdapter.class, "launch.attach.init", "splashClass");
        ParamInfo paramInfo121 = new ParamInfo();
        paramInfo121.name = "splashClass";
        paramInfo121.required = true;
        paramInfo121.source = "";
        paramInfo121.sourceKey = "";
        paramInfo121.alias = "";
        paramInfo121.type = String.class;
        paramInfos.put(builderKey121, paramInfo121);

        BuilderKey builderKey122 = new BuilderKey(FfpAdapter.class, "ffp2.init", "ffpShell");
        ParamInfo paramInfo122 = new ParamInfo();
        paramInfo122.name = "ffpShell";
        paramInfo122.required = true;
        paramInfo122.source = "";
        paramInfo122.sourceKey = "";
        paramInfo122.alias = "";
        paramInfo122.type = IShell.class;
        paramInfos.put(builderKey122, paramInfo122);

        BuilderKey builderKey123 = new BuilderKey(HornAdapter.class, "config.init", "");
        ParamInfo paramInfo123 = new ParamInfo();
        paramInfo123.name = "";
        paramInfo123.required = false;
        paramInfo123.source = "";
        paramInfo123.sourceKey = "";
        paramInfo123.alias = "";
        paramInfo123.type = Context.class;
        paramInfos.put(builderKey123, paramInfo123);

        BuilderKey builderKey124 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "");
        ParamInfo paramInfo124 = new ParamInfo();
        paramInfo124.name = "";
        paramInfo124.required = false;
        paramInfo124.source = "";
        paramInfo124.sourceKey = "";
        paramInfo124.alias = "";
        paramInfo124.type = Application.class;
        paramInfos.put(builderKey124, paramInfo124);

        // Routes to builderSpec17 under the same key; the value is the HornConfiguration built
        // from factory, uuid and push.
        BuilderKey builderKey125 = new BuilderKey(HornAdapter.class, "config.init", "config");
        ParamInfo paramInfo125 = new ParamInfo();
        paramInfo125.name = "config";
        paramInfo125.required = true;
        paramInfo125.source = "";
        paramInfo125.sourceKey = "";
        paramInfo125.alias = "";
        paramInfo125.type = HornConfiguration.class;
        paramInfos.put(builderKey125, paramInfo125);

        BuilderKey builderKey126 = new BuilderKey(HornAdapter.class, "config.init", "debug");
        ParamInfo paramInfo126 = new ParamInfo();
        paramInfo126.name = "debug";
        paramInfo126.required = true;
        paramInfo126.source = "";
        paramInfo126.sourceKey = "";
        paramInfo126.alias = "";
        paramInfo126.type = boolean.class;
        paramInfos.put(builderKey126, paramInfo126);

        // A boolean flagged true: false when nothing supplies it, and that false is what
        // buildCrashConfig receives.
        BuilderKey builderKey127 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "logan");
        ParamInfo paramInfo127 = new ParamInfo();
        paramInfo127.name = "logan";
        paramInfo127.required = true;
        paramInfo127.source = "";
        paramInfo127.sourceKey = "";
        paramInfo127.alias = "";
        paramInfo127.type = boolean.class;
        paramInfos.put(builderKey127, paramInfo127);

        BuilderKey builderKey128 = new BuilderKey(PrivacyInitAdapter.class, "privacy.init", "");
        ParamInfo paramInfo128 = new ParamInfo();
        paramInfo128.name = "";
        paramInfo128.required = false;
        paramInfo128.source = "";
        paramInfo128.sourceKey = "";
        paramInfo128.alias = "";
        paramInfo128.type = Application.class;
        paramInfos.put(builderKey128, paramInfo128);

        BuilderKey builderKey129 = new BuilderKey(MSCInitAdapter.class, "msc.init", "mscAliasAppName");
        ParamInfo paramInfo129 = new ParamInfo();
        paramInfo129.name = "mscAliasAppName";
        paramInfo129.required = true;
        paramInfo129.source = "";
        paramInfo129.sourceKey = "";
        paramInfo129.alias = "mscAliasAppName";
        paramInfo129.type = String.class;
        paramInfos.put(builderKey129, paramInfo129);

        // Routes to builderSpec3, envBuilder; flagged false, so a null AppEnvironment fails.
        BuilderKey builderKey130 = new BuilderKey(MetricXAdapter.class, "apm.setUp", "env");
        ParamInfo paramInfo130 = new ParamInfo();
        paramInfo130.name = "env";
        paramInfo130.required = false;
        paramInfo130.source = "";
        paramInfo130.sourceKey = "";
        paramInfo130.alias = "";
        paramInfo130.type = MetricX.AppEnvironment.class;
        paramInfos.put(builderKey130, paramInfo130);

        BuilderKey builderKey131 = new BuilderKey(MTBizPaySDKInit.class, "mtbizpaysdk.init", "bizAppName");
        ParamInfo paramInfo131 = new ParamInfo();
        paramInfo131.name = "bizAppName";
        paramInfo131.required = false;
        paramInfo131.source = "bizpay";
        paramInfo131.sourceKey = "bizAppName";
        paramInfo131.alias = "";
        paramInfo131.type = String.class;
        paramInfos.put(builderKey131, paramInfo131);

        BuilderKey builderKey132 = new BuilderKey(MZPushInitAdapter.class, "meizupush.init", "mzAppId");
        ParamInfo paramInfo132 = new ParamInfo();
        paramInfo132.name = "mzAppId";
        paramInfo132.required = false;
        paramInfo132.source = "";
        paramInfo132.sourceKey = "";
        paramInfo132.alias = "mzAppId";
        paramInfo132.type = String.class;
        paramInfos.put(builderKey132, paramInfo132);

        BuilderKey builderKey133 = new BuilderKey(ServiceLoaderInitAdapter.class, "serviceloader.setup", "");
        ParamInfo paramInfo133 = new ParamInfo();
        paramInfo133.name = "";
        paramInfo133.required = false;
        paramInfo133.source = "";
        paramInfo133.sourceKey = "";
        paramInfo133.alias = "";
        paramInfo133.type = Context.class;
        paramInfos.put(builderKey133, paramInfo133);

        BuilderKey builderKey134 = new BuilderKey(EPassportThirdPartyInitAdapter.class, "epassport.thirdparty.init", "");
        ParamInfo paramInfo134 = new ParamInfo();
        paramInfo134.name = "";
        paramInfo134.required = false;
        paramInfo134.source = "";
        paramInfo134.sourceKey = "";
        paramInfo134.alias = "";
        paramInfo134.type = Context.class;
        paramInfos.put(builderKey134, paramInfo134);

        BuilderKey builderKey135 = new BuilderKey(PushInit.class, "push.init", "catAppId");
        ParamInfo paramInfo135 = new ParamInfo();
        paramInfo135.name = "catAppId";
        paramInfo135.required = false;
        paramInfo135.source = "service";
        paramInfo135.sourceKey = "catAppId";
        paramInfo135.alias = "";
        paramInfo135.type = int.class;
        paramInfos.put(builderKey135, paramInfo135);

        BuilderKey builderKey136 = new BuilderKey(BadgeInitAdapter.class, "badge.init", "prd");
        ParamInfo paramInfo136 = new ParamInfo();
        paramInfo136.name = "prd";
        paramInfo136.required = true;
        paramInfo136.source = "";
        paramInfo136.sourceKey = "";
        paramInfo136.alias = "";
        paramInfo136.type = BadgeProducer.class;
        paramInfos.put(builderKey136, paramInfo136);

        // cips.setup's only parameter, a Context, answered by the application context.
        BuilderKey builderKey137 = new BuilderKey(StorageInit.class, "cips.setup", "");
        ParamInfo paramInfo137 = new ParamInfo();
        paramInfo137.name = "";
        paramInfo137.required = false;
        paramInfo137.source = "";
        paramInfo137.sourceKey = "";
        paramInfo137.alias = "";
        paramInfo137.type = Context.class;
        paramInfos.put(builderKey137, paramInfo137);

        BuilderKey builderKey138 = new BuilderKey(MTMapAdapter.class, "map.init", "sig");
        ParamInfo paramInfo138 = new ParamInfo();
        paramInfo138.name = "sig";
        paramInfo138.required = true;
        paramInfo138.source = "";
        paramInfo138.sourceKey = "";
        paramInfo138.alias = "";
        paramInfo138.type = String.class;
        paramInfos.put(builderKey138, paramInfo138);

        BuilderKey builderKey139 = new BuilderKey(MetricXAdapter.class, "apm.init", "config");
        ParamInfo paramInfo139 = new ParamInfo();
        paramInfo139.name = "config";
        paramInfo139.required = false;
        paramInfo139.source = "";
        paramInfo139.sourceKey = "";
        paramInfo139.alias = "";
        paramInfo139.type = MetricsConfig.class;
        paramInfos.put(builderKey139, paramInfo139);

        BuilderKey builderKey140 = new BuilderKey(UpdateInitAdapter.class, "update.init", "versionCode");
        ParamInfo paramInfo140 = new ParamInfo();
        paramInfo140.name = "versionCode";
        paramInfo140.required = false;
        paramInfo140.source = "build";
        paramInfo140.sourceKey = "versionCode";
        paramInfo140.alias = "";
        paramInfo140.type = int.class;
        paramInfos.put(builderKey140, paramInfo140);

        BuilderKey builderKey141 = new BuilderKey(LaunchStatisticsInitAdapter.class, "launch.init", "splashClass");
        ParamInfo paramInfo141 = new ParamInfo();
        paramInfo141.name = "splashClass";
        paramInfo141.required = true;
        paramInfo141.source = "";
        paramInfo141.sourceKey = "";
        paramInfo141.alias = "";
        paramInfo141.type = String.class;
        paramInfos.put(builderKey141, paramInfo141);

        BuilderKey builderKey142 = new BuilderKey(MTMapAdapter.class, "map.init", "catAppId");
        ParamInfo paramInfo142 = new ParamInfo();
        paramInfo142.name = "catAppId";
        paramInfo142.required = false;
        paramInfo142.source = "service";
        paramInfo142.sourceKey = "catAppId";
        paramInfo142.alias = "";
        paramInfo142.type = int.class;
        paramInfos.put(builderKey142, paramInfo142);

        BuilderKey builderKey143 = new BuilderKey(DeviceInitAdapter.class, "device.deviceinfo.init", "");
        ParamInfo paramInfo143 = new ParamInfo();
        paramInfo143.name = "";
        paramInfo143.required = false;
        paramInfo143.source = "";
        paramInfo143.sourceKey = "";
        paramInfo143.alias = "";
        paramInfo143.type = Context.class;
        paramInfos.put(builderKey143, paramInfo143);

        BuilderKey builderKey144 = new BuilderKey(RouterInitAdapter.class, "setup.router", "rt");
        ParamInfo paramInfo144 = new ParamInfo();
        paramInfo144.name = "rt";
        paramInfo144.required = true;
        paramInfo144.source = "";
        paramInfo144.sourceKey = "";
        paramInfo144.alias = "";
        paramInfo144.type = CityIdProvider.class;
        paramInfos.put(builderKey144, paramInfo144);

        // Second argument of genEnvironment, read from the service source under lxAppName and
        // flagged false, so a missing value fails the statistics.init environment.
        BuilderKey builderKey145 = new BuilderKey(AnalyseAdapter.class, "statistics.environment", "lxAppName");
        ParamInfo paramInfo145 = new ParamInfo();
        paramInfo145.name = "lxAppName";
        paramInfo145.required = false;
        paramInfo145.source = "service";
        paramInfo145.sourceKey = "lxAppName";
        paramInfo145.alias = "";
        paramInfo145.type = String.class;
        paramInfos.put(builderKey145, paramInfo145);

        BuilderKey builderKey146 = new BuilderKey(StorageMetricsInit.class, "storage.metrics", "fileMetricsToken");
        ParamInfo paramInfo146 = new ParamInfo();
        paramInfo146.name = "fileMetricsToken";
        paramInfo146.required = true;
        paramInfo146.source = "";
        paramInfo146.sourceKey = "";
        paramInfo146.alias = "fileMetricsToken";
        paramInfo146.type = String.class;
        paramInfos.put(builderKey146, paramInfo146);

        // The task-side description that routes resolve to builderSpec21. It is flagged false, so
        // a null IEnvironment from genEnvironment fails.
        BuilderKey builderKey147 = new BuilderKey(AnalyseAdapter.class, "statistics.init", "environment");
        ParamInfo paramInfo147 = new ParamInfo();
        paramInfo147.name = "environment";
        paramInfo147.required = false;
        paramInfo147.source = "";
        paramInfo147.sourceKey = "";
        paramInfo147.alias = "";
        paramInfo147.type = IEnvironment.class;
        paramInfos.put(builderKey147, paramInfo147);

        BuilderKey builderKey148 = new BuilderKey(MSCInitAdapter.class, "msc.init", "debug");
        ParamInfo paramInfo148 = new ParamInfo();
        paramInfo148.name = "debug";
        paramInfo148.required = false;
        paramInfo148.source = "build";
        paramInfo148.sourceKey = "debug";
        paramInfo148.alias = "";
        paramInfo148.type = boolean.class;
        paramInfos.put(builderKey148, paramInfo148);

        BuilderKey builderKey149 = new BuilderKey(MSCInitAdapter.class, "msc.init", "");
        ParamInfo paramInfo149 = new ParamInfo();
        paramInfo149.name = "";
        paramInfo149.required = false;
        paramInfo149.source = "";
        paramInfo149.sourceKey = "";
        paramInfo149.alias = "";
        paramInfo149.type = Application.class;
        paramInfos.put(builderKey149, paramInfo149);

        BuilderKey builderKey150 = new BuilderKey(MSCInitAdapter.class, "msc.init", "ddAppName");
        ParamInfo paramInfo150 = new ParamInfo();
        paramInfo150.name = "ddAppName";
        paramInfo150.required = false;
        paramInfo150.source = "service";
        paramInfo150.sourceKey = "ddAppName";
        paramInfo150.alias = "";
        paramInfo150.type = String.class;
        paramInfos.put(builderKey150, paramInfo150);

        BuilderKey builderKey151 = new BuilderKey(PushInit.class, "push.init", "");
        ParamInfo paramInfo151 = new ParamInfo();
        paramInfo151.name = "";
        paramInfo151.required = false;
        paramInfo151.source = "";
        paramInfo151.sourceKey = "";
        paramInfo151.alias = "";
        paramInfo151.type = Context.class;
        paramInfos.put(builderKey151, paramInfo151);

        BuilderKey builderKey152 = new BuilderKey(SnifferInitAdapter.class, "sniffer.init", "");
        ParamInfo paramInfo152 = new ParamInfo();
        paramInfo152.name = "";
        paramInfo152.required = false;
        paramInfo152.source = "";
        paramInfo152.sourceKey = "";
        paramInfo152.alias = "";
        paramInfo152.type = Application.class;
        paramInfos.put(builderKey152, paramInfo152);

        BuilderKey builderKey153 = new BuilderKey(MsiInitAdapter.class, "msi.init", "debug");
        ParamInfo paramInfo153 = new ParamInfo();
        paramInfo153.name = "debug";
        paramInfo153.required = false;
        paramInfo153.source = "build";
        paramInfo153.sourceKey = "debug";
        paramInfo153.alias = "";
        paramInfo153.type = boolean.class;
        paramInfos.put(builderKey153, paramInfo153);

        BuilderKey builderKey154 = new BuilderKey(KNBInitAdapter.class, "knb.init", "sharkModule");
        ParamInfo paramInfo154 = new ParamInfo();
        paramInfo154.name = "sharkModule";
        paramInfo154.required = true;
        paramInfo154.source = "";
        paramInfo154.sourceKey = "";
        paramInfo154.alias = "";
        paramInfo154.type = SharkManager.ISharkModule.class;
        paramInfos.put(builderKey154, paramInfo154);

        // The one builder argument that carries an alias. resolve still treats it like any other
        // entry without a source, giving false unless the Registry supplies it.
        BuilderKey builderKey155 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "enableKoom");
        ParamInfo paramInfo155 = new ParamInfo();
        paramInfo155.name = "enableKoom";
        paramInfo155.required = true;
        paramInfo155.source = "";
        paramInfo155.sourceKey = "";
        paramInfo155.alias = "enableKoom";
        paramInfo155.type = boolean.class;
        paramInfos.put(builderKey155, paramInfo155);

        BuilderKey builderKey156 = new BuilderKey(MTMapAdapter.class, "map.init", "uuid");
        ParamInfo paramInfo156 = new ParamInfo();
        paramInfo156.name = "uuid";
        paramInfo156.required = true;
        paramInfo156.source = "device";
        paramInfo156.sourceKey = "uuid";
        paramInfo156.alias = "";
        paramInfo156.type = String.class;
        paramInfos.put(builderKey156, paramInfo156);

        BuilderKey builderKey157 = new BuilderKey(FMPInitAdapter.class, "HybridTask", "catAppId");
        ParamInfo paramInfo157 = new ParamInfo();
        paramInfo157.name = "catAppId";
        paramInfo157.required = false;
        paramInfo157.source = "service";
        paramInfo157.sourceKey = "catAppId";
        paramInfo157.alias = "";
        paramInfo157.type = int.class;
        paramInfos.put(builderKey157, paramInfo157);

        BuilderKey builderKey158 = new BuilderKey(HonorPushInitAdapter.class, "honorpush.init.before", "");
        ParamInfo paramInfo158 = new ParamInfo();
        paramInfo158.name = "";
        paramInfo158.required = false;
        paramInfo158.source = "";
        paramInfo158.sourceKey = "";
        paramInfo158.alias = "";
        paramInfo158.type = Context.class;
        paramInfos.put(builderKey158, paramInfo158);

        BuilderKey builderKey159 = new BuilderKey(DynLoaderInitAdapter.class, "dynloader.init", "");
        ParamInfo paramInfo159 = new ParamInfo();
        paramInfo159.name = "";
        paramInfo159.required = false;
        paramInfo159.source = "";
        paramInfo159.sourceKey = "";
        paramInfo159.alias = "";
        paramInfo159.type = Context.class;
        paramInfos.put(builderKey159, paramInfo159);

        BuilderKey builderKey160 = new BuilderKey(LaunchStatisticsInitAdapter.class, "launch.attach.init", "");
        ParamInfo paramInfo160 = new ParamInfo();
        paramInfo160.name = "";
        paramInfo160.required = false;
        paramInfo160.source = "";
        paramInfo160.sourceKey = "";
        paramInfo160.alias = "";
        paramInfo160.type = Context.class;
        paramInfos.put(builderKey160, paramInfo160);

        BuilderKey builderKey161 = new BuilderKey(LaunchStatisticsInitAdapter.class, "launch.init", "");
        ParamInfo paramInfo161 = new ParamInfo();
        paramInfo161.name = "";
        paramInfo161.required = false;
        paramInfo161.source = "";
        paramInfo161.sourceKey = "";
        paramInfo161.alias = "";
        paramInfo161.type = Application.class;
        paramInfos.put(builderKey161, paramInfo161);

        BuilderKey builderKey162 = new BuilderKey(MTGuardInitAdapter.class, "mtguard.init", "");
        ParamInfo paramInfo162 = new ParamInfo();
        paramInfo162.name = "";
        paramInfo162.required = false;
        paramInfo162.source = "";
        paramInfo162.sourceKey = "";
        paramInfo162.alias = "";
        paramInfo162.type = Context.class;
        paramInfos.put(builderKey162, paramInfo162);

        BuilderKey builderKey163 = new BuilderKey(UpdateInitAdapter.class, "update.init", "customUiOptions");
        ParamInfo paramInfo163 = new ParamInfo();
        paramInfo163.name = "customUiOptions";
        paramInfo163.required = true;
        paramInfo163.source = "";
        paramInfo163.sourceKey = "";
        paramInfo163.alias = "";
        paramInfo163.type = CustomUiOptions.class;
        paramInfos.put(builderKey163, paramInfo163);

        BuilderKey builderKey164 = new BuilderKey(LocationInitAdapter.class, "location.init", "interceptor");
        ParamInfo paramInfo164 = new ParamInfo();
        paramInfo164.name = "interceptor";
        paramInfo164.required = true;
        paramInfo164.source = "";
        paramInfo164.sourceKey = "";
        paramInfo164.alias = "";
        paramInfo164.type = Interceptor.class;
        paramInfos.put(builderKey164, paramInfo164);

        BuilderKey builderKey165 = new BuilderKey(MSCInitAdapter.class, "msc.init", "appIdDebug");
        ParamInfo paramInfo165 = new ParamInfo();
        paramInfo165.name = "appIdDebug";
        paramInfo165.required = true;
        paramInfo165.source = "service";
        paramInfo165.sourceKey = "appIdDebug";
        paramInfo165.alias = "";
        paramInfo165.type = String.class;
        paramInfos.put(builderKey165, paramInfo165);

        BuilderKey builderKey166 = new BuilderKey(FfpAdapter.class, "ffp2.init", "ffpConfig");
        ParamInfo paramInfo166 = new ParamInfo();
        paramInfo166.name = "ffpConfig";
        paramInfo166.required = true;
        paramInfo166.source = "";
        paramInfo166.sourceKey = "";
        paramInfo166.alias = "";
        paramInfo166.type = IFFPConfig.class;
        paramInfos.put(builderKey166, paramInfo166);

        BuilderKey builderKey167 = new BuilderKey(ChannelInitAdapter.class, "channel.init", "debug");
        ParamInfo paramInfo167 = new ParamInfo();
        paramInfo167.name = "debug";
        paramInfo167.required = false;
        paramInfo167.source = "build";
        paramInfo167.sourceKey = "debug";
        paramInfo167.alias = "";
        paramInfo167.type = boolean.class;
        paramInfos.put(builderKey167, paramInfo167);

        BuilderKey builderKey168 = new BuilderKey(ChannelInitAdapter.class, "channel.init", "defaultChannel");
        ParamInfo paramInfo168 = new ParamInfo();
        paramInfo168.name = "defaultChannel";
        paramInfo168.required = true;
        paramInfo168.source = "";
        paramInfo168.sourceKey = "";
        paramInfo168.alias = "defaultChannel";
        paramInfo168.type = String.class;
        paramInfos.put(builderKey168, paramInfo168);

        BuilderKey builderKey169 = new BuilderKey(DeviceInitAdapter.class, "device.lifecycle.init", "");
        ParamInfo paramInfo169 = new ParamInfo();
        paramInfo169.name = "";
        paramInfo169.required = false;
        paramInfo169.source = "";
        paramInfo169.sourceKey = "";
        paramInfo169.alias = "";
        paramInfo169.type = Context.class;
        paramInfos.put(builderKey169, paramInfo169);

        BuilderKey builderKey170 = new BuilderKey(MetricXAdapter.class, "crash.init", "config");
        ParamInfo paramInfo170 = new ParamInfo();
        paramInfo170.name = "config";
        paramInfo170.required = false;
        paramInfo170.source = "";
        paramInfo170.sourceKey = "";
        paramInfo170.alias = "";
        paramInfo170.type = CrashReporterConfig.class;
        paramInfos.put(builderKey170, paramInfo170);

        BuilderKey builderKey171 = new BuilderKey(ChannelInitAdapter.class, "channel.init", "");
        ParamInfo paramInfo171 = new ParamInfo();
        paramInfo171.name = "";
        paramInfo171.required = false;
        paramInfo171.source = "";
        paramInfo171.sourceKey = "";
        paramInfo171.alias = "";
        paramInfo171.type = Context.class;
        paramInfos.put(builderKey171, paramInfo171);

        BuilderKey builderKey172 = new BuilderKey(MSCSharkInitAdapter.class, "msc.shark.init", "sharkFactory");
        ParamInfo paramInfo172 = new ParamInfo();
        paramInfo172.name = "sharkFactory";
        paramInfo172.required = true;
        paramInfo172.source = "";
        paramInfo172.sourceKey = "";
        paramInfo172.alias = "";
        paramInfo172.type = RawCall.Factory.class;
        paramInfos.put(builderKey172, paramInfo172);

        BuilderKey builderKey173 = new BuilderKey(MZPushInitAdapter.class, "meizupush.init", "mzAppKey");
        ParamInfo paramInfo173 = new ParamInfo();
        paramInfo173.name = "mzAppKey";
        paramInfo173.required = false;
        paramInfo173.source = "";
        paramInfo173.sourceKey = "";
        paramInfo173.alias = "mzAppKey";
        paramInfo173.type = String.class;
        paramInfos.put(builderKey173, paramInfo173);

        BuilderKey builderKey174 = new BuilderKey(DeviceInitAdapter.class, "device.init", "");
        ParamInfo paramInfo174 = new ParamInfo();
        paramInfo174.name = "";
        paramInfo174.required = false;
        paramInfo174.source = "";
        paramInfo174.sourceKey = "";
        paramInfo174.alias = "";
        paramInfo174.type = Context.class;
        paramInfos.put(builderKey174, paramInfo174);

        BuilderKey builderKey175 = new BuilderKey(HotFixInit.class, "hotfix.async", "");
        ParamInfo paramInfo175 = new ParamInfo();
        paramInfo175.name = "";
        paramInfo175.required = false;
        paramInfo175.source = "";
        paramInfo175.sourceKey = "";
        paramInfo175.alias = "";
        paramInfo175.type = Context.class;
        paramInfos.put(builderKey175, paramInfo175);

        BuilderKey builderKey176 = new BuilderKey(PushInit.class, "push.init", "auto_id_push_environment_id");
        ParamInfo paramInfo176 = new ParamInfo();
        paramInfo176.name = "auto_id_push_environment_id";
        paramInfo176.required = true;
        paramInfo176.source = "";
        paramInfo176.sourceKey = "";
        paramInfo176.alias = "";
        paramInfo176.type = i.class;
        paramInfos.put(builderKey176, paramInfo176);

        // Context argument of the RouterRuntime constructor, keyed by RouterRuntime and the spec
        // name rt.
        BuilderKey builderKey177 = new BuilderKey(RouterRuntime.class, "rt", "");
        ParamInfo paramInfo177 = new ParamInfo();
        paramInfo177.name = "";
        paramInfo177.required = false;
        paramInfo177.source = "";
        paramInfo177.sourceKey = "";
        paramInfo177.alias = "";
        paramInfo177.type = Context.class;
        paramInfos.put(builderKey177, paramInfo177);

        // The CrashConfig argument of buildCrashConfig. It has no builder, so it is null unless
        // the Registry supplies it.
        BuilderKey builderKey178 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "crash");
        ParamInfo paramInfo178 = new ParamInfo();
        paramInfo178.name = "crash";
        paramInfo178.required = true;
        paramInfo178.source = "";
        paramInfo178.sourceKey = "";
        paramInfo178.alias = "";
        paramInfo178.type = CrashConfig.class;
        paramInfos.put(builderKey178, paramInfo178);

        // Builders that produce parameter values, keyed like the parameter descriptions
        BuilderKey builderKey179 = new BuilderKey(MetricXAdapter.class, "apmBuilder", "reporter");
        // apmReporterBuilder has no params, so resolve calls MetricXReporterInit.buildApmReporter
        // with no arguments. ownerClass, ownerKey and paramName restate the map key; resolve
        // itself reads builderClass, name and params, plus the constructor or method the spec
        // yields.
        BuilderSpec builderSpec1 = new BuilderSpec();
        builderSpec1.name = "apmReporterBuilder";
        builderSpec1.ownerClass = MetricXAdapter.class;
        builderSpec1.ownerKey = "apmBuilder";
        builderSpec1.paramName = "reporter";
        builderSpec1.builderClass = MetricXReporterInit.class;
        builderSpec1.methodName = "buildApmReporter";
        builderSpec1.dependsOn = new String[]{};
        builders.put(builderKey179, builderSpec1);

        // nvlinkerBuilder calls LoganInitAdapter.getNVLinker with no arguments for logan.init's
        // nvlinker.
        BuilderKey builderKey180 = new BuilderKey(LoganInitAdapter.class, "logan.init", "nvlinker");
        BuilderSpec builderSpec2 = new BuilderSpec();
        builderSpec2.name = "nvlinkerBuilder";
        builderSpec2.ownerClass = LoganInitAdapter.class;
        builderSpec2.ownerKey = "logan.init";
        builderSpec2.paramName = "nvlinker";
        builderSpec2.builderClass = LoganInitAdapter.class;
        builderSpec2.methodName = "getNVLinker";
        builderSpec2.dependsOn = new String[]{};
        builders.put(builderKey180, builderSpec2);

        // envBuilder calls MetricXAdapter.buildEnv for apm.setUp's env. Trace: resolve looks up
        // (MetricXAdapter, "envBuilder", "") and gets a context, then (MetricXAdapter,
        // "envBuilder", "reporter"), which runs envReporterBuilder, and only then invokes buildEnv
        // with both values.
        BuilderKey builderKey181 = new BuilderKey(MetricXAdapter.class, "apm.setUp", "env");
        BuilderSpec builderSpec3 = new BuilderSpec();
        builderSpec3.name = "envBuilder";
        builderSpec3.ownerClass = MetricXAdapter.class;
        builderSpec3.ownerKey = "apm.setUp";
        builderSpec3.paramName = "env";
        builderSpec3.builderClass = MetricXAdapter.class;
        builderSpec3.methodName = "buildEnv";
        builderSpec3.dependsOn = new String[]{};
        ParamInfo builderParam181 = new ParamInfo();
        builderParam181.name = "";
        builderParam181.required = false;
        builderParam181.source = "";
        builderParam181.sourceKey = "";
        builderParam181.alias = "";
        builderParam181.type = Context.class;
        builderSpec3.params.add(builderParam181);
        ParamInfo builderParam182 = new ParamInfo();
        builderParam182.name = "reporter";
        builderParam182.required = true;
        builderParam182.source = "";
        builderParam182.sourceKey = "";
        builderParam182.alias = "";
        builderParam182.type = ErrorReporter.class;
        builderSpec3.params.add(builderParam182);
        builders.put(builderKey181, builderSpec3);

        // whiteSetBuilder calls KNBInitAdapter.getIWhiteSet with no arguments.
        BuilderKey builderKey182 = new BuilderKey(KNBInitAdapter.class, "knb.init", "whiteSet");
        BuilderSpec builderSpec4 = new BuilderSpec();
        builderSpec4.name = "whiteSetBuilder";
        builderSpec4.ownerClass = KNBInitAdapter.class;
        builderSpec4.ownerKey = "knb.init";
        builderSpec4.paramName = "whiteSet";
        builderSpec4.builderClass = KNBInitAdapter.class;
        builderSpec4.methodName = "getIWhiteSet";
        builderSpec4.dependsOn = new String[]{};
        builders.put(builderKey182, builderSpec4);

        // extraLogInfoBuilder calls CodeLogInitAdapter.getExtraLogInfo with no arguments.
        BuilderKey builderKey183 = new BuilderKey(CodeLogInitAdapter.class, "codelog.init", "extra");
        BuilderSpec builderSpec5 = new BuilderSpec();
        builderSpec5.name = "extraLogInfoBuilder";
        builderSpec5.ownerClass = CodeLogInitAdapter.class;
        builderSpec5.ownerKey = "codelog.init";
        builderSpec5.paramName = "extra";
        builderSpec5.builderClass = CodeLogInitAdapter.class;
        builderSpec5.methodName = "getExtraLogInfo";
        builderSpec5.dependsOn = new String[]{};
        builders.put(builderKey183, builderSpec5);

        // location.callFactory calls LocCallfactoryBuilder.buildCallFactory. Its dependsOn,
        // netsingleton.init, is mirrored in location.init's afterTasks; resolve itself does not
        // read dependsOn.
        BuilderKey builderKey184 = new BuilderKey(LocationInitAdapter.class, "location.init", "callFactory");
        BuilderSpec builderSpec6 = new BuilderSpec();
        builderSpec6.name = "location.callFactory";
        builderSpec6.ownerClass = LocationInitAdapter.class;
        builderSpec6.ownerKey = "location.init";
        builderSpec6.paramName = "callFactory";
        builderSpec6.builderClass = LocCallfactoryBuilder.class;
        builderSpec6.methodName = "buildCallFactory";
        builderSpec6.dependsOn = new String[]{"netsingleton.init"};
        builders.put(builderKey184, builderSpec6);

        // Named "builder" but with builderClass HornPushAdapter: it produces the push argument of
        // the config.init builder by calling pushService.
        BuilderKey builderKey185 = new BuilderKey(HornAdapter.class, "builder", "push");
        BuilderSpec builderSpec7 = new BuilderSpec();
        builderSpec7.name = "builder";
        builderSpec7.ownerClass = HornAdapter.class;
        builderSpec7.ownerKey = "builder";
        builderSpec7.paramName = "push";
        builderSpec7.builderClass = HornPushAdapter.class;
        builderSpec7.methodName = "pushService";
        builderSpec7.dependsOn = new String[]{};
        builders.put(builderKey185, builderSpec7);

        // titansThreadPoolServiceBuilder calls KNBInitAdapter.getTitansThreadPoolService with no
        // arguments.
        BuilderKey builderKey186 = new BuilderKey(KNBInitAdapter.class, "knb.init", "titansThreadPoolService");
        BuilderSpec builderSpec8 = new BuilderSpec();
        builderSpec8.name = "titansThreadPoolServiceBuilder";
        builderSpec8.ownerClass = KNBInitAdapter.class;
        builderSpec8.ownerKey = "knb.init";
        builderSpec8.paramName = "titansThreadPoolService";
        builderSpec8.builderClass = KNBInitAdapter.class;
        builderSpec8.methodName = "getTitansThreadPoolService";
        builderSpec8.dependsOn = new String[]{};
        builders.put(builderKey186, builderSpec8);

        // apmBuilder produces apm.init's config with MetricXAdapter.buildMetricsConfig. Its
        // arguments are found as (MetricXAdapter, "apmBuilder", "") and (MetricXAdapter,
        // "apmBuilder", "reporter"), and the second runs apmReporterBuilder first.
        BuilderKey builderKey187 = new BuilderKey(MetricXAdapter.class, "apm.init", "config");
        BuilderSpec builderSpec9 = new BuilderSpec();
        builderSpec9.name = "apmBuilder";
        builderSpec9.ownerClass = MetricXAdapter.class;
        builderSpec9.ownerKey = "apm.init";
        builderSpec9.paramName = "config";
        builderSpec9.builderClass = MetricXAdapter.class;
        builderSpec9.methodName = "buildMetricsConfig";
        builderSpec9.dependsOn = new String[]{};
        ParamInfo builderParam183 = new ParamInfo();
        builderParam183.name = "";
        builderParam183.required = false;
        builderParam183.source = "";
        builderParam183.sourceKey = "";
        builderParam183.alias = "";
        builderParam183.type = Context.class;
        builderSpec9.params.add(builderParam183);
        ParamInfo builderParam184 = new ParamInfo();
        builderParam184.name = "reporter";
        builderParam184.required = true;
        builderParam184.source = "";
        builderParam184.sourceKey = "";
        builderParam184.alias = "";
        builderParam184.type = ErrorReporter.class;
        builderSpec9.params.add(builderParam184);
        builders.put(builderKey187, builderSpec9);

        // Also named "builder", but with builderClass HornUUIDAdapter: its buildConfiguration
        // yields the uuid argument and is a different method from HornAdapter.buildConfiguration,
        // though the two share a name.
        BuilderKey builderKey188 = new BuilderKey(HornAdapter.class, "builder", "uuid");
        BuilderSpec builderSpec10 = new BuilderSpec();
        builderSpec10.name = "builder";
        builderSpec10.ownerClass = HornAdapter.class;
        builderSpec10.ownerKey = "builder";
        builderSpec10.paramName = "uuid";
        builderSpec10.builderClass = HornUUIDAdapter.class;
        builderSpec10.methodName = "buildConfiguration";
        builderSpec10.dependsOn = new String[]{};
        builders.put(builderKey188, builderSpec10);

        // update.callFactory calls UpdateCallFactoryBuilder.buildCallFactory; its dependsOn,
        // netsingleton.init, is mirrored in update.init's afterTasks.
        BuilderKey builderKey189 = new BuilderKey(UpdateInitAdapter.class, "update.init", "callFactory");
        BuilderSpec builderSpec11 = new BuilderSpec();
        builderSpec11.name = "update.callFactory";
        builderSpec11.ownerClass = UpdateInitAdapter.class;
        builderSpec11.ownerKey = "update.init";
        builderSpec11.paramName = "callFactory";
        builderSpec11.builderClass = UpdateCallFactoryBuilder.class;
        builderSpec11.methodName = "buildCallFactory";
        builderSpec11.dependsOn = new String[]{"netsingleton.init"};
        builders.put(builderKey189, builderSpec11);

        // Builds ddd.init's DDDLoaderEnvironment with DDDInitAdapter.getDDDLoaderEnvironment; the
        // spec name equals the parameter name.
        BuilderKey builderKey190 = new BuilderKey(DDDInitAdapter.class, "ddd.init", "DDDLoaderEnvironment");
        BuilderSpec builderSpec12 = new BuilderSpec();
        builderSpec12.name = "DDDLoaderEnvironment";
        builderSpec12.ownerClass = DDDInitAdapter.class;
        builderSpec12.ownerKey = "ddd.init";
        builderSpec12.paramName = "DDDLoaderEnvironment";
        builderSpec12.builderClass = DDDInitAdapter.class;
        builderSpec12.methodName = "getDDDLoaderEnvironment";
        builderSpec12.dependsOn = new String[]{};
        builders.put(builderKey190, builderSpec12);

        // The only spec whose methodName is "<init>", the JVM's name for a constructor. It takes a
        // Context, so its argument is resolved as (RouterRuntime, "rt", "").
        BuilderKey builderKey191 = new BuilderKey(RouterInitAdapter.class, "setup.router", "rt");
        BuilderSpec builderSpec13 = new BuilderSpec();
        builderSpec13.name = "rt";
        builderSpec13.ownerClass = RouterInitAdapter.class;
        builderSpec13.ownerKey = "setup.router";
        builderSpec13.paramName = "rt";
        builderSpec13.builderClass = RouterRuntime.class;
        builderSpec13.methodName = "<init>";
        builderSpec13.dependsOn = new String[]{};
        ParamInfo builderParam185 = new ParamInfo();
        builderParam185.name = "";
        builderParam185.required = false;
        builderParam185.source = "";
        builderParam185.sourceKey = "";
        builderParam185.alias = "";
        builderParam185.type = Context.class;
        builderSpec13.params.add(builderParam185);
        builders.put(builderKey191, builderSpec13);

        // settingBuilder calls KNBInitAdapter.getISetting with no arguments.
        BuilderKey builderKey192 = new BuilderKey(KNBInitAdapter.class, "knb.init", "setting");
        BuilderSpec builderSpec14 = new BuilderSpec();
        builderSpec14.name = "settingBuilder";
        builderSpec14.ownerClass = KNBInitAdapter.class;
        builderSpec14.ownerKey = "knb.init";
        builderSpec14.paramName = "setting";
        builderSpec14.builderClass = KNBInitAdapter.class;
        builderSpec14.methodName = "getISetting";
        builderSpec14.dependsOn = new String[]{};
        builders.put(builderKey192, builderSpec14);

        // environmentBuilder calls KNBInitAdapter.getIEnvironment with one Context argument,
        // resolved under (KNBInitAdapter, "environmentBuilder", "").
        BuilderKey builderKey193 = new BuilderKey(KNBInitAdapter.class, "knb.init", "environment");
        BuilderSpec builderSpec15 = new BuilderSpec();
        builderSpec15.name = "environmentBuilder";
        builderSpec15.ownerClass = KNBInitAdapter.class;
        builderSpec15.ownerKey = "knb.init";
        builderSpec15.paramName = "environment";
        builderSpec15.builderClass = KNBInitAdapter.class;
        builderSpec15.methodName = "getIEnvironment";
        builderSpec15.dependsOn = new String[]{};
        ParamInfo builderParam186 = new ParamInfo();
        builderParam186.name = "";
        builderParam186.required = false;
        builderParam186.source = "";
        builderParam186.sourceKey = "";
        builderParam186.alias = "";
        builderParam186.type = Context.class;
        builderSpec15.params.add(builderParam186);
        builders.put(builderKey193, builderSpec15);

        // location.interceptor calls LocCallfactoryBuilder.buildInterceptor with no arguments and
        // has no dependsOn.
        BuilderKey builderKey194 = new BuilderKey(LocationInitAdapter.class, "location.init", "interceptor");
        BuilderSpec builderSpec16 = new BuilderSpec();
        builderSpec16.name = "location.interceptor";
        builderSpec16.ownerClass = LocationInitAdapter.class;
        builderSpec16.ownerKey = "location.init";
        builderSpec16.paramName = "interceptor";
        builderSpec16.builderClass = LocCallfactoryBuilder.class;
        builderSpec16.methodName = "buildInterceptor";
        builderSpec16.dependsOn = new String[]{};
        builders.put(builderKey194, builderSpec16);

        // Builds config.init's HornConfiguration with HornAdapter.buildConfiguration. The spec's
        // name is "builder", so its three arguments resolve under (HornAdapter, "builder",
        // factory, uuid or push). factory has no spec, while uuid and push are built by
        // builderSpec10 and builderSpec7 first, in that order.
        BuilderKey builderKey195 = new BuilderKey(HornAdapter.class, "config.init", "config");
        BuilderSpec builderSpec17 = new BuilderSpec();
        builderSpec17.name = "builder";
        builderSpec17.ownerClass = HornAdapter.class;
        builderSpec17.ownerKey = "config.init";
        builderSpec17.paramName = "config";
        builderSpec17.builderClass = HornAdapter.class;
        builderSpec17.methodName = "buildConfiguration";
        builderSpec17.dependsOn = new String[]{};
        ParamInfo builderParam187 = new ParamInfo();
        builderParam187.name = "factory";
        builderParam187.required = true;
        builderParam187.source = "";
        builderParam187.sourceKey = "";
        builderParam187.alias = "";
        builderParam187.type = RawCall.Factory.class;
        builderSpec17.params.add(builderParam187);
        ParamInfo builderParam188 = new ParamInfo();
        builderParam188.name = "uuid";
        builderParam188.required = true;
        builderParam188.source = "";
        builderParam188.sourceKey = "";
        builderParam188.alias = "";
        builderParam188.type = IUUIDService.class;
        builderSpec17.params.add(builderParam188);
        ParamInfo builderParam189 = new ParamInfo();
        builderParam189.name = "push";
        builderParam189.required = true;
        builderParam189.source = "";
        builderParam189.sourceKey = "";
        builderParam189.alias = "";
        builderParam189.type = ISharkPushService.class;
        builderSpec17.params.add(builderParam189);
        builders.put(builderKey195, builderSpec17);

        BuilderKey builderKey196 = new BuilderKey(MTMapAdapter.class, "map.init", "isMT");
        BuilderSpec builderSpec18 = new BuilderSpec();
        builderSpec18.name = "map.mt";
        builderSpec18.ownerClass = MTMapAdapter.class;
        builderSpec18.ownerKey = "map.init";
        builderSpec18.paramName = "isMT";
        builderSpec18.builderClass = MTMapBuilder.class;
        builderSpec18.methodName = "isMt";
        builderSpec18.dependsOn = new String[]{};
        builders.put(builderKey196, builderSpec18);

        // envReporterBuilder calls MetricXReporterInit.buildEnvReporter with no arguments; its
        // result feeds buildEnv.
        BuilderKey builderKey197 = new BuilderKey(MetricXAdapter.class, "envBuilder", "reporter");
        BuilderSpec builderSpec19 = new BuilderSpec();
        builderSpec19.name = "envReporterBuilder";
        builderSpec19.ownerClass = MetricXAdapter.class;
        builderSpec19.ownerKey = "envBuilder";
        builderSpec19.paramName = "reporter";
        builderSpec19.builderClass = MetricXReporterInit.class;
        builderSpec19.methodName = "buildEnvReporter";
        builderSpec19.dependsOn = new String[]{};
        builders.put(builderKey197, builderSpec19);

        // Six optional inputs, keyed under (MetricXAdapter, "crashBuilder", ...). Only reporter
        // has a builder here.
        BuilderKey builderKey198 = new BuilderKey(MetricXAdapter.class, "crash.init", "config");
        // crashBuilder produces crash.init's config with MetricXAdapter.buildCrashConfig. It takes
        // six arguments in this order, which must match the method's parameter order for the
        // reflective call.
        BuilderSpec builderSpec20 = new BuilderSpec();
        builderSpec20.name = "crashBuilder";
        builderSpec20.ownerClass = MetricXAdapter.class;
        builderSpec20.ownerKey = "crash.init";
        builderSpec20.paramName = "config";
        builderSpec20.builderClass = MetricXAdapter.class;
        builderSpec20.methodName = "buildCrashConfig";
        builderSpec20.dependsOn = new String[]{};
        ParamInfo builderParam190 = new ParamInfo();
        builderParam190.name = "snare";
        builderParam190.required = true;
        builderParam190.source = "";
        builderParam190.sourceKey = "";
        builderParam190.alias = "";
        builderParam190.type = SnareConfig.class;
        builderSpec20.params.add(builderParam190);
        ParamInfo builderParam191 = new ParamInfo();
        builderParam191.name = "crash";
        builderParam191.required = true;
        builderParam191.source = "";
        builderParam191.sourceKey = "";
        builderParam191.alias = "";
        builderParam191.type = CrashConfig.class;
        builderSpec20.params.add(builderParam191);
        ParamInfo builderParam192 = new ParamInfo();
        builderParam192.name = "logan";
        builderParam192.required = true;
        builderParam192.source = "";
        builderParam192.sourceKey = "";
        builderParam192.alias = "";
        builderParam192.type = boolean.class;
        builderSpec20.params.add(builderParam192);
        ParamInfo builderParam193 = new ParamInfo();
        builderParam193.name = "option";
        builderParam193.required = true;
        builderParam193.source = "";
        builderParam193.sourceKey = "";
        builderParam193.alias = "";
        builderParam193.type = String.class;
        builderSpec20.params.add(builderParam193);
        ParamInfo builderParam194 = new ParamInfo();
        builderParam194.name = "reporter";
        builderParam194.required = true;
        builderParam194.source = "";
        builderParam194.sourceKey = "";
        builderParam194.alias = "";
        builderParam194.type = ErrorReporter.class;
        builderSpec20.params.add(builderParam194);
        ParamInfo builderParam195 = new ParamInfo();
        builderParam195.name = "enableKoom";
        builderParam195.required = true;
        builderParam195.source = "";
        builderParam195.sourceKey = "";
        builderParam195.alias = "enableKoom";
        builderParam195.type = boolean.class;
        builderSpec20.params.add(builderParam195);
        builders.put(builderKey198, builderSpec20);

        // statistics.environment builds statistics.init's environment with
        // AnalyseAdapter.genEnvironment from two service values. Both arguments are flagged false,
        // so a missing catAppId or lxAppName fails resolution before genEnvironment runs.
        BuilderKey builderKey199 = new BuilderKey(AnalyseAdapter.class, "statistics.init", "environment");
        BuilderSpec builderSpec21 = new BuilderSpec();
        builderSpec21.name = "statistics.environment";
        builderSpec21.ownerClass = AnalyseAdapter.class;
        builderSpec21.ownerKey = "statistics.init";
        builderSpec21.paramName = "environment";
        builderSpec21.builderClass = AnalyseAdapter.class;
        builderSpec21.methodName = "genEnvironment";
        builderSpec21.dependsOn = new String[]{};
        ParamInfo builderParam196 = new ParamInfo();
        builderParam196.name = "catAppId";
        builderParam196.required = false;
        builderParam196.source = "service";
        builderParam196.sourceKey = "catAppId";
        builderParam196.alias = "";
        builderParam196.type = int.class;
        builderSpec21.params.add(builderParam196);
        ParamInfo builderParam197 = new ParamInfo();
        builderParam197.name = "lxAppName";
        builderParam197.required = false;
        builderParam197.source = "service";
        builderParam197.sourceKey = "lxAppName";
        builderParam197.alias = "";
        builderParam197.type = String.class;
        builderSpec21.params.add(builderParam197);
        builders.put(builderKey199, builderSpec21);

        // abstractJSBPerformerBuilder calls KNBInitAdapter.getAbstractJSBPerformer with no
        // arguments.
        BuilderKey builderKey200 = new BuilderKey(KNBInitAdapter.class, "knb.init", "abstractJSBPerformer");
        BuilderSpec builderSpec22 = new BuilderSpec();
        builderSpec22.name = "abstractJSBPerformerBuilder";
        builderSpec22.ownerClass = KNBInitAdapter.class;
        builderSpec22.ownerKey = "knb.init";
        builderSpec22.paramName = "abstractJSBPerformer";
        builderSpec22.builderClass = KNBInitAdapter.class;
        builderSpec22.methodName = "getAbstractJSBPerformer";
        builderSpec22.dependsOn = new String[]{};
        builders.put(builderKey200, builderSpec22);

        // push.logan.init calls PushLoganBuilder.builderPushLoganWrapper with no arguments; its
        // dependsOn, logan.init, shows up in push.init's afterTasks.
        BuilderKey builderKey201 = new BuilderKey(PushInit.class, "push.init", "auto_id_push_logan_id");
        BuilderSpec builderSpec23 = new BuilderSpec();
        builderSpec23.name = "push.logan.init";
        builderSpec23.ownerClass = PushInit.class;
        builderSpec23.ownerKey = "push.init";
        builderSpec23.paramName = "auto_id_push_logan_id";
        builderSpec23.builderClass = PushLoganBuilder.class;
        builderSpec23.methodName = "builderPushLoganWrapper";
        builderSpec23.dependsOn = new String[]{"logan.init"};
        builders.put(builderKey201, builderSpec23);

        // crashReporterBuilder calls MetricXReporterInit.buildCrashReporter, the only spec among
        // crashBuilder's six arguments.
        BuilderKey builderKey202 = new BuilderKey(MetricXAdapter.class, "crashBuilder", "reporter");
        BuilderSpec builderSpec24 = new BuilderSpec();
        builderSpec24.name = "crashReporterBuilder";
        builderSpec24.ownerClass = MetricXAdapter.class;
        builderSpec24.ownerKey = "crashBuilder";
        builderSpec24.paramName = "reporter";
        builderSpec24.builderClass = MetricXReporterInit.class;
        builderSpec24.methodName = "buildCrashReporter";
        builderSpec24.dependsOn = new String[]{};
        builders.put(builderKey202, builderSpec24);

        // Only the list is returned; the two maps stay filled on this instance for resolve to use
        // afterwards.
        return tasks;
    }
}
