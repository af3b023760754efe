package com.rentenia.android.debug.switchenv.model;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.b;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@Keep
public class KLEnvInfo {
    /**
     * A URL on this host is never matched, so matchUrl returns null for it.
     */
    private final String filterHost = "filter-host.example";
    private String name; // 环境名
    private String type;
    private String extend;

    /**
     * Cache of hostMap keyed by source host, built lazily by getHostMap and cleared by doExtend;
     * if two entries share a source host, the later one in the list wins.
     */
    private HashMap<String, KLEnvHost> _hostMap;

    /**
     * The list is the primary store and the cache is derived from it; assigning the list directly
     * does not clear the cache.
     */
    public ArrayList<KLEnvHost> hostMap;

    static {
        b.c(-5652547772730227969L);
    }

    public KLEnvInfo(String name, String type, ArrayList<KLEnvHost> hostMap, String extend) {
        this.name = name;
        this.type = type;
        this.hostMap = hostMap;
        this.extend = extend;
    }

    /**
     * Merges another environment into this one in place and returns this; a null argument changes
     * nothing. Example: this has a.test→b.test with no scheme, and the other has a.test→c.test
     * with https plus c.test→d.test; afterwards a.test still points to b.test, gains https and
     * moves to the end of the list, and the c.test host is appended.
     */
    public KLEnvInfo doExtend(@NonNull KLEnvInfo envInfo) {
        if (envInfo == null) {
            return this;
        }

        // The type is always taken from the other environment, even when it is null, while name
        // and extend stay as they are.
        this.type = envInfo.getType();

        HashMap<String, KLEnvHost> _envHost = envInfo.getHostMap();
        if (_envHost != null) {
            for (String targetHost : _envHost.keySet()) {
                // An environment with no hosts adopts the other environment's list object itself
                // and stops merging.
                if (hostMap == null || hostMap.isEmpty()) {
                    hostMap = envInfo.getAllHost();
                    break;
                }
                // A host whose source host is new is appended as it is; an existing host only
                // gains a missing scheme, destination host or headers and never has a set value
                // overwritten.
                if (!getHostMap().containsKey(targetHost)) {
                    hostMap.add(_envHost.get(targetHost));
                } else {
                    // 完善被扩展的环境
                    boolean shouldUpdate = false;

                    KLEnvHost srcHost = _envHost.get(targetHost);
                    KLEnvHost dstHost = getHostMap().get(targetHost);

                    // 在List中的位置
                    int index = hostMap.indexOf(dstHost);

                    // kl 添加scheme
                    if (TextUtils.isEmpty(dstHost.getScheme()) &&
                            !TextUtils.isEmpty(srcHost.getScheme())) {
                        dstHost.setScheme(srcHost.getScheme());
                        shouldUpdate = true;
                    }

                    // 信息不完整需要处理合并 a) 被扩展的环境中没有host数据
                    if (TextUtils.isEmpty(dstHost.getDsthost()) &&
                            !TextUtils.isEmpty(srcHost.getDsthost())
                    ) {
                        // 完善被扩展的环境中的数据
                        dstHost.setHost(srcHost.getDsthost());

                        shouldUpdate = true;
                    }

                    HashMap<String, String> sHeaders = srcHost.getMapHeadrs();
                    if (sHeaders != null) {
                        for (String key : sHeaders.keySet()) {
                            // A target with no header map takes the source's map object itself and
                            // stops; otherwise only keys missing from the target are copied over.
                            if (dstHost.getMapHeadrs() == null) {
                                // 完善被扩展的环境中的数据
                                dstHost.setMapHeadrs(srcHost.getMapHeadrs());

                                // 以及扩展的headers为空时 直接更新
                                shouldUpdate = true;
                                break;
                            } else if (!dstHost.getMapHeadrs().containsKey(key)) {
                                //  b) 被扩展的环境中的headers数据不完整
                                dstHost.addHeader(key, srcHost.getMapHeadrs().get(key));

                                // 被扩展的环境中的headers数据不完整 直接更新
                                shouldUpdate = true;

                            }
                        }
                    }
                    // The changed host was already updated in place, so removing it at its old
                    // position and appending it only moves it to the end of the list.
                    if (shouldUpdate && index < hostMap.size()) {
                        hostMap.remove(index);
                        hostMap.add(dstHost);
                    }
                }
            }

            // 纠正映射表 数据可能已经变化
            _hostMap = null;
        }

        // Whenever the other environment had hosts, the cache was cleared above, so the next
        // getHostMap call rebuilds it from the merged list.
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof KLEnvInfo)) {
            return false;
        }

        KLEnvInfo that = (KLEnvInfo) o;
        // Environments are equal when their names match, and TextUtils.equals treats two null
        // names as equal.
        return TextUtils.equals(this.getName(), that.getName());
    }

    /**
     * Returns null rather than an empty map when the list is absent or empty; doExtend calls it
     * only after checking that the list is non-empty.
     */
    public HashMap<String, KLEnvHost> getHostMap() {
        if (hostMap == null || hostMap.size() == 0) {
            return null;
        }
        if (_hostMap == null) {
            _hostMap = new HashMap<>();
            for (KLEnvHost kLDebugEnvHost : hostMap) {
                // Null list entries are skipped and never reach the map.
                if (kLDebugEnvHost == null) {
                    continue;
                }
                _hostMap.put(kLDebugEnvHost.getSrchost(), kLDebugEnvHost);
            }
        }
        return _hostMap;
    }

    /**
     * 1 先根据srchost匹配
     * 2 再根据dsthost匹配
     */
    public KLEnvHost matchUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // A malformed URL throws here and is caught below, so the method returns null.
            String host = new URL(url).getHost();
            if (filterHost.contentEquals(host)) {
                return null;
            }
            // Example: with the host a.test→b.test, a request to a.test is found by source host,
            // while a request to b.test misses the map and is found by the scan of destination
            // hosts below.
            if (getHostMap() != null && getHostMap().containsKey(host)) {
                KLEnvHost envHost = getHostMap().get(host);
                if (!host.contentEquals(envHost.getSrchost())) {
                    return null;
                }
                return envHost;
            } else if (hostMap != null && hostMap.size() > 0) {
                for (KLEnvHost envHost : hostMap) {
                    if (envHost != null && host.contentEquals(envHost.getDsthost())) {
                        return envHost;
                    }
                }
                return null;
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;

    }

    /**
     * Returns the live list, so changes made by the caller affect this environment.
     */
    public ArrayList<KLEnvHost> getAllHost() {
        return hostMap;
    }

    public String getExtend() {
        return extend;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes type, hosts, extend and the cache along with the name, and calling getHostMap
        // here may build the cache.
        return Objects.hash(this.getName(), this.getType(), this.getHostMap(), this.getExtend(), this._hostMap);
    }
}
