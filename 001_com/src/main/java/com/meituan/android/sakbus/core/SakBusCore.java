/*
 * Keeps a process-wide registry of service groups fed by Horn remote configuration and answers
 * lookups for bundles that serve a given service name, version and type. init registers for the
 * "sakbus" key, whose BusConfig sets the enabled flag and lists names. Each name is subscribed as
 * its own key, and the ServiceGroupConfig that arrives there is added to or removed from the
 * services map. findAvailableServers walks that map's version, type, server and bundle lists and
 * keeps the bundles whose access rule admits the current uuid. initUuid sets the uuid and a
 * listener may replace it later. Horn callbacks write services, enabled and uuid, and lookups read
 * them.
 */
package com.meituan.android.sakbus.core;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.config.AccessRuleConfig;
import com.meituan.android.sakbus.core.config.BundleConfig;
import com.meituan.android.sakbus.core.config.BusConfig;
import com.meituan.android.sakbus.core.config.NameConfig;
import com.meituan.android.sakbus.core.config.PageAdapterConfig;
import com.meituan.android.sakbus.core.config.ServerConfig;
import com.meituan.android.sakbus.core.config.ServiceGroupConfig;
import com.meituan.android.sakbus.core.config.ServiceTypeConfig;
import com.meituan.android.sakbus.core.config.ServiceVersionConfig;
import com.meituan.android.sakbus.core.utils.HashBucketUtils;
import com.meituan.android.sakbus.core.utils.VersionUtils;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;
import com.meituan.android.sakbus.statistics.utils.GsonProvider;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SakBusCore {

    /**
     * False until a BusConfig arrives, so every lookup fails before then. A later disabled config
     * sets it back to false without clearing services.
     */
    public boolean enabled;

    /**
     * 服务列表
     */
    public ConcurrentHashMap<String, ServiceGroupConfig> services = new ConcurrentHashMap<>();

    /**
     * Used as the identity in matchesFilter. It can be null if initUuid got no context or the sync
     * lookup returned nothing.
     */
    public String uuid;

    static {
        PaladinLoader.load(-4105842618077222189L);
    }

    public SakBusCore() {
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {

        private static final SakBusCore INSTANCE = new SakBusCore();

        static SakBusCore get() {
            return INSTANCE;
        }
    }

    public static SakBusCore getInstance() {
        return InstanceHolder.get();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 全局过滤器配置
     *
     * @return true:通过过滤器，false:不通过过滤器
     */
    public boolean acceptsTags(List<String> tags) {
        // Returns true for any list, including null and empty, so only matchesFilter actually
        // excludes bundles.
        return true;
    }

    private void init() {
        HornCallback configChangeListener = new HornCallback() {
            @Override
            public void onChanged(boolean available, String serviceConfig) {
                if (!available || TextUtils.isEmpty(serviceConfig)) {
                    return;
                }
                BusConfig busConfig = null;
                try {
                    busConfig = GsonProvider.getGson().fromJson(serviceConfig, BusConfig.class);
                } catch (Exception e) {

                }
                if (busConfig == null) {
                    return;
                }
                // The flag is updated before the list check, so a disabled config stops new
                // subscriptions but leaves groups already in services in place.
                enabled = busConfig.enabled;
                if (!enabled) {
                    return;
                }
                List<NameConfig> touchParams = busConfig.list;
                if (touchParams == null || touchParams.isEmpty()) {
                    return;
                }
                // Each named entry becomes a separate Horn subscription. A name repeated across
                // updates is subscribed again with a new callback.
                for (NameConfig touchParam : touchParams) {
                    if (TextUtils.isEmpty(touchParam.name)) {
                        continue;
                    }
                    subscribeServiceConfig(touchParam.name);
                }
            }
        };
        // The same callback is given to both the cache access and the registration, so a config
        // from either source is applied the same way.
        Horn.accessCache("sakbus", configChangeListener);
        Horn.register("sakbus", configChangeListener, buildExtras());
    }

    /**
     * 初始化配置与UUID
     */
    public void init(final Context context) {
        // Configuration is set up first, then the uuid. With a null context the uuid stays unset,
        // and rules with a non-empty range then reject every bundle.
        init();
        initUuid(context);
    }

    /**
     * 初始化用户维度的UUID
     */
    public void initUuid(Context context) {
        if (context == null) {
            return;
        }
        // The synchronous result is stored immediately, even if empty. The listener replaces it
        // later and logs the old value before overwriting.
        uuid = GetUUID.getInstance().getSyncUUID(context, new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                LogDispatcher.log("notify uuid : " + SakBusCore.this.uuid);
                SakBusCore.this.uuid = uuid;
            }
        });
        LogDispatcher.log("uuid : " + uuid);
    }

    private Map<String, Object> buildExtras() {
        Map<String, Object> extras = new HashMap<>();
        // Keeps the leading major.minor.patch part of the version text. "2.1.4" yields "2.1.4",
        // "2.1.4-beta" would yield "2.1.4", and text with no match is sent unchanged.
        Pattern pattern = Pattern.compile("^(\\d+\\.\\d+\\.\\d+)");
        Matcher matcher = pattern.matcher("2.1.4");
        extras.put("bus_version", matcher.find() ? matcher.group(1) : "2.1.4");
        return extras;
    }

    /**
     * Groups are stored under their own name field, not under the Horn key. A later disabled
     * config removes the group stored under that name.
     */
    private void subscribeServiceConfig(final String key) {
        final HornCallback callback = new HornCallback() {
            @Override
            public void onChanged(boolean available, String config) {
                if (!available || TextUtils.isEmpty(config)) {
                    return;
                }
                ServiceGroupConfig serviceConfig = null;
                try {
                    serviceConfig = GsonProvider.getGson().fromJson(config, ServiceGroupConfig.class);
                } catch (Exception e) {

                }
                if (serviceConfig == null) {
                    return;
                }
                // A disabled group with a null name removes nothing, and the callback returns
                // either way.
                if (!serviceConfig.enabled) {
                    if (serviceConfig.name != null) {
                        services.remove(serviceConfig.name);
                    }
                    return;
                }
                services.put(serviceConfig.name, serviceConfig);
            }
        };
        Horn.accessCache(key, callback);
        Horn.register(key, callback);
    }

    /**
     * 服务查询
     *
     * @param serviceName    服务名
     * @param serviceVersion 服务版本
     * @param type           服务类型
     */
    public ServiceLookupResult findAvailableServers(String serviceName,
                                                    String serviceVersion,
                                                    String type) {
        // Each failed check returns null servers with an error message. Success returns a list,
        // possibly empty, with a null error.
        if (!enabled) {
            return new ServiceLookupResult(null, "sakbus enabled is false");
        }

        if (serviceName == null || serviceVersion == null || type == null) {
            return new ServiceLookupResult(null, "serviceName or serviceVersion or type is null");
        }
        ServiceGroupConfig serviceConfig = services.get(serviceName);
        if (serviceConfig == null) {
            return new ServiceLookupResult(null, "serviceName:" + serviceName + ",config is null");
        }
        if (!serviceConfig.enabled) {
            return new ServiceLookupResult(null, "serviceName:" + serviceName + ",config enabled is false");
        }
        List<BusParam> results = new ArrayList<>();
        try {
            List<ServiceVersionConfig> versions = serviceConfig.list;
            for (ServiceVersionConfig version : versions) {
                // Only version entries for which compareVersion returns 0 against the requested
                // version are searched. Others are skipped.
                if (VersionUtils.compareVersion(version.serviceVersion, serviceVersion) != 0) {
                    continue;
                }
                List<ServiceTypeConfig> serviceTypes = version.serviceTypes;
                if (serviceTypes == null || serviceTypes.isEmpty()) {
                    continue;
                }
                for (ServiceTypeConfig typeConfig : serviceTypes) {
                    // The type must match exactly, using case-sensitive String.equals. An entry
                    // with a null type never matches.
                    if (!type.equals(typeConfig.type)) {
                        continue;
                    }
                    List<ServerConfig> servers = typeConfig.list;
                    if (servers != null && !servers.isEmpty()) {
                        for (ServerConfig server : servers) {
                            List<BundleConfig> bundles = server.versions;
                            if (bundles == null || bundles.isEmpty()) {
                                continue;
                            }
                            for (BundleConfig bundle : bundles) {
                                AccessRuleConfig ab = bundle.ab;
                                List<String> rules = bundle.rules;
                                // Falls back to "" when the bundle has no serverParams or its
                                // pageAdapterType is null, so BusParam always gets a non-null
                                // value.
                                String pageAdapterType = "";
                                PageAdapterConfig serverParams = bundle.serverParams;
                                if (serverParams != null) {
                                    String temp = serverParams.pageAdapterType;
                                    if (null != temp) {
                                        pageAdapterType = temp;
                                    }
                                }
                                // The check runs per bundle, so a single server can contribute
                                // some bundles and not others depending on each bundle's ab rule.
                                if (!matchesFilter(ab, this.uuid) || !acceptsTags(rules)) {
                                    continue;
                                }
                                results.add(new BusParam(bundle.bundleName, bundle.bundleVersion, pageAdapterType));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return new ServiceLookupResult(results, null);
    }

    /**
     * Rules apply in order: blacklist, then whitelist, then hash ranges. A uuid on both lists is
     * rejected because the blacklist is checked first. A missing rule, or a null or empty range,
     * admits everyone. Otherwise the uuid must be non-empty and fall in at least one interval, as
     * decided by HashBucketUtils.isInHashRange.
     */
    public boolean matchesFilter(AccessRuleConfig ab, String uuid) {
        if (ab == null) {
            return true;
        }
        List<String> blackList = ab.blackList;
        if (blackList != null && blackList.contains(uuid)) {
            return false;
        }
        List<String> whiteList = ab.whiteList;
        if (whiteList != null && whiteList.contains(uuid)) {
            return true;
        }
        List<List<Integer>> range = ab.range;
        if (range == null) {
            return true;
        }
        if (range.isEmpty()) {
            return true;
        }
        // Reached only when ranges exist and the uuid is in neither list. With no uuid to hash,
        // the bundle is excluded.
        if (uuid == null || uuid.isEmpty()) {
            return false;
        }
        for (List<Integer> interval : range) {
            if (HashBucketUtils.isInHashRange(interval, uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Carries either a server list or an error message. Lookups that pass the initial checks
     * return a list with a null error, and early failures return a null list with an error.
     */
    public static class ServiceLookupResult {

        public List<BusParam> servers;

        public String error;

        public ServiceLookupResult(List<BusParam> servers, String error) {
            this.servers = servers;
            this.error = error;
        }

        public List<BusParam> getServers() {
            return servers;
        }

        public String getError() {
            return error;
        }
    }
}
